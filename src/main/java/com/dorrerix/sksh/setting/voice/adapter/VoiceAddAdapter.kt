/*
 * Builds the add-voice list from a flat list that mixes category headers (VoiceTypeEntity) and
 * voice entries (VoiceItemEntity). The view type comes from each element's runtime type, and
 * onBindViewHolder casts it back for the matching holder. Preview taps and add taps go out through
 * two listener properties. The add button also checks a stored remaining count and marks the entry
 * added itself.
 */
package com.dorrerix.sksh.setting.voice.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseRecyclerViewAdapter
import com.dorrerix.sksh.databinding.VoiceAddItemBinding
import com.dorrerix.sksh.databinding.VoiceAddTypeLayoutBinding
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.model.VoiceEntity
import com.dorrerix.sksh.model.VoiceItemEntity
import com.dorrerix.sksh.model.VoiceTypeEntity
import com.dorrerix.sksh.util.image.CommonImageLoader

class VoiceAddAdapter(): BaseRecyclerViewAdapter<VoiceEntity, RecyclerView.ViewHolder>() {

    var onClickListener: (VoiceItemEntity,AnimationDrawable) -> Unit = {_,_->}
    var onClickAddListener: (VoiceItemEntity) -> Unit = {_->}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TypeViewHolder(VoiceAddTypeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent,false))
        } else {
            ViewHolder(VoiceAddItemBinding.inflate(LayoutInflater.from(parent.context), parent,false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Used as an expression with no else branch, this when compiles only because VoiceEntity's
        // subtypes are limited to these two.
        return when(datas[position]) {
            is VoiceTypeEntity -> 0
            is VoiceItemEntity -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val voiceEntity = datas[position]
        if (holder is TypeViewHolder) {
            holder.setData(voiceEntity as VoiceTypeEntity)
        } else if (holder is ViewHolder) {
            holder.setData(voiceEntity as VoiceItemEntity)
        }
    }

    inner class TypeViewHolder(val binding: VoiceAddTypeLayoutBinding): RecyclerView.ViewHolder(binding.root) {
        fun setData(entity: VoiceTypeEntity) {
            binding.tvVoiceType.text = entity.name
        }
    }

    inner class ViewHolder(val binding: VoiceAddItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun setData(entity: VoiceItemEntity) {
            CommonImageLoader.displayImage(entity.avatarUrl, binding.ivAvatar)
            binding.tvVoiceContent.text = entity.name
            // The icon is set on every bind because recycled holders keep the previous entry's
            // image.
            binding.addBtn.setImageResource(if (entity.add)R.drawable.voice_btn_added else R.drawable.voice_btn_add)
            binding.llVoice.setOnClickListener {
                onClickListener(entity, binding.ivVoice.background as AnimationDrawable)
            }
            binding.addBtn.setOnClickListener {
                // Entries that are already added ignore further taps.
                if (entity.add) return@setOnClickListener
                // Reads the stored remaining count, and a missing value counts as 0, which blocks
                // adding with a toast.
                val remain = BaseValue.get("kv_voice_remind_count", 0)
                if (remain == 0) {
                    toast(binding.root.context.getString(R.string.voice_limit_reached))
                    return@setOnClickListener
                }
                onClickAddListener(entity)
                // The entry is marked and the icon swapped at once without notifying the adapter,
                // and the flag keeps later rebinds showing it as added.
                entity.add = true
                binding.addBtn.setImageResource(R.drawable.voice_btn_added)
            }
        }
    }

}
