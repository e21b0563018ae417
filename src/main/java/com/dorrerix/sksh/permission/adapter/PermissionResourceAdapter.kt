/*
 * Shows a permission's guide as a list: one header row followed by one row per image-and-text pair
 * from the compat's resources. getItemViewType marks position 0 as type 1. onCreateViewHolder
 * turns type 1 into a HeaderHolder and type 0 into an MViewHolder, and onBindViewHolder binds each
 * one according to its holder class. The compat is fixed at construction, so the row count and
 * header text follow it for the adapter's whole life.
 */
package com.dorrerix.sksh.permission.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dorrerix.sksh.databinding.ViewPermissionRecourceBinding
import com.dorrerix.sksh.databinding.ViewPermissionResourceHeaderBinding
import com.dorrerix.sksh.permission.compat.PermissionResourceCompat

class PermissionResourceAdapter(val compat: PermissionResourceCompat) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class MViewHolder(val viewBinding: ViewPermissionRecourceBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Each resource pair drives one row: the Int is handed to Coil as the image source and the
         * String becomes the tip text.
         */
        fun bind(resource: Pair<Int, String>) {
            viewBinding.ivTip.load(resource.first)
            viewBinding.tips.setText(resource.second)
        }
    }

    inner class HeaderHolder(val viewBinding: ViewPermissionResourceHeaderBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        fun bind() {
            // Only the auto-start and location compats write a title and subtitle here; for every
            // other compat the header keeps the text its layout was inflated with.
            when (compat) {
                is PermissionResourceCompat.AccessibilityPermissionCompat -> {}
                is PermissionResourceCompat.AutoStartPermissionCompat -> {
                    viewBinding.title.setText(PermissionResourceCompat.AutoStartPermissionCompat.title)
                    viewBinding.subtitle.setText(PermissionResourceCompat.AutoStartPermissionCompat.subTitle)
                }
                is PermissionResourceCompat.IgnoreSaveBatteryCompat -> {}
                is PermissionResourceCompat.LocationPermissionCompat -> {
                    viewBinding.title.setText(PermissionResourceCompat.LocationPermissionCompat.title)
                    viewBinding.subtitle.setText(PermissionResourceCompat.LocationPermissionCompat.subTitle)
                }
                is PermissionResourceCompat.LocationPermissionCompat2 -> {}
                is PermissionResourceCompat.SaveBatteryCompat -> {}
                is PermissionResourceCompat.SystemSleepCompat -> {}
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so a compat with 3 resources gives 4 rows, positions 0 to
        // 3.
        return compat.resources.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 means header and type 0 means resource row, and onCreateViewHolder tests the same
        // numbers.
        return if (position == 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val viewBinding = ViewPermissionRecourceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            MViewHolder(viewBinding)
        } else {
            val viewBinding = ViewPermissionResourceHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            HeaderHolder(viewBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MViewHolder) {
            // Position 0 is the header, so resources are shifted by one
            holder.bind(compat.resources[position - 1])
        } else if (holder is HeaderHolder) {
            holder.bind()
        }
    }


}
