package com.welbefen.startup.record

/**
 * 启动任务耗时模型
 */
data class CostTimeModel(
    val name: String,
    val costTime: Long
)
