/*
 * Shows a battery gauge with a percentage and an update-time label that taps toggle and that hides
 * itself after ten seconds. setPower picks the frame and fill drawables by platform, charging
 * state and level, and sizes the fill to the level. showUpdateTime cancels any earlier auto-hide
 * job before launching a new one in the activity's lifecycleScope.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.inVisible
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.RemindPowerLayoutMergeBinding
import com.dorrerix.sksh.util.isVisible
import com.dorrerix.sksh.util.setWidth
import java.text.SimpleDateFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class RemindPowerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var autoHideJob: Job? = null

    private val binding: RemindPowerLayoutMergeBinding by MergeViewViewBindingDelegate(
        this,
        RemindPowerLayoutMergeBinding::class.java
    )

    fun setPower(remainPower: Int, isCharging: Boolean, isAndroid: Boolean) {
        binding.tvPower.text = "$remainPower%"
        if (isAndroid) {
            binding.ivPowerFrame.setBackgroundResource(if (isCharging) R.drawable.android_br_charging else R.drawable.andriod_br_bg)
            // Levels below 20 use the low fill, so 19 shows as low and 20 as normal.
            binding.ivPower.setBackgroundResource(
                if (remainPower < 20) R.drawable.remind_power_shape_low_android else R.drawable.remind_power_shape_android
            )
        } else {
            binding.ivPowerFrame.setBackgroundResource(if (isCharging) R.drawable.power_frame_charging else R.drawable.power_frame_normal)
            binding.ivPower.setBackgroundResource(
                if (remainPower < 20) R.drawable.remind_power_shape_low else R.drawable.remind_power_shape
            )
        }


        // The fill width scales linearly with the level against the dp20 width: 45 gives 0.45 of
        // it and 100 gives all of it.
        binding.ivPower.setWidth((remainPower.toFloat() / 100 * resources.getDimension(R.dimen.dp20)).toInt())
    }

    fun showUpdateTime(time: Long, activity: AppCompatActivity) {
        // A call while the label is showing hides it and returns, leaving any pending job to run
        // later.
        if (binding.updateTimeLayout.isVisible()) {
            binding.updateTimeLayout.inVisible()
            return
        }

        binding.updateTimeLayout.visible()
        binding.tvTime.text = SimpleDateFormat("MM-dd HH:mm").format(time)
        // Cancelling the previous job means that after a hide and a new show, the ten seconds are
        // counted from the latest show.
        autoHideJob?.cancel()
        autoHideJob = activity.lifecycleScope.launchSafe {
            delay(10000)
            binding.updateTimeLayout.inVisible()
        }
    }

}
