// Stand-in for the TikTok Business SDK's event types (plain stand-in): events only carry their name and properties.
package com.tiktok.appevents.base

enum class EventName { LOGIN, REGISTRATION, COMPLETE_TUTORIAL }

open class TTBaseEvent(val eventName: String, val properties: Map<String, Any?>) {
    class Builder internal constructor(private val name: String) {
        private val props = LinkedHashMap<String, Any?>()
        fun addProperty(key: String, value: Any?) = apply { props[key] = value }
        fun build() = TTBaseEvent(name, props)
    }

    companion object {
        @JvmStatic fun newBuilder(eventName: String) = Builder(eventName)
    }
}
