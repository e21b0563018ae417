/*
 * Renders a user's location statistics as a card with two sections: a donut chart of time spent
 * per address and a list of sport bars scaled by distance. Construction inflates the layout, wires
 * the address-edit entry points and configures the chart once. Callers then pass a list of
 * StatisticResponse items to setData, which sends each item by type to setAddressData or
 * setActivityData. The user id and geo time stored by setData are read later by the visibility
 * checks and the sport-row click handlers, so setData must run before either section is built.
 */
package com.dorrerix.sksh.location.statistic

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.AddressActivity
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.location.activity.SportActivity
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.setMargins
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible

class StatisticView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by setData. It decides own-versus-friend behaviour for the add-address hint and the
     * sport-click event name, and it is sent to SportActivity as an extra.
     */
    private var mUserId: String = ""
    /**
     * Set by setData and forwarded unchanged to SportActivity as "extra_geo_time".
     */
    private var mGeoTime: Long = 0
    /**
     * Full bar width for the longest sport: the screen width less two dp12 and two dp7 spacings,
     * computed on first use.
     */
    private val mSportWidth: Float by lazy {
        (ScreenUtils.getScreenW(context) - resources.getDimension(R.dimen.dp12) * 2 - resources.getDimension(R.dimen.dp7) * 2).toFloat()
    }

    init {
        inflate(context, R.layout.location_statistic_layout_new, this)
        // The edit icon fires umEvent before opening the address screen; the add-address text
        // below opens the same screen without an event.
        findViewById<ImageView>(R.ViewIds.iv_edit).setOnClickListener {
            context.umEvent("MyDetails-statistics_address")
            context.startActivity(Intent(context, AddressActivity::class.java))
        }

        findViewById<TextView>(R.ViewIds.tv_add_address).apply {
            setOnClickListener {
                context.startActivity(Intent(context, AddressActivity::class.java))
            }
        }

        findViewById<PieChart>(R.ViewIds.chart).apply {
            // Slices are shown as percentages, and setAddressData feeds values that already sum to
            // 100.
            this.setUsePercentValues(true)
            this.setRotationEnabled(true)

            val desc = this.description
            desc.isEnabled = false
            this.holeRadius = 82.432434f
            this.transparentCircleRadius = 82.432434f

            val legend = this.legend
            legend.isEnabled = false

            this.rotationAngle = 90f
            // Extra padding on every side leaves room for the labels drawn outside the slices with
            // connector lines.
            this.setExtraOffsets(35f, 35f, 35f, 35f)

            this.renderer = MyPieChartRenderer(this, this.animator, this.viewPortHandler, this.context)
        }
    }

    /**
     * Null items are skipped and unknown types are ignored, so a list lacking one type leaves that
     * section as it was. The edit icon appears only for the current user's own statistics, and
     * only when showEditIc is true.
     */
    fun setData(list: List<StatisticResponse?>, userId: String, geoTime: Long, showEditIc : Boolean = true) {
        mUserId = userId
        mGeoTime = geoTime
        val ivEdit = findViewById<ImageView>(R.ViewIds.iv_edit)
        ivEdit.setVisible(userId.isMine() && showEditIc)
        list.forEach {
            if (it == null) return@forEach
            if (it.type == StatisticResponse.Type.Location.type) {
                val addressBeans = it.statistic
                setAddressData(addressBeans)
            } else if (it.type == StatisticResponse.Type.Activity.type) {
                val activityBeans = it.statistic
                setActivityData(activityBeans)
            }
        }
    }

    private fun setAddressData(addressBeans: List<AddressEntity>) {
        // The add-address hint shows only on one's own data when no address has setting true; it
        // is always hidden for other users.
        if (mUserId.isMine()) {
            // 如果都没设置
            if (addressBeans.none { it.setting }) {
                val tvAddAddress = findViewById<TextView>(R.ViewIds.tv_add_address)
                tvAddAddress.visible()
            } else {
                findViewById<TextView>(R.ViewIds.tv_add_address).setVisible(false)
            }
        } else {
            findViewById<TextView>(R.ViewIds.tv_add_address).setVisible(false)
        }

        //创建PieEntries的列表
        val addressEntities = arrayListOf<PieEntry>()
        val colors = arrayListOf<Int>()

        // 计算总数
        var sum = 0
        addressBeans.forEach {
            sum += it.time
        }
        // With no recorded time, the chart shows one full grey slice. Its labels are made
        // transparent below so no percentage appears.
        if (sum <= 0) {
            addressEntities.add(PieEntry(100f))
            colors.add(Color.parseColor("#f1f1f1"))
        } else {
            // Each slice is its share of the total as a percent. For example, times 30 and 10 give
            // a sum of 40 and slices of 75 and 25. Zero-time addresses get no slice, but the
            // colour still follows the original index i, so colours stay tied to list position.
            addressBeans.forEachIndexed { i, it ->
                if (it.time > 0) {
                    addressEntities.add(PieEntry((it.time.toFloat() / sum * 100), it.name))
                    colors.add(addressColorArray[i % 5])
                }
            }
        }
        val pieDataSet = PieDataSet(addressEntities, "aaa")
        pieDataSet.colors = colors
        pieDataSet.valueLinePart1OffsetPercentage = 150f
        pieDataSet.valueLinePart1Length = 0.7f
        pieDataSet.valueLinePart2Length = 0.3f
        pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        if (sum == 0) {
            pieDataSet.valueLineColor = Color.TRANSPARENT
            pieDataSet.valueTextColor = Color.TRANSPARENT
        } else {
            pieDataSet.iconsOffset = MPPointF(0f, 0f)
            pieDataSet.isUsingSliceColorAsValueLineColor = true
            // The formatter receives the chart and the raw total, not just the percent values.
            pieDataSet.valueFormatter = PercentFormatter(findViewById<PieChart>(R.ViewIds.chart), sum)
            pieDataSet.valueTextColor = Color.parseColor("#FF333333")
            pieDataSet.valueTextSize = 11f
        }

        val pieData = PieData(pieDataSet)
        findViewById<PieChart>(R.ViewIds.chart).data = pieData
        // Clears any slice selected under earlier data before redrawing.
        findViewById<PieChart>(R.ViewIds.chart).highlightValues(null)
        findViewById<PieChart>(R.ViewIds.chart).invalidate()

    }

    private fun setActivityData(activityBeans: List<AddressEntity>) {
        // The container is cleared first, so repeated setData calls replace the rows instead of
        // appending to them.
        findViewById<LinearLayout>(R.ViewIds.ll_activity).removeAllViews()
        // With no activity, two placeholder bars (one full width, one shorter) and a grey "无运动记录"
        // label are shown.
        if (activityBeans.isEmpty()) {
            findViewById<LinearLayout>(R.ViewIds.ll_activity).addView(
                SportItemView(context).apply {
                    setData(null, mSportWidth * 1f)
                }
            )
            findViewById<LinearLayout>(R.ViewIds.ll_activity).addView(
                SportItemView(context).apply {
                    setData(null, mSportWidth * 0.6865672f)
                }
            )

            val tvEmpty = TextView(context).apply {
                text = "无运动记录"
                setTextColor(Color.parseColor("#D8D8D8"))
                textSize = 12f
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            findViewById<LinearLayout>(R.ViewIds.ll_activity).addView(tvEmpty)
            tvEmpty.setMargins(
                topMargin = resources.getDimension(R.dimen.dp17).toInt()
            )
        } else {
            // 找到最长的
            val bean = activityBeans.sortedByDescending { it.distance }
            val maxDistance = bean.first().distance
            bean.forEach { entity ->
                findViewById<LinearLayout>(R.ViewIds.ll_activity).addView(
                    SportItemView(context).apply {
                        // Bar width is the distance relative to the longest, times the full width.
                        // With a maximum of 10 and a distance of 5, the bar is half of
                        // mSportWidth. A maximum of 0 gives zero width and avoids dividing by
                        // zero.
                        setData(entity, if (maxDistance > 0) entity.distance.toFloat() / maxDistance * mSportWidth else 0f)
                        setOnClickListener {
                            // The event name differs for one's own statistics and a friend's.
                            if (mUserId.isMine()) {
                                context.umEvent("MyStatistics-SportsStatistics")
                            } else {
                                context.umEvent("FriendStatistics-Sports Statistics")
                            }
                            // The stored user and geo time, plus this row's id, speed and pace, go
                            // to the sport detail screen, flagged as opened from statistics.
                            context.startActivity(Intent(context, SportActivity::class.java).apply {
                                putExtra("extra_user_id", mUserId)
                                putExtra("extra_geo_time", mGeoTime)
                                putExtra("extra_activity", entity.id)
                                putExtra("extra_speed", entity.speed)
                                putExtra("extra_pace", entity.pace)
                                putExtra("extra_is_from_statistic", true)
                            })
                        }
                    }
                )
            }

        }
    }

}
