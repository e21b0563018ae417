/*
 * Defines the closed set of update operations that can be applied to map data for a user. Each
 * variant carries a ProtectedUserListItem together with its payload, except for deletion, which
 * carries only a user id string.
 */
package com.dorrerix.sksh.map.repository

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.sksh.model.ProtectedUserListItem

/**
 * Being sealed, every subtype is declared here, so a when over this type can be exhaustive without
 * an else branch.
 */
sealed interface MapDataSrouceOP {
    data class UnreadChatMessage(val unreadNum:Int,val user: ProtectedUserListItem):MapDataSrouceOP
    data class UnreadEmoji(val unreadNum:Int,val user: ProtectedUserListItem):MapDataSrouceOP
    data class UpdateUserLocation(
        val position: MLatLng,
        val user: ProtectedUserListItem,
        val horizontalAccuracy: Float,
        val geoTime: Long,
        val course: Float,
        val speed: Float,
        val stationaryStartTime: Long
    ) : MapDataSrouceOP
    data class UpdateUserPower(
        val remainPower: Int,
        val powerStatus: Int,
        val powerLastUpdateTime: Long,
        val user: ProtectedUserListItem
    ):MapDataSrouceOP
    /**
     * The defaults let callers build this with only the user, leaving os and mobileModel empty and
     * device at 0.
     */
    data class UpdateDevice(
        val user: ProtectedUserListItem,
        val os: String = "",
        val mobileModel: String = "",
        val device: Int = 0,
    ) : MapDataSrouceOP

    data class UpdateNetWork(
        val user: ProtectedUserListItem,
        val network: Int,
        val wifiSSID: String,
        val generation: String,
    ) : MapDataSrouceOP
    data class UpdateUserStatus(
        val user: ProtectedUserListItem,
        val message: String,
        val typeMessage: String,
        val actionType: Int,
        val content: String,
        val type: Int,
        val alterContent: String,
        val alertTitle: String,
        val businessType: Int,
    ) : MapDataSrouceOP
    data class UserIsEmergency(val user: ProtectedUserListItem) : MapDataSrouceOP
    /**
     * This is the only variant that identifies its user by a string id instead of a
     * ProtectedUserListItem.
     */
    data class DeleteByFriend(val userId: String) : MapDataSrouceOP
}
