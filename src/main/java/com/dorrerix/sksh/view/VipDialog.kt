/*
 * A premium prompt dialog. The open button starts the VIP web view with the type given to
 * show(type) and dismisses. Cancel dismisses and finishes the activity only when bindActivity is
 * true, and touches outside the dialog do not close it.
 */
package com.dorrerix.sksh.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew

class VipDialog(val activity: Activity,private val bindActivity:Boolean = false) : Dialog(activity, R.style.dialog_diary) {


    /**
     * This stays 0 when the dialog is shown with the inherited show() rather than show(type).
     */
    private var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip)
        this.window!!.setGravity(Gravity.CENTER)
        val attributes = this.window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window!!.attributes = attributes

        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.ViewIds.iv_open).setOnClickListener {
            activity.startVipWebVew(type, PremiumFromPath.UnKnown)
            dismiss()
        }

        findViewById<TextView>(R.ViewIds.tv_cancel).setOnClickListener {
            dismiss()
            if (bindActivity){
                activity.finish()
            }
        }
    }

    /**
     * Returning true consumes Back, so the default cancel never runs. Back finishes the activity
     * even when bindActivity is false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            activity.finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }



    /**
     * The type is stored before showing so the open button's click reads the requested value.
     */
    fun show(type: Int) {
        this.type = type
        super.show()
    }

}
