/*
 * Carries a chat id, an optional recent message (default null) and unread delta (default 0).
 */
package com.dorrerix.sksh.event

import com.dorrerix.sksh.model.GroupRecentMessage

class GroupChatUpdatedEvent(
    val chatId: String,
    val message: GroupRecentMessage? = null,
    val unreadDelta: Int = 0
) {
}
