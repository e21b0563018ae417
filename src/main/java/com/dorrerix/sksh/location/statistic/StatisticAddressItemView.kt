/*
 * Shows one address row in a statistics list, with a name, a time and a percent bar whose
 * background depends on the row's position. The caller passes the row width, the row index and the
 * list size, and setData uses them to pick divider visibility and background. Times are formatted
 * by toStatisticTime, then styled so the numbers are bold and enlarged while the unit letters keep
 * normal size.
 */
package com.dorrerix.sksh.location.statistic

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
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.setWidth
import kotlinx.android.synthetic.main.statistic_address_item_layout.view.*

class StatisticAddressItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.statistic_address_item_layout, this)
    }

    // The last row hides its divider. A one-item list gets statistic_address_bg, every row after
    // the first gets statistic_address_view_last_bg, and the first row of a longer list keeps the
    // layout's own background.
    fun setData(index: Int, entity: AddressEntity, width: Float, size: Int) {
        setWidth(width)
        tv_name.text = entity.name
        tv_time.text = getTimeStr(entity.time)
        if (index == size - 1) {
            split_view.gone()
        }
        if (index == 0 && size == 1) {
            percent_view.setBackgroundResource(R.drawable.statistic_address_bg)
        }
        if (index > 0) {
            percent_view.setBackgroundResource(R.drawable.statistic_address_view_last_bg)
        }
    }

    // For "1h30min", i is 1 and im is 4, so the spans cover "1" and "30". For "45min", i is -1 and
    // only "45" is styled. The "m" found is the first one, in "min".
    private fun getTimeStr(time: Int): SpannableString {
        val ss = time.toStatisticTime()
        val spannableString = SpannableString(ss)

        val i = ss.indexOf("h")
        val im = ss.indexOf("m")
        if (i < 0) {
            spannableString.setSpan(RelativeSizeSpan(1.2727273f), 0, im, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, im, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            spannableString.setSpan(RelativeSizeSpan(1.2727273f), 0, i, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, i, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                RelativeSizeSpan(1.2727273f),
                i + 1,
                im,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(StyleSpan(Typeface.BOLD), i + 1, im, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

}
