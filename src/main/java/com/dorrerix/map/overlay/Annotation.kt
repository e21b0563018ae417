/*
 * Base for removable map annotations carrying Bundle arguments; mId reads an overlay's id extra.
 */
package com.dorrerix.map.overlay

import android.os.Bundle
import com.baidu.mapapi.map.Overlay

abstract class Annotation(map: MMap) {

    var arguments: Bundle? = null

    abstract fun remove()

}

val Overlay.mId: String get() = extraInfo?.getString("overlay_id", "") ?: ""
