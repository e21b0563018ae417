package com.dorrerix.lglocation.service.autosetting

import com.squareup.moshi.JsonClass

/**
 * 机型权限自动设置配置
 */
@JsonClass(generateAdapter = true)
data class PermissionConfig(
    val version: String = "",
    val jumpOption: Int = 0,
    val enable: Int = 0,
    val permissionTypeList: List<PermissionType> = emptyList()
)

@JsonClass(generateAdapter = true)
data class PermissionType(
    val permissionType: Int = 0,
    val optionList: List<Option> = emptyList()
)

@JsonClass(generateAdapter = true)
data class PermissionConfigResponse(
    val data: List<PermissionConfig> = emptyList()
)
