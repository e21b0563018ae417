/*
 * Cross-fades an ImageView's background to a drawable resource over 150 ms.
 */
package com.dorrerix.sksh.util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageView.changeStatus(@DrawableRes bgResource: Int) {
    // An existing transition's end drawable becomes the new start, so repeated calls fade from
    // what was last shown; no background starts from an empty ColorDrawable.
    val first =
        if (background is TransitionDrawable) (background as TransitionDrawable).getDrawable(1)
        else background ?: ColorDrawable()
    val transitionDrawable =
        TransitionDrawable(arrayOf(first, resources.getDrawable(bgResource, null)))
    transitionDrawable.startTransition(150)
    background = transitionDrawable
}
