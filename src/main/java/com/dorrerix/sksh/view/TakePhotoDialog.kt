/*
 * A centred, full-width dialog with take-photo and pick-photo buttons. Each button forwards to
 * onClickListener and then dismisses the dialog.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.dorrerix.sksh.R

class TakePhotoDialog(context: Context) : Dialog(context, R.style.dialog_diary) {

    interface OnClickListener {
        fun takePhoto()
        fun pickPhoto()
    }

    /**
     * This must be assigned before either button is tapped, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: OnClickListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_take_photo_xx)
        // The window is sized after setContentView: it spans the screen width and wraps its
        // content height.
        this.window!!.setGravity(Gravity.CENTER)
        val attributes = this.window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window!!.attributes = attributes

        findViewById<AppCompatTextView>(R.ViewIds.take_photo).setOnClickListener {
            onClickListener.takePhoto()
            this.dismiss()
        }

        findViewById<AppCompatTextView>(R.ViewIds.pick_photo).setOnClickListener {
            onClickListener.pickPhoto()
            this.dismiss()
        }
    }


}
