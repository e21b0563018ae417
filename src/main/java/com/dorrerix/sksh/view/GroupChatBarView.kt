/*
 * Shows a bottom-anchored vertical stack of recent group chat messages. setMessages rebuilds one
 * inflated row per message. append drops duplicates by id, keeps the last four and passes the
 * result to setMessages. onLayout then sets each row's alpha from its vertical centre so that rows
 * near the top fade out, and a tap on any row calls the single onChatClick callback.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.MapGroupChatItemBinding
import com.dorrerix.sksh.model.GroupRecentMessage
import com.dorrerix.sksh.util.image.CommonImageLoader

/**
 * 群聊最近消息列表，靠近顶部的消息逐渐变淡。
 */
class GroupChatBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Only append applies this cap; setMessages shows every message in the list it is given.
         */
        private const val MAX_MESSAGES = 4
        /**
         * Fraction of the view height over which row alpha rises from 0 to 1; rows centred below
         * this band stay fully opaque.
         */
        private const val FADE_RATIO = 0.392f
    }

    var onChatClick: (() -> Unit)? = null

    private var messages: List<GroupRecentMessage> = emptyList()

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        val vPadding = resources.getDimensionPixelSize(R.dimen.dp5)
        setPadding(0, vPadding, 0, resources.getDimensionPixelSize(R.dimen.dp10))
    }

    fun setMessages(newMessages: List<GroupRecentMessage>) {
        // 相同内容且已有子 View 时跳过重建。
        if (newMessages == messages && childCount > 0) return
        messages = newMessages
        removeAllViews()
        // An empty list hides the bar with GONE, so it takes no layout space.
        visibility = if (newMessages.isEmpty()) GONE else VISIBLE
        val inflater = LayoutInflater.from(context)
        newMessages.forEach { message ->
            val binding = MapGroupChatItemBinding.inflate(inflater, this, false)
            // An empty avatar string falls back to the default avatar drawable.
            if (message.senderAvatar.isEmpty()) {
                CommonImageLoader.displayImageCircleCache(
                    context,
                    R.drawable.avatar_default,
                    binding.ivAvatar,
                )
            } else {
                CommonImageLoader.displayImageCircleCache(
                    context,
                    message.senderAvatar,
                    binding.ivAvatar,
                )
            }
            // Type 1 shows the raw content; any other type is formatted with the sender name
            // through the group_chat_preview string.
            binding.tvContent.text = if (message.messageType == 1) {
                message.content
            } else {
                context.getString(
                    R.string.group_chat_preview,
                    message.senderName,
                    message.content,
                )
            }
            binding.root.setOnClickListener {
                onChatClick?.invoke()
            }
            addView(binding.root)
        }
    }

    fun append(message: GroupRecentMessage) {
        // A message with an empty id is never treated as a duplicate, so it is always appended.
        if (message.messageId.isNotEmpty() && messages.any { it.messageId == message.messageId }) {
            return
        }
        // With four messages held, a fifth makes five and takeLast keeps the newest four, so the
        // oldest is dropped. The new list differs from the old one, so setMessages rebuilds all
        // rows.
        setMessages((messages + message).takeLast(MAX_MESSAGES))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // For a height of 200 px the band is 78.4 px. A row centred at 39.2 px gets alpha 0.5, and
        // a row centred at 100 px gets alpha 1.
        val fadeHeight = height * FADE_RATIO
        // Before the first real layout the height is 0, so this returns early instead of dividing
        // by zero.
        if (fadeHeight <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childCenterY = child.top + child.height / 2f
            child.alpha = (childCenterY / fadeHeight).coerceIn(0f, 1f)
        }
    }
}
