package com.dorrerix.map.overlay.impl

import androidx.core.os.bundleOf
import com.baidu.mapapi.map.Circle
import com.dorrerix.map.overlay.Annotation
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.mId
import java.util.UUID

abstract class CircleAnnotation(private val map: MMap) : Annotation(map) {

    /**
     * Set by bindCircle; id and remove throw until then.
     */
    private lateinit var circle: Circle

    internal val id: String
        get() = circle.mId

    internal var click: ((CircleAnnotation) -> Unit)? = null

    internal fun bindCircle(circle: Circle) {
        // Tag the overlay with a random id so the map's circle clicks can find this annotation
        circle.extraInfo = bundleOf("overlay_id" to UUID.randomUUID().toString())
        this.circle = circle
    }

    open fun onClick() {
        click?.invoke(this)
    }

    override fun remove() {
        circle.remove()
        map.removeCircleSticker(this)
    }
}
