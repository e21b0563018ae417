// Stand-in for the QQ Open SDK (share to QQ / Qzone). QQ is not installed here, so a share ends in onError
// the way the SDK reports a missing QQ client.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

interface IUiListener {
    fun onComplete(response: Any)
    fun onError(e: UiError)
    fun onCancel()
    fun onWarning(code: Int)
}

abstract class DefaultUiListener : IUiListener {
    override fun onComplete(response: Any) {}
    override fun onError(e: UiError) {}
    override fun onCancel() {}
    override fun onWarning(code: Int) {}
}

class UiError(val errorCode: Int, val errorMessage: String, val errorDetail: String?)

class Tencent private constructor() {
    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener) =
        listener.onError(UiError(-6, "QQ is not installed", null))

    companion object {
        @JvmStatic
        fun createInstance(appId: String, context: Context, authorities: String): Tencent = Tencent()

        @JvmStatic
        fun setIsPermissionGranted(granted: Boolean, model: String) {}

        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener): Boolean = false
    }
}
