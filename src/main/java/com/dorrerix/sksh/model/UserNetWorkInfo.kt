/*
 * Pairs a network string with an integer type; Moshi reads it from JSON, and Parcelize makes it a
 * Parcelable.
 */
package com.dorrerix.sksh.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UserNetWorkInfo(
    val network: String = "",
    val type: Int = 0
) : Parcelable
