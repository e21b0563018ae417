/*
 * A ConstraintLayout marker view that inflates its layout through a view-binding delegate and, as
 * soon as it is constructed, has Coil load a fixed drawable into its bg image.
 */
package com.dorrerix.sksh.map.overlay.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewOriginalPointBinding

class OriginalPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding by ViewViewBindingDelegate(this, ViewOriginalPointBinding::class.java)

    init {
        binding.bg.load(R.drawable.location_icon_original)
    }
}
