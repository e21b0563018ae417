/*
 * A map marker view with a fixed online background that fetches a circle-cropped avatar with Coil
 * and tells the caller once the image is in place. loadAvatar builds a request with a custom
 * target, and only that target's success path sets the image and invokes then.
 */
package com.dorrerix.sksh.map.overlay.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.CircleCropTransformation
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.AnnotationShareAvatarViewBinding

class ShareLocationAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding by ViewViewBindingDelegate(this, AnnotationShareAvatarViewBinding::class.java)

    init {
        binding.markerBg.setBackgroundResource(R.drawable.home_icon_online)
    }

    fun loadAvatar(path: String, then:()->Unit) {
        val request = ImageRequest.Builder(SkshApplication.getInstance())
            .data("$path?x-oss-process=image/format,webp")
            .placeholder(R.drawable.icon_avatar)
            .target(object : Target {
                // Errors are ignored, so on failure the view keeps its current image and then is
                // never called.
                override fun onError(error: Drawable?) {}
                // Because this ignores its argument, the placeholder set above is never shown in
                // the view.
                override fun onStart(placeholder: Drawable?) {}
                override fun onSuccess(result: Drawable) {
                    binding.ivAvatar.setImageDrawable(result)
                    then()
                }
            })
            .transformations(CircleCropTransformation())
            .build()
        // A new ImageLoader is built on every call instead of one being shared between requests.
        val imageLoader = ImageLoader.Builder(SkshApplication.getInstance()).build()
        imageLoader.enqueue(request)
    }
}
