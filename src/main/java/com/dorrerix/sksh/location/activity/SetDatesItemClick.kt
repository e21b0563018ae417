/*
 * Handles a tap on a list item: the map manager gets the item first, and then the activity scrolls
 * the clicked item to the middle.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.model.GeoLocusInfoResponse

internal class SetDatesItemClick(private val owner: SetDatesListener) :
    (GeoLocusInfoResponse) -> Unit {
    override fun invoke(it: GeoLocusInfoResponse) {
        owner.activity.mMapManager.click(it)
        owner.activity.clickItemScrollToMiddle()
    }
}
