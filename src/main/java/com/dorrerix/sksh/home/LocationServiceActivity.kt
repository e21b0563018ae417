/*
 * Location-service screen: on creation it marks the open label as selected, makes the help label
 * open tutorials and log an event, and logs a screen event.
 */
package com.dorrerix.sksh.home

import android.os.Bundle
import android.view.KeyEvent
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityLocationServiceBinding
import com.dorrerix.sksh.util.goTutorials
import com.dorrerix.sksh.util.umEvent

class LocationServiceActivity: BaseActivity() {

  private val binding: ActivityLocationServiceBinding by ActivityViewBindingDelegate(
    ActivityLocationServiceBinding::class.java,
    this
  )

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding.tvOpen.isSelected = true
    binding.tvHelp.setOnClickListener {
      goTutorials()
      umEvent("Abnormal-syslocate-help")
    }
    umEvent("Abnormal-syslocate")
  }

  override fun onResume() {
    super.onResume()

  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // Back is answered here without calling super, so the activity's default back handling never
    // starts for this key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return false
    }
    return super.onKeyDown(keyCode, event);
  }

}
