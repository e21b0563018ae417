package com.dorrerix.log

import android.content.Context
import com.dorrerix.base.BaseValue
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * The app's log: each line goes to Timber and to the log file (filesDir/log/app.txt) that
 * [upload] sends to the server (through LogUpload and the uploader).
 */
object DorrerixLog {
    private const val MAX_SIZE = 2L * 1024 * 1024
    private var context: Context? = null
    private var logFile: File? = null

    fun init(context: Context) {
        this.context = context.applicationContext
        logFile = File(context.filesDir, "log/app.txt")
    }

    /** [force] also prints the line in a release build */
    @Synchronized
    fun log(msg: String, force: Boolean = false) {
        if (force || BaseValue.isDebug) Timber.tag("DorrerixLog").d(msg)
        val file = logFile ?: return
        try {
            file.parentFile?.mkdirs()
            // A full file starts again, so the log keeps the latest lines within MAX_SIZE
            if (file.length() > MAX_SIZE) file.delete()
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            file.appendText("$time $msg\n")
        } catch (e: Exception) {
            Timber.e(e, "DorrerixLog write failed")
        }
    }

    /** Sends a copy of the log file of [userId]; [reason] tells the server why (LogType value). */
    @Synchronized
    fun upload(userId: String, reason: Int) {
        val ctx = context ?: return
        val file = logFile?.takeIf { it.exists() } ?: return
        val copy = File(ctx.cacheDir, "log/app.txt")
        copy.parentFile?.mkdirs()
        file.copyTo(copy, overwrite = true)
        LogUpload.upload(ctx, copy, userId, reason = reason)
    }
}
