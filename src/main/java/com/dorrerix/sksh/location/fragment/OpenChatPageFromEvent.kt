/*
 * Unpacks an OpenChatPageEvent and opens the chat page with its message.
 */
package com.dorrerix.sksh.location.fragment

import com.dorrerix.sksh.location.event.OpenChatPageEvent

fun LocationDetailFragment.openChatPageFromEvent(
    event: OpenChatPageEvent
) {
    openChatPage(event.message)
}
