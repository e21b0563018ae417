/*
 * Online user marker that tracks an SOS flag and lets callers replace its background image. The
 * flag changes nothing on screen here; callers read isSos to learn which of onSafe or inDanger was
 * called last.
 */
package com.dorrerix.sksh.map.overlay.user.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.AnnotationUserOnlineViewBinding

class OnlineAnnotationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: AnnotationUserOnlineViewBinding by MergeViewViewBindingDelegate(this, AnnotationUserOnlineViewBinding::class.java)

    /**
     * Starts false, so a new marker counts as safe until inDanger is called.
     */
    private var _isSos = false
    val isSos get() = _isSos

    fun onSafe() {
        _isSos = false
    }

    fun inDanger() {
        _isSos = true
    }

    fun setImage(id: Int) {
        binding.markerBg.setImageResource(id)
    }

}
