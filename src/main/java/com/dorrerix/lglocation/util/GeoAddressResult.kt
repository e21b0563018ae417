package com.dorrerix.lglocation.util

/**
 * 逆地理编码结果：展示用地址与完整地址
 */
data class GeoAddressResult(val address: String, val fullAddress: String)
