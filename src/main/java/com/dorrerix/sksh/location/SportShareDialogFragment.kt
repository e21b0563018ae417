/*
 * Shows a full-screen dialog that previews a bitmap passed in the arguments as encoded image
 * bytes, with buttons that share it through ShareUtil. The bitmap is decoded lazily on first use
 * in initView. share does nothing when decoding gave null. onCreateView sizes the window,
 * onViewCreated binds the layout and wires the buttons, and onDismissEvent runs after every
 * dismissal. Each social channel logs an analytics event before sharing.
 */
package com.dorrerix.sksh.location

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogFragmentSportShareBinding
import com.dorrerix.sksh.util.ShareType
import com.dorrerix.sksh.util.ShareUtil
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.umEvent
import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment
import android.content.DialogInterface

class SportShareDialogFragment : BlurDialogFragment() {
    private lateinit var binding: DialogFragmentSportShareBinding

    companion object {
        const val EXTRA_BITMAP = "extra_bitmap"
    }

    /**
     * Defaults to a no-op, so callers that never assign it can still dismiss the dialog normally.
     */
    var onDismissEvent: () -> Unit = {}

    /**
     * Decoded once, on first read. The result is null when the argument is missing or the bytes
     * are not a decodable image, and the preview and all sharing then silently do nothing.
     */
    private val mBitmap: Bitmap? by lazy {
        val byteArray = arguments.getByteArray(EXTRA_BITMAP)
        byteArray?.run {
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_diary)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater?.inflate(R.layout.dialog_fragment_sport_share, container, false)

        // The dialog already exists when onCreateView runs, so its window can be adjusted here
        // before the view is attached.
        val window = dialog.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.dialog_animation_from_bottom)
        val params = window?.attributes as WindowManager.LayoutParams
        // 设置dialog的宽度为当前手机屏幕的宽度
        params.width = -1
        // Both width and height are set to -1 (MATCH_PARENT), so the dialog fills the whole
        // screen.
        params.height = -1
        window.attributes = params

        return root!!
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is assigned here and must be set before initView, which reads it.
        binding = DialogFragmentSportShareBinding.bind(view!!)

        initView()
    }

    private fun initView() {
        binding.ivClose.setOnClickListener { dismiss() }

        mBitmap?.run {
            binding.ivBitmap.setImageBitmap(this)
        }

        // The four social channels and Weibo log their channel name first. Save and more share
        // without logging.
        binding.ivWechat.setSafeOnClickListener {
            onEvent("weixin")
            share(ShareType.WeChat)
        }
        binding.ivCircle.setSafeOnClickListener {
            onEvent("weixin_cirle")
            share(ShareType.WeChatCircle)
        }

        binding.ivQq.setSafeOnClickListener {
            onEvent("qq")
            share(ShareType.QQ)
        }
        binding.ivZone.setSafeOnClickListener {
            onEvent("qzone")
            share(ShareType.QZone)
        }

        binding.ivWeibo.setSafeOnClickListener {
            onEvent("weibo")
            share(ShareType.SINA)
        }

        binding.ivSave.setSafeOnClickListener { share(ShareType.SAVE) }

        binding.ivMore.setSafeOnClickListener { share(ShareType.MORE) }
    }

    private fun onEvent(channel: String) {
        // Every channel reports under the same event id and differs only by the channel string.
        activity.umEvent("ShareSportsStatistics-Channel", channel)
    }

    private fun share(platform: ShareType) {
        // Without a decoded bitmap the tap is ignored.
        mBitmap?.let {
            ShareUtil.share(platform, it, activity)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // The callback runs after the superclass handles the dismissal, so the dialog is already
        // going away when it fires.
        onDismissEvent.invoke()
    }
}
