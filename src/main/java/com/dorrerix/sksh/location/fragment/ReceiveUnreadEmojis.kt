/*
 * Forwards a batch of unread emojis to emojiProcessor; the list must be non-null, since !! throws
 * on null.
 */
package com.dorrerix.sksh.location.fragment

import com.dorrerix.socket.model.UnreadEmoji

suspend fun LocationDetailFragment.receiveUnreadEmojis(
    unreadEmojis: List<UnreadEmoji>?
) {
    emojiProcessor.receiveEmojis(unreadEmojis!!)
}
