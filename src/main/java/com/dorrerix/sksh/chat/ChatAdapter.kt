/*
 * Adapter for a paged chat list that gives each ChatEntity one of three row styles: a centered
 * time or notice line, the user's own message, or another person's message. The base adapter's
 * paging hooks forward to the loadPrevious and loadMore lambdas. New entries are appended at the
 * end, by addMessageList (which then scrolls to the bottom) or by receiveMessages (which does not
 * scroll). refreshChatInfoStatus swaps in a final send status. Own-message rows share the
 * sendingAnimate map, keyed by position, and destroy cancels those animators before clearing the
 * list.
 */
package com.dorrerix.sksh.chat

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import coil.load
import coil.transform.CircleCropTransformation
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseLoadHolder
import com.dorrerix.sksh.base.BasePageableAdapter
import com.dorrerix.sksh.databinding.ItemChatTextBinding
import com.dorrerix.sksh.databinding.ItemChatTextFriendBinding
import com.dorrerix.sksh.databinding.ItemChatTimeBinding
import com.dorrerix.sksh.databinding.PopupWindowDeleteMessageBinding
import com.dorrerix.sksh.extension.getRoundDp
import com.dorrerix.sksh.extension.rotateForever
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.visible
import com.dorrerix.socket.model.ChatEntity
import com.dorrerix.socket.model.MessageStatus

class ChatAdapter(
    private val userAvatar: String,
    private val isGroup: Boolean = false,
    private val loadPrevious: () -> Unit,
    private val loadMore: () -> Unit,
    private val resend: (ChatEntity) -> Unit,
    private val delete: (ChatEntity) -> Unit
): BasePageableAdapter<ChatEntity>() {

    /**
     * Index of the last adapter item, which addMessageList scrolls to; it is -1 when itemCount is
     * 0.
     */
    val footPosition get() = itemCount - 1

    override fun onLoadMore() {
        loadMore.invoke()
    }

    override fun onLoadPrevious() {
        loadPrevious.invoke()
    }

    /**
     * Spinner animators keyed by the position passed to ChatHolder.bind. Entries are set to null
     * rather than removed, so a key stays for every position that has been bound.
     */
    private val sendingAnimate = HashMap<Int, Animator?>()

    /**
     * The view type is the layout id returned by customMyViewType; any other type falls through to
     * FriendChatHolder.
     */
    override fun getMainDataHolder(parent: ViewGroup, viewType: Int): BaseLoadHolder {
        return when (viewType) {
            R.layout.item_chat_text -> ChatHolder(
                ItemChatTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.layout.item_chat_time -> TimeHolder(
                ItemChatTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> FriendChatHolder(
                ItemChatTextFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override val hasLoadFooter: Boolean
        get() = false

    /**
     * The order of checks decides the style: in a group, even the user's own entry with
     * messageType 1 gets the time style, because the sender check comes last.
     */
    override fun customMyViewType(position: Int): Int {
        return if (dataList[position].isTimeMessage) {
            R.layout.item_chat_time
        } else if (isGroup && dataList[position].messageType == 1) {
            // 群聊中 messageType 为 1 的消息与时间戳使用同一样式
            R.layout.item_chat_time
        } else if (dataList[position].senderId.isMine()) {
            R.layout.item_chat_text
        } else {
            R.layout.item_chat_text_friend
        }
    }

    override fun customerBind(holder: BaseLoadHolder, position: Int) {
        when (holder) {
            is TimeHolder -> holder.bind(dataList[position])
            is ChatHolder -> holder.bind(dataList[position], position)
            is FriendChatHolder -> holder.bind(dataList[position], position)
        }
    }

    /**
     * start is taken before the add, so the insert range begins at the old end. The scroll is
     * posted so that it runs after the RecyclerView has handled the insert.
     */
    fun addMessageList(list: List<ChatEntity>) {
        val start = itemCount
        dataList.addAll(list)
        notifyItemRangeInserted(start, list.size)
        mRecyclerView?.post {
            mRecyclerView?.scrollToPosition(footPosition)
        }
    }

    fun receiveMessages(list: List<ChatEntity>) {
        val start = itemCount
        dataList.addAll(list)
        // Unlike addMessageList, no scroll happens.
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * indexOfLast returns the newest entry with the same clientMessageId, skipping time rows. If
     * nothing matches, position is -1 and nothing changes. Sending updates are ignored here.
     */
    fun refreshChatInfoStatus(message: ChatEntity) {
        // 从最后一个开始检索，找到第一个（最新的）
        val position = dataList.indexOfLast {
            message.clientMessageId == it.clientMessageId && !it.isTimeMessage
        }
        // 如果有预览条目，则添加该条目位置
        var findPosition = position
        // A preview loader row shifts every data index by exactly one, whatever the count. For
        // example, data index 4 becomes adapter position 5.
        if (getLoadPreViewCount() >= 1) {
            findPosition += 1
        }
        // 仅在消息已发送成功或失败且找到对应条目时更新
        if ((message.messageStatus == MessageStatus.Success || message.messageStatus == MessageStatus.Failed) && position >= 0) {
            dataList[position] = message
            mRecyclerView?.post {
                notifyItemChanged(findPosition)
            }
        }
    }

    /**
     * Spinners are cancelled first so that none keeps running on views after the list is emptied.
     */
    fun destroy() {
        for (animator in sendingAnimate.values) {
            animator?.cancel()
        }
        dataList.clear()
        notifyDataSetChanged()
    }

    inner class ChatHolder(override val viewBinding: ItemChatTextBinding) : BaseLoadHolder(viewBinding) {

        /**
         * The animator this holder last started. Each bind cancels it, so a recycled row does not
         * keep spinning for an earlier message.
         */
        private var rowAnimator: Animator? = null

        fun bind(chatInfo: ChatEntity, position: Int) = with(viewBinding){
            rowAnimator?.cancel()
            rowAnimator = null
            tvMessage.text = chatInfo.content
            // Own rows take the avatar from UserUtils. The constructor's userAvatar is used only
            // by FriendChatHolder.
            avatar.load(UserUtils.userAvatar) {
                placeholder(R.drawable.icon_avatar)
                error(R.drawable.icon_avatar)
                transformations(CircleCropTransformation())
            }
            error.setOnClickListener {
                // Resends the entry bound to this row.
                resend.invoke(chatInfo)
            }
            root.setOnLongClickListener {
                showDeletePop(chatInfo, messageContent)
                true
            }
            // Each branch cancels the animator stored for this position before changing the row.
            // Sending then starts a new one, so at most one spinner is tracked per position.
            when (chatInfo.messageStatus) {
                MessageStatus.Success -> {
                    sending.gone()
                    error.gone()
                    sendingAnimate[position]?.cancel()
                    sendingAnimate[position] = null
                }
                MessageStatus.Sending -> {
                    sending.visible()
                    error.gone()
                    sendingAnimate[position]?.cancel()
                    sendingAnimate[position] = null
                    sendingAnimate[position] = sending.rotateForever()
                    rowAnimator = sendingAnimate[position]
                }
                MessageStatus.Failed -> {
                    sendingAnimate[position]?.cancel()
                    sendingAnimate[position] = null
                    sending.gone()
                    error.visible()
                }
            }
        }

    }

    inner class FriendChatHolder(override val viewBinding: ItemChatTextFriendBinding) : BaseLoadHolder(viewBinding) {

        fun bind(chatInfo: ChatEntity, position: Int) = with(viewBinding){
            // A sender name is shown only in group chats, and only when it is not empty; otherwise
            // the label is hidden.
            val senderName = if (isGroup && chatInfo.senderName.isNotEmpty()) {
                chatInfo.senderName
            } else {
                null
            }
            // 名称为空或非群聊时隐藏发送者名称
            tvSenderName.apply { if (senderName != null) visible() else gone() }
            tvSenderName.text = senderName
            tvMessage.text = chatInfo.content
            // Avatar fallback chain: the sender's own avatar; if that is empty, the constructor's
            // userAvatar in single chats, or an empty string in groups, which loads the plain
            // drawable without crop.
            val avatarUrl = chatInfo.senderAvatar.ifEmpty {
                if (isGroup) "" else userAvatar
            }
            if (avatarUrl.isEmpty()) {
                avatar.load(R.drawable.icon_avatar)
            } else {
                avatar.load(avatarUrl) {
                    placeholder(R.drawable.icon_avatar)
                    error(R.drawable.icon_avatar)
                    transformations(CircleCropTransformation())
                }
            }
            root.setOnLongClickListener {
                showDeletePop(chatInfo, messageContent)
                true
            }
        }

    }

    inner class TimeHolder(override val viewBinding: ItemChatTimeBinding) : BaseLoadHolder(viewBinding) {

        fun bind(message: ChatEntity) = with(viewBinding){
            // Text is set only for time entries or messageType 1 entries, the two cases that
            // customMyViewType routes to this holder.
            if (message.isTimeMessage || message.messageType == 1) tvTime.text = message.content
        }

    }

    private fun showDeletePop(message: ChatEntity, contentView: View) {
        val popBinding = PopupWindowDeleteMessageBinding.inflate(LayoutInflater.from(contentView.context))
        val popWindow = PopupWindow(popBinding.root, WRAP_CONTENT, WRAP_CONTENT, false)
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popWindow.isOutsideTouchable = true
        // The x offset is half the bubble width minus half of 50.getRoundDp(). The y offset lifts
        // the popup by the bubble height plus 35.getRoundDp(), so it sits above the bubble.
        PopupWindowCompat.showAsDropDown(popWindow, contentView, contentView.width / 2 - 50.getRoundDp() / 2, -contentView.height - 35.getRoundDp(), Gravity.CENTER_HORIZONTAL)
        // Tapping anywhere on the popup deletes the entry and closes the popup. With the
        // transparent background and outside touch enabled, tapping elsewhere closes it without
        // deleting.
        popBinding.root.setOnClickListener {
            delete.invoke(message)
            popWindow.dismiss()
        }
    }

}
