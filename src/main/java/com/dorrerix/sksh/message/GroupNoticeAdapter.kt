/*
 * Shows group notices in a RecyclerView, one row per entry of the inherited datas list. Each bound
 * row looks up the sender's avatar, fills in the notice text and time, and passes row taps to the
 * caller-set clickFun. markRead only sets the read flag on a listed item, so any redraw is left to
 * the caller.
 */
package com.dorrerix.sksh.message

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseRecyclerViewAdapter
import com.dorrerix.sksh.chat.GroupMemberDirectory
import com.dorrerix.sksh.databinding.GroupNoticeItemBinding
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.GroupNoticeItem
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.image.CommonImageLoader
import com.dorrerix.sksh.util.toMessageTime

class GroupNoticeAdapter(private val context: Context) :
    BaseRecyclerViewAdapter<GroupNoticeItem, GroupNoticeAdapter.ViewHolder>() {

    /**
     * Read at tap time, so setting it after rows are bound still works; while null, taps do
     * nothing.
     */
    var clickFun: ((GroupNoticeItem) -> Unit)? = null

    inner class ViewHolder(val binding: GroupNoticeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(data: GroupNoticeItem) {
            binding.apply {
                val friend =
                    FriendRepository.getProtectUserEntity(data.fromUserId)
                // Prefer the friend's own avatar, otherwise fall back to the group member directory
                val avatarData =
                    friend?.userAvatar?.takeIf { it.isNotEmpty() }
                        ?: GroupMemberDirectory.avatarOf(data.fromUserId)
                // Empty when neither the friend entry nor the group directory gives an avatar, so
                // the placeholder drawable is used.
                if (avatarData.isEmpty()) {
                    ivAvatar.setImageResource(R.drawable.avatar_bg)
                } else {
                    CommonImageLoader.displayImageCircleCache(context, avatarData, ivAvatar)
                }

                tvContent.text = data.description

                tvTime.text = data.cts.toMessageTime()

                // The listener is set again on every bind, so a recycled row reports its current
                // item.
                shadow.setSafeOnClickListener {
                    clickFun?.invoke(data)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            GroupNoticeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(datas[position])
    }

    fun markRead(item: GroupNoticeItem) {
        // indexOf matches by equals, so an equal copy also finds the listed item; an item not in
        // the list is ignored.
        val idx = datas.indexOf(item)
        if (idx < 0) return
        datas[idx].read = true
    }
}
