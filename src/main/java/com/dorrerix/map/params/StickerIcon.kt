/*
 * Wraps a map BitmapDescriptor built from one of several image sources, and exposes its pixel size
 * and the descriptor itself. Each factory in the companion creates a new instance and sets the
 * descriptor straight away, so any instance obtained through them can be read. The bitmap and view
 * factories can also re-encode the image as WebP at a given quality before wrapping it. The view
 * factory first measures, lays out and draws the view into a bitmap, then follows the same path as
 * the bitmap factory.
 */
package com.dorrerix.map.params

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.view.View
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class StickerIcon {
    /**
     * Lateinit: only the companion factories assign it, so reading width, height or icon on an
     * instance built with the bare constructor throws.
     */
    private lateinit var bitmapDescriptor: BitmapDescriptor

    /**
     * Width and height are read from the descriptor's bitmap on every access rather than stored.
     */
    val width: Int
        get() = bitmapDescriptor.bitmap.width

    val height: Int
        get() = bitmapDescriptor.bitmap.height

    internal val icon: BitmapDescriptor
        get() = bitmapDescriptor

    companion object {
        /**
         * drawable资源，例如 R.drawable.xxxxx
         */
        fun drawableIcon(resId: Int): StickerIcon {
            return StickerIcon().apply {
                this.bitmapDescriptor = BitmapDescriptorFactory.fromResource(resId)
            }
        }

        /**
         * bitmap
         */
        fun bitmapIcon(bitmap: Bitmap, compress: Int = 100): StickerIcon {
            // A compress of 100, the default, skips re-encoding and wraps the bitmap as given; any
            // other value runs it through a WebP encode and decode first.
            if (compress != 100) {
                val outputStream = ByteArrayOutputStream()
                // On API 30 and above the lossless WebP format is used; below that the older WEBP
                // constant is used with compress as its quality.
                if (Build.VERSION.SDK_INT >= 30) {
                    bitmap.compress(
                        Bitmap.CompressFormat.WEBP_LOSSLESS,
                        compress,
                        outputStream
                    )
                } else {
                    bitmap.compress(
                        Bitmap.CompressFormat.WEBP,
                        compress,
                        outputStream
                    )
                }

                // The encoded bytes are decoded back into a new bitmap, and that decoded bitmap,
                // not the original, goes into the descriptor.
                return BitmapFactory.decodeStream(
                    ByteArrayInputStream(outputStream.toByteArray()),
                    null,
                    null
                ).run {
                    StickerIcon().apply {
                        this.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(this@run)
                    }
                }
            } else {
                return StickerIcon().apply {
                    this.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
                }
            }
        }

        /**
         * assets资源
         */
        fun assetIcon(path: String): StickerIcon {
            return StickerIcon().apply {
                this.bitmapDescriptor = BitmapDescriptorFactory.fromAsset(path)
            }
        }

        /**
         * file资源
         */
        fun fileIcon(path: String): StickerIcon {
            return StickerIcon().apply {
                this.bitmapDescriptor = BitmapDescriptorFactory.fromFile(path)
            }
        }

        /**
         * 本地图片地址
         */
        fun pathIcon(path: String): StickerIcon {
            return StickerIcon().apply {
                this.bitmapDescriptor = BitmapDescriptorFactory.fromPath(path)
            }
        }

        /**
         * view to bitmap
         */
        fun viewIcon(view: View, compress: Int = 100): StickerIcon {
            // The view is not attached to a window, so it is measured with UNSPECIFIED specs to
            // let it take its own content size, then laid out at that size so it can draw.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val bitmap: Bitmap
            // A view that measures to zero in either dimension cannot back a bitmap, because
            // Bitmap.createBitmap rejects zero sizes.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                // After the layout call the view's width and height equal its measured size, so a
                // view measuring 120 by 40 yields a 120 by 40 ARGB_8888 bitmap.
                bitmap = Bitmap.createBitmap(
                    view.width,
                    view.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                view.draw(canvas)
            } else {
                // Fallback for an empty view: a 1 by 1 bitmap, so the icon always has a valid
                // size.
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)
            }

            // Same optional WebP re-encode as in bitmapIcon, applied to the rendered view bitmap.
            if (compress != 100) {
                val outputStream = ByteArrayOutputStream()
                if (Build.VERSION.SDK_INT >= 30) {
                    bitmap.compress(
                        Bitmap.CompressFormat.WEBP_LOSSLESS,
                        compress,
                        outputStream
                    )
                } else {
                    bitmap.compress(
                        Bitmap.CompressFormat.WEBP,
                        compress,
                        outputStream
                    )
                }

                return BitmapFactory.decodeStream(
                    ByteArrayInputStream(outputStream.toByteArray()),
                    null,
                    null
                ).run {
                    StickerIcon().apply {
                        this.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(this@run)
                    }
                }
            } else {
                return StickerIcon().apply {
                    this.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
                }
            }
        }
    }
}
