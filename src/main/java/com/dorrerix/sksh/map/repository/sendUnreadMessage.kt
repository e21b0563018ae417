/*
 * Wraps an unread-message status as a special message and sends it on the event channel.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status

suspend fun sendUnreadMessage(message: Status.UnReadMessage) {
    FriendRepository.eventChannel.sendSpecialMessage(SpecialMessage.UnreadMessage(message))
}
