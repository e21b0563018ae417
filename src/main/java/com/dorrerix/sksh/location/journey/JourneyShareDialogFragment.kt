/*
 * Shows a journey image, read from a file path passed in arguments, full-screen over a blurred
 * background. It offers buttons to share the image to several social platforms, to save it, or to
 * close the dialog. onCreateView stretches the dialog window to match its parent. onViewCreated
 * then decodes the file, sizes the ImageView to the screen width less side margins while keeping
 * the image's aspect ratio, and wires up each button. Every share or save tap decodes the file
 * again and hands the bitmap to ShareUtils or savePhoto. A caller can set onDismissEvent to be
 * told when the fragment is destroyed.
 */
package com.dorrerix.sksh.location.journey

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import coil.load
import coil.transform.RoundedCornersTransformation
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorrerix.sksh.R
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.ShareUtils
import com.dorrerix.sksh.util.savePhoto
import com.dorrerix.sksh.util.shareBitmap
import com.dorrerix.sksh.util.setSafeOnClickListener
import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment

/**
 * 行程分享对话框
 */
class JourneyShareDialogFragment : BlurDialogFragment() {

    companion object {
        /**
         * Argument key for the image file path. It must be set before the view is created, because
         * imagePath reads it lazily from arguments.
         */
        const val EXTRA_IMAGE_PATH = "extra_image_path"
    }

    /**
     * The background is scaled down by this factor before it is blurred.
     */
    override fun getDownScaleFactor() = 10F

    /**
     * Runs from onDestroy, so it fires whenever the fragment is destroyed, not only after
     * dismiss().
     */
    var onDismissEvent: () -> Unit = {}

    private val imagePath by lazy {
        arguments.getString(EXTRA_IMAGE_PATH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_diary)
    }

    override fun onDestroy() {
        super.onDestroy()
        onDismissEvent.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater?.inflate(R.layout.dialog_fragment_journey_share, container, false)

        val window: Window? = dialog.window
        // Zero decor padding plus MATCH_PARENT width and height let the dialog cover the whole
        // screen.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.dialog_animation_from_bottom) //设置窗口弹出动画
        //获取对话框当前的参数值
        val p: WindowManager.LayoutParams = window?.attributes as WindowManager.LayoutParams
        p.width = WindowManager.LayoutParams.MATCH_PARENT //宽度填充父容器
        p.height = WindowManager.LayoutParams.MATCH_PARENT //高度填充父容器
        window.attributes = p //设置生效

        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 关闭
        this.view.findViewById<ImageView>(R.ViewIds.iv_close).setOnClickListener {
            dismiss()
        }

        // 显示图片
        val bitmap = BitmapFactory.decodeFile(imagePath)
        val margin = resources.getDimension(R.dimen.dp47)
        // The image width is the screen width minus a margin on each side, and the height scales
        // by the same ratio. For example, a 1080 screen with a 141 margin gives w = 798, and a
        // 600x900 bitmap then gives h = 798 / 600 * 900 = 1197.
        val w = ScreenUtils.getScreenW(activity) - 2 * margin
        val h = w / bitmap.width * bitmap.height
        val layoutParams = this.view.findViewById<ImageView>(R.ViewIds.imageView).layoutParams
                as LinearLayout.LayoutParams
        layoutParams.width = w.toInt()
        layoutParams.height = h.toInt()
        // Only the left margin is set. The matching gap on the right comes from the width already
        // leaving out a second margin.
        layoutParams.leftMargin = margin.toInt()
        this.view.findViewById<ImageView>(R.ViewIds.imageView).layoutParams = layoutParams
        // Coil rounds the image corners by the dp12 dimension.
        this.view.findViewById<ImageView>(R.ViewIds.imageView).load(bitmap) {
            transformations(RoundedCornersTransformation(resources.getDimension(R.dimen.dp12)))
        }

        // 分享
        this.view.findViewById<ImageView>(R.ViewIds.iv_wechat).setSafeOnClickListener {
            share(SHARE_MEDIA.WEIXIN)
        }
        this.view.findViewById<ImageView>(R.ViewIds.iv_circle).setSafeOnClickListener {
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        this.view.findViewById<ImageView>(R.ViewIds.iv_qq).setSafeOnClickListener {
            share(SHARE_MEDIA.QQ)
        }
        this.view.findViewById<ImageView>(R.ViewIds.iv_zone).setSafeOnClickListener {
            share(SHARE_MEDIA.QZONE)
        }
        this.view.findViewById<ImageView>(R.ViewIds.iv_weibo).setSafeOnClickListener {
            share(SHARE_MEDIA.SINA)
        }
        // isSave is true here, so the platform argument is ignored and the image is saved instead
        // of shared.
        this.view.findViewById<ImageView>(R.ViewIds.iv_save).setSafeOnClickListener {
            share(SHARE_MEDIA.SINA, true)
        }
        this.view.findViewById<ImageView>(R.ViewIds.iv_more).setSafeOnClickListener {
            share(SHARE_MEDIA.MORE)
        }
    }

    private fun share(platform: SHARE_MEDIA, isSave: Boolean = false) {
        // Decodes the file afresh on each call rather than reusing the bitmap from onViewCreated.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        if (isSave)
            savePhoto(activity, bitmap)
        else ShareUtils.shareBitmap(platform, bitmap, activity)
    }
}
