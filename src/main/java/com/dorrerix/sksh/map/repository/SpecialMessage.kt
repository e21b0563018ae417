package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status

/**
 * Friend events that are no change of one friend's map data: they go to their own flows of
 * EventChannel (see sendSpecialMessage).
 */
sealed interface SpecialMessage {
    data class AddFriendRequest(
        val userId: String,
        val name: String,
        val mobile: String,
        val avatar: String,
        val messageId: String,
        val groupId: String,
        val groupName: String,
    ) : SpecialMessage

    data class LocationOnLineState(val userId: String, val isOnLine: Boolean) : SpecialMessage

    data class Reviewing(val reviewing: Status.Reviewing) : SpecialMessage

    data class UnreadMessage(val unReadMessage: Status.UnReadMessage) : SpecialMessage
}
