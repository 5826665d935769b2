package logutil

object MessageFormatter {
    /**
     * Puts the args in place of the "{}" markers, in order; a Throwable left over at the end is
     * appended with its stack trace.
     */
    @JvmStatic
    fun format(message: String?, vararg args: Any?): String {
        val text = message ?: "null"
        val out = StringBuilder()
        var used = 0
        var from = 0
        while (used < args.size) {
            val at = text.indexOf("{}", from)
            if (at < 0) break
            out.append(text, from, at).append(args[used++])
            from = at + 2
        }
        out.append(text, from, text.length)
        val last = args.lastOrNull()
        if (used < args.size && last is Throwable) out.append('\n').append(last.stackTraceToString())
        return out.toString()
    }
}
