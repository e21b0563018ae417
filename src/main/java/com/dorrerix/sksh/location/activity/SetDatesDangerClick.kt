/*
 * Handles a tap on a danger or safe point: the map manager gets the point first, and then the
 * activity scrolls the clicked item to the middle.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.model.GeoLocusPoint

internal class SetDatesDangerClick(private val owner: SetDatesListener) :
    (GeoLocusPoint) -> Unit {
    override fun invoke(it: GeoLocusPoint) {
        owner.activity.mMapManager.clickListDangerOrSafe(it)
        owner.activity.clickItemScrollToMiddle()
    }
}
