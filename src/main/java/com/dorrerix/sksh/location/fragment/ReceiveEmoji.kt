/*
 * Passes one server emoji message to the fragment's emojiProcessor inside a coroutine.
 */
package com.dorrerix.sksh.location.fragment

import com.dorrerix.socket.model.ServerMessage

suspend fun LocationDetailFragment.receiveEmoji(
    emoji: ServerMessage.Emoji
) {
    emojiProcessor.receiveEmoji(emoji)
}
