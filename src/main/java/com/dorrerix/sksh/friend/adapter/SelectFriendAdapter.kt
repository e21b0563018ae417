/*
 * Keeps a set of picked user ids and a set of group-member ids next to the shown list. Rows read
 * both sets when bound; a tap toggles the row's id in the picked set within the maxCount limit and
 * then calls the owner's change callback. Members are dimmed and ignore taps.
 */
package com.dorrerix.sksh.friend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.databinding.ItemSelectFriendBinding
import com.dorrerix.sksh.extension.loadCircle
import com.dorrerix.sksh.model.ProtectedUserListItem

/** Friends to pick for a group invite: at most [maxCount] selected; those already in the group cannot be picked. */
class SelectFriendAdapter(private val maxCount: Int) : RecyclerView.Adapter<SelectFriendAdapter.Holder>() {

    class Holder(val binding: ItemSelectFriendBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<ProtectedUserListItem> = emptyList()
    /**
     * LinkedHashSet keeps the ids in the order they were tapped, which is the order selectedIds
     * returns.
     */
    private val selected = LinkedHashSet<String>()
    /**
     * Only grows: markGroupMembers adds ids and nothing removes them.
     */
    private val members = HashSet<String>()
    private var onLimitReached: () -> Unit = {}
    private var onSelectionChanged: () -> Unit = {}

    fun setOnLimitReached(block: () -> Unit) { onLimitReached = block }
    fun setOnSelectionChanged(block: () -> Unit) { onSelectionChanged = block }

    fun submitList(list: List<ProtectedUserListItem>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so later taps don't change what the caller already holds.
     */
    fun selectedIds(): Collection<String> = selected.toList()

    fun markGroupMembers(ids: List<String>) {
        members.addAll(ids)
        // Ids already picked that turn out to be members are dropped; the callback fires only when
        // something was actually removed.
        if (selected.removeAll(ids.toSet())) onSelectionChanged()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSelectFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val member = item.userId in members
        with(holder.binding) {
            tvName.text = item.getName()
            ivAvatar.loadCircle(item.userAvatar)
            ivCheck.isSelected = item.userId in selected
            // member is worked out at bind time and captured by the listener; markGroupMembers
            // rebinds all rows, so the captured value is refreshed.
            root.alpha = if (member) 0.4f else 1f
            root.setOnClickListener {
                if (member) return@setOnClickListener
                when {
                    // A picked row is always unpicked, even at the limit. Example with maxCount 3
                    // and three picked: tapping a fourth row calls onLimitReached, and nothing
                    // changes or redraws.
                    selected.remove(item.userId) -> Unit
                    selected.size >= maxCount -> { onLimitReached(); return@setOnClickListener }
                    else -> selected.add(item.userId)
                }
                // bindingAdapterPosition is used instead of the bind-time position, which may be
                // out of date after the list changes.
                notifyItemChanged(holder.bindingAdapterPosition)
                onSelectionChanged()
            }
        }
    }
}
