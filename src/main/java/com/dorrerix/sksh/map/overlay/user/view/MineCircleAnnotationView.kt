/*
 * Accuracy circle for the current user's marker, whose single image is switched between the safe
 * drawable and the danger drawable. Each call only replaces the image resource and keeps no state
 * of its own.
 */
package com.dorrerix.sksh.map.overlay.user.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.AnnotationMineCircleBinding

class MineCircleAnnotationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding: AnnotationMineCircleBinding by MergeViewViewBindingDelegate(this, AnnotationMineCircleBinding::class.java)
    fun inSafe() {
        binding.circleAccuracy.setImageResource(R.drawable.ff36cba0_cicle)
    }

    fun inDanger() {
        binding.circleAccuracy.setImageResource(R.drawable.ffff5d5d_circle)
    }
}
