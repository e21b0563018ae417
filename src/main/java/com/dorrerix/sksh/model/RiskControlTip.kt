/*
 * Holds one flag, false by default, which RiskControlTipJsonAdapter reads and writes.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RiskControlTip(
    val riskControlTip: Boolean = false,
)
