package com.dorrerix.sksh.map.viewmodel

import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.repository.MapDataSrouceOP
import com.dorrerix.socket.RoomListener
import com.dorrerix.socket.model.ServerMessage

/**
 * An emoji from a friend: the friend's avatar shows the unread count the server sent, unless that
 * friend's room is open.
 */
internal suspend fun MapViewModel.observerEmojiTask(emoji: ServerMessage.Emoji) {
    if (RoomListener.isInFriendRoom(emoji.data.sender)) return
    FriendRepository.updateEmojiUnreadNum(emoji.data.sender, emoji.data.unreadNum, true)
}

/**
 * A chat message from a friend: the friend's avatar shows the chat's unread count, unless the chat
 * with that friend is open. Group messages are counted by the group badges.
 */
internal suspend fun observerChatTask(push: ServerMessage.Push, viewModel: MapViewModel) {
    val sender = push.data.sender
    if (!FriendRepository.isFriendChat(push.data.chatId) || RoomListener.isInChatRoom(sender)) return
    FriendRepository.updateMessageUnreadNum(sender, push.data.chatUnreadNum, true)
}

/** The battery reading has expired (an hour old): the avatar is redrawn from the stored friend. */
internal fun MapViewModel.observerPowerTask(change: MapDataSrouceOP.UpdateUserPower) {
    updatePower(FriendRepository.getProtectUserEntity(change.user.userId) ?: change.user)
}
