/*
 * Extension helpers for View visibility, width, height and margins, Dialog width, screen size in
 * pixels, and click throttling. Each helper writes its change back into layoutParams or the window
 * attributes so that it takes effect.
 */
package com.dorrerix.base.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) {
    // false maps to GONE, not INVISIBLE, so the hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setWidth(width: Int) {
    // A view with no parent yet has null layoutParams. In that case a plain LayoutParams is
    // created, with WRAP_CONTENT for the other dimension.
    val params = layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.width = width
    layoutParams = params
}

/**
 * The Float is truncated, so 120.7f becomes 120.
 */
fun View.setWidth(width: Float) = setWidth(width.toInt())

fun View.setHeight(height: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
    params.height = height
    layoutParams = params
}

/**
 * Margins left unnamed keep their current value.
 */
fun View.setMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        // A view whose params are not MarginLayoutParams is left unchanged. Reassigning
        // layoutParams makes the new margins take effect.
        it.setMargins(left, top, right, bottom)
        layoutParams = it
    }
}

/** 弹窗宽度（像素） */
fun Dialog.setWidth(width: Float) {
    window?.let {
        val attributes = it.attributes
        attributes.width = width.toInt()
        it.attributes = attributes
    }
}

/** 屏幕宽度（像素） */
fun Context.getScreenW(): Int = resources.displayMetrics.widthPixels

/** 屏幕高度（像素） */
fun Context.getScreenH(): Int = resources.displayMetrics.heightPixels

/**
 * The JvmName keeps this function apart from the extension of the same name, which would otherwise
 * compile to the identical signature getScreenW(Context).
 */
@JvmName("screenW")
fun getScreenW(context: Context): Int = context.getScreenW()

@JvmName("screenH")
fun getScreenH(context: Context): Int = context.getScreenH()

/**
 * 防止连续点击：500ms 内的第二次点击被忽略
 */
fun View.setSafeOnClickListener(interval: Long = 500, onSafeClick: (View) -> Unit) {
    // lastClick lives in this closure, one per listener installed. Starting it at 0 lets the first
    // click always pass.
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        // With interval 500, a click at 1000ms runs, one at 1400ms is ignored, and one at 1500ms
        // runs again.
        if (now - lastClick >= interval) {
            lastClick = now
            onSafeClick(it)
        }
    }
}

fun View.setNormalOnClickListener(onClick: (View) -> Unit) {
    setOnClickListener { onClick(it) }
}
