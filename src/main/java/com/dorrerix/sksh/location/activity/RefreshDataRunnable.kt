/*
 * Fetches geo data for the pager's current page from the presenter and sends the result through
 * RefreshDataCallback into the map manager.
 */
package com.dorrerix.sksh.location.activity

import timber.log.Timber

internal class RefreshDataRunnable(val activity: LocationActivity) :
    Runnable {
    override fun run() {
        val selectItem = activity.view_pager.currentItem
        // Only the first page is refreshed
        if (selectItem > 0) {
            return
        }
        Timber.d("LocationActivityRefreshData $selectItem")
        // selectItem is always 0 here, because every larger index has already returned above.
        activity.presenter.getGeoData(
            selectItem,
            false,
            RefreshDataCallback(this)
        )
    }
}
