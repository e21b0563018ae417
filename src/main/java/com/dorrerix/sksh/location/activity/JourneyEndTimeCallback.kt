/*
 * Checks a picked journey end time against the activity's start time, then stores it or shows an
 * error toast.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.util.DateUtils

class JourneyEndTimeCallback(private val listener: JourneyEndClickListener) : (Long) -> Unit {

    override fun invoke(time: Long) {
        // A pick is refused only when the days differ and start is later: with start on day 10,
        // picking day 9 toasts, while an earlier hour on day 10 is accepted.
        if (!DateUtils.isSameDay(time, listener.locationActivity.journeyStartTime) &&
                listener.locationActivity.journeyStartTime > time) {
            listener.locationActivity.toast("开始时间不能大于结束时间")
        } else {
            listener.locationActivity.setJourneyEndTime(time)
        }
    }
}
