/*
 * Moshi-serializable result of an address analysis: a message, a success flag, a numeric type code
 * and a list of address points.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.address.model.AddressEntity

@JsonClass(generateAdapter = true)
data class AddressAnalysisResponse(
    val message: String = "",
    val succeed: Boolean = false,
    val type: Int = 0,
    val locusStatisticPoint: List<AddressEntity> = listOf()
) {
    /**
     * Maps codes 1 to 5 to labels; any other code, including the default 0, yields "unknown".
     */
    fun getResult(): String {
        return when (type){
            1 -> "few"
            2 -> "mess"
            3 -> "one"
            4 -> "two"
            5 -> "added"
            else -> "unknown"
        }
    }
}
