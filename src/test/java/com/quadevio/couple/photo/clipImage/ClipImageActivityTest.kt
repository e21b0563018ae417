/*
 * Checks ClipImageActivity's crop on a real file. An 800 by 400 JPEG is written to the cache, the
 * activity is opened with its path and scale 0.5, and OK is clicked. The file at the same path
 * must then be about half as high as it is wide, and the result code must be RESULT_OK. Native
 * graphics mode makes compress and decode work on real pixels.
 */
package com.quadevio.couple.photo.clipImage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.TextView
import com.dorrerix.photopicker.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipImageActivityTest {
    @Test
    fun okCropsThePictureToTheFrameAndSavesItInPlace() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg")
        file.outputStream().use { Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ClipImageActivity::class.java)
            .putExtra(ClipImageActivity.EXTRA_PATH, file.path)
            .putExtra(ClipImageActivity.EXTRA_SCALE, 0.5f)
        val activity = Robolectric.buildActivity(ClipImageActivity::class.java, intent).setup().visible().get()

        activity.findViewById<TextView>(R.ViewIds.okBtn)!!.performClick()

        val saved = BitmapFactory.decodeFile(file.path)
        // For a 400 by 200 crop the ratio is 0.5; the 0.02 tolerance allows for rounding of the
        // crop's pixel size.
        assertEquals(0.5f, saved.height.toFloat() / saved.width, 0.02f)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
