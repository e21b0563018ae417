/*
 * Lists the image-and-text pairs of one permission compat, one row per resource with no header, so
 * position n binds resources[n]. The compat shown can be swapped at any time through setData,
 * which redraws every row.
 */
package com.dorrerix.sksh.permission.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dorrerix.sksh.databinding.ViewPermissionRecourceBinding
import com.dorrerix.sksh.permission.compat.PermissionResourceCompat

class PermissionSettingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows show the location compat's resources until setData replaces it.
     */
    var compat: PermissionResourceCompat = PermissionResourceCompat.LocationPermissionCompat.compat

    inner class MViewHolder(val viewBinding: ViewPermissionRecourceBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(resource: Pair<Int, String>) {
            viewBinding.ivTip.load(resource.first)
            viewBinding.tips.setText(resource.second)
        }
    }

    override fun getItemCount(): Int {
        return compat.resources.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = ViewPermissionRecourceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MViewHolder) {
            holder.bind(compat.resources[position])
        }
    }

    /**
     * Replaces the compat and calls notifyDataSetChanged, so the item count and all rows are read
     * again from the new compat's resources. Without the notify, rows already on screen would keep
     * the old compat's content.
     */
    fun setData(data: PermissionResourceCompat) {
        compat = data
        notifyDataSetChanged()
    }


}
