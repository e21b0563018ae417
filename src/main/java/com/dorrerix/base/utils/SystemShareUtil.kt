/*
 * Shares a bitmap or file through the system chooser, and saves a file to a location the user
 * picks through a suspend call. saveFile keeps its continuation and source path in fields of this
 * object and launches the document picker. The hosting activity must pass its onActivityResult to
 * this object, which copies the file to the chosen URI and resumes the caller with true or false.
 * A second saveFile before the result arrives replaces the stored continuation and path.
 */
package com.dorrerix.base.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import com.dorrerix.base.fileprovider.FileProviderUtil
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.coroutines.resume

object SystemShareUtil {

    /**
     * Tags the picker launch so that onActivityResult can tell this result apart from the
     * activity's other results.
     */
    private const val REQUEST_CODE_SHARE_FILE = 301

    private var saveFileCallback: CancellableContinuation<Boolean>? = null
    private var saveFilePath: String = ""

    fun shareBitmap(activity: Activity, bitmap: Bitmap) {
        // The bitmap is written to the cache directory under the name "share", and the !! throws
        // NullPointerException if saveBitmap returns null.
        val filePath = BitmapUtil.saveBitmap(
            bitmap, activity.cacheDir.absolutePath, "share"
        )!!.path
        shareFile(activity, filePath)
    }

    fun shareFile(activity: Activity, filePath: String) {
        val file = File(filePath)
        Timber.e("testccc   file:${file.path}")
        // Uses the text after the last dot, or the whole path if there is no dot. For example,
        // "a/b.png" gives "png" and "image/png", while an unknown "xyz" falls back to
        // "application/x-xyz".
        val extension: String = filePath.substringAfterLast(".")
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: "application/x-$extension"
        Timber.e("testccc   mimeType:$mimeType")
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // The file is exposed as a FileProviderUtil content URI rather than a raw path.
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.getUriForFile(activity, file))
        intent.type = mimeType
        activity.startActivity(Intent.createChooser(intent, "选择应用发送"))
    }

    suspend fun saveFile(activity: Activity, filePath: String) =
        suspendCancellableCoroutine<Boolean> { continuation ->
            saveFileCallback = continuation
            saveFilePath = filePath
            // Suggests the last path segment as the document name, so "/x/report.pdf" is offered
            // as "report.pdf".
            activity.startActivityForResult(
                Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .setType("*/*")
                    .putExtra(
                        Intent.EXTRA_TITLE, filePath.split("/").last()
                    ),
                REQUEST_CODE_SHARE_FILE
            )
        }

    fun onActivityResult(
        activity: Activity,
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Other request codes are ignored and leave the pending continuation untouched.
        if (requestCode == REQUEST_CODE_SHARE_FILE) {
            try {
                if (resultCode != Activity.RESULT_OK) {
                    saveFileCallback?.resume(false)
                } else {
                    val file = File(saveFilePath)
                    // A missing or zero-length source resolves false without opening the
                    // destination.
                    if (!file.exists() || file.length() == 0L) {
                        saveFileCallback?.resume(false)
                    } else {
                        FileInputStream(file).use { fis ->
                            activity.contentResolver
                                .openOutputStream(data!!.data!!)
                                ?.use { fis.copyTo(it) }
                        }
                        saveFileCallback?.resume(true)
                    }
                }
            } catch (e: IOException) {
                Timber.e(e)
                saveFileCallback?.resume(false)
            } finally {
                // Clears the path after every handled result, whether it succeeded, failed or
                // threw.
                saveFilePath = ""
            }
        }
    }
}
