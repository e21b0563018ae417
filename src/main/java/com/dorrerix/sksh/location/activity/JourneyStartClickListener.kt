/*
 * On click, opens a date picker seeded with the current journey start time and passes the picked
 * time to JourneyStartTimeCallback.
 */
package com.dorrerix.sksh.location.activity

import android.view.View
import com.dorrerix.base.utils.showDatePickerDialogForTime

class JourneyStartClickListener(val locationActivity: LocationActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        showDatePickerDialogForTime(locationActivity.activity, locationActivity.journeyStartTime,
                JourneyStartTimeCallback(this))
    }
}
