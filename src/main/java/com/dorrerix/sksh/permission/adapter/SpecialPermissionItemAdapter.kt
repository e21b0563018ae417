/*
 * Shows one row per special permission from the caller's list, and each row pairs a compat with
 * its current permission state. Tapping a row's permission view passes the activity and compat to
 * the message channel's specialSetting. Results come back through onChange, which updates the
 * matching wrapper's state and redraws only that row.
 */
package com.dorrerix.sksh.permission.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.databinding.ViewItemOtherPermissionBinding
import com.dorrerix.sksh.permission.PermissionMessageChannel
import com.dorrerix.sksh.permission.compat.SpecialPermissionResourceCompat

class SpecialPermissionItemAdapter(
    private val activity: FragmentActivity,
    private val viewModel: PermissionMessageChannel,
    private val settingList: MutableList<PermissionWrapper>
) :
    RecyclerView.Adapter<SpecialPermissionItemAdapter.MViewHolder>() {

    inner class MViewHolder(private val binding: ViewItemOtherPermissionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(permission: PermissionWrapper) {
            binding.permission.setData(permission.compat) {
                viewModel.specialSetting(activity, permission.compat)
            }
            // Error and Agree switch the view to its error or granted look, while InitState adds
            // nothing beyond what setData already showed.
            when (permission.state) {
                PermissionMessageChannel.PermissionState.InitState -> {
                }
                PermissionMessageChannel.PermissionState.Error -> {
                    binding.permission.permissionError()
                }
                PermissionMessageChannel.PermissionState.Agree -> {
                    binding.permission.permissionRight()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        return MViewHolder(
            ViewItemOtherPermissionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        holder.bind(settingList[position])
    }

    override fun getItemCount(): Int {
        return settingList.size
    }

    fun onChange(
        compat: SpecialPermissionResourceCompat,
        state: PermissionMessageChannel.PermissionState
    ) {
        // Rows are matched by mainIcon, so the first wrapper with the same icon is the one
        // updated; if two compats share an icon, only the earlier row changes.
        val position = settingList.indexOfFirst {
            compat.mainIcon == it.compat.mainIcon
        }
        // A compat that matches no row gives -1, and the call is ignored instead of indexing the
        // list.
        if (position < 0) return
        // The state is written into the list the adapter shares with its caller before
        // notifyItemChanged runs, so rebinding that one position reads the new state.
        settingList[position].state = state
        notifyItemChanged(position)
    }

    data class PermissionWrapper(
        val compat: SpecialPermissionResourceCompat,
        var state: PermissionMessageChannel.PermissionState
    )
}
