/*
 * A Toast subclass whose show ignores runtime failures. makeText builds a standard toast, takes
 * its view, and then applies the text and duration to this instance. Callers get back a Toast that
 * behaves normally except that it cannot crash on show.
 */
package com.dorrerix.base.utils.toast

import android.content.Context
import android.widget.Toast

/**
 * Android 7.1 toast: BadTokenException on show is swallowed.
 */
class ToastCompat private constructor(context: Context) : Toast(context) {
    override fun show() {
        try {
            super.show()
        } catch (e: RuntimeException) {
            // WindowManager.BadTokenException when the window is gone
        }
    }

    companion object {
        fun makeText(context: Context, text: CharSequence, duration: Int): Toast {
            val toast = ToastCompat(context)
            // The view comes from a normally built toast, so the message layout matches the
            // platform's default.
            toast.view = Toast.makeText(context, text, duration).view
            toast.setText(text)
            toast.duration = duration
            return toast
        }
    }
}
