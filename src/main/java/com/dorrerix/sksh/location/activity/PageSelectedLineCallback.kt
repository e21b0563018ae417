/*
 * Receives the track points loaded for one pager page and draws them, flagging whether that page's
 * date is today.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.util.isToday

class PageSelectedLineCallback(private val listener: LocationActivity.MyOnPageChangeListener,
                               private val position: Int)
    : (List<GeoLocusInfoResponse>) -> Unit {

    override fun invoke(it: List<GeoLocusInfoResponse>) {
        // position indexes presenter.dateList, so it must be a valid page index for that list when
        // the load completes.
        val isToday = isToday(listener.locationActivity.presenter.dateList[position])
        listener.locationActivity.setLineData(it, isToday)
    }
}
