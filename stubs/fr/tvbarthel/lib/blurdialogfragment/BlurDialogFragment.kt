// Stand-in for BlurDialogFragment (fr.tvbarthel.blurdialogfragment:lib 2.2.0, not served): a framework
// DialogFragment whose window background is the activity's screen, shrunk by getDownScaleFactor() and
// stretched back (which blurs it).
package fr.tvbarthel.lib.blurdialogfragment

import android.app.DialogFragment
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

@Suppress("DEPRECATION")
abstract class BlurDialogFragment : DialogFragment() {

    protected open fun getDownScaleFactor(): Float = 4f

    override fun onStart() {
        super.onStart()
        val decor = activity?.window?.decorView ?: return
        val factor = getDownScaleFactor()
        val width = (decor.width / factor).toInt()
        val height = (decor.height / factor).toInt()
        if (width <= 0 || height <= 0) return
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { scale(1 / factor, 1 / factor) }.let { decor.draw(it) }
        dialog?.window?.setBackgroundDrawable(BitmapDrawable(resources, bitmap).apply { isFilterBitmap = true })
    }
}
