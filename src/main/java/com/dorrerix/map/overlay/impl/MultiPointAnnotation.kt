/*
 * Wraps a Baidu MultiPoint overlay whose items are kept in the params scope, keyed by item id.
 * bindMultiPoint must run first, because multiPoint is lateinit, and it tags the overlay with the
 * id that is later read back.
 */
package com.dorrerix.map.overlay.impl

import androidx.core.os.bundleOf
import com.baidu.mapapi.map.MultiPoint
import com.dorrerix.map.overlay.Annotation
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.params.MultiPointAnnotationParamsScope
import java.util.UUID

abstract class MultiPointAnnotation(
    private val map: MMap,
    private val params: MultiPointAnnotationParamsScope
) :
    Annotation(map) {

    private lateinit var multiPoint: MultiPoint
    fun getMap(): MMap {
        return map
    }

    /**
     * Yields an empty string if the bundle lacks the key.
     */
    internal val id: String
        get() = multiPoint.extraInfo.getString("overlay_id", "")

    internal val items: HashMap<String, MultiPointAnnotationItem>
        get() = params.multiPointItems

    override fun remove() {
        multiPoint.remove()
        getMap().removeMultiPointOverlay(this)
    }

    /**
     * Removes the item from both the params table and the live overlay, so the two stay in step.
     */
    fun remove(multiPointItem: MultiPointAnnotationItem) {
        params.multiPointItems.remove(multiPointItem.id)
        multiPoint.multiPointItems.remove(multiPointItem.multiPointItem)
    }

    internal fun bindMultiPoint(multiPoint: MultiPoint) {
        // Tag the overlay with a random id so it can be looked up later
        multiPoint.extraInfo = bundleOf("overlay_id" to UUID.randomUUID().toString())
        this.multiPoint = multiPoint
    }
}
