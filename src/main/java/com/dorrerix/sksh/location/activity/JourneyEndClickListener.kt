/*
 * On click, opens a date picker seeded with the current journey end time and passes the picked
 * time to JourneyEndTimeCallback.
 */
package com.dorrerix.sksh.location.activity

import android.view.View
import com.dorrerix.base.utils.showDatePickerDialogForTime

class JourneyEndClickListener(val locationActivity: LocationActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        showDatePickerDialogForTime(locationActivity.activity, locationActivity.journeyEndTime,
                JourneyEndTimeCallback(this))
    }
}
