/*
 * Renders one permission row as a ConstraintLayout whose child views come from a view binding. XML
 * attributes read once at inflation decide whether the tip, its divider and the tutorial button
 * show, and later setters can change them. Callers fill the row with setData, then call
 * permissionNormal, permissionRight or permissionError to switch its look. The last two also
 * animate their status mark.
 */
package com.dorrerix.sksh.permission.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.BounceInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import coil.load
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.base.utils.toColor
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.inVisible
import com.dorrerix.base.utils.setVisible
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewPermissionCheckItemBinding
import com.dorrerix.sksh.extension.playAnimateSet
import com.dorrerix.sksh.extension.scaleX
import com.dorrerix.sksh.extension.scaleY
import com.dorrerix.sksh.permission.compat.SpecialPermissionResourceCompat

class PermissionCheckItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding by ViewViewBindingDelegate(this, ViewPermissionCheckItemBinding::class.java)

    init {

        // Both flags default to false and a missing tipText becomes an empty string, so a row
        // declared without these attributes hides the tip, its divider and the tutorial button.
        context.obtainStyledAttributes(attrs, R.styleable.PermissionCheckItemView).apply {
            val enableTip = getBoolean(R.styleable.PermissionCheckItemView_enableTip, false)
            val tipText = getString(R.styleable.PermissionCheckItemView_tipText).orEmpty()
            val enableTutorialButton = getBoolean(R.styleable.PermissionCheckItemView_enableTutorialButton, false)

            binding.tvTip.isVisible = enableTip
            binding.tipDivider.isVisible = enableTip
            binding.tvTip.text = tipText

            binding.tutorialSetting.isVisible = enableTutorialButton

            // The typed array must be recycled once read; every value has already been copied into
            // views by this point.
            recycle()
        }
    }

    fun setData(permission: SpecialPermissionResourceCompat, navigate: () -> Unit) {
        // Each call replaces the row's click listener, so only the latest navigate lambda runs
        // when the row is tapped.
        binding.root.setSafeOnClickListener {
            navigate()
        }

        binding.mainIcon.load(permission.mainIcon)

        binding.tvTitle.text = permission.title
        binding.tvSubtitle.text = permission.subTitle

        binding.goSetting.text = permission.buttonText
    }

    /**
     * Refreshes only the two texts; the icon, button label and click handler set by setData stay
     * as they were.
     */
    fun setText(permission: SpecialPermissionResourceCompat) {
        binding.tvTitle.text = permission.title
        binding.tvSubtitle.text = permission.subTitle
    }

    /**
     * Neutral state shows the settings button and icon and removes both status marks. The grey
     * border and text reset the colors left by permissionRight or permissionError.
     */
    fun permissionNormal() {
        binding.goSettingGroup.visible()
        binding.mainIcon.visible()
        binding.permissionRight.gone()
        binding.permissionError.gone()
        binding.goSettingGroup.background = ResourcesCompat.getDrawable(resources, R.drawable.c_555555_r_15_s_1, null)
        binding.goSetting.setTextColor("#FF555555".toColorInt())
    }

    fun permissionRight() {
        // Granted state hides the settings group while keeping the icon and showing the
        // permissionRight mark.
        binding.goSettingGroup.inVisible()
        binding.mainIcon.visible()
        binding.permissionRight.visible()
        binding.permissionError.gone()
        binding.goSettingGroup.background = ResourcesCompat.getDrawable(resources, R.drawable.c_green_r_15_s_1, null)
        binding.goSetting.setTextColor(ResourcesCompat.getColor(resources, R.color.green, null))
        // The mark is squeezed from full width to zero and stretched back to full. It is then
        // scaled on both axes from 1 to 0.3 and back with a bounce. Each stage is built inside the
        // previous stage's trailing lambda.
        binding.permissionRight.scaleX(floatArrayOf(1f, 0f), 150) {
            binding.permissionRight.scaleX(floatArrayOf(0f, 1f), 150) {
                playAnimateSet(arrayOf(
                    binding.permissionRight.scaleX(floatArrayOf(1f, 0.3f, 1f), interpolator = BounceInterpolator()),
                    binding.permissionRight.scaleY(floatArrayOf(1f, 0.3f, 1f), interpolator = BounceInterpolator()),
                ), 300)
            }.start()
        }.start()
    }

    /**
     * Unlike the granted state, the main icon becomes invisible so the error mark stands in its
     * place. The settings group stays visible with a red border and text.
     */
    fun permissionError() {
        binding.goSettingGroup.visible()
        binding.goSettingGroup.background = ResourcesCompat.getDrawable(resources, R.drawable.c_f96f6f_r_15_b_1, null)
        binding.goSetting.setTextColor("#f96f6f".toColor())
        binding.permissionRight.inVisible()
        binding.permissionError.visible()
        binding.mainIcon.inVisible()
        // This is the same three-stage squeeze, stretch and bounce as in permissionRight, applied
        // to the error mark.
        binding.permissionError.scaleX(floatArrayOf(1f, 0f), 150) {
            binding.permissionError.scaleX(floatArrayOf(0f, 1f), 150) {
                playAnimateSet(arrayOf(
                    binding.permissionError.scaleX(floatArrayOf(1f, 0.3f, 1f), interpolator = BounceInterpolator()),
                    binding.permissionError.scaleY(floatArrayOf(1f, 0.3f, 1f), interpolator = BounceInterpolator()),
                ), 300)
            }.start()
        }.start()
    }

    /**
     * Toggles the tip and its divider together, keeping the pairing that init sets from XML.
     */
    fun setTipVis(vis: Boolean) {
        binding.tvTip.setVisible(vis)
        binding.tipDivider.setVisible(vis)
    }

    fun setTutorialButtonVisible(vis: Boolean) {
        binding.tutorialSetting.setVisible(vis)
    }

    fun setTutorialButtonEnabled(enabled: Boolean) {
        binding.tutorialSetting.isEnabled = enabled
        // A disabled button stays visible but is dimmed to 40 percent opacity.
        binding.tutorialSetting.alpha = if (enabled) 1f else 0.4f
    }

    fun setTutorialButtonClickListener(listener: () -> Unit) {
        binding.tutorialSetting.setSafeOnClickListener {
            listener()
        }
    }
}
