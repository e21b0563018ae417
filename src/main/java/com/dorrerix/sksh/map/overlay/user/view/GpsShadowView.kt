/*
 * Shows a warning line, an 8dp GPS-error icon followed by a message, when the reported accuracy is
 * above the configured low-signal threshold or gpsType is 8, and hides the view otherwise. update
 * returns true only when the view ends up visible.
 */
package com.dorrerix.sksh.map.overlay.user.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewGpsShadowBinding
import com.dorrerix.sksh.home.repository.HomePageRepository

class GpsShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding: ViewGpsShadowBinding by MergeViewViewBindingDelegate(this, ViewGpsShadowBinding::class.java)

    // gpsType 为 8 时显示弱信号提示，否则显示信号被遮挡提示
    fun update(
        accuracy: Float,
        isMine: Boolean,
        gpsType: Int = 0,
        userName: String = "",
        isLogout: Boolean = false
    ) =
        if (accuracy > HomePageRepository.config.lowSignalHorizontalAccuracy || gpsType == 8) {
            // A logged-out user gets no warning even when the signal is poor, so the view is
            // hidden and false is returned.
            if (isLogout) {
                gone()
                false
            } else {
                val drawable = ContextCompat.getDrawable(context, R.drawable.image_gps_error)
                // ImageSpan draws the drawable at its bounds, so without this 8dp square it would
                // take no space and not show.
                drawable?.setBounds(0, 0, context.resources.getDimensionPixelOffset(R.dimen.dp8), context.resources.getDimensionPixelOffset(R.dimen.dp8))
                val text = if (gpsType == 8) context.getString(R.string.gps_weak_signal, userName) else if (isMine) context.getString(R.string.gps_blocked_signal_mine) else context.getString(R.string.gps_blocked_signal_other)
                // The two leading spaces leave room for the icon: the span covers index 0, so the
                // first space is drawn as the icon and the second keeps the icon apart from the
                // text.
                val spannableString = SpannableString("  $text")
                drawable?.let {
                    spannableString.setSpan(ImageSpan(it, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                binding.tvGpsDescribe.text = spannableString
                visible()
                true
            }
        } else {
            // Accuracy at or below the threshold with any gpsType other than 8 hides the warning.
            gone()
            false
        }
}
