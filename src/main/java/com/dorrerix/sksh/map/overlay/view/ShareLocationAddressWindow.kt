/*
 * An info-window layout that shows an address together with a clock time.
 */
package com.dorrerix.sksh.map.overlay.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.AnnotationShareAddressWindowBinding
import com.dorrerix.sksh.util.toHHmmTime

class ShareLocationAddressWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding by ViewViewBindingDelegate(this, AnnotationShareAddressWindowBinding::class.java)

    fun setAddress(address: String) {
        // The time shown is the device clock at the moment setAddress runs, converted by
        // toHHmmTime, not a time that comes with the address, so every call refreshes both fields.
        binding.tvTime.text = System.currentTimeMillis().toHHmmTime()
        binding.tvLocation.text = address
    }
}
