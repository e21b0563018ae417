/*
 * Subclasses the com.lihang ShadowLayout and adds single-argument setters that forward to its
 * methods, so values such as the background, the shadow limit, top-shadow hiding and corners can
 * be set from one call.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import com.lihang.ShadowLayout

class ShadowLayoutWrapper(context: Context, attr: AttributeSet?) : ShadowLayout(context, attr) {

    fun setLayoutBackground_2(value: Int) {
        setLayoutBackground(value)
    }

    fun setTopShadowHide(value: Boolean) {
        setShadowHiddenTop(value)
    }

    fun setTopCorner(value: Int) {
        // The same value is passed for the first two corner arguments, and 0 for the other two.
        setSpecialCorner(value, value, 0, 0)
    }

    fun setMLimit(value: Int) {
        setShadowLimit(value)
    }

    fun getLayoutBackground(): Int {
        return 0
    }

    fun getMLimit(): Int {
        return 0
    }

    fun getTopCorner(): Int {
        return 0
    }

    fun getTopShadowHide(): Boolean {
        return false
    }
}
