/*
 * Holds one location event for a contact: its coordinates, place text, start and end times and a
 * timestamp; it is java.io.Serializable and Moshi-annotated.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@JsonClass(generateAdapter = true)
@Poko
data class FriendLocationEventEntity(
    var contactId : String = "",
    var latitude: Double = 0.0,
    var location: String = "",
    var startTime: Long = 0,
    var endTime: Long = 0,
    val type: Int = 0,
    var longitude: Double = 0.0,
    var timestamp: Long = 0,
): java.io.Serializable
