/*
 * Holds the shared init status, the test flags and the numeric constants for ad types, ad states,
 * timeouts and load phases. Subclasses override init and report its outcome through initSuccess or
 * initFailed.
 */
package com.cymeren.adsbox.base

import android.content.Context
import android.util.Log

import com.cymeren.adsbox.base.cakllback.AdInitCallback

abstract class BaseAdsBox(val tag: String) {
    /**
     * Starts true, so isInitSuccess reports success until initFailed is called.
     */
    private var isInitOk = true

    open var deviceTestID = ""
    open var isTest = false

    /**
     * The base version only stores isTest; the other arguments are left to overriding subclasses.
     */
    open fun init(
        context: Context,
        projectId: String = "",
        isTest: Boolean = true,
        callback: AdInitCallback? = null
    ) {
        this.isTest = isTest
    }

    /**
     * 初始化成功
     */
    fun initSuccess() {
        isInitOk = true
        Log.d(tag, "initSuccess")
    }

    /**
     * 初始化失败
     *
     * @param msg 错误信息
     */
    fun initFailed(msg: String?) {
        isInitOk = false
        Log.d(tag, "initFailed：$msg")
    }

    open val isInitSuccess: Boolean
        get() = isInitOk

    companion object {
        const val TYPE_REWARD: Int = 1
        const val TYPE_OPEN: Int = 2
        const val TYPE_BANNER: Int = 3
        const val TYPE_NATIVE: Int = 4
        const val TYPE_INTER: Int = 5

        /**
         * These share values with the load-phase constants below: STATE_INIT, STATE_LOADING and
         * STATE_LOADED equal LOAD_START, LOADING and LOAD_DONE.
         */
        const val STATE_NONE: Int = -1
        const val STATE_INIT: Int = 0
        const val STATE_LOADING: Int = 1
        const val STATE_LOADED: Int = 2 //可展示状态
        const val STATE_TO_SHOW: Int = 3 //开始展示状态
        const val STATE_SHOWING: Int = 4 //已展示状态

        const val httpTimeoutMillis: Int = 5000

        const val waitTimeout3s: Long = 3000
        const val waitTimeout5s: Long = 5000

        const val LOAD_START: Int = 0
        const val LOADING: Int = 1
        const val LOAD_DONE: Int = 2
    }
}
