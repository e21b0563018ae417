/*
 * Avatar marker for playback that shows a time label and an avatar image. changeTime formats the
 * epoch value as hours and minutes in the given zone, and updateAvatar replaces the picture.
 */
package com.dorrerix.sksh.map.overlay.user.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.PlayAnnotaionUserAvatarBinding
import com.dorrerix.sksh.util.formatTimeByZoneId

class PlayAvatarAnnotationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: PlayAnnotaionUserAvatarBinding by MergeViewViewBindingDelegate(this, PlayAnnotaionUserAvatarBinding::class.java)

    fun changeTime(time: Long, timeZone: String) {
        // 格式化成 HH:mm 后显示
        binding.tvTime.text = time.formatTimeByZoneId("HH:mm", timeZone)
    }

    /**
     * A null drawable is ignored, so the previously shown avatar stays in place.
     */
    fun updateAvatar(drawable: Drawable?) {
        drawable?.let {
            binding.ivAvatar.setImageDrawable(it)
        }
    }
}
