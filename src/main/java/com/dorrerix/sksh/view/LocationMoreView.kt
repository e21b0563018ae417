/*
 * Draws a half-transparent overlay with three tappable views. Each tap reports a fixed index to
 * clickItemListener: call is 0, protect is 1 and more is 2.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationMoreViewBinding

class LocationMoreView : RelativeLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Kotlin runs property initializers before this secondary constructor's body, so binding and
     * clickItemListener already exist when the clicks are wired here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundColor(Color.parseColor("#80000000"))
        binding.callView.setOnClickListener {
            clickItemListener.invoke(0)
        }
        binding.protectView.setOnClickListener {
            clickItemListener.invoke(1)
        }
        binding.moreView.setOnClickListener {
            clickItemListener.invoke(2)
        }
    }

    /**
     * The click lambdas read this property when a tap happens, so a listener assigned after
     * construction still receives every tap.
     */
    var clickItemListener: (Int) -> Unit = {}
    private val binding by ViewViewBindingDelegate(this, LocationMoreViewBinding::class.java)
}
