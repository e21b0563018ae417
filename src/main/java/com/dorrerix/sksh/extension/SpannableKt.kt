/*
 * Builder helpers that append content and span exactly what was appended, either with a click
 * handler or with a drawable drawn in its place.
 */
package com.dorrerix.sksh.extension

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.dorrerix.sksh.util.NormalClickSpan

fun SpannableStringBuilder.click(
	block: () -> Unit,
	builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
	val clickSpan = NormalClickSpan(block)
	// start is read before builderAction runs, so the span covers only the new text; if nothing is
	// appended the span is empty.
	val start = length
	builderAction.invoke(this)
	setSpan(clickSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
	return this
}

inline fun SpannableStringBuilder.image(
	context: Context,
	id: Int,
	builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
	val span = ImageSpan(context, id, ImageSpan.ALIGN_BASELINE)
	val start = length
	// The space gives the ImageSpan at least one character to replace; any text builderAction adds
	// is also covered, so appending "ab" makes the image replace 3 characters.
	append(" ")
	builderAction.invoke(this)
	setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
	return this
}
