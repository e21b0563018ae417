/*
 * Takes a list of geo locus info and hands it to the activity's map manager so it refreshes its
 * line data.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.model.GeoLocusInfoResponse

internal class RefreshDataCallback(private val owner: RefreshDataRunnable) :
    (List<GeoLocusInfoResponse>) -> Unit {
    override fun invoke(it: List<GeoLocusInfoResponse>) {
        owner.activity.mMapManager.refreshLineData(it)
    }
}
