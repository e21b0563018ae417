/*
 * Marker view for the user's own position that inflates HomeMineMarkerBinding and sets the
 * accuracy circle image when it is created.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.HomeMineMarkerBinding

class HomeMineView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding by ViewViewBindingDelegate(this, HomeMineMarkerBinding::class.java)

    init {
        binding.circleAccuracy.setImageResource(R.drawable.ff36cba0_cicle)
    }

}
