/*
 * Builds the JSON envelope for an uploaded startup report by placing app metadata, device info and
 * a fixed report type next to the caller's data. The caller's data is stored as its JSON text, not
 * as a nested object. If any put throws, the caller's object is returned unchanged instead of the
 * envelope.
 */
package com.welbefen.startup.record

import android.os.Build
import org.json.JSONObject

/**
 * 耗时数据上报JSON构造
 */
object ReportJsonBuilder {

    /**
     * 构造上报日志内容
     * @param appName 应用名称
     * @param appVersion 应用版本
     * @param appFirstStartTime 启动时间
     * @param reportTime 上报时间
     * @param userId 用户id
     * @param origin 自定义数据JSONObject
     */
    fun buildReport(
        appName: String,
        appVersion: String,
        appFirstStartTime: String,
        reportTime: String,
        userId: Int,
        origin: JSONObject
    ): JSONObject {
        try {
            // 构造元数据
            val details = JSONObject()
            details.put("appName", appName)
            details.put("appVersion", appVersion)
            // Example value: Android-33 when SDK_INT is 33.
            details.put("system", "Android-${Build.VERSION.SDK_INT}")
            details.put("appFirstStartTime", appFirstStartTime)
            details.put("machine", "${Build.BRAND} ${Build.MODEL}")
            details.put("reportType", "COMPONENT_TASK")
            details.put("time", reportTime)
            details.put("userId", userId)
            // Serialized with toString here, so any later change to origin is not reflected in the
            // returned envelope.
            details.put("data", origin.toString())
            return details
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only reached after an exception, so the receiver then gets the bare data without
        // metadata.
        return origin
    }
}
