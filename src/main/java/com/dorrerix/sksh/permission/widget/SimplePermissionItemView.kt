/*
 * A lighter permission row with the same granted and error transitions as PermissionCheckItemView,
 * but with no XML attributes, tip or tutorial button. setData fills the icon and texts and binds
 * the row tap. permissionRight and permissionError also tint the arrow icon to match the button
 * text. No method here restores neutral colors, so the row keeps the last state's styling until
 * the other state method runs.
 */
package com.dorrerix.sksh.permission.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.BounceInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import coil.load
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.base.utils.toColor
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.inVisible
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewSimplePermissionItemBinding
import com.dorrerix.sksh.extension.playAnimateSet
import com.dorrerix.sksh.extension.scaleX
import com.dorrerix.sksh.extension.scaleY
import com.dorrerix.sksh.permission.compat.SpecialPermissionResourceCompat

class SimplePermissionItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding by ViewViewBindingDelegate(this, ViewSimplePermissionItemBinding::class.java)

    fun setData(permission: SpecialPermissionResourceCompat, navigate: () -> Unit) {
        // Each call replaces the previous row listener, and no button label is set here, unlike
        // the check-item row.
        binding.root.setSafeOnClickListener {
            navigate()
        }

        binding.mainIcon.load(permission.mainIcon)

        binding.tvTitle.text = permission.title
        binding.tvSubtitle.text = permission.subTitle
    }

    fun permissionRight() {
        // Granted state hides the settings group and keeps the icon. It switches the button
        // background, arrow and text to the green resource color.
        binding.goSettingGroup.inVisible()
        binding.mainIcon.visible()
        binding.permissionRight.visible()
        binding.permissionError.gone()
        binding.goSettingGroup.background = ResourcesCompat.getDrawable(resources, R.drawable.c_green_r_15_s_1, null)
        binding.icGo.setColorFilter(ResourcesCompat.getColor(resources, R.color.green, null))
        binding.goSetting.setTextColor(ResourcesCompat.getColor(resources, R.color.green, null))
        // The mark squeezes to zero width and stretches back, then bounces on both axes through
        // 0.3. Each stage is started from the previous stage's lambda.
        binding.permissionRight.scaleX(floatArrayOf(1f, 0f), 150) {
            binding.permissionRight.scaleX(floatArrayOf(0f, 1f), 150) {
                playAnimateSet(arrayOf(
                    binding.permissionRight.scaleX(floatArrayOf(1f, 0.3f, 1f), interpolator = BounceInterpolator()),
                    binding.permissionRight.scaleY(floatArrayOf(1f, 0.3f, 1f), interpolator = BounceInterpolator()),
                ), 300)
            }.start()
        }.start()
    }

    fun permissionError() {
        binding.goSettingGroup.visible()
        binding.goSettingGroup.background = ResourcesCompat.getDrawable(resources, R.drawable.c_f96f6f_r_15_b_1, null)
        binding.goSetting.setTextColor("#f96f6f".toColor())
        binding.icGo.setColorFilter("#f96f6f".toColor())
        binding.permissionRight.inVisible()
        binding.permissionError.visible()
        // The icon becomes invisible, leaving the error mark in its place.
        binding.mainIcon.inVisible()
        // This is the same squeeze, stretch and bounce sequence as the granted state, applied to
        // the error mark.
        binding.permissionError.scaleX(floatArrayOf(1f, 0f), 150) {
            binding.permissionError.scaleX(floatArrayOf(0f, 1f), 150) {
                playAnimateSet(arrayOf(
                    binding.permissionError.scaleX(floatArrayOf(1f, 0.3f, 1f), interpolator = BounceInterpolator()),
                    binding.permissionError.scaleY(floatArrayOf(1f, 0.3f, 1f), interpolator = BounceInterpolator()),
                ), 300)
            }.start()
        }.start()
    }
}
