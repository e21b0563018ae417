/*
 * Status badge showing how long a user has been still, or their speed when that is under a minute,
 * with a background colored by status and danger. setData converts speed to km/h, turns the
 * stationary start time into whole minutes, picks the largest unit for the main title, then sets
 * the visibility of the last-position, status background and non-VIP views.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.ad.LimitedUseManager
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewUserStatusBinding
import com.dorrerix.sksh.extension.keepDecimal
import com.dorrerix.sksh.extension.kmh
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.visible
import kotlin.math.roundToInt

class NewUserStatusView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val viewBinding by MergeViewViewBindingDelegate(this, ViewUserStatusBinding::class.java)

    fun setData(speed: Float,
                stationaryStartTime: Long,
                status: StatusBarType,
                isInDanger: Boolean,
                vipActive: Boolean) {

        val kmhSpeed = speed.kmh()
        // A start time of 0 means not stationary; otherwise elapsed minutes are rounded, so 90
        // seconds becomes 2.
        val minutes = if (stationaryStartTime != 0L) {
            ((System.currentTimeMillis() - stationaryStartTime) / (60 * 1000.0)).roundToInt()
        } else 0

        // E.g. 1570 minutes gives day 1 and hour 2, shown as title 1 with the day unit and
        // subtitle 2 with the hour unit.
        val day = minutes / 60 / 24
        val hour = minutes / 60 % 24

        var mainTitle = ""
        var subTitleText = ""
        var titleTip = ""

        if (day > 0) {
            mainTitle = "$day"
            titleTip = context.getString(R.string.day_unit)
            subTitleText = "$hour" + context.getString(R.string.hour_unit)
        } else if (hour > 0) {
            mainTitle = "$hour"
            titleTip = context.getString(R.string.hour_unit_long)
            subTitleText = ("${minutes % 60}" + context.getString(R.string.minute_unit))
        } else if (minutes > 0) {
            mainTitle = "$minutes"
            subTitleText = context.getString(R.string.minutes_unit)
        } else {
            // 静止时间不足一分钟时显示速度
            mainTitle = when {
                // Below 0.1 shows 0, up to 1 keeps one decimal, and above that is truncated, so
                // 12.9 km/h shows 12.
                kmhSpeed < 0.1f -> "0"
                kmhSpeed <= 1f -> kmhSpeed.keepDecimal(1).toString()
                else -> kmhSpeed.toInt().toString()
            }
            subTitleText = "km/h"
        }

        with(viewBinding) {
            // All three views are hidden first so each call starts from the same state regardless
            // of the previous one.
            lastPosition.gone()
            statusBg.gone()
            llNoVip.gone()

            // Only NORMAL shows the background; any other status shows the last-position view and
            // sets the unknown color on a background that stays hidden.
            when (status) {
                StatusBarType.NORMAL -> {
                    statusBg.visible();statusBg.setBackgroundColor(resources.getColor(R.color.state_online))
                }

                else -> {
                    lastPosition.visible()
                    statusBg.setBackgroundColor(resources.getColor(R.color.state_un_know))
                }
            }

            // Reached only for NORMAL status, since other statuses made lastPosition visible; the
            // raw speed must be exactly 0 and the time since stationaryStartTime must exceed
            // lookStaticTime times 1000 ms.
            if (lastPosition.visibility == View.GONE && vipActive.not() && speed == 0f && System.currentTimeMillis() - stationaryStartTime > LimitedUseManager.lookStaticTime * 1000) {
                statusBg.gone()
                llNoVip.visible()
            }

            // Set last so the danger color overrides the status color, though it shows only while
            // statusBg is visible.
            if (isInDanger) {
                statusBg.setBackgroundColor(resources.getColor(R.color.state_in_danger))
            }

            title.text = mainTitle
            subTitle.text = subTitleText
            titleTIp.text = titleTip
        }
    }
}
