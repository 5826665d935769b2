/*
 * Derives display names and keys for startup tasks under one shared key prefix, so classKey and
 * taskKey agree for the same class.
 */
package startup

import startup.StartupTask

/**
 * 获取task的name
 * @receiver T
 * @return String
 */
internal fun <T : StartupTask<*>> T.taskName(): String {
    // Anonymous classes have an empty simple name, so they fall back to customKey or to "unknown".
    return if (this.javaClass.simpleName.isEmpty()) this.customKey() ?: "unknown"
    else this.javaClass.simpleName
}

/**
 * Returns null instead of throwing when the class has no canonical name.
 */
fun classKey(cls: Class<out StartupTask<*>>): String? {
    //以类全名作为默认key的一部分
    val name: String = cls.canonicalName?:return null
    return "swStartup.defaultKey:$name"
}

/**
 * 获取task的full key
 * @receiver T
 * @return String
 */
fun <T: StartupTask<*>> T.taskKey(): String {
    // Anonymous and local classes have no canonical name, so they need a customKey or this call
    // throws.
    val name: String =
        (if(this.javaClass.canonicalName.isNullOrEmpty()) this.customKey()else  this.javaClass.canonicalName)?:throw IllegalArgumentException("task需要指定一个唯一标识符")
    //优先以类全名作为key，类名为空时用task自己的key

    return "swStartup.defaultKey:$name"
}
