/*
 * Pairs text with per-character style records; blank text counts as empty.
 */
package textlayout

data class RichContent(
    val content: String,
    val richChars: MutableList<RichChar> = arrayListOf()
) {
    fun hasText(): Boolean {
        return content.isNotBlank()
    }
}
