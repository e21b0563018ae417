/*
 * Screen with a help button that opens the tutorials, logging a umEvent when it opens and on each
 * help tap, while the back key is intercepted.
 */
package com.dorrerix.sksh.home

import android.os.Bundle
import android.view.KeyEvent
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityLocationPermissionBinding
import com.dorrerix.sksh.util.goTutorials
import com.dorrerix.sksh.util.umEvent

class LocationPermissionActivity : BaseActivity() {

    private val binding by ActivityViewBindingDelegate(ActivityLocationPermissionBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvOpen.isSelected = true
        binding.tvHelp.setOnClickListener {
            goTutorials()
            umEvent("Abnormal-locate_right-help")
        }
        umEvent("Abnormal-locate_right")
    }

    override fun onResume() {
        super.onResume()
    }

    //屏蔽返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // For back, false is returned without calling super, so Activity's default back handling
        // is not started from this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
