/*
 * A clickable text span that runs the given lambda on click and draws its text without an
 * underline.
 */
package com.dorrerix.sksh.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class NormalClickSpan(val action: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = action()

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
