/*
 * Shares one Gson made on first use, and builds List types for item classes known only at runtime.
 */
package com.welbefen.util.ext

import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The app's shared Gson. */
val gson: Gson by lazy { Gson() }

object GsonHelper {
    @JvmStatic fun getGson(): Gson = gson
    @JvmStatic fun gson(): Gson = gson
}

/** The type List<itemClass>, for Gson.fromJson. */
class ListTypeToken(private val itemClass: Class<*>) : ParameterizedType {
    /**
     * The single type argument is the item class; List is top-level, so there is no owner type.
     */
    override fun getActualTypeArguments(): Array<Type> = arrayOf(itemClass)
    override fun getRawType(): Type = List::class.java
    override fun getOwnerType(): Type? = null
}
