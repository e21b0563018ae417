/*
 * Wraps the reviewing status as a special message and sends it on the event channel.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status

suspend fun sendReviewingMessage(reviewing: Status.Reviewing) {
    FriendRepository.eventChannel.sendSpecialMessage(SpecialMessage.Reviewing(reviewing))
}
