package com.dorrerix.base.utils

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import java.io.File
import java.io.IOException

object BitmapUtil {
    /** Writes [bitmap] as JPEG to dir/name (".jpg" added to a name without one); null when it cannot be written */
    fun saveBitmap(bitmap: Bitmap, dir: String, name: String): File? = try {
        val file = File(dir, if ('.' in name) name else "$name.jpg")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        file
    } catch (e: Exception) {
        null
    }

    /** Saves into the gallery (MediaStore pictures); throws when it fails */
    fun saveBitmapToGallery(activity: Activity, bitmap: Bitmap) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val resolver = activity.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("MediaStore insert failed")
        resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            ?: throw IOException("MediaStore open failed")
    }
}
