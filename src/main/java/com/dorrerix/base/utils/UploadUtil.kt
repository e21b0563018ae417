package com.dorrerix.base.utils

import android.net.Uri
import com.dorrerix.base.BaseValue
import com.dorrerix.sdk.uploader.Request
import com.dorrerix.sdk.uploader.UploadFile
import java.io.File

object UploadUtil {
    /**
     * An upload of [file] signed by the upload host of the setting (GET uploadHost/oss/sign/once),
     * with the identity headers; [block] sets group, UUID, MIME type of the file.
     */
    fun getRequest(file: File, privacy: Int, bizName: String, block: UploadFile.Builder.() -> Unit = {}): Request {
        val uploadFile = UploadFile.Builder.newOther(file, bizName).apply(block).build()
        return Request.Builder(Uri.parse(BaseValue.getHost("uploadHost") + "/oss/sign/once"), uploadFile, privacy)
            .addHeader("qz-token", BaseValue.token)
            .addHeader("qz-package", "${BaseValue.appPackage}:${BaseValue.channel}:${BaseValue.version}")
            .addHeader("qz-client", "${BaseValue.deviceId}_${BaseValue.appPackage}")
            .addHeader("qz-lang", LanguageUtils.getQZLang())
            .addHeader("qz-tz", BaseValue.timeZone)
            .build()
    }
}
