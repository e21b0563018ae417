/*
 * Downloads a picture URL on a new thread with the shared OkHttp client, because execute() blocks.
 * It writes the picture into the public Pictures folder and posts the saved path to the main
 * looper.
 */
package com.dorrerix.webview

import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.dorrerix.network.Network
import java.io.File
import java.io.IOException
import okhttp3.Request
import timber.log.Timber

/**
 * Saves a picture of a web page into the pictures folder and hands its path on, on the main thread.
 */
object DownPicUtil {
    fun downPic(url: String, onSaved: (path: String) -> Unit) {
        Thread {
            try {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
                // The last path segment without its query or fragment names the file type; for
                // example, a/b.png?s=1 gives b.png, saved as millis.png, and a name with no dot
                // falls back to jpg.
                val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
                val file = File(dir, "${System.currentTimeMillis()}.${name.substringAfterLast('.', "jpg").take(4)}")
                Network.getClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                }
                Handler(Looper.getMainLooper()).post { onSaved(file.path) }
            } catch (e: Exception) {
                // Any failure is only logged, and onSaved never runs.
                Timber.e(e, "downPic %s", url)
            }
        }.start()
    }
}
