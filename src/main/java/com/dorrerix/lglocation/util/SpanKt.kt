/*
 * Each helper notes the builder's length before appending and then spans from that start to the
 * new end. Each returns the same builder, so calls can chain.
 */
package com.dorrerix.lglocation.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * builder 追加的文字可点击
 */
fun SpannableStringBuilder.click(onClick: () -> Unit, builder: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    // Because start is read before builder() runs, the click span covers only the text this block
    // appends.
    val start = length
    builder()
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * 追加一张图片（builder 可再追加内容）
 */
fun SpannableStringBuilder.image(context: Context, @DrawableRes res: Int, builder: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val start = length
    // The ImageSpan replaces this space; if the drawable fails to load, the space stays as plain
    // text.
    append(" ")
    ContextCompat.getDrawable(context, res)?.let { drawable ->
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        setSpan(ImageSpan(drawable), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    builder()
    return this
}
