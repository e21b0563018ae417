/*
 * Shows a list of emojis as image tiles, each loaded asynchronously by Coil from the drawable id
 * that resId() gives, and passes taps to the send callback along with the tapped view.
 * RecyclerView calls onCreateViewHolder to inflate a tile, then onBindViewHolder to pair it with
 * the emoji at that position.
 */
package com.dorrerix.sksh.emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.dalnolio.storage.entity.Emoji
import com.dalnolio.storage.entity.resId
import com.dorrerix.sksh.databinding.ItemEmojiLayoutBinding

class EmojiAdapter(
    private val emojis: List<Emoji>,
    val send: (Emoji, View) -> Unit
) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

    inner class EmojiViewHolder(private val binding: ItemEmojiLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(emoji: Emoji) {
            binding.emoji.let { imageView ->
                emoji.resId().let {
                    Coil.imageLoader(imageView.context).enqueue(
                        ImageRequest.Builder(imageView.context).data(it).target(imageView).build()
                    )
                }
                // Each bind replaces the listener, so a recycled tile reports only the emoji it
                // currently shows.
                imageView.setOnClickListener {
                    send.invoke(emoji, it)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder =
        EmojiViewHolder(
            ItemEmojiLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )


    override fun getItemCount(): Int = emojis.size

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        holder.bind(emojis[position])
    }

}
