/*
 * Fills the location adapter's listener builder with handlers for item, danger-or-safe and
 * feedback clicks. Each handler keeps this listener so it can reach the activity.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.location.adapter.LocationAdapter

internal class SetDatesListener(val activity: LocationActivity) :
    (LocationAdapter.ListenerBuilder) -> Unit {
    override fun invoke(builder: LocationAdapter.ListenerBuilder) {
        builder.onClick(SetDatesItemClick(this))
        builder.onClickDangerOrSafe(SetDatesDangerClick(this))
        builder.onClickFeedBack(SetDatesFeedBack(this))
    }
}
