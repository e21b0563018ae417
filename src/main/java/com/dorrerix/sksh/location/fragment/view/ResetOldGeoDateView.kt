/*
 * Displays a date range in a single text view, formatting both epoch-based timestamps with the
 * "M.d" pattern and joining them with a hyphen.
 */
package com.dorrerix.sksh.location.fragment.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.base.utils.toDateStr
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ResetOldGeoDateViewBinding

class ResetOldGeoDateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ResetOldGeoDateViewBinding by ViewViewBindingDelegate(this, ResetOldGeoDateViewBinding::class.java)


    fun setDates(startTime: Long, endTime: Long) {
        binding.apply {
            // The start date always comes first. No check is made that startTime is not after
            // endTime.
            tvResetOldGeoDate.text = "${startTime.toDateStr("M.d")}-${endTime.toDateStr("M.d")}"
        }
    }
}
