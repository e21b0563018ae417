package com.dorrerix.map.overlay

import android.os.Bundle
import com.baidu.mapapi.map.Overlay

abstract class Annotation(protected val map: MMap) {

    var arguments: Bundle? = null

    abstract fun remove()

}

/**
 * Reads overlay_id from the overlay's extra info, or empty when absent.
 */
fun Overlay.mId(): String = extraInfo.getString("overlay_id", "")
