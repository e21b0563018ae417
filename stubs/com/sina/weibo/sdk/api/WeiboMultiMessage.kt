// Stand-in for the Weibo SDK: the share message and its parts.
package com.sina.weibo.sdk.api

import android.graphics.Bitmap

class TextObject {
    var text: String? = null
}

class ImageObject {
    private var bitmap: Bitmap? = null

    /**
     * Keeps the bitmap only; the SDK compresses it to image bytes.
     */
    fun setImageData(bitmap: Bitmap) {
        this.bitmap = bitmap
    }
}

class WebpageObject {
    var identify: String? = null
    var title: String? = null
    var description: String? = null
    var actionUrl: String? = null
    var defaultText: String? = null
    var thumbData: ByteArray? = null
}

class WeiboMultiMessage {
    var textObject: TextObject? = null
    var imageObject: ImageObject? = null
    var mediaObject: WebpageObject? = null
}
