/*
 * Shows a user's battery level and charging state on a map annotation by passing both unchanged to
 * the bound battery widget.
 */
package com.dorrerix.sksh.map.overlay.user.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.AnnotationUserBaterryBinding

class BatteryAnnotationView(
    context: Context, attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {

    private val binding by MergeViewViewBindingDelegate(this, AnnotationUserBaterryBinding::class.java)

    fun updatePower(p:Int, isCharging:Boolean){
        binding.battery.setProcess(p, isCharging)
    }

}
