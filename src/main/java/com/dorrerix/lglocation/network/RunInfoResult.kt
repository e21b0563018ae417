/*
 * A Moshi-serialisable pair: type code (default Passive) and app close time (default 0).
 */
package com.dorrerix.lglocation.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunInfoResult(
    var type: Int = BootingType.Passive.type,
    var appCloseTime: Long = 0
)
