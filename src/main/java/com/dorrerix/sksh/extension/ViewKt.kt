/*
 * View helpers: a click listener that turns clickability off while its block runs, circle-cropped
 * image loading through Coil's shared loader, and measurement of text width using a TextView's
 * current typeface and size.
 */
package com.dorrerix.sksh.extension

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

inline fun View.setOnLockClickListener(crossinline block: () -> Unit) {
    setOnClickListener {
        // The block runs synchronously on click, so clickability returns as soon as it completes.
        isClickable = false
        block()
        isClickable = true
    }
}

inline fun ImageView.loadCircle(url: String, builder: ImageRequest.Builder.() -> Unit = {}) {
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .also {
            it.transformations(CircleCropTransformation())
            // The caller's builder runs after the circle crop is set, so it can add options or
            // replace the transformations.
            builder(it)
        }
        .build()
    imageLoader.enqueue(request)
}

fun TextView.isOverFlowed(): Boolean {
    return runCatching {
        val textPaint = Paint()
        textPaint.typeface = this.typeface
        textPaint.textSize = this.textSize
        if (text != null)
            // Measures the text as a single line against the inner width: width 200 with 10
            // padding on each side and text 185 wide gives true. Before layout the width is 0, so
            // any non-empty text counts as overflowing.
            textPaint.measureText(text.toString()) > width - paddingStart - paddingEnd
        else false
    }.getOrNull() ?: false
}

fun TextView.textLength(): Float {
    return runCatching {
        val textPaint = Paint()
        textPaint.typeface = this.typeface
        textPaint.textSize = this.textSize
        if (text != null)
            textPaint.measureText(text.toString())
        else 0F
    }.getOrNull() ?: 0F
}
