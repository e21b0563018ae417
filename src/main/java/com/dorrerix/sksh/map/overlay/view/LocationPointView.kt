/*
 * Dot for a location line whose only behaviour is loading its background drawable through Coil
 * once, when the view is built.
 */
package com.dorrerix.sksh.map.overlay.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewLocationPointBinding

class LocationPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding: ViewLocationPointBinding by ViewViewBindingDelegate(this, ViewLocationPointBinding::class.java)

    init {
        // No other method sets the image, so every instance keeps this background for its whole
        // life.
        binding.bg.load(R.drawable.location_line_dot_bg)
    }


}
