package com.dorrerix.lglocation.helper

/**
 * 传感器数据类
 */
data class SensorDataEntry(
    val timestamp: Long,
    val magnitude: Float
)
