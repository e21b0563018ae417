/*
 * Holds the homepage payload of protected users, emergency contacts, a refresh interval and a
 * flag, each with a default.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import java.io.Serializable

@Poko
@JsonClass(generateAdapter = true)
data class HomepageResponse(
    var protectedUserList: List<ProtectedUserListItem> = emptyList(),
    val emergencyContactList: List<EmergencyContactListItem> = emptyList(),
    val refreshInterval: Int = 0,
    val hasProtectedUsers: Boolean = true
) : Serializable {
    /**
     * Computed from emergencyContactList on each read and never stored.
     */
    val hasEmergencyContact: Boolean
        get() = emergencyContactList.isNotEmpty()
}
