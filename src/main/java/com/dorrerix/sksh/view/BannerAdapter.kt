/*
 * Supplies centre-cropped, full-size image pages for a banner that looks endless. Any non-empty
 * list reports Int.MAX_VALUE items, and every adapter position is mapped back onto the list with
 * modulo when the image is loaded and when a click is reported.
 */
package com.dorrerix.sksh.view

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrerix.sksh.model.BarAdEntity

class BannerAdapter(
    private val list: List<BarAdEntity>,
    private val picClick: (position: Int) -> Unit
) : RecyclerView.Adapter<BannerAdapter.VH>() {

    inner class VH(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return VH(imageView)
    }

    override fun getItemCount(): Int {
        if (list.isEmpty())
            return 0
        // An empty list must report 0 items, or the modulo below would divide by zero.
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        Glide.with(holder.itemView)
            .load(list[position % list.size].image)
            .into(holder.imageView)

        // 设置图片点击的事件
        holder.imageView.setOnClickListener {
            // The position is read when the click happens, so a recycled holder reports where it
            // is now; with 3 items, position 7 reports index 1.
            val adapterPosition: Int = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                picClick(adapterPosition % list.size)
            }
        }
    }
}
