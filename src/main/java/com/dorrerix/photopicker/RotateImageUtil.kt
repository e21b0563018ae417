/*
 * Reads a photo's EXIF orientation and, for a 90, 180 or 270 degree rotation only, decodes the
 * photo, rotates it and overwrites the same path with a JPEG.
 */
package com.dorrerix.photopicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File

object RotateImageUtil {
    /** Turns the picture at [path] upright, in place, as its EXIF orientation says. */
    fun rotateImage(path: String) {
        // Normal, mirrored and transposed orientations all fall to else, and the file is left
        // unchanged.
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return
        }
        // A file that fails to decode is also left unchanged.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
        // The file is always rewritten as a quality-100 JPEG, whatever its original format was.
        File(path).outputStream().use { rotated.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
}
