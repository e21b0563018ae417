/*
 * Header view showing a user's name and, when location status is enabled in BaseValueStorage, a
 * location-state row that is hidden for the current user's own id. onLine and offLine swap the
 * row's text and dot icon, while denied and granted hide or restore the row.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewUserTopOnlineBinding
import com.dorrerix.sksh.util.isMine

class UserLocationStateView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding by ViewViewBindingDelegate(
        this,
        ViewUserTopOnlineBinding::class.java
    )

    /**
     * With the setting off, visibility and the click handler are left untouched and only the name
     * is set.
     */
    fun setUserName(userId: String, name: String) {
        if (BaseValueStorage.isShowLocationStatus) {
            if (userId.isMine()) {
                binding.locationStateGroup.gone()
            } else {
                binding.locationStateGroup.visible()
            }
            binding.clickArea.setOnClickListener {
                NavigateController.navigateToWeb("https://docs.example/blog/location-state")
            }
        }
        binding.tvNameOnline.text = name
    }

    fun onLine() {
        binding.tvLocationState.text = context.getString(R.string.location_updating)
        binding.ivLocationState.setImageResource(R.drawable.icon_detail_user_online_dot)
    }

    fun offLine() {
        binding.tvLocationState.text = context.getString(R.string.no_new_location_short)
        binding.ivLocationState.setImageResource(R.drawable.icon_detail_user_offline_dot)
    }

    fun denied() {
        binding.locationStateGroup.gone()
    }

    /**
     * Follows the same rule as setUserName: the current user's row stays as it is and other users'
     * rows become visible. Unlike setUserName, it does not check the setting.
     */
    fun granted(userId: String) {
        if (userId.isMine()) return
        binding.locationStateGroup.visible()
    }

}
