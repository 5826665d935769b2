package app.util.kotlin

fun Throwable.isProcessCanceledException(): Boolean {
    // Compares by name along the superclass chain, so subclasses also match without linking that
    // class.
    var cls: Class<*>? = this::class.java
    while (cls != null) {
        if (cls.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException")
            return true
        cls = cls.superclass
    }
    return false
}

// Rethrows e unchanged; the return type lets callers write `throw rethrowUnchecked(e)`.
fun rethrowUnchecked(e: Throwable): RuntimeException {
    throw e
}
