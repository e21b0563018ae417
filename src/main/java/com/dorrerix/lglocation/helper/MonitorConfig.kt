/*
 * Holds request-monitoring and storage thresholds, each with a default that applies when its JSON
 * key is absent.
 */
package com.dorrerix.lglocation.helper

import com.squareup.moshi.JsonClass

/**
 * Codegen produces MonitorConfigJsonAdapter, which reads these property names as JSON keys.
 */
@JsonClass(generateAdapter = true)
data class MonitorConfig(
    // 最大存储数量
    val maxStorageCount: Int = 100,
    // 触发全局存储的最小请求数
    val minStorageCount: Int = 1000,
    // 达到触发全局存储次数后，每隔 requestCount 次触发一次
    val requestCount: Int = 1000,
    // 判定为较高请求成功率的阈值
    val requestValidRate: Float = 0.8f,
    // 存储概率
    val storageRate: Float = 0.1f,
    // 判定为较高重试成功率的阈值
    val retrySucRate: Float = 0.8f,
    // 重试失败次数阈值
    val retryFailCount: Int = 3,
    // 判定为较低信号强度后需要重试的最小次数
    val minWeakSignalRetryCount: Int = 5
)
