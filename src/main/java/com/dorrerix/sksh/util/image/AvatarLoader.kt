/*
 * Loads avatar images into ImageViews through Coil, showing the default avatar first and
 * optionally cropping to a circle. Each call stores a fresh token for the view, and the Coil
 * target applies a result only while that token is still the latest, so a recycled view never
 * shows an older request's image.
 */
package com.dorrerix.sksh.util.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.CircleCropTransformation
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import java.util.WeakHashMap

object AvatarLoader {
    // Latest request token per view; callbacks from older requests are ignored.
    private val requestTokens = WeakHashMap<ImageView, Any>()

    fun load(
        url: String,
        imageView: ImageView,
        circle: Boolean = false,
        onResult: ((Drawable?) -> Unit)? = null
    ) {
        val token = Any()
        // Overwriting the token makes any earlier in-flight request for this view stale.
        requestTokens[imageView] = token
        imageView.setImageResource(R.drawable.icon_avatar)
        // An empty URL keeps the default avatar and reports null without enqueuing anything.
        if (url.isEmpty()) {
            onResult?.invoke(null)
            return
        }

        val request = ImageRequest.Builder(SkshApplication.instance)
            .data(ossThumbnailUrl(url))
            .allowHardware(false)
            .apply { if (circle) transformations(CircleCropTransformation()) }
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) = Unit

                override fun onSuccess(result: Drawable) {
                    if (requestTokens[imageView] === token) {
                        imageView.setImageDrawable(result)
                        onResult?.invoke(result)
                    }
                }

                override fun onError(error: Drawable?) {
                    // A stale failure is dropped silently, so that call's onResult never fires.
                    if (requestTokens[imageView] === token) {
                        onResult?.invoke(null)
                    }
                }
            })
            .build()
        Coil.imageLoader(SkshApplication.instance).enqueue(request)
    }

    // Appends the OSS WebP conversion parameter unless a processing parameter is already present.
    private fun ossThumbnailUrl(url: String): String {
        if (url.contains("x-oss-process=")) return url
        // For example, a.jpg?v=1 gets &, giving a.jpg?v=1&x-oss-process=image/format,webp.
        val separator = if (url.contains("?")) "&" else "?"
        return "$url${separator}x-oss-process=image/format,webp"
    }
}
