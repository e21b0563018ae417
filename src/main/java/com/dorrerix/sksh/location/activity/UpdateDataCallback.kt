/*
 * Passes a list of statistics to the pager adapter for a page position fixed at construction, so
 * results go to that page even if the current page changes.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.location.adapter.LocationPagerAdapter
import com.dorrerix.sksh.model.StatisticResponse

internal class UpdateDataCallback(
    private val pagerAdapter: LocationPagerAdapter,
    private val position: Int
) : (List<StatisticResponse>) -> Unit {
    override fun invoke(it: List<StatisticResponse>) {
        pagerAdapter.updateStatisticViewData(it, position)
    }
}
