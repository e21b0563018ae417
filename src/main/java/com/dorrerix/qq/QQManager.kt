/*
 * Keeps the one Tencent SDK instance and the app name that QQShare reads, so init must run before
 * any SDK share; until then tencent stays null and shares return without doing anything.
 */
package com.dorrerix.qq

import android.content.Context
import android.content.Intent
import android.os.Build
import com.tencent.tauth.Tencent

object QQManager {
    var tencent: Tencent? = null
        private set
    var appName = ""
        private set

    fun init(appId: String, context: Context, appName: String, applicationId: String) {
        // The file provider authority is built from applicationId, so it must match the provider
        // the app declares.
        tencent = Tencent.createInstance(appId, context, "$applicationId.fileprovider")
        this.appName = appName
        Tencent.setIsPermissionGranted(true, Build.MODEL)
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with this request code reach QQShare's listener; all others are dropped.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                QQShare.qqShareListener
            )
        }
    }
}
