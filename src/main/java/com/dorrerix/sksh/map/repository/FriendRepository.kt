package com.dorrerix.sksh.map.repository

import com.dalnolio.storage.entity.MLatLng

/**
 * Holds the friend updaters. Every change goes out as a MapDataSrouceOP message on eventChannel
 * rather than editing the list here.
 */
object FriendRepository {

    object Updater {
        // 更新被守护人状态
        suspend fun updateFriendStatus(
            index: Int,
            message: String,
            typeMessage: String,
            actionType: Int,
            content: String,
            type: Int,
            alterContent: String,
            alertTitle: String,
            businessType: Int
        ) {
            // The user is looked up by index when the message is built, so index must be valid for
            // the current protectedUserList; an out-of-range index throws before anything is sent.
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateUserStatus(
                    privateDataSource.value.protectedUserList[index],
                    message,
                    typeMessage,
                    actionType,
                    content,
                    type,
                    alterContent,
                    alertTitle,
                    businessType
                )
            )
        }

        // 更新用户电量
        suspend fun updateUserPower(index: Int, remainPower: Int, powerStatus: Int, powerLastUpdateTime: Long) {
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateUserPower(
                    remainPower,
                    powerStatus,
                    powerLastUpdateTime,
                    privateDataSource.value.protectedUserList[index]
                )
            )
        }

        // 被守护人发了新的emoji
        suspend fun updateUserUnreadEmojiNum(index: Int, unreadNum: Int) {
            eventChannel.sendMessage(
                MapDataSrouceOP.UnreadEmoji(
                    unreadNum,
                    privateDataSource.value.protectedUserList[index]
                )
            )
        }

        // 更新网络状态
        suspend fun updateNetWork(index: Int, network: Int, wifiSSID: String, generation: String) {
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateNetWork(
                    privateDataSource.value.protectedUserList[index],
                    network,
                    wifiSSID,
                    generation
                )
            )
        }

        // 更新设备信息
        suspend fun updateDevice(index: Int, os: String, mobileModel: String, device: Int) {
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateDevice(
                    privateDataSource.value.protectedUserList[index],
                    os,
                    mobileModel,
                    device
                )
            )
        }

        // 更新被守护人Sos
        suspend  fun updateUserIsEmergency(index: Int) {
            eventChannel.sendMessage(
                MapDataSrouceOP.UserIsEmergency(
                    privateDataSource.value.protectedUserList[index]
                )
            )
        }

        // 更新用户实时地址信息
        suspend fun updateUserPosition(index: Int, position: MLatLng, horizontalAccuracy: Float, geoTime: Long, course: Float, speed: Float, stationaryStartTime: Long) {
            // The snapshot taken here is the one the op carries, even if the list is reordered
            // before the message is handled.
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateUserLocation(
                    position,
                    privateDataSource.value.protectedUserList[index],
                    horizontalAccuracy,
                    geoTime,
                    course,
                    speed,
                    stationaryStartTime
                )
            )
        }

        // 重新拉取全部数据
        suspend fun updateUserPosition(){
            // This overload takes no index and sends no op; it reloads all data through getData
            // instead.
            getData()
        }

        // 删除用户
        suspend fun removeUser(userId: String) {
            // Removal goes by userId, not index, so it does not depend on list positions.
            eventChannel.sendMessage(
                MapDataSrouceOP.DeleteByFriend(userId)
            )
        }
    }

}
