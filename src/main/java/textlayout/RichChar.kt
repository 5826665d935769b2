/*
 * Holds one character's index with its bold, italic and strike flags.
 */
package textlayout

data class RichChar(val index: Int, var bold: Boolean, var italic: Boolean, val strike: Boolean = false)
