/*
 * Shows a fixed-width, centred dialog with a spinning image and a counter that climbs from 1 to 99
 * while an address analysis is pending. A coroutine on a lazily created main scope drives the
 * counter, and dismiss() cancels that scope so the loop stops with the dialog. Calling setMessage
 * swaps the loading area for a text message and relabels the button, so the cancel click can tell
 * whether loading was still showing.
 */
package com.dorrerix.sksh.address

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.AddressAnalysisDialogBinding
import com.dorrerix.sksh.util.umEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal class AddressAnalysisDialog(context: Context) : Dialog(context, R.style.tips_dialog) {

    /**
     * Lazily created main-thread scope, and it is used only by the counter loop in onCreate.
     */
    private val scope: CoroutineScope by lazy {
        MainScope()
    }

    private val binding: AddressAnalysisDialogBinding by lazy {
        AddressAnalysisDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window!!.setGravity(Gravity.CENTER)

        // 设置宽度
        val lp = window!!.attributes
        // The width comes from the dp308 dimension resource. The height wraps its content.
        lp.width = context.resources.getDimension(R.dimen.dp308).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp

        binding.tvCancel.setOnClickListener {
            dismiss()
            // The button still reads the cancel string only while loading is shown, because
            // setMessage changes it to got_it. So umEvent is called only when a loading dialog is
            // cancelled.
            binding.tvCancel.text.toString().let {
                if (it == context?.getString(R.string.cancel)) {
                    umEvent(context, "address_analysis-cancel")
                }
            }
        }

        // 设置旋转动画
        val rotateAnimation = RotateAnimation(
            0f,
            -360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // A repeat count of -1 means repeat forever. With the linear interpolator and 2000 ms, the
        // image makes one counter-clockwise turn every 2 s at constant speed.
        rotateAnimation.repeatCount = -1
        rotateAnimation.interpolator = LinearInterpolator()
        // 设定播放时间
        rotateAnimation.duration = 2000L
        rotateAnimation.fillAfter = true
        binding.ivLoadingScan.startAnimation(rotateAnimation)

        scope.launchSafe {

            var progress = 1
            // The loop writes 1 through 99, so 100 is never shown. At 20 ms per step it reaches 99
            // after about 2 s.
            repeat(99) {
                binding.tvLoadingProgress.text = progress.toString()
                progress++
                delay(20)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        scope.cancel()
    }

    fun setMessage(message: String) {
        binding.apply {
            loadingLayout.gone()
            tvMessage.visible()
            tvMessage.text = message
            tvCancel.text = context?.getString(R.string.got_it)
        }
    }


}
