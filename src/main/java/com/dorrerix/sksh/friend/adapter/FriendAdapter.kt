/*
 * Binds a list of ProtectedUserListItem to rows of FriendListItemBinding. setData swaps the whole
 * list and redraws every row, and each bound row hands its own item to the onClick callback given
 * to the constructor.
 */
package com.dorrerix.sksh.friend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.databinding.FriendListItemBinding
import com.dorrerix.sksh.extension.loadCircle
import com.dorrerix.sksh.model.ProtectedUserListItem

/** The friend list: avatar, name, online dot and unread count; a tap hands the row's friend to [onClick]. */
class FriendAdapter(
    private val context: Context,
    private val onClick: (ProtectedUserListItem) -> Unit,
) : RecyclerView.Adapter<FriendAdapter.Holder>() {

    class Holder(val binding: FriendListItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<ProtectedUserListItem> = emptyList()

    fun setData(list: List<ProtectedUserListItem>) {
        /**
         * The given list is held as it is, and all rows are rebound with no diffing.
         */
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(FriendListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            tvName.text = item.getName()
            ivAvatar.loadCircle(item.userAvatar)
            ivOnlineDot.visibility = if (item.online) View.VISIBLE else View.GONE
            tvNum.text = item.messageUnreadNum.toString()
            // The badge shows only a count above zero: 3 shows "3", while 0 or a negative value
            // hides it.
            tvNum.visibility = if (item.messageUnreadNum > 0) View.VISIBLE else View.GONE
            // The listener captures this item, so a recycled row always reports the item it was
            // last bound to.
            root.setOnClickListener { onClick(item) }
        }
    }
}
