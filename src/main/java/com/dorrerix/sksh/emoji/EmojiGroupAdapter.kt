/*
 * Turns one emoji list into a single titled row for an outer list: the item count is fixed at one,
 * and that row holds a nested four-column grid driven by one EmojiAdapter. The grid's layout
 * manager is set when the row is inflated. Binding then sets the title and attaches that adapter,
 * so every tap reaches the same send callback.
 */
package com.dorrerix.sksh.emoji

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnolio.storage.entity.Emoji
import com.dorrerix.sksh.databinding.ItemEmojiGrounpBinding

/**
 * 表情 GroupAdapter
 */

class EmojiGroupAdapter(
    private val context: Context,
    private val emojis: List<Emoji>,
    private val title: String,
    val send: (Emoji,View) -> Unit
) : RecyclerView.Adapter<EmojiGroupAdapter.EmojiViewHolder>() {

    /**
     * Built once per group and reused on every bind, so rebinding never makes a new inner adapter.
     */
    private val emojiAdapter = EmojiAdapter(emojis, send)

    inner class EmojiViewHolder(private val binding: ItemEmojiGrounpBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.run {
                // An empty list hides only the title; the row still counts as one item.
                tvTitle.visibility = if (emojis.isNotEmpty()) View.VISIBLE else View.GONE
                tvTitle.text = this@EmojiGroupAdapter.title
                emojisList.adapter = emojiAdapter
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder =
        ItemEmojiGrounpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run {
                emojisList.layoutManager =
                    GridLayoutManager(
                        parent.context, 4
                    )
                EmojiViewHolder(this)
            }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        holder.bind()
    }

    fun close() {
    }

}
