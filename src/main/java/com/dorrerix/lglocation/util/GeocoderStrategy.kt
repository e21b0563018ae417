package com.dorrerix.lglocation.util

/**
 * 地理编码策略接口
 */
internal interface GeocoderStrategy {
    /**
     * 根据经纬度获取地址信息
     * @param latitude 纬度（GCJ-02）
     * @param longitude 经度（GCJ-02）
     * @param businessSource 业务来源标识
     * @return GeoAddressResult 包含格式化地址和完整地址的结果，获取失败返回null
     */
    suspend fun reverseGeocode(latitude: Double, longitude: Double, businessSource: String): GeoAddressResult?
}
