package com.dorrerix.lglocation.helper

/**
 * 连接Wi-Fi期间的一次定位采样
 */
data class WifiLocationSample(val latitude: Double, val longitude: Double)
