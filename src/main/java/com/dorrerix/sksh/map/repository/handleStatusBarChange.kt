/*
 * Logs the new status bar type, then forwards the user ID and eight payload fields to the friend
 * updater. handleLocation calls the same updater method with only a user ID to reset the status.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status

import timber.log.Timber

suspend fun handleStatusBarChange(info: Status.StatusBarInfo) {
    Timber.tag("receiveMessageFromIM").d("onStatusBarChange ${info.data.type}")
    FriendRepository.updater.updateFriendStatus(
        info.userId,
        info.data.message,
        info.data.typeMessage,
        info.data.actionType,
        info.data.content,
        info.data.type,
        info.data.alertContent,
        info.data.alertTitle,
        info.data.businessType
    )
}
