package com.dorrerix.sksh.map.viewmodel

import com.dorrerix.sksh.event.GroupChatUpdatedEvent
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.repository.MapDataSrouceOP
import com.dorrerix.sksh.model.GroupRecentMessage
import com.dorrerix.socket.RoomListener
import com.dorrerix.socket.model.ServerMessage
import org.greenrobot.eventbus.EventBus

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
 * with that friend is open. Any other chat's message goes, while this map shows a group's page and
 * that group chat is not open, to the page (its chat bar and unread badge) as a GroupChatUpdatedEvent;
 * only this map posts it, so another map's observer (a MapActivity's) does not count it twice.
 */
internal suspend fun observerChatTask(push: ServerMessage.Push, viewModel: MapViewModel) {
    val sender = push.data.sender
    if (!FriendRepository.isFriendChat(push.data.chatId)) {
        if (viewModel.isInGroupDetail && !RoomListener.isInGroupChat(push.data.chatId)) with(push.data) {
            EventBus.getDefault().post(GroupChatUpdatedEvent(chatId, GroupRecentMessage(msgId, sender, senderName,
                senderAvatar, msgType, msgContentType, msgContent, cts = timestamp), 1))
        }
        return
    }
    if (RoomListener.isInChatRoom(sender)) return
    FriendRepository.updateMessageUnreadNum(sender, push.data.chatUnreadNum, true)
}

/** The battery reading has expired (an hour old): the avatar is redrawn from the stored friend. */
internal fun MapViewModel.observerPowerTask(change: MapDataSrouceOP.UpdateUserPower) {
    updatePower(FriendRepository.getProtectUserEntity(change.user.userId) ?: change.user)
}
