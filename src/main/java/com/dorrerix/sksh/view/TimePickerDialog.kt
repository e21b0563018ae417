/*
 * Bottom-anchored dialog with two hour wheels, one for a start hour and one for an end hour. It
 * keeps the initial indexes and builds its layout lazily in onCreate. On confirm it hands both
 * selected indexes to onConfirmListener and then closes; cancel closes without calling it.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogTimePickerBinding

class TimePickerDialog(
    context: Context,
    private val startValue: Int,
    private val endValue: Int,
    val onConfirmListener: (startValue: Int, endValue: Int) -> Unit
) : Dialog(context, R.style.dialog_diary) {

    val mState: List<Boolean>
    val drawable: Drawable?

    init {
        mState = mutableListOf(false)
        drawable =
            ContextCompat.getDrawable(context, R.drawable.icon_weeday_selected)

    }

    /**
     * Inflated on first use, which happens in onCreate through setContentView.
     */
    private val binding by lazy {
        DialogTimePickerBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // window is non-null once the dialog is created. The width and height are copied back so
        // the sheet spans the full screen width.
        window!!.setGravity(Gravity.BOTTOM)
        val layoutParams = window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        setCanceledOnTouchOutside(false)
        binding.tvConfirm.setOnClickListener {
            // Passes the wheel indexes 0..23, not the labels, so picking "08:00" yields 8.
            onConfirmListener(binding.npStartTime.value, binding.npEndTime.value)
            dismiss()
        }
        binding.tvCancel.setOnClickListener { dismiss() }

        // One label per hour index, shared by both wheels.
        val strings = Array(24) {
            pos ->
            getTime(pos)
        }
        binding.npStartTime.apply {
            maxValue = 23
            minValue = 0
            displayedValues = strings
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            wrapSelectorWheel = true
            value = startValue
        }
        binding.npEndTime.apply {
            maxValue = 23
            minValue = 0
            displayedValues = strings
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            wrapSelectorWheel = true
            value = endValue
        }
    }

    /**
     * Zero-pads single digits: 7 gives "07:00", 15 gives "15:00".
     */
    fun getTime(n: Int): String {
        return if (n < 10) "0$n:00" else "$n:00"
    }
}
