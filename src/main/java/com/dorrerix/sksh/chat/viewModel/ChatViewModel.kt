/*
 * Holds the state of one chat screen, either one-to-one or group, and turns sends, incoming
 * messages and history pages into MessageCRUD events on an unlimited channel that the UI collects
 * through data. messageList mirrors the shown history with the newest entry at index 0, and it
 * includes synthetic entries flagged isTimeMessage that act as time separators. Call prepare or
 * prepareGroup before loading or sending, because chatId, userId and groupId feed every IMApi
 * call. Read receipts depend on two flags, page visibility and whether the list sits at the
 * bottom. All paging calls share one cursor, which each page response overwrites.
 */
package com.dorrerix.sksh.chat.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.chat.UICreator
import com.dorrerix.sksh.event.GroupChatUpdatedEvent
import com.dorrerix.sksh.extension.diffDays
import com.dorrerix.sksh.extension.diffHours
import com.dorrerix.sksh.extension.diffMinute
import com.dorrerix.sksh.extension.imTime
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.GroupRecentMessage
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isMine
import com.dorrerix.socket.IMApi
import com.dorrerix.socket.model.ChatEntity
import com.dorrerix.socket.model.MessageContentType
import com.dorrerix.socket.model.MessagePage
import com.dorrerix.socket.model.MessageStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus

class ChatViewModel : ViewModel() {
    /**
     * Stays empty for groups. In one-to-one chats readMessages uses it to decrement the friend's
     * unread count.
     */
    var userId: String = ""
        private set
    var chatId: String = ""
        private set
    var userName: String = ""
        private set
    var avatar: String = ""
        private set
    var isGroup = false
        private set
    var groupId: String = ""
        private set
    var memberCount = 0
        private set
    var hasPrevious = false
        private set
    var hasMore = false
        private set
    /**
     * Receives the response's countPerPage, not a page index.
     */
    var currentPage = 0
        private set
    var totalCount = 0
        private set
    var pageNumber = 0
        private set
    /**
     * Stops a second getFirstPage from requesting while one is in flight. The onError handler
     * resets it after a failure.
     */
    private var isRequestingFirstPage = false
    private var pageVisible = false
    /**
     * Starts true, so a page that becomes visible before any scroll report still sends a read
     * receipt for the newest message.
     */
    private var isAtBottom = true
    /**
     * Holds the last id a read receipt was sent for. It is cleared when that request fails, and
     * onGroupMessageSent also sets it for the user's own group message.
     */
    private var lastReadMessageId: String = ""

    fun prepare(userId: String, chatId: String, username: String, avatar: String) {
        this.userId = userId
        this.chatId = chatId
        this.userName = username
        this.avatar = avatar
    }

    /**
     * Forces Message mode whatever mode was stored, and it clears userId so group reads never
     * touch a friend's unread count.
     */
    fun prepareGroup(chatId: String, groupId: String, groupName: String, avatar: String) {
        isGroup = true
        userId = ""
        this.chatId = chatId
        this.groupId = groupId
        this.userName = groupName
        this.avatar = avatar
        _chatMode.update { UICreator.ChatMode.Message }
    }

    val messageList = mutableListOf<ChatEntity>()

    /**
     * With UNLIMITED capacity, trySend does not fail for lack of room. Events stay buffered until
     * collected, and receiveAsFlow hands each event to only one collector.
     */
    private val _data = Channel<MessageCRUD>(Channel.UNLIMITED)
    val data = _data.receiveAsFlow()

    private val _chatMode =
        MutableStateFlow(UICreator.ChatMode.parse(BaseValueStorage.chatMode))
    val chatMode = _chatMode.asStateFlow()
    var lastMode: UICreator.ChatMode = UICreator.ChatMode.parse(BaseValueStorage.chatMode)
        private set

    /**
     * Records the current mode in lastMode before it persists and publishes the new one.
     */
    fun selectMode(mode: UICreator.ChatMode) {
        lastMode = _chatMode.value
        BaseValueStorage.chatMode = mode.value
        _chatMode.update { mode }
    }

    var cursor = ""
        private set
    fun sendMessage(receiverId: String, content: String) {
        val cts = System.currentTimeMillis()
        // Concatenates the send time in milliseconds with chatId. For example, cts 1000 and chatId
        // "42" give "100042". The failure copy reuses this id, and resend sends the stored
        // clientMessageId again.
        val clientId = cts.toString() + chatId
        val entity =
            ChatEntity(
                content, clientMessageId = clientId, chatId = chatId, senderId = UserUtils.getUserId(),
                receiverId = receiverId, contentType = MessageContentType.Text.value, cts = cts
            )
        entity.messageStatus = MessageStatus.Sending
        val addToUI = mutableListOf<ChatEntity>()
        // Adds a separator only when history exists and more than five minutes separate this send
        // from the front entry, which may itself be a separator carrying its message's cts.
        if (messageList.isNotEmpty() && entity.cts.diffMinute(messageList.first().cts) > 5) {
            val timeMessage = ChatEntity(entity.cts.imTime(), cts = cts)
            timeMessage.isTimeMessage = true
            // Both inserts go to index 0, so the entity ends up first and the separator second.
            // addToUI lists the separator before the entity.
            messageList.add(0, timeMessage)
            addToUI.add(timeMessage)
        }
        messageList.add(0, entity)
        addToUI.add(entity)
        // The UI shows the message as Sending before the network call starts.
        _data.trySend(MessageCRUD.Send(addToUI))
        viewModelScope.launchSafe(
            onError = {
                val fail = ChatEntity(
                    content, clientMessageId = clientId, chatId = chatId, senderId = UserUtils.getUserId(),
                    receiverId = receiverId, contentType = MessageContentType.Text.value, cts = cts
                )
                fail.messageStatus = MessageStatus.Failed
                _data.trySend(MessageCRUD.Update(fail))
            }
        ) {
            // Group messages are sent without a receiver.
            val messageEntity = IMApi.sendMessage(clientId, chatId, content, if (isGroup) null else receiverId)
            if (isGroup) {
                onGroupMessageSent(messageEntity)
            }
            // The Success status goes on the server's returned entity, and only that entity is
            // emitted. messageList still holds the local one.
            messageEntity.messageStatus = MessageStatus.Success
            _data.trySend(MessageCRUD.Update(messageEntity))
        }
    }

    /**
     * Emits no Sending state and passes no onError, so this method never emits a Failed update.
     */
    fun resend(messageEntity: ChatEntity) {
        viewModelScope.launchSafe {
            val entity = IMApi.sendMessage(
                messageEntity.clientMessageId,
                chatId,
                messageEntity.content,
                if (isGroup) null else messageEntity.receiverId
            )
            if (isGroup) {
                onGroupMessageSent(entity)
            }
            entity.messageStatus = MessageStatus.Success
            _data.trySend(MessageCRUD.Update(entity))
        }
    }

    fun receiveMessage(messageEntity: ChatEntity) {
        // Ignores the user's own messages, which reach the list through sendMessage.
        if (!messageEntity.senderId.isMine()) {
            val temp = mutableListOf<ChatEntity>()
            // With an empty list, the new message is compared with the current time. Otherwise it
            // is compared with the front entry.
            if (messageList.isEmpty()) {
                if (isOldMessage(messageEntity)) {
                    temp.add(
                        ChatEntity(messageEntity.cts.imTime(), clientMessageId = messageEntity.clientMessageId, chatId = messageEntity.chatId, senderId = messageEntity.senderId, read = messageEntity.read, cts = messageEntity.cts).apply {
                            isTimeMessage = true
                        }
                    )
                }
            } else {
                if (isOldMessage(messageEntity, messageList[0])) {
                    temp.add(
                        ChatEntity(messageEntity.cts.imTime(), clientMessageId = messageEntity.clientMessageId, chatId = messageEntity.chatId, senderId = messageEntity.senderId, read = messageEntity.read, cts = messageEntity.cts).apply {
                            isTimeMessage = true
                        }
                    )
                }
            }
            temp.add(messageEntity)
            // Emits before inserting. temp goes to the front as a block and keeps its order, so
            // the separator lands at index 0, ahead of the message.
            _data.trySend(MessageCRUD.ReceiveList(temp))
            messageList.addAll(0, temp)
            // Sends a read receipt only while the page is visible and scrolled to the bottom.
            if (pageVisible && isAtBottom) {
                readMessages(messageEntity.messageId)
            }
        }
    }

    fun onScrollToBottomChanged(atBottom: Boolean) {
        isAtBottom = atBottom
        if (atBottom && pageVisible) {
            readNewest()
        }
    }

    fun onPageVisibilityChanged(visible: Boolean) {
        pageVisible = visible
        if (visible && isAtBottom) {
            readNewest()
        }
    }

    private fun readNewest() {
        // Skips separators and entries without a messageId.
        val newest = messageList.firstOrNull { !it.isTimeMessage && it.messageId.isNotEmpty() }
            ?: return
        readMessages(newest.messageId)
    }

    fun getChatListWithFriend() {
        getFirstPage(chatId)
    }

    /** Reloads the first page and replaces the loaded history. */
    fun reload() {
        if (chatId.isEmpty()) return
        getFirstPage(chatId, replace = true)
    }

    /**
     * With replace set, the request goes without the stored cursor, and the list is cleared only
     * after the response arrives.
     */
    private fun getFirstPage(chatID: String, replace: Boolean = false) {
        viewModelScope.launchSafe(onError = { isRequestingFirstPage = false }) {
            if (isRequestingFirstPage) return@launchSafe
            isRequestingFirstPage = true
            val requestCursor = if (replace) "" else cursor
            val response = IMApi.getChatListPage(chatID, requestCursor)
            applyGroupHeader(response)
            val newest = response.pageInfo.entries.firstOrNull { it.messageId.isNotEmpty() }
            // Marks the newest entry read only if it is unread and the page is visible. A reload
            // while the user is scrolled up (replace true, isAtBottom false) sends no receipt.
            if (newest != null && !newest.read && pageVisible && !(replace && !isAtBottom)) {
                readMessages(newest.messageId)
            }
            hasPrevious = response.pageInfo.hasPrevious
            hasMore = response.pageInfo.hasNext
            cursor = response.pageInfo.cursor
            currentPage = response.pageInfo.countPerPage
            totalCount = response.pageInfo.totalCount
            pageNumber = response.pageInfo.pageNumber
            if (replace) {
                messageList.clear()
            }
            // hasMore was already updated from this response, so insertTime's last-entry check
            // uses the new value.
            val data = insertTime(response.pageInfo.entries)
            messageList.addAll(data)
            // messageList keeps the newest entry first, while the UI receives this page oldest
            // first.
            _data.trySend(MessageCRUD.LoadFirstPage(data.reversed()))
            // Reached only on success. The early return above leaves the flag alone because
            // another request still owns it.
            isRequestingFirstPage = false
        }
    }

    private fun applyGroupHeader(page: MessagePage) {
        if (!isGroup) return
        memberCount = page.memberCount
        // Keeps the name given to prepareGroup when the page carries none.
        if (page.groupName.isNotEmpty()) {
            userName = page.groupName
        }
    }

    /**
     * Uses the stored cursor and updates the same paging fields as getFirstPage, but it has no
     * in-flight guard.
     */
    private suspend fun getData(chatID: String): MessagePage {
        val response = IMApi.getChatListPage(chatID, cursor)
        applyGroupHeader(response)
        hasPrevious = response.pageInfo.hasPrevious
        hasMore = response.pageInfo.hasNext
        cursor = response.pageInfo.cursor
        currentPage = response.pageInfo.countPerPage
        totalCount = response.pageInfo.totalCount
        pageNumber = response.pageInfo.pageNumber
        return response
    }

    /**
     * Does the same work as loadPrevious. Both fetch with the stored cursor and append the page
     * after the oldest end of messageList.
     */
    fun loadMore() {
        viewModelScope.launchSafe {
            val response = getData(chatId)
            val data = insertTime(response.pageInfo.entries)
            _data.trySend(MessageCRUD.Load(data))
            messageList.addAll(data)
        }
    }

    /**
     * Deletes by clientMessageId. The Delete event is emitted only after the server call succeeds,
     * and messageList is not changed here.
     */
    fun deleteMessage(entity: ChatEntity) {
        viewModelScope.launchSafe {
            val clientIds = listOf(entity.clientMessageId)
            IMApi.deleteMessages(chatId, clientIds)
            _data.trySend(MessageCRUD.Delete(entity))
        }
    }

    /** Marks messages up to [msgId] as read; the same id is not sent twice unless the request failed. */
    private fun readMessages(msgId: String) {
        // Skips empty ids and the id last sent, so repeated readNewest calls for the same newest
        // message make one request.
        if (msgId.isEmpty() || msgId == lastReadMessageId) return
        lastReadMessageId = msgId
        viewModelScope.launchSafe(
            onError = {
                if (lastReadMessageId == msgId) lastReadMessageId = ""
            },
        ) {
            IMApi.readMessage(msgId)
            // In a group, all group unread is cleared. In one-to-one, the friend's unread count
            // drops by one.
            if (isGroup) {
                if (groupId.isNotEmpty()) {
                    FriendRepository.clearGroupUnread(groupId)
                }
            } else {
                FriendRepository.updateMessageUnreadNum(userId, -1, false)
            }
        }
    }

    private suspend fun onGroupMessageSent(entity: ChatEntity) {
        if (entity.messageId.isNotEmpty()) {
            // Setting the id stops readNewest from sending a receipt for the user's own message
            // again. runCatching swallows a failed read call, so the send still counts as
            // successful.
            lastReadMessageId = entity.messageId
            runCatching { IMApi.readMessage(entity.messageId) }
        }
        if (groupId.isNotEmpty()) {
            FriendRepository.clearGroupUnread(groupId)
        }
        // Publishes the user's own identity with the sent content so that listeners of
        // GroupChatUpdatedEvent see this chat's latest message.
        EventBus.getDefault().post(
            GroupChatUpdatedEvent(
                chatId,
                GroupRecentMessage(
                    entity.messageId, UserUtils.getUserId(), UserUtils.getUserName(), UserUtils.getUserAvatar(),
                    0, entity.contentType, entity.content, cts = entity.cts
                ),
                0
            )
        )
    }

    fun loadPrevious() {
        viewModelScope.launchSafe {
            val response = getData(chatId)
            val data = insertTime(response.pageInfo.entries)
            messageList.addAll(data)
            _data.trySend(MessageCRUD.Load(data))
        }
    }

    /** Adds a time separator after each message that is far enough apart from the next one. */
    private fun insertTime(list: List<ChatEntity>): List<ChatEntity> {
        if (list.isEmpty()) return emptyList()
        val temp = mutableListOf<ChatEntity>()
        list.forEachIndexed { i, entity ->
            if (i < list.lastIndex) {
                if (isOldMessage(entity, list[i + 1])) {
                    temp.add(entity)
                    temp.add(
                        ChatEntity(list[i].cts.imTime(), cts = list[i].cts).apply {
                            isTimeMessage = true
                        },
                    )
                } else {
                    temp.add(entity)
                }
            } else {
                temp.add(entity)
                if (!hasMore && isOldMessage(entity)) {
                    temp.add(
                        ChatEntity(list[i].cts.imTime(), cts = list[i].cts).apply {
                            isTimeMessage = true
                        },
                    )
                }
            }
        }
        return temp
    }

    /**
     * Returns true when any check passes: more than 5 minutes, more than 1 hour, or more than 1
     * day between the message and now.
     */
    private fun isOldMessage(message: ChatEntity): Boolean {
        if (message.cts.diffMinute(System.currentTimeMillis()) > 5) return true
        if (message.cts.diffHours(System.currentTimeMillis()) > 1) return true
        if (message.cts.diffDays(System.currentTimeMillis()) > 1) return true
        return false
    }

    /**
     * Applies the same three limits between two messages instead of between a message and now.
     */
    private fun isOldMessage(entity: ChatEntity, old: ChatEntity): Boolean {
        if (old.cts.diffMinute(entity.cts) > 5) return true
        if (old.cts.diffHours(entity.cts) > 1) return true
        if (old.cts.diffDays(entity.cts) > 1) return true
        return false
    }
}
