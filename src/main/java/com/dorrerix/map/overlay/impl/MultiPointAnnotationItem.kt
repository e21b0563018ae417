/*
 * Holds one point of a multi-point overlay together with its click callback. bindItem must run
 * before id is read, because it sets the title that the id comes from.
 */
package com.dorrerix.map.overlay.impl

import android.os.Bundle
import com.baidu.mapapi.map.MultiPointItem
import com.dalnolio.storage.entity.MLatLng
import java.util.UUID

class MultiPointAnnotationItem(val position: MLatLng) {

    internal val id: String
        get() = multiPointItem.title

    var extraInfo: Bundle? = null

    internal var clickFun: ((MultiPointAnnotationItem) -> Unit)? = null

    internal lateinit var multiPointItem: MultiPointItem
    internal fun bindItem(multiPointItem: MultiPointItem) {
        // The item's title doubles as its unique id
        multiPointItem.title = UUID.randomUUID().toString()
        this.multiPointItem = multiPointItem
    }

    /**
     * Does nothing when no callback is set.
     */
    fun onClick() {
        clickFun?.invoke(this)
    }
}
