/*
 * Shows a full-screen dialog with the full bitmap in front of a blurred copy of the cropped
 * bitmap. The user can save the image or share it to WeChat through ShareUtil, using the given
 * activity. Each button ends in dismiss, and the dismiss listener then calls the close callback.
 */
package com.dorrerix.sksh.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import coil.transform.BlurTransformation
import coil.transform.RoundedCornersTransformation
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogShareLayoutBinding
import com.dorrerix.sksh.util.ShareType
import com.dorrerix.sksh.util.ShareUtil

class ShareDialog(
    context: Context,
    private val activity: Activity,
    private val bitmap: Bitmap,
    private val cropBitmap: Bitmap,
    private val close: () -> Unit
) : Dialog(context, R.style.dialog_diary) {

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val viewBinding by lazy { DialogShareLayoutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        //设置Dialog属性
        window!!.attributes.apply {
            gravity = Gravity.FILL
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes = this
        }
        // Zero dim leaves whatever is behind the dialog undarkened, because the blurred background
        // covers the screen instead.
        window?.setDimAmount(0f)

        // Coil shrinks the image by the sampling factor of 10 before blurring with radius 5, which
        // gives a soft blur. Corner radii of zero keep the corners square.
        viewBinding.ivBackground.load(cropBitmap) {
            transformations(
                BlurTransformation(context, 5f, 10f),
                RoundedCornersTransformation(0f, 0f, 0f, 0f)
            )
        }

        viewBinding.imageView.setImageBitmap(bitmap)
        window?.navigationBarColor = ContextCompat.getColor(context, R.color.white)

        // Runs close on every dismissal, including back press and the three buttons below, which
        // each call dismiss after their action.
        setOnDismissListener { close() }

        // share runs before dismiss, so the bitmap is handed to ShareUtil while the dialog is
        // still showing.
        viewBinding.tvSave.setSafeOnClickListener {
            ShareUtil.share(ShareType.SAVE, bitmap, activity)
            this.dismiss()
        }
        viewBinding.tvShareWx.setSafeOnClickListener {
            ShareUtil.share(ShareType.WeChat, bitmap, activity)
            this.dismiss()
        }
        viewBinding.ivDismiss.setSafeOnClickListener {
            this.dismiss()
        }
    }
}
