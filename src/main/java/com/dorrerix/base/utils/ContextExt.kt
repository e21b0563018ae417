/*
 * Shortcuts for Android contexts: starting activities by class, showing toasts through
 * ToastHandler at the default, centre or top position, copying text to the clipboard, and reading
 * screen and package state. The activity launchers build an Intent for the reified class and let
 * the caller's block add extras or flags before starting it. The Fragment and Context variants,
 * like startActivitySafe, retry once with FLAG_ACTIVITY_NEW_TASK if the first start throws
 * AndroidRuntimeException.
 */
package com.dorrerix.base.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.content.res.Configuration
import android.util.AndroidRuntimeException
import android.view.Gravity
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dorrerix.base.utils.toast.ToastHandler

/**
 * requireContext throws IllegalStateException when the fragment is not attached, so this works
 * only while it is attached.
 */
inline fun <reified T> Fragment.startActivity(noinline block: Intent.() -> Unit = {}) {
    val intent = Intent(requireContext(), T::class.java)
    block.invoke(intent)
    try {
        requireContext().startActivity(intent)
    } catch (exception: AndroidRuntimeException) {
        //解决Calling startActivity() from outside of an Activity  context requires the Intent.FLAG_ACTIVITY_NEW_TASK问题
        requireContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

inline fun <reified T> Context.startActivity(noinline block: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    block.invoke(intent)
    try {
        startActivity(intent)
    } catch (exception: AndroidRuntimeException) {
        //解决Calling startActivity() from outside of an Activity  context requires the Intent.FLAG_ACTIVITY_NEW_TASK问题
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

fun Context.startActivitySafe(intent: Intent) {
    try {
        startActivity(intent)
    } catch (exception: AndroidRuntimeException) {
        // The retry reuses the same Intent with the new-task flag added; a second failure reaches
        // the caller.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

inline fun <reified T> Activity.startActivityForResult(requestCode: Int, noinline block: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    block.invoke(intent)
    // There is no new-task retry here, so any exception from starting the activity reaches the
    // caller.
    startActivityForResult(intent, requestCode)
}

fun Context.toast(text: String) {
    ToastHandler.showToast(this, text, Toast.LENGTH_SHORT)
}

fun Context.longToast(text: String) {
    ToastHandler.showToast(this, text, Toast.LENGTH_LONG)
}

fun Context.centerToast(text: String, shortTime: Boolean = true) {
    // The toast is only built here, not shown, so that its gravity can be set before show is
    // called.
    val toastInstance =
        ToastHandler.getToastInstance(this, text, if (shortTime) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
    toastInstance.setGravity(Gravity.CENTER, 0, 0)
    toastInstance.show()
}

fun Context.topToast(text: String, shortTime: Boolean = true) {
    val toastInstance =
        ToastHandler.getToastInstance(this, text, if (shortTime) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
    toastInstance.setGravity(Gravity.TOP, 0, 0)
    toastInstance.show()
}

fun Context.copyToClipboard(copyStr: String): Boolean {
    return try {
        // Any failure here, including a failing cast, makes the function return false instead of
        // throwing.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", copyStr)
        clipboard.setPrimaryClip(clip)
        true
    } catch (e: Exception) {
        false
    }
}

//判断是否为平板
fun Context.isPad(): Boolean {
    return resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
//判断横竖屏
fun Context.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun Context.isInstalled(packageName: String): Boolean {
    return try {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and the
        // catch turns that into false.
        packageManager.getPackageInfo(packageName, GET_ACTIVITIES)
        true
    } catch (e: Exception) {
        false
    }
}
