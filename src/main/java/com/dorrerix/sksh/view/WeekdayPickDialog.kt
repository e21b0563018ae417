/*
 * Bottom sheet dialog for choosing weekdays, stored as a bitmask in mState. Bit (i - 1) belongs to
 * child i of llRoot, and child 0 is not given a toggle. Each tap flips its bit, swaps the end-side
 * check drawable on that child and re-evaluates the confirm button. Confirm hands the final mask
 * to onConfirmListener; cancel closes the dialog without calling it.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogWeekdayPickBinding

class WeekdayPickDialog(
    context: Context,
    var mState: Int,
    val onConfirmListener: (Int) -> Unit
) : Dialog(context, R.style.dialog_diary) {

    /**
     * One drawable instance is shared as the selection marker by every selected child.
     */
    val drawable = ContextCompat.getDrawable(
        context,
        R.drawable.icon_weeday_selected
    )

    private val binding by lazy { DialogWeekdayPickBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Anchors the window to the bottom of the screen, at full width and with a height that
        // wraps its content.
        window!!.setGravity(Gravity.BOTTOM)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp

        // Sets the confirm button's state from the mask passed in, before any tap.
        isConfirm()

        // bit (i - 1) of mState marks the weekday of child i as selected
        val count = binding.llRoot.childCount
        // Example: mState = 5 (binary 101) marks children 1 and 3 as selected when the dialog
        // opens.
        for (i in 1 until count) {
            if (mState shr (i - 1) and 1 == 1) {
                (binding.llRoot.getChildAt(i) as? TextView)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
            }
            binding.llRoot.getChildAt(i).setOnClickListener { view ->

                val targetState = mState xor (1 shl (i - 1))
                val isSelected = targetState shr (i - 1) and 1 == 1
                mState = targetState

                if (view is TextView) {
                    if (isSelected) {
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            drawable,
                            null
                        )
                    } else {
                        // Clears every compound drawable, which removes the check marker.
                        view.setCompoundDrawables(null, null, null, null)
                    }
                }
                isConfirm()
            }
        }

        binding.tvConfirm.setOnClickListener {
            onConfirmListener(mState)
            dismiss()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

    }

    private fun isConfirm() {
        // An empty mask disables confirm and grays its text, so the callback can only ever receive
        // a mask with at least one day set.
        if (mState == 0) {
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.setTextColor(ContextCompat.getColor(context, R.color.light_gray))
        } else {
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.setTextColor(ContextCompat.getColor(context, R.color.green))
        }
    }

}
