package com.dorrerix.lglocation.entity

/**
 * 当前网络：类型与名称（Wi-Fi名或运营商）
 */
data class NetWorkInfo(val type: NetWorkType, val name: String)
