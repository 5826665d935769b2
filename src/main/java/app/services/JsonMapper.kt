package app.services

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Project-wide holder of a lazily created [Gson] that serializes nulls and does not escape HTML.
 */
object JsonMapper {

    /**
     * The instance is built on the first toJson call and reused; Kotlin's default lazy is
     * synchronized.
     */
    private val gsonLazy = lazy { createGson() }

    private fun createGson(): Gson {
        // Null fields are written as JSON null rather than omitted, and < > & = stay literal.
        return GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .create()
    }

    /**
     * Convert [any] to JSON via the shared [Gson] instance.
     *
     * @param any Any non-null value.
     *
     * @return a JSON string representation of the input.
     */
    fun toJson(any: Any): String {
        val gson = gsonLazy.value
        return gson.toJson(any)
    }

}
