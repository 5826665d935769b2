/*
 * Pairs a language's display title with its stored language code.
 */
package app.language

data class LanguageBean(
    val title: String,
    val type: String
)
