// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript,
// not served: it needs its native library). resize and blur done in Kotlin, small.
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {
    fun resize(inputBitmap: Bitmap, outputSizeX: Int, outputSizeY: Int): Bitmap =
        Bitmap.createScaledBitmap(inputBitmap, outputSizeX, outputSizeY, true)

    /** A box blur of the given radius (1..25), horizontal then vertical. */
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        val w = inputBitmap.width
        val h = inputBitmap.height
        var px = IntArray(w * h).also { inputBitmap.getPixels(it, 0, w, 0, 0, w, h) }
        px = pass(px, w, h, radius, 1, w)
        px = pass(px, h, w, radius, w, 1)
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun pass(src: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int): IntArray {
        val out = IntArray(src.size)
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val c = src[base + k * step]
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                }
                out[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        return out
    }
}
