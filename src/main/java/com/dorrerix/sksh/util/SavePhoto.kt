/*
 * Saves a bitmap to the gallery once storage permission is granted, toasting failure when the
 * activity is not a FragmentActivity or permission is refused. The save runs on the IO dispatcher
 * and the result toast is shown on the main thread.
 */
package com.dorrerix.sksh.util

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.dorrerix.base.utils.BitmapUtil
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.sksh.extension.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存图片
 */
fun savePhoto(activity: Activity, bitmap: Bitmap?) {
    // A null bitmap returns silently with no toast.
    bitmap ?: return
    val fragmentActivity = activity as? FragmentActivity
    if (fragmentActivity == null) {
        toast("保存失败")
        return
    }
    Permission.StoragePermission.requestPermission(fragmentActivity, false) {
        if (it) doSave(fragmentActivity, bitmap)
        else toast("保存失败,请先开启存储权限")
    }
}

private fun doSave(activity: Activity, bitmap: Bitmap) {
    CoroutineScope(Dispatchers.IO).launchSafe {
        // Any exception thrown by the save becomes a failure toast instead of crashing the
        // coroutine.
        val success = kotlin.runCatching {
            BitmapUtil.saveBitmapToGallery(activity, bitmap)
        }.isSuccess
        withContext(Dispatchers.Main) {
            toast(if (success) "保存成功" else "保存失败")
        }
    }
}
