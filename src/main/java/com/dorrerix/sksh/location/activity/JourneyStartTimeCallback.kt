/*
 * Checks a picked journey start time against the activity's end time, then stores it or shows an
 * error toast.
 */
package com.dorrerix.sksh.location.activity

import com.dorrerix.sksh.util.DateUtils

class JourneyStartTimeCallback(private val listener: JourneyStartClickListener) : (Long) -> Unit {

    override fun invoke(time: Long) {
        // A pick is refused only when the days differ and it falls after the end: with end on day
        // 11, picking day 12 toasts, while a later hour on day 11 is accepted.
        if (!DateUtils.isSameDay(time, listener.locationActivity.journeyEndTime) &&
                time > listener.locationActivity.journeyEndTime) {
            listener.locationActivity.toast("开始时间不能大于结束时间")
        } else {
            listener.locationActivity.setJourneyStartTime(time)
        }
    }
}
