/*
 * Shows a list of voice messages with a time header always at position 0 and one bubble row per
 * VoiceItemEntity after it. getItemViewType and getItemCount reserve that header slot, so
 * onBindViewHolder reads datas at position - 1. Each bubble's width is scaled from its voice
 * length. Taps, avatar taps and long presses go out through listener properties that do nothing by
 * default.
 */
package com.dorrerix.sksh.setting.voice.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseRecyclerViewAdapter
import com.dorrerix.sksh.databinding.VoiceItemBinding
import com.dorrerix.sksh.databinding.VoiceTimeLayoutBinding
import com.dorrerix.sksh.model.VoiceItemEntity
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.setWidth
import com.dorrerix.sksh.util.toHHmmTime
import com.dorrerix.sksh.util.image.CommonImageLoader
import kotlin.math.sqrt

class VoiceAdapter(val context: Context): BaseRecyclerViewAdapter<VoiceItemEntity, RecyclerView.ViewHolder>() {

    /**
     * Upper bound of bubble width in pixels: 60% of the screen width left after subtracting three
     * dimension resources.
     */
    private val maxLength = (ScreenUtils.getScreenW(context) - context.resources.getDimension(R.dimen.dp39) - context.resources.getDimension(R.dimen.dp12) - context.resources.getDimension(R.dimen.dp4)) * 0.6
    private val minLength = context.resources.getDimension(R.dimen.dp81)
    var onClickListener: (VoiceItemEntity, AnimationDrawable) -> Unit = { _, _->}
    var onClickAvatarListener: (VoiceItemEntity) -> Unit = { _->}
    var onLongClickListener: (VoiceItemEntity) -> Unit = { _->}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TimeViewHolder(VoiceTimeLayoutBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            ViewHolder(VoiceItemBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so even an empty list shows the time row.
        return datas.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolder)?.apply {
            // Header holders are not ViewHolder and are skipped, and row 1 shows datas[0].
            setData(datas[position - 1])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    inner class TimeViewHolder(val binding: VoiceTimeLayoutBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            // The text is the current time minus three minutes (60000 ms × 3), set once when the
            // holder is created and not on rebind.
            binding.tvVoiceTime.text = (System.currentTimeMillis() - 60000 * 3).toHHmmTime()
        }
    }

    inner class ViewHolder(val binding: VoiceItemBinding): RecyclerView.ViewHolder(binding.root) {

        fun setData(entity: VoiceItemEntity) {

            CommonImageLoader.displayImageRadius(entity.avatarUrl, binding.ivAvatar, context.resources.getDimension(R.dimen.dp4).toInt())
            binding.tvLength.text = "${entity.voiceLength}″"
            // Bubble width grows with the square root of the voice length, between minLength and maxLength
            val lengthScale = (entity.voiceLength - 1).toFloat() / 60
            // For voiceLength 16, lengthScale is 15/60 = 0.25 and its square root is 0.5, so the
            // width lies halfway between minLength and maxLength. A length of 1 gives minLength
            // and 61 gives maxLength.
            val length = (minLength + (maxLength - minLength) * sqrt(lengthScale.toDouble())).toInt()
            binding.llVoice.setWidth(length)
            binding.ivRedDot.setVisible(entity.showRedDot)
            binding.llVoice.setOnClickListener {
                if (binding.ivRedDot.visibility == View.VISIBLE) {
                    binding.ivRedDot.gone()
                }
                // The flag is cleared on the entity as well as the view, so a rebind keeps the dot
                // hidden.
                entity.showRedDot = false
                // Assumes ivVoice's background is an AnimationDrawable, which the listener
                // animates during playback.
                onClickListener(entity, binding.ivVoice.background as AnimationDrawable)
            }
            binding.ivAvatar.setOnClickListener {
                onClickAvatarListener(entity)
            }
            itemView.setOnLongClickListener {
                onLongClickListener(entity)
                return@setOnLongClickListener true
            }

        }
    }
}
