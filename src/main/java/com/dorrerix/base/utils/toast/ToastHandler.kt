/*
 * Builds toasts that show the message in a custom inflated layout. ToastCompat is used on API 25
 * (N_MR1) and the platform Toast on every other level. showToast is getToastInstance followed by
 * show.
 */
package com.dorrerix.base.utils.toast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.dorrerix.base.R

/**
 * Toast处理类，处理一些toast的弹出异常问题
 */
object ToastHandler {

    /**
     * 统一显示toast的方法
     *
     * @param message  toast的信息
     * @param length toast的长短
     */
    @JvmStatic
    fun showToast(context: Context, message: String, length: Int) {
        getToastInstance(context, message, length).show()
    }

    /**
     * 获取自定义的Toast实例
     *
     * @param message  toast的信息
     * @param length toast的长短
     * @return 返回Toast实例，不自动show
     */
    @SuppressLint("InflateParams")
    @JvmStatic
    fun getToastInstance(context: Context, message: String, length: Int): Toast {
        val toast = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastCompat.makeText(context, message, length)
        } else {
            Toast.makeText(context, message, length)
        }
        // Inflated with no parent, which is why the InflateParams lint warning is suppressed.
        val v = LayoutInflater.from(context).inflate(R.layout.layout_toast, null)
        // This is nullable, so a layout without the message id leaves the text unset and shows the
        // layout as inflated.
        val text: TextView? = v.findViewById(R.id.message)
        text?.let {
            text.text = message
            // Multi-line messages are centered, and single-line ones keep the gravity set by the
            // layout.
            if (message.contains("\n")) {
                text.gravity = Gravity.CENTER
            }
        }
        // Replaces the default view, so the message appears only through the layout's TextView.
        toast.view = v
        return toast
    }
}
