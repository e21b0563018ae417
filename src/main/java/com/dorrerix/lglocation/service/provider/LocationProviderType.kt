/*
 * Lists location provider kinds, each with a lowercase string identifier.
 */
package com.dorrerix.lglocation.service.provider

/**
 * 定位提供者类型
 */
enum class LocationProviderType(val value: String) {
    BAIDU("baidu"),
    HUAWEI("huawei"),
    GAODE("gaode"),
    GOOGLE("google")
}
