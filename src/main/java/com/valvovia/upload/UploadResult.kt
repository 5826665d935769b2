/*
 * Holds an upload's returned URL, if any, plus any exception raised.
 */
package com.valvovia.upload

/**
 * 统一的返回值，自己去判断是否是有数据的还是无数据的
 */
class UploadResult(private val url: String?) {
    var exception: Exception? = null
    fun getUrl() = url.orEmpty()
    val hasUrl get() = url.isNullOrEmpty().not()
}
