/*
 * Draws one row in a list of address time stats. The row's width is set from the caller, and it
 * shows the address name and a styled duration. setData uses the row's index and the list size to
 * choose the separator and background. getTimeStr turns the toStatisticTime text into a
 * SpannableString with larger, bold numbers.
 */
package com.dorrerix.sksh.location.fragment.datepage.fragment.statistic

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.StatisticAddressItemLayoutBinding
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.setWidth

class StatisticAddressItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val binding: StatisticAddressItemLayoutBinding by MergeViewViewBindingDelegate(this, StatisticAddressItemLayoutBinding::class.java)

    fun setData(
        index: Int,
        entity: AddressEntity,
        width: Float,
        size: Int
    ) {
        // Sizes the whole row, not only the bar inside it.
        setWidth(width)
        binding.tvName.text = entity.name
        binding.tvTime.text = entity.time.getTimeStr()
        // Only the last row hides its separator.
        if (index == size - 1) {
            binding.splitView.gone()
        }
        // A list with a single row gets its own background. In a longer list, the first row keeps
        // the layout default and every later row gets the last-row background.
        if (index == 0 && size == 1) {
            binding.percentView.setBackgroundResource(R.drawable.statistic_address_bg)
        }
        if (index > 0) {
            binding.percentView.setBackgroundResource(R.drawable.statistic_address_view_last_bg)
        }
    }

    // Enlarges and bolds the numeric parts of the "XhYmin" / "Ymin" text
    private fun Int.getTimeStr(): SpannableString {
        val time = this.toStatisticTime()
        val spannableString = SpannableString(time)
        // For "2h5min", h is at index 1 and m at 3, so the spans cover [0,1) and [2,3). For
        // "45min", h is -1 and only [0,2) is styled.
        val hEndIndex = time.indexOf("h")
        val mEndIndex = time.indexOf("m")
        // The numbers are shown at about 1.27 times the size of the surrounding text.
        val sizeSpan0 = RelativeSizeSpan(1.2727273f)
        val styleSpan0 = StyleSpan(Typeface.BOLD)
        if (hEndIndex < 0) {
            spannableString.setSpan(sizeSpan0, 0, mEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(styleSpan0, 0, mEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannableString
        }
        spannableString.setSpan(sizeSpan0, 0, hEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(styleSpan0, 0, hEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The hour and minute parts need new span objects, because setting the same span object
        // again would move it rather than add a second one.
        val sizeSpan1 = RelativeSizeSpan(1.2727273f)
        val styleSpan1 = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(sizeSpan1, hEndIndex + 1, mEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(styleSpan1, hEndIndex + 1, mEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

}
