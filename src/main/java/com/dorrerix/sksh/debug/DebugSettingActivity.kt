/*
 * Debug screen with a switch for suppressing the pause dialog and a button that clears stored geo
 * info, showing a toast once done.
 */
package com.dorrerix.sksh.debug

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.dalnolio.storage.repository.GeoInfoRepository
import com.dorrerix.base.utils.centerToast
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseNavigateActivity
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityDebugSettingBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class DebugSettingActivity : BaseNavigateActivity() {

    private val binding: ActivityDebugSettingBinding by ActivityViewBindingDelegate(ActivityDebugSettingBinding::class.java, this)

    val geoInfoRepository = GeoInfoRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs first so that setting the switch's starting state does not fire the change
        // listener registered in initListener.
        initView()
        initListener()
    }


    private fun initView() {
        // The switch is checked when the pause dialog is hidden, and its listener writes the same
        // inverse back.
        binding.switchPauseDialog.isChecked = !BaseValueStorage.isShowPauseDialog
    }

    private fun initListener() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.switchPauseDialog.setOnCheckedChangeListener { _, isChecked ->
            BaseValueStorage.isShowPauseDialog = !isChecked
        }
        binding.cleanTrackCache.setSafeOnClickListener {
            // Runs in a coroutine bound to this activity's lifecycle; the toast appears only after
            // cleanGeoInfo returns.
            lifecycleScope.launchSafe {
                geoInfoRepository.cleanGeoInfo()
                centerToast(getString(R.string.clear_success))
            }
        }
    }
}
