/*
 * Immutable status bar data with a default on every field, so it can be built empty; it can be
 * sent in Parcels, Java-serialized, and read or written by a generated Moshi adapter.
 */
package com.dalnolio.storage.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class StatusBarInfo(
    val message: String = "",
    val actionType: Int = 0,
    val content: String = "",
    val type: Int = 0
) : Parcelable, Serializable
