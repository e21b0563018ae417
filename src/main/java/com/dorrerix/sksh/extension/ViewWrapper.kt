/*
 * Exposes a view's laid-out size and bottom margin as plain Int properties. Reads return the
 * current width, height and margin, and writes go through the setHeight, setWidth and setMargins
 * helpers.
 */
package com.dorrerix.sksh.extension

import android.view.View
import android.view.ViewGroup
import com.dorrerix.base.utils.setHeight
import com.dorrerix.base.utils.setMargins
import com.dorrerix.base.utils.setWidth

class ViewWrapper(private val view: View) {
    var trueHeight: Int
        get() = view.height
        set(value) {
            view.setHeight(value)
        }

    var trueWidth: Int
        get() = view.width
        set(value) {
            view.setWidth(value)
        }

    var trueMarginBottom: Int
        get() = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
            ?: 0
        set(value) {
            // The other three margins are read back so that only the bottom margin changes;
            // without MarginLayoutParams they are passed as 0.
            view.setMargins(
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                value
            )
        }
}
