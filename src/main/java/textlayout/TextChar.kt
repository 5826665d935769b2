/*
 * Records one drawn character's horizontal start and end, with style flags.
 */
package textlayout

data class TextChar(
    val charData: String,
    var start: Float,
    var end: Float,
    val isImage: Boolean = false,
    var bold: Boolean = false,
    var italic: Boolean = false
)
