/*
 * Shows short or long messages as restyled snackbars on the top activity's content view, with top,
 * center and bottom placement helpers. Every path goes through showInTurn, which holds the newest
 * waiting snackbar until it appears. runCatching swallows failures while building or showing, and
 * nothing shows when there is no top activity.
 */
package com.dorrerix.sksh.extension

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication

fun toast(text: String, gravity: Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, leftMargin: Float = 0f, topMargin: Float = 0f) {
	kotlin.runCatching {
		SkshApplication.topActivity?.findViewById<View>(android.R.id.content)?.let { v ->
			val toast = Snackbar.make(v, text, Snackbar.LENGTH_SHORT)
			val toastView = toast.view
			val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			// Only the short form gets this 10 dp bottom gap; the long form sets none.
			params.bottomMargin = 10.roundDp
			params.gravity = gravity
			toastView.layoutParams = params
			toastView.setBackgroundResource(R.drawable.toast_bg)
			// Translation shifts the drawn view after layout, in pixels, so topToast's offset
			// moves the bar without changing its gravity.
			toastView.translationY = topMargin
			toastView.translationX = leftMargin
			// A safe call here means the text styling is skipped if the Material text view is not
			// found, and the snackbar still shows.
			toastView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
				textAlignment = View.TEXT_ALIGNMENT_GRAVITY
				this.gravity = Gravity.CENTER
				this.maxLines = 2
				this.textSize = 12f
			}
			toast.showInTurn()
		}
	}
}

/** A snackbar that waits behind the one on screen is held only weakly by its queue and is lost if it is
 * collected first; the latest is kept here until it shows. */
private var waiting: Snackbar? = null

private fun Snackbar.showInTurn() {
	// Only the latest call is held, so an older snackbar still queued is no longer referenced
	// here.
	waiting = this
	addCallback(object : Snackbar.Callback() {
		override fun onShown(sb: Snackbar) {
			// The identity check stops an older snackbar that shows later from clearing a newer
			// one still waiting.
			if (waiting === sb) waiting = null
		}
	})
	show()
}

fun topToast(text: String, topMargin: Int = 0) = toast(text, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0f, topMargin.toFloat())

fun centerToast(text: String) = toast(text, Gravity.CENTER)

/** The call form "text".toast(). */
fun String.toast() = toast(this)

fun longToast(text: String, gravity: Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL) {
	kotlin.runCatching {
		SkshApplication.topActivity?.findViewById<View>(android.R.id.content)?.let { v ->
			val toast = Snackbar.make(v, text, Snackbar.LENGTH_LONG)
			val toastView = toast.view
			// Unlike the short form, the long form spans the full width of the content view.
			val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			params.gravity = gravity
			toastView.layoutParams = params
			toastView.setBackgroundResource(R.drawable.toast_bg)
			toastView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
				textAlignment = View.TEXT_ALIGNMENT_GRAVITY
				this.gravity = Gravity.CENTER
				this.maxLines = 2
				this.textSize = 12f
			}
			toast.showInTurn()
		}
	}
}
