/*
 * Extension functions that build multi-point overlays. A create call runs the caller's block on a
 * fresh MultiPointAnnotationParamsScope and passes the filled scope, with the requested class, to
 * MMap.addMultiPointOverlay; its possibly null result is returned as is. Each setter writes into
 * the scope and returns it, and a later call overrides an earlier one.
 */
package com.dorrerix.map.params

import com.baidu.mapapi.map.MultiPointItem
import com.baidu.mapapi.model.LatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.MultiPointAnnotation
import com.dorrerix.map.overlay.impl.MultiPointAnnotationItem

@MyMapLayerDsl
fun <C : MultiPointAnnotation> MMap.createMultiPointAnnotation(
    overlayClass: Class<C>, scope: MultiPointAnnotationParamsScope.() -> Unit
): C? {
    return addMultiPointOverlay(MultiPointAnnotationParamsScope().apply(scope), overlayClass)
}

@MyMapLayerDsl
fun MMap.createDefaultMultiPointAnnotation(scope: MultiPointAnnotationParamsScope.() -> Unit): MultiPointAnnotation? {
    return createMultiPointAnnotation(DefaultMultiPointAnnotation::class.java, scope)
}

@MyMapLayerDsl
fun MultiPointAnnotationParamsScope.points(list: List<MultiPointAnnotationItem>): MultiPointAnnotationParamsScope {
    // Calling points again starts over, because the id map is emptied before the new list is
    // mapped.
    multiPointItems.clear()
    multiPointOption.setMultiPointItems(
        list.map {
            MultiPointItem(
                LatLng(it.position.latitude, it.position.longitude)
            ).also{ item ->
                it.bindItem(item)
                // Items are keyed by id, so a repeated id keeps only the last item in this map,
                // while both still go into the option's list.
                multiPointItems[it.id] = it
            }
        }
    )
    return this
}

@MyMapLayerDsl
fun MultiPointAnnotationParamsScope.icon(i: StickerIcon): MultiPointAnnotationParamsScope {
    multiPointOption.setIcon(i.icon)
    return this
}


@MyMapLayerDsl
fun MultiPointAnnotationParamsScope.clickable(c: Boolean): MultiPointAnnotationParamsScope {
    multiPointOption.setClickable(c)
    return this
}

@MyMapLayerDsl
fun MultiPointAnnotationParamsScope.size(w: Int, h: Int): MultiPointAnnotationParamsScope {
    multiPointOption.setPointSize(w, h)
    return this
}

@MyMapLayerDsl
fun MultiPointAnnotationParamsScope.click(block: MultiPointAnnotationItem.() -> Unit): MultiPointAnnotationParamsScope {
    // This turns clicks on, so a clickable(false) written after it in the block turns them back
    // off, while one written before it is overridden.
    multiPointOption.setClickable(true)
    this.click = block
    return this
}
