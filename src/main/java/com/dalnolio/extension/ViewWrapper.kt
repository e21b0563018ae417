/*
 * Wraps a View so its height, width and bottom margin can be read and written as Int properties.
 * The getters read the laid-out size, which is 0 before the first layout pass. The setters pass
 * values to the setHeight, setWidth and setMargins helpers.
 */
package com.dalnolio.extension

import android.view.View
import android.view.ViewGroup
import com.dorrerix.base.utils.setHeight
import com.dorrerix.base.utils.setMargins
import com.dorrerix.base.utils.setWidth

class ViewWrapper(private val view: View) {
    /**
     * 获得控件的真正高度
     */
    var trueHeight: Int
        get() {
            return view.height
        }
        set(value) {
            view.setHeight(value)
        }

    /**
     * 获得控件的真正宽度
     */
    var trueWidth: Int
        get() {
            return view.width
        }
        set(value) {
            view.setWidth(value)
        }

    var trueMarginBottom: Int
        get() {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                return it.bottomMargin
            }
            // Views whose layout params carry no margins report 0.
            return 0
        }
        set(value) {
            // The other three margins are read back and passed unchanged, so only the bottom
            // margin changes. Each falls back to 0 when the params have no margins.
            val marginLeft = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            val marginTop = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val marginRight =
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            view.setMargins(marginLeft, marginTop, marginRight, value)
        }
}
