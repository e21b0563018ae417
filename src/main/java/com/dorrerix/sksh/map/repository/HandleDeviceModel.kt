/*
 * Passes a friend's OS, mobile model and device from a device-model status to the friend
 * repository's updater.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

/**
 * 通知好友更新设备类型
 */
internal suspend fun handleDeviceModel(scope: CoroutineScope, model: Status.DeviceModel) {
    FriendRepository.updater.updateDevice(
        model.userId,
        model.data.os,
        model.data.mobileModel,
        model.data.device,
    )
}
