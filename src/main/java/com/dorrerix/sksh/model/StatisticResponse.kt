/*
 * Parcelable, JSON-mapped record of an AddressEntity list and an integer type code; the nested
 * Type enum names codes 1 and 2.
 */
package com.dorrerix.sksh.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import com.dorrerix.sksh.address.model.AddressEntity
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
@Poko
data class StatisticResponse(
    val statistic: List<AddressEntity> = emptyList(),
    val type: Int = 0
) : Parcelable {
    enum class Type(val type: Int) {
        Location(1),
        Activity(2)
    }
}
