/*
 * Binds a fixed list of NoLocationContentItem entries into rows showing an icon, title and
 * subtitle. Each view whose source string is empty is hidden. The list is given at construction
 * and is never replaced, so showing different items needs a new adapter.
 */
package com.dorrerix.sksh.location.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dalnolio.storage.model.NoLocationContentItem
import com.dorrerix.sksh.databinding.ItemIosDialogItemBinding

// 条目适配器（RecyclerView）
class IOSDialogItemAdapter(private val items: List<NoLocationContentItem>) :
    RecyclerView.Adapter<IOSDialogItemAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemIosDialogItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes straight into items, so the list must not change size while the adapter
        // is attached.
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ItemIosDialogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NoLocationContentItem) {
            binding.apply {
                icon.isVisible = item.icon.isNotEmpty()
                title.isVisible = item.title.isNotEmpty()
                // The subtitle is driven by the item's content field, not a subtitle field.
                subtitle.isVisible = item.content.isNotEmpty()

                // 加载图标
                icon.load(item.icon)

                title.text = item.title
                subtitle.text = item.content
            }
        }
    }
}
