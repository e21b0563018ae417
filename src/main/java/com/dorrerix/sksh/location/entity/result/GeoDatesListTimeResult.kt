/*
 * Represents a time point with an integer type code, which is also exposed as an enum.
 */
package com.dorrerix.sksh.location.entity.result

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoDatesListTimeResult(
    val time: Long = 0L,
    val type:Int = 0
){
    val typeEnum:GeoDateTimeType
        get() {
            // Only code 1 maps to BUY. Any other code, including unknown ones, maps to NORMAL.
            return when(type){
                1 -> GeoDateTimeType.BUY
                else -> GeoDateTimeType.NORMAL
            }
        }

    enum class GeoDateTimeType(val type: Int){
        NORMAL(0),
        BUY(1)
    }

}
