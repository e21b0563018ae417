/*
 * Shows a list of messages in a RecyclerView, with one of three row layouts for each item chosen
 * from its messageType. getItemViewType maps the type string to a view type constant,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder passes the item to that
 * holder's setData. The holders read item fields and the adapter's context. Friend rows change the
 * item's status after dealWithFriend calls back and then redraw. System rows mark unread group
 * notices as read and report the id through onReadMessage.
 */
package com.dorrerix.sksh.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.utils.inVisible
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseRecyclerViewAdapter
import com.dorrerix.sksh.databinding.MessageItemFriendBinding
import com.dorrerix.sksh.databinding.MessageItemHelpBinding
import com.dorrerix.sksh.databinding.MessageItemSystemBinding
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.MessageListItem
import com.dorrerix.sksh.util.dealWithFriend
import com.dorrerix.sksh.util.formatDate
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.toMobileStr
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.util.image.CommonImageLoader

import kotlinx.coroutines.MainScope

import org.json.JSONObject

class MessageAdapter(val context: Context) : BaseRecyclerViewAdapter<MessageListItem, RecyclerView.ViewHolder>() {
    /**
     * Receives the messageId the first time an unread group notice row with a non-empty id is
     * tapped. If null, the read flag and the redraw still happen, but nothing else is told.
     */
    var onReadMessage: ((String) -> Unit)? = null

    /**
     * Any messageType outside the listed strings, including an empty one, falls to the system
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        // Group invitations and friend requests share the friend layout, help messages get their own
        return when (datas[position].messageType) {
            "\u7fa4\u7ec4\u9080\u8bf7", "\u597d\u53cb\u7533\u8bf7" -> VIEW_TYPE_FRIEND
            "\u6c42\u52a9\u4fe1\u606f" -> VIEW_TYPE_HELP
            else -> VIEW_TYPE_SYSTEM
        }
    }

    /**
     * The viewType comes from getItemViewType, so each binding gets its matching holder; any other
     * value also gets the system holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_HELP -> {
                return HelpViewHolder(MessageItemHelpBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            VIEW_TYPE_FRIEND -> {
                return FriendViewHolder(MessageItemFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                return SystemViewHolder(MessageItemSystemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * Dispatches on the holder's class rather than its view type; a holder of any other class is
     * left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = datas[position]
        if (holder is HelpViewHolder) {
            holder.setData(data)
        } else if (holder is FriendViewHolder) {
            holder.setData(data)
        } else if (holder is SystemViewHolder) {
            holder.setData(data)
        }
    }

    inner class HelpViewHolder(val binding: MessageItemHelpBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setData(data: MessageListItem) {
            binding.apply {
                // An empty URL sets the default drawable, so a recycled row never keeps the
                // previous item's picture.
                if (data.userAvatar.isNotEmpty()) {
                    CommonImageLoader.displayImageCircleCache(
                        context, data.userAvatar, binding.ivAvatar
                    )
                } else {
                    binding.ivAvatar.setImageResource(R.drawable.avatar_bg)
                }
                tvTimeHelp.text = data.messageTime.formatDate("MM.dd HH:mm")
                tvTitleHelp.text = data.title
                // Titles whose link contains "status=3" are drawn red; all others are drawn green.
                tvTitleHelp.setTextColor(if (data.link.contains("status=3")) Color.parseColor("#FFFF6A6A") else Color.parseColor("#FF36CBA0"))
                tvContentHelp.text = data.description

                // A tap on a row with an empty link does nothing; otherwise the link goes to
                // PushUtil.push.
                shadow.setSafeOnClickListener {
                    if (data.link.isEmpty()) {
                        return@setSafeOnClickListener
                    }
                    PushUtil.push(context, data.link)
                }
            }
        }
    }

    inner class FriendViewHolder(val binding: MessageItemFriendBinding) : RecyclerView.ViewHolder(binding.root){
        fun setData(data: MessageListItem) {
            binding.apply {
                // Fall back to an empty object when extra is not valid JSON
                val json = try {
                    JSONObject(data.extra)
                } catch (e: Throwable) {
                    JSONObject()
                }
                // optString returns "" for a missing key, so the avatar from extra is used when it
                // is present and non-empty, and userAvatar is used otherwise.
                val avatar = json.optString("avatar").ifEmpty {
                    data.userAvatar
                }
                if (avatar.isNotEmpty()) {
                    CommonImageLoader.displayImageCircleCache(
                        context, avatar, binding.ivAvatar
                    )
                } else {
                    binding.ivAvatar.setImageResource(R.drawable.avatar_bg)
                }
                tvName.text = data.description
                // A missing mobile becomes an empty string before toMobileStr.
                tvMobile.text = json.optString("mobile").toMobileStr()

                // Only AGREEDED and IGNORED hide the two buttons and show a status label; every
                // other status shows the buttons again, which resets recycled rows.
                when (data.statusEnum) {
                    MessageListItem.STATUS.AGREEDED, MessageListItem.STATUS.IGNORED -> {
                        tvIgnore.gone()
                        tvAgree.gone()
                        tvStatus.visible()
                        tvStatus.text = if (data.isAgreeded) context.getString(R.string.agreed_request) else context.getString(R.string.ignored_status)
                    }
                    else -> {
                        tvIgnore.visible()
                        tvAgree.visible()
                        tvStatus.gone()
                    }
                }

                // The local status changes only inside dealWithFriend's callback. The full redraw
                // then rebinds this row into the status-label branch.
                tvIgnore.setOnClickListener {
                    dealWithFriend(data, false) {
                        data.status = MessageListItem.STATUS.IGNORED.status
                        notifyDataSetChanged()
                    }
                }

                tvAgree.setOnClickListener {
                    // Wrapped in a lambda so the same action can run at once or from the dialog's
                    // confirm button.
                    val block = {
                        dealWithFriend(data, true) {
                            // The friend data refresh is launched on a new MainScope and is not
                            // awaited before the status update and redraw.
                            MainScope().launchSafe {
                                FriendRepository.getData()
                            }
                            data.status = MessageListItem.STATUS.AGREEDED.status
                            notifyDataSetChanged()
                        }
                    }
                    // When isVivoCheck is true, the request is handled only after the user presses
                    // confirm in the dialog.
                    if (StoreUtil.isVivoCheck()) {
                        val dialog = CommonConfirmDialog(
                            context,
                            context.getString(R.string.inviter_sees_location),
                            context.getString(R.string.got_it),
                            clickConfirm = { block.invoke() }
                        )
                        dialog.show()
                    } else {
                        block.invoke()
                    }
                }
            }
        }
    }

    inner class SystemViewHolder(val binding: MessageItemSystemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setData(data: MessageListItem) {
            binding.apply {
                tvTime.text = data.messageTime.formatDate("MM.dd HH:mm")
                // A group notice with a group name puts the name on its own line, e.g. "Team" and
                // "Meeting moved" become "Team\nMeeting moved".
                tvContent.text = if (data.isGroupNotice && data.groupName.isNotEmpty()) {
                    "${data.groupName}\n${data.description}"
                } else {
                    data.description
                }
                // Group notices with avatars use the group avatar view in place of the single
                // avatar; other rows hide it and load userAvatar or the default drawable.
                if (data.isGroupNotice && data.groupAvatars.isNotEmpty()) {
                    ivAvatar.inVisible()
                    groupAvatar.visible()
                    groupAvatar.setAvatars(data.groupAvatars)
                } else {
                    groupAvatar.gone()
                    ivAvatar.visible()
                    if (data.userAvatar.isNotEmpty()) {
                        CommonImageLoader.displayImageCircleCache(context, data.userAvatar, binding.ivAvatar)
                    } else {
                        binding.ivAvatar.setImageResource(R.drawable.avatar_bg)
                    }
                }
                shadow.setSafeOnClickListener {
                    // The read flag is set before notifyItemChanged so the rebind sees it.
                    // bindingAdapterPosition is negative when the holder is no longer bound, and
                    // then only the redraw is skipped; the id is still reported.
                    if (data.isGroupNotice &&
                        !data.read && data.messageId.isNotEmpty()
                    ) {
                        data.read = true
                        if (bindingAdapterPosition >= 0) {
                            notifyItemChanged(bindingAdapterPosition)
                        }
                        onReadMessage?.invoke(data.messageId)
                    }
                    // Navigation follows the read marking, so a notice that has just been marked
                    // read still opens its link.
                    if (data.link.isEmpty()) return@setSafeOnClickListener
                    PushUtil.push(context, data.link)
                }
            }
        }
    }
}
