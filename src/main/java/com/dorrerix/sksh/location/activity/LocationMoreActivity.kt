/*
 * Shows and edits one contact's location settings: an emergency-contact switch, a hide-location
 * switch, a repeating hide schedule (hour range plus weekdays) and a delete action. onCreate asks
 * the presenter for the current settings, and setContactSetResponse copies a ContactSetResponse
 * into the views and the schedule fields. Every user change goes to the presenter's changeSet. The
 * needChangeSet flag is shared by all switch listeners, and setChangeState lowers it so that
 * switches flipped by code are not reported back.
 */
package com.dorrerix.sksh.location.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.location.presenter.LocationMorePresenter
import com.dorrerix.sksh.location.presenter.SwitchType
import com.dorrerix.sksh.model.ContactSetResponse
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.view.SwitchButton
import com.dorrerix.sksh.view.TimePickerDialog
import com.dorrerix.sksh.view.WeekdayPickDialog
import java.util.Calendar

class LocationMoreActivity : MvpBaseActivity<LocationMorePresenter>() {

    /**
     * Read from the extra that start puts in the intent; an empty string if the extra is missing.
     */
    val mUserId by lazyDefault {
        intent.getStringExtra("extra_location_id") ?: ""
    }
    companion object {
        fun start(context: Context, userId: String) {
            val intent = Intent(context, LocationMoreActivity::class.java)
            intent.putExtra("extra_location_id", userId)
            context.startActivity(intent)
        }

        /**
         * Formats an hour as "HH:00", e.g. 7 gives "07:00" and 13 gives "13:00".
         */
        fun getTime(n: Int) =
            if (n < 10) "0$n:00" else "$n:00"

        /**
         * The low seven bits are set, one bit per index of weekday, with bit 0 as the first label.
         */
        const val EVERYDAY = 0x7f
        val weekday = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    }

    /**
     * False only while setChangeState runs, so listeners fired by code skip the presenter call.
     */
    private var needChangeSet = true

    /**
     * One builder is reused, and each tap on delete replaces its positive button before showing
     * it.
     */
    val dialog: AlertDialog.Builder by lazyDefault {
        AlertDialog.Builder(this).apply {  //先得到构造器
            setMessage("删除好友，且将自己从对方的地图上删除")
            setNegativeButton("取消", null)

        }
    }

    /**
     * Bitmask of repeat days; startClock and endClock hold hours of the day.
     */
    var weekState = 0
    var startClock = 0
    var endClock = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_more_activity)
        findViewById<AppCompatImageView>(R.ViewIds.back).setOnClickListener {
            finish()
        }
        getPresenter().getContactSet(mUserId)
        findViewById<SwitchButton>(R.ViewIds.sb_emergency_contact)
            .setOnCheckedChangeListener { _, on ->
                if (needChangeSet)
                    getPresenter().changeSet(mUserId, SwitchType.EMERGENCY_CONTACT, on)
            }

        findViewById<SwitchButton>(R.ViewIds.sb_hide_location)
            .setOnCheckedChangeListener { _, on ->
                if (needChangeSet) {
                    getPresenter().changeSet(mUserId, SwitchType.HIDE_LOCATION, on)
                    // Hide location and repeat hide exclude each other: turning hide on unchecks
                    // the repeat switch without sending a repeat change.
                    if (on && findViewById<SwitchButton>(R.ViewIds.sb_loop_hide_location).isChecked)
                        setChangeState(findViewById(R.ViewIds.sb_loop_hide_location), false).also {
                            findViewById<ConstraintLayout>(R.ViewIds.cs_loop_sub_layout).setVisible(false)
                        }
                }
            }

        findViewById<TextView>(R.ViewIds.tv_delete).setOnClickListener {
            dialog.setPositiveButton("删除") { _, _ ->
                getPresenter().delete(mUserId)
            }.show()
        }

        findViewById<SwitchButton>(R.ViewIds.sb_loop_hide_location).setOnCheckedChangeListener { _, checked ->
            findViewById<ConstraintLayout>(R.ViewIds.cs_loop_sub_layout).setVisible(checked)
            if (needChangeSet) {
                if (checked) {
                    if (findViewById<SwitchButton>(R.ViewIds.sb_hide_location).isChecked)
                        setChangeState(findViewById(R.ViewIds.sb_hide_location), false)
                }
                // Sends the whole schedule. The end moves to the next day when it is not after the
                // start, e.g. 22 to 6 sends tomorrow at 06:00, and 0 to 0 spans a full day.
                getPresenter().changeSet(
                    mUserId,
                    SwitchType.REPEAT_HIDE_LOCATION,
                    findViewById<SwitchButton>(R.ViewIds.sb_loop_hide_location).isChecked,
                    getTimeInMillis(startClock),
                    getTimeInMillis(endClock, endClock <= startClock),
                    weekState
                )
            }
        }

        findViewById<View>(R.ViewIds.vi_loop_time).setOnClickListener {
            showTimeDialog()
        }
        findViewById<View>(R.ViewIds.vi_loop_day).setOnClickListener {
            // The picker returns the new day mask. The mask is stored, the label is refreshed and
            // the schedule is resent with the switch's current state, even when it is off.
            WeekdayPickDialog(this, weekState) {
                weekState = it
                setWeekDay()
                getPresenter().changeSet(
                    mUserId,
                    SwitchType.REPEAT_HIDE_LOCATION,
                    findViewById<SwitchButton>(R.ViewIds.sb_loop_hide_location).isChecked,
                    getTimeInMillis(startClock),
                    getTimeInMillis(endClock, endClock <= startClock),
                    weekState
                )
            }.show()
        }
    }

    private fun showTimeDialog() {
        // Stores the picked hours, refreshes the labels and resends the schedule in the same form
        // as the day picker.
        TimePickerDialog(this, startClock, endClock) { start, end ->
            startClock = start
            endClock = end
            setTime()
            getPresenter().changeSet(
                mUserId,
                SwitchType.REPEAT_HIDE_LOCATION,
                findViewById<SwitchButton>(R.ViewIds.sb_loop_hide_location).isChecked,
                getTimeInMillis(startClock),
                getTimeInMillis(endClock, endClock <= startClock),
                weekState
            )
        }.show()
    }

    private fun setTime() {
        findViewById<TextView>(R.ViewIds.tv_loop_time_start).text = getTime(startClock)
        // When the end is not after the start, a next-day marker follows the end hour, e.g. 22 to
        // 6 shows "06:00" with the marker.
        if (endClock <= startClock)
            findViewById<TextView>(R.ViewIds.tv_loop_time_end).text = "${getTime(endClock)}(次日)"
        else
            findViewById<TextView>(R.ViewIds.tv_loop_time_end).text = getTime(endClock)
    }

    fun setWeekDay() {
        var s = ""
        // Appends the label of each set bit followed by a space, e.g. weekState 5 (bits 0 and 2)
        // lists the first and third days.
        for (i in weekday.indices)
            if (weekState shr i and 1 == 1)
                s += weekday[i] + " "
        findViewById<TextView>(R.ViewIds.tv_days).text = s
    }

    /**
     * Changes the switch without a presenter call; the listener's unguarded lines still run.
     */
    private fun setChangeState(view: SwitchButton, isOpen: Boolean) {
        needChangeSet = false
        view.isChecked = isOpen
        needChangeSet = true
    }

    fun setContactSetResponse(entity: ContactSetResponse) {
        // Compares before setting so that a matching switch does not fire its listener at all.
        if (findViewById<SwitchButton>(R.ViewIds.sb_emergency_contact).isChecked != entity.contact) {
            setChangeState(findViewById(R.ViewIds.sb_emergency_contact), entity.contact)
        }
        if (findViewById<SwitchButton>(R.ViewIds.sb_hide_location).isChecked != entity.hide) {
            setChangeState(findViewById(R.ViewIds.sb_hide_location), entity.hide)
        }
        val hideSettingInfo = entity.hideSettingInfo
        // With no schedule or a zero repeat mask, the fields reset to 0 to 0 every day, and the
        // repeat switch is left as it is.
        if (hideSettingInfo == null || hideSettingInfo.repeatFlag == 0) {
            startClock = 0
            endClock = 0
            weekState = EVERYDAY
            setTime()
            setWeekDay()
        } else {
            if (findViewById<SwitchButton>(R.ViewIds.sb_loop_hide_location).isChecked != hideSettingInfo.open) {
                setChangeState(findViewById(R.ViewIds.sb_loop_hide_location), hideSettingInfo.open)
                findViewById<ConstraintLayout>(R.ViewIds.cs_loop_sub_layout).setVisible(hideSettingInfo.open)
            }
            // Keeps only the hour of each stored timestamp, in the device's time zone.
            startClock = getClock(hideSettingInfo.hideStartTime)
            endClock = getClock(hideSettingInfo.hideEndTime)
            weekState = hideSettingInfo.repeatFlag
            setTime()
            setWeekDay()
        }
    }

    private fun getClock(time: Long) =
        Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.HOUR_OF_DAY)


    /**
     * Returns today at clock:00:00.000 local time, e.g. clock 6 with add gives tomorrow at 06:00.
     */
    fun getTimeInMillis(clock: Int, add: Boolean = false): Long {
        val calendar = Calendar.getInstance()
        if (add)
            // The day shift comes before the fields are set, so the date rolls over first and the
            // hour is then pinned on the new day.
            calendar.timeInMillis += 24 * 60 * 60 * 1000
        calendar.set(Calendar.HOUR_OF_DAY, clock)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

}
