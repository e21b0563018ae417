/*
 * A reusable settings-row layout whose title, subtitle and trailing "more" indicator are set from
 * XML attributes when inflated. Only the subtitle can be changed afterwards, through setSubtitle.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.ViewCommonItemBinding

class CommonItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * ConstraintLayout, and bind then wraps that root.
     */
    private var binding: ViewCommonItemBinding =
        ViewCommonItemBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.view_common_item, this
            )
        )

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView)
        // The indicator is shown unless the XML explicitly sets showMore to false.
        val showMore =
            typedArray.getBoolean(R.styleable.CommonItemView_showMore, true)
        val title = typedArray.getString(R.styleable.CommonItemView_title) ?: ""
        val subtitle = typedArray.getString(R.styleable.CommonItemView_subtitle) ?: ""
        binding.more.visibility = if (showMore) View.VISIBLE else View.GONE
        binding.title.text = title
        binding.subtitle.text = subtitle
        // The typed array must be recycled after all attributes are read; reading from it
        // afterwards is not allowed.
        typedArray.recycle()
    }

    fun setSubtitle(t: String) {
        binding.subtitle.text = t
    }
}
