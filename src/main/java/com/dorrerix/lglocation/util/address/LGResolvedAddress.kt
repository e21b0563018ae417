package com.dorrerix.lglocation.util.address

/**
 * 统一解析后的地址结果。
 * - baseText：基础地址。
 * - displayText：展示文案。
 */
data class LGResolvedAddress(
    val baseText: String,
    val displayText: String
)
