/*
 * Mutable state filled in by the multi-point setters: the SDK option, the items keyed by id and an
 * optional click block.
 */
package com.dorrerix.map.params

import com.baidu.mapapi.map.MultiPointOption
import com.dorrerix.map.overlay.impl.MultiPointAnnotationItem

@MyMapLayerDsl
class MultiPointAnnotationParamsScope: AnnotationParams() {
    internal var click: (MultiPointAnnotationItem.() -> Unit)? = null
    internal val multiPointOption = MultiPointOption()
    internal var multiPointItems = HashMap<String, MultiPointAnnotationItem>()
}
