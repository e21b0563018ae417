/*
 * Custom view that binds a merged marker layout and shows an integer as text in its num field.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewStaticMarkerLayoutBinding

class StaticNumberView(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    val binding: ViewStaticMarkerLayoutBinding by MergeViewViewBindingDelegate(
        this, ViewStaticMarkerLayoutBinding::class.java
    )

    /**
     * Uses plain toString, so 7 shows "7" and a negative keeps its minus sign.
     */
    fun setNum(num: Int) {
        binding.num.text = num.toString()
    }
}
