/*
 * Holds protected users, emergency contacts, groups and display settings, read from JSON by a
 * Moshi adapter and passed as a Parcelable. Every property has a default, which applies when its
 * JSON field is absent.
 */
package com.dorrerix.sksh.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Poko
@JsonClass(generateAdapter = true)
@Parcelize
data class MapFriendResponse(
    var protectedUserList: List<ProtectedUserListItem> = listOf(),
    val emergencyContactList: List<EmergencyContactListItem> = listOf(),
    val refreshInterval: Int = 0,
    val hasProtectedUsers: Boolean = true,
    val showHelpButton: Boolean = false,
    val closeAppContent: String = "",
    val groupList: List<GroupBubbleItem> = listOf()
): Parcelable, Serializable{
    /**
     * Recomputed on each read. It is not a constructor property, so Parcelize does not write it.
     */
    val hasEmergencyContact: Boolean
        get() = emergencyContactList.isNotEmpty()
}
