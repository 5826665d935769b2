// Replacement for MMKV (its native library does not load on the JVM): a working key-value store with the called
// API, kept in memory and written to <rootDir>/mmkv/<id>.properties on every change, so values survive a restart.
package com.tencent.mmkv

import android.content.SharedPreferences
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) : SharedPreferences, SharedPreferences.Editor {
    private val values = HashMap<String, Any>()
    private val listeners = LinkedHashSet<SharedPreferences.OnSharedPreferenceChangeListener>()

    init {
        if (file.isFile) {
            val p = Properties()
            file.inputStream().use { p.load(it) }
            for (k in p.stringPropertyNames()) decodeValue(p.getProperty(k))?.let { values[k] = it }
        }
    }

    // Each value is stored with a one-letter type tag, so it reads back as the type it was written.
    private fun decodeValue(s: String): Any? {
        val v = s.substring(2)
        return when (s[0]) {
            's' -> v
            'i' -> v.toIntOrNull()
            'l' -> v.toLongOrNull()
            'f' -> v.toFloatOrNull()
            'b' -> v == "true"
            'S' -> if (v.isEmpty()) emptySet<String>() else v.split('\u0001').toSet()
            else -> null
        }
    }

    private fun encodeValue(v: Any): String = when (v) {
        is String -> "s:$v"
        is Int -> "i:$v"
        is Long -> "l:$v"
        is Float -> "f:$v"
        is Boolean -> "b:$v"
        is Set<*> -> "S:" + v.joinToString("\u0001")
        else -> "s:$v"
    }

    @Synchronized
    private fun save() {
        val p = Properties()
        for ((k, v) in values) p.setProperty(k, encodeValue(v))
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".tmp")
        tmp.outputStream().use { p.store(it, null) }
        if (!tmp.renameTo(file)) { file.delete(); tmp.renameTo(file) }
    }

    private fun set(key: String, value: Any?): MMKV {
        synchronized(this) {
            if (value == null) values.remove(key) else values[key] = value
            save()
        }
        listeners.toList().forEach { it.onSharedPreferenceChanged(this, key) }
        return this
    }

    @Synchronized private fun read(key: String): Any? = values[key]

    fun encode(key: String, value: String?): Boolean { set(key, value); return true }
    fun decodeString(key: String): String? = read(key) as? String
    fun decodeString(key: String, defaultValue: String?): String? = read(key) as? String ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long): Long = (read(key) as? Number)?.toLong() ?: defaultValue
    fun containsKey(key: String): Boolean = read(key) != null

    /**
     * Returns a copy of every value, whereas the real MMKV throws UnsupportedOperationException
     * from getAll.
     */
    override fun getAll(): MutableMap<String, *> = synchronized(this) { HashMap(values) }
    override fun getString(key: String, defValue: String?): String? = read(key) as? String ?: defValue
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        (read(key) as? Set<String>)?.toMutableSet() ?: defValues
    override fun getInt(key: String, defValue: Int): Int = (read(key) as? Number)?.toInt() ?: defValue
    override fun getLong(key: String, defValue: Long): Long = (read(key) as? Number)?.toLong() ?: defValue
    override fun getFloat(key: String, defValue: Float): Float = (read(key) as? Number)?.toFloat() ?: defValue
    override fun getBoolean(key: String, defValue: Boolean): Boolean = read(key) as? Boolean ?: defValue
    override fun contains(key: String): Boolean = containsKey(key)
    override fun edit(): SharedPreferences.Editor = this
    /**
     * Listeners are kept and called after each put or remove; the real MMKV throws
     * UnsupportedOperationException here instead.
     */
    override fun registerOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener) { listeners.add(l) }
    override fun unregisterOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener) { listeners.remove(l) }

    override fun putString(key: String, value: String?): SharedPreferences.Editor = set(key, value)
    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor = set(key, values?.toSet())
    override fun putInt(key: String, value: Int): SharedPreferences.Editor = set(key, value)
    override fun putLong(key: String, value: Long): SharedPreferences.Editor = set(key, value)
    override fun putFloat(key: String, value: Float): SharedPreferences.Editor = set(key, value)
    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = set(key, value)
    override fun remove(key: String): SharedPreferences.Editor = set(key, null)
    override fun clear(): SharedPreferences.Editor { synchronized(this) { values.clear(); save() }; return this }
    override fun commit(): Boolean = true
    override fun apply() {}

    companion object {
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        @JvmStatic
        fun initialize(rootDir: String): String {
            synchronized(instances) { this.rootDir = rootDir }
            return rootDir
        }

        @JvmStatic
        fun defaultMMKV(): MMKV? = synchronized(instances) {
            val dir = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            instances.getOrPut("mmkv.default") { MMKV(File(File(dir, "mmkv"), "mmkv.default.properties")) }
        }
    }
}
