/*
 * Carries whether a chat notification targets a group, with an optional group id and name.
 */
package com.dorrerix.socket.model

data class ChatNotificationRoute(
    val isGroup: Boolean,
    val groupId: String = "",
    val groupName: String = "",
)
