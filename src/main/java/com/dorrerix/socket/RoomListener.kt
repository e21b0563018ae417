/*
 * Tracks which chat, group chat and friend page the user has open, and whether the app is paused,
 * so NotificationHelper can skip notifications for what is on screen. Entering a room first clears
 * that room's notifications and then marks the room as open.
 */
package com.dorrerix.socket

import java.util.concurrent.ConcurrentHashMap

object RoomListener {
    /**
     * Exit sets an entry to false rather than removing it, so a missing key and false both read as
     * not in the room.
     */
    val currentChatUser = HashMap<String, Boolean>()
    val currentBrowseUser = HashMap<String, Boolean>()
    private val currentGroupChat = ConcurrentHashMap.newKeySet<String>()
    /**
     * While true, every room counts as not visible, so notifications are posted even for open
     * rooms.
     */
    var isPause = false
        private set

    fun enterChatRoom(userId: String) {
        // When notificationHelper is null, nothing is cleared, but the room is still marked as
        // open.
        SocketClient.get().notificationHelper?.removeChatNotification(userId)
        currentChatUser[userId] = true
    }

    fun exitChatRoom(userId: String) {
        currentChatUser[userId] = false
    }

    fun enterGroupChat(chatId: String) {
        SocketClient.get().notificationHelper?.removeGroupChatNotification(chatId)
        currentGroupChat.add(chatId)
    }

    fun exitGroupChat(chatId: String) {
        currentGroupChat.remove(chatId)
    }

    fun isInGroupChat(chatId: String): Boolean {
        return currentGroupChat.contains(chatId)
    }

    fun enterFriendRoom(userId: String) {
        SocketClient.get().notificationHelper?.apply {
            notifyEmojiNumCache.remove(userId)
            removeEmojiNotification(userId)
        }
        currentBrowseUser[userId] = true
    }

    fun exitFriendRoom(userId: String) {
        currentBrowseUser[userId] = false
    }

    fun isInChatRoom(userId: String): Boolean {
        if (userId.isEmpty()) return false
        return currentChatUser[userId] ?: false
    }

    fun isInFriendRoom(userId: String): Boolean {
        if (userId.isEmpty()) return false
        return currentBrowseUser[userId] ?: false
    }

    fun pauseRoom() {
        isPause = true
    }

    fun resumeRoom() {
        isPause = false
    }
}
