/*
 * Drives a recording overlay dialog through its visual states. showRecordingDialog must run first,
 * because it builds a new dialog and binds the icon, voice meter and label views that every other
 * method uses. The state methods act only while the dialog is showing, so calls made before it is
 * shown or after dissmissDialog do nothing.
 */
package com.dorrerix.sksh.setting.voice.manager

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.setWidth
import com.dorrerix.sksh.util.visible

class RecorderDialogManager(val context: Context) {
    //Dialog录音布局
    private var mDialog: Dialog? = null
    //三个视图
    private lateinit var mIcon: ImageView
    private lateinit var mVoice: ImageView
    private lateinit var mLable: TextView

    fun showRecordingDialog() {
        mDialog = Dialog(context, R.style.Theme_AudioDialog)

        mDialog!!.setContentView(R.layout.dialog_recorder)
        //获取视图
        mIcon = mDialog!!.findViewById(R.ViewIds.recorder_dialog_icon)
        mVoice = mDialog!!.findViewById(R.ViewIds.recorder_dialog_voice)
        mLable = mDialog!!.findViewById(R.ViewIds.tv_recorder_dialog_label)
        mDialog!!.show()
    }
    /**
     * Normal recording state: the icon uses the dp60 width, the voice meter is visible and the
     * label's background is removed.
     */
    fun recording() {
        if (mDialog?.isShowing == true) {
            mIcon.visible()
            mVoice.visible()
            mLable.visible()
            mIcon.setWidth(context.resources.getDimension(R.dimen.dp60).toInt())
            mIcon.setImageResource(R.drawable.recorder)
            mLable.setBackgroundResource(0)
            mLable.text = context.getString(R.string.swipe_up_to_cancel)
        }
    }
    
    /**
     * Cancel state: the voice meter is hidden, the icon switches to the dp120 width and the label
     * gets its highlighted background and release text.
     */
    fun wantToCancel() {
        if (mDialog?.isShowing == true) {
            mIcon.visible()
            mVoice.gone()
            mLable.visible()
            mIcon.setWidth(context.resources.getDimension(R.dimen.dp120).toInt())
            mIcon.setImageResource(R.drawable.cancel)
            mLable.setBackgroundResource(R.drawable.recorder_dialog_label_bg)
            mLable.text = context.getString(R.string.release_to_cancel)
        }
    }

    fun tooShort() {
    }

    /**
     * Clearing mDialog makes every later isShowing check fail until showRecordingDialog creates a
     * new dialog.
     */
    fun dissmissDialog() {
        if (mDialog?.isShowing == true) {
            mDialog!!.dismiss()
            mDialog = null
        }
    }

    /**
     * The image is looked up by name, so level 3 loads the drawable named v3, and each level
     * passed in needs a matching drawable.
     */
    fun updateVoiceLevel(level: Int) {
        if (mDialog?.isShowing == true) {
            //通过资源名获取图片
            val resId = context.resources.getIdentifier(
                "v$level", "drawable",
                context.packageName
            )
            mVoice.setImageResource(resId)
        }
    }
}
