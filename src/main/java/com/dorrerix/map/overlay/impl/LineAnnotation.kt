package com.dorrerix.map.overlay.impl

import androidx.core.os.bundleOf
import com.baidu.mapapi.map.Polyline
import com.dorrerix.map.overlay.Annotation
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.mId
import java.util.UUID

abstract class LineAnnotation(private val map: MMap) : Annotation(map) {

    /**
     * Set by bindLine; id, setColor and remove throw until then.
     */
    private lateinit var line: Polyline

    internal val id: String
        get() = line.mId

    internal var click: ((LineAnnotation) -> Unit)? = null

    internal fun bindLine(line: Polyline) {
        // Tag the overlay with a random id so the map's polyline clicks can find this annotation
        line.extraInfo = bundleOf("overlay_id" to UUID.randomUUID().toString())
        this.line = line
    }

    fun setColor(color: Int) {
        line.color = color
    }

    /** Alpha (0-255) of the line colour, keeping its RGB. */
    fun setAlpha(alpha: Int) {
        line.color = (line.color and 0x00FFFFFF) or (alpha shl 24)
    }

    open fun onClick() {
        click?.invoke(this)
    }

    override fun remove() {
        line.remove()
        map.removeStickerLine(this)
    }
}
