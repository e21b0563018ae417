/*
 * Shows one user's location statistics as a pie chart of time spent per address and a list of
 * sport activities drawn to scale by distance. init sets up the edit and add-address buttons,
 * which open AddressActivity, and styles the chart with a custom renderer. setData sizes the view
 * from the number of activity entries, then sends each statistic group to setAddressData or
 * setActivityData by its type. Where a type is absent, the empty version of that method runs. The
 * pie is filled inside a MainScope coroutine, so it can update after setData returns.
 */
package com.dorrerix.sksh.location.fragment.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AndroidRuntimeException
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.setMargins
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.AddressActivity
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationStatisticLayoutNew2Binding
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.MyPieChartRenderer
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.PercentFormatter
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.SportItemView
import com.dorrerix.sksh.model.StatisticParam
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.setHeight
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import kotlinx.coroutines.MainScope
import timber.log.Timber

class StatisticItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    internal val binding: LocationStatisticLayoutNew2Binding by ViewViewBindingDelegate(
        this,
        LocationStatisticLayoutNew2Binding::class.java
    )

    /**
     * Full bar width for the longest activity: the screen width minus two dp12 and two dp7 insets.
     * It is lazy, so the resources are first read on use.
     */
    private val mSportWidth by lazy {
        ScreenUtils.getScreenW(context) - resources.getDimension(R.dimen.dp12) * 2 - resources.getDimension(R.dimen.dp7) * 2
    }
    /**
     * Slice colours are picked by the entry's position modulo 5, so the sixth address reuses the
     * first colour.
     */
    val addressColorArray = arrayOf(
        Color.parseColor("#61D8B6"),
        Color.parseColor("#FF6391"),
        Color.parseColor("#FF9B7D"),
        Color.parseColor("#9389FF"),
        Color.parseColor("#FF7A7A")
    )

    init {
        // startActivity throws AndroidRuntimeException when the context is not an Activity and the
        // intent lacks FLAG_ACTIVITY_NEW_TASK, so the catch retries with that flag added.
        binding.ivEdit.setOnClickListener {
            context.umEvent("MyDetails-statistics_address")
            with(Intent(context, AddressActivity::class.java)) {
                try {
                    context.startActivity(this)
                } catch (e: AndroidRuntimeException) {
                    context.startActivity(this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
        // Same launch and fallback as the edit icon, but no analytics event is sent.
        binding.tvAddAddress.setOnClickListener {
            with(Intent(context, AddressActivity::class.java)) {
                try {
                    context.startActivity(this)
                } catch (e: AndroidRuntimeException) {
                    context.startActivity(this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }

        val chart = binding.chart

        // Slices are drawn as shares of the total rather than as raw values.
        chart.setUsePercentValues(true)

        chart.setRotationEnabled(true);

        chart.getDescription().setEnabled(false);
        // The transparent circle has the same radius as the hole, so no translucent band shows
        // around the ring.
        chart.setHoleRadius(82.432432f);
        chart.setTransparentCircleRadius(82.432432f);
        val legend = chart.getLegend()
        legend.setEnabled(false)
        chart.setRotationAngle(90f);
        // The wide offsets leave room for the labels and value lines drawn outside the slices.
        chart.setExtraOffsets(35f, 35f, 35f, 35f)
        var renderer = MyPieChartRenderer(
            chart,
            chart.animator, chart.viewPortHandler, chart.context
        );
        chart.setRenderer(renderer);
    }

    fun setData(statistic: StatisticParam, userId: String) {
        // Heights are in pixels: a fixed dp300 + dp200 block plus dp60 per activity entry.
        val adHeight = resources.getDimensionPixelSize(R.dimen.dp300) + resources.getDimensionPixelSize(
            R.dimen.dp200
        )
        val sportHeight = resources.getDimensionPixelSize(R.dimen.dp60)
        val sportList = statistic.list.filter { it.type == StatisticResponse.Type.Activity.type }
        val emptySportHeight = resources.getDimensionPixelSize(R.dimen.dp30)
        // Only the first Activity group's entry count sets the height.
        val itemNumber = if (sportList.isNotEmpty()) sportList[0].statistic.size else 0
        // extra room for the "no records" hint when there are no sport items
        val extraHeight = if (itemNumber != 0) 0 else emptySportHeight
        // Example: 3 activity entries give dp500 + 3×dp60. With none, the result is dp500 plus the
        // dp30 extra.
        val height = adHeight + sportHeight * itemNumber
        Timber.e("binding.height $height itemNumber $itemNumber")
        binding.root.setHeight(height + extraHeight)
        binding.ivEdit.setVisible(userId.isMine() && statistic.showEditIc)
        // An empty list puts both sections into their placeholder state.
        if (statistic.list.isEmpty()) {
            setAddressData(userId = userId)
            setActivityData()
        } else {
            binding.chart.setNoDataText(context.getString(R.string.loading_data))
            binding.chart.setNoDataTextColor(Color.parseColor("#B9BABB"))
            binding.ivIconLocation.gone()
            // If several groups share a type, each later call replaces the earlier chart data or
            // activity views.
            statistic.list.forEach {
                when (it.type) {
                    StatisticResponse.Type.Location.type -> {
                        setAddressData(it.statistic, userId)
                    }
                    StatisticResponse.Type.Activity.type -> {
                        setActivityData(it.statistic)
                    }
                    else -> {}
                }
            }
            // Without a Location group, the placeholder ring is drawn instead of leaving the chart
            // on its loading text.
            if (statistic.list.none { it.type == StatisticResponse.Type.Location.type }) {
                setAddressData(userId = userId)
            }
            if (sportList.isEmpty()) {
                setActivityData()
            }

            Timber.d("binding.height ${binding.root.height}")
        }
    }

    private fun setAddressData(list: List<AddressEntity> = emptyList(), userId: String) {
        // The add-address prompt appears only on the user's own profile when no entry has setting.
        // This method only shows it and never hides it.
        if (userId.isMine() && list.none { it.setting }) {
            binding.tvAddAddress.visible()
        }
        // The chart is built in a new main-thread coroutine, so its data arrives after setData has
        // returned.
        MainScope().launchSafe {
            val yVals1 = ArrayList<PieEntry>()
            var addColors = java.util.ArrayList<Int>()
            var timeSum = 0
            list.forEach {
                timeSum += it.time
            }
            // Each slice is its share of the total time. Example: times 30 and 90 give 25 and 75.
            if (timeSum > 0) {
                list.forEachIndexed { index, it ->
                    if (it.time > 0) {
                        if (it.name.isNotEmpty()) {
                            yVals1.add(
                                PieEntry(
                                    (it.time.toFloat() / timeSum * 100),
                                    it.name
                                )
                            )
                            addColors.add(addressColorArray[index % 5])
                        } else {
                            yVals1.add(
                                PieEntry(
                                    it.time.toFloat() / timeSum * 100,
                                    GeocoderManager.reverseGeocode(
                                        it.latitude,
                                        it.longitude,
                                        "地点饼状图"
                                    )
                                )
                            )
                            addColors.add(
                                addressColorArray[index % 5]
                            )
                        }
                    }
                }
            } else {
                // With no recorded time, a single light-grey 100% slice fills the ring as a
                // placeholder.
                yVals1.add(
                    PieEntry(
                        100f
                    )
                )
                addColors =
                    arrayListOf(Color.parseColor("#f1f1f1"))
            }

            val pieDataSet = PieDataSet(yVals1, "aaa")
            pieDataSet.setColors(addColors)
            pieDataSet.setValueLinePart1OffsetPercentage(150f);
            pieDataSet.setValueLinePart1Length(0.7f)
            pieDataSet.setValueLinePart2Length(0.3f)
            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
            // The placeholder slice gets transparent value lines and text, so no "100%" label
            // shows.
            if (timeSum == 0) {
                pieDataSet.setValueLineColor(Color.TRANSPARENT)
                pieDataSet.setValueTextColor(Color.TRANSPARENT)
            } else {
                pieDataSet.iconsOffset = MPPointF(0f, 0f)
                pieDataSet.setUsingSliceColorAsValueLineColor(true)
                // The formatter receives the chart and the raw time total for rendering the slice
                // values.
                pieDataSet.valueFormatter =
                    PercentFormatter(binding.chart, timeSum)
                pieDataSet.valueTextColor = Color.parseColor("#FF333333")
                pieDataSet.valueTextSize = 11f
            }

            val pieData = PieData(pieDataSet)
            binding.chart.data = pieData
            // Clears any highlighted slice left over from earlier data before redrawing.
            binding.chart.highlightValues(null)
            binding.chart.invalidate()

            // The location icon is hidden in setData's non-empty branch and shown again only once
            // chart data is set.
            binding.ivIconLocation.visible()
        }
    }

    /**
     * Each call rebuilds the activity list from scratch. Passing no list shows the "no sport
     * records" hint.
     */
    private fun setActivityData(list: List<AddressEntity> = emptyList()) {
        // Clearing first keeps repeated setData calls from stacking old rows.
        binding.llActivity.removeAllViews()
        if (list.isEmpty()) {
            val valueTv = TextView(context).also {
                it.text = it.context.getString(R.string.no_sport_records)
                it.setTextColor(Color.parseColor("#D8D8D8"))
                it.textSize = 12f
                it.gravity = Gravity.CENTER
                it.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            binding.llActivity.addView(valueTv)
            // The margin is applied after addView, once the hint has LinearLayout parameters to
            // change.
            valueTv.setMargins(top = resources.getDimension(R.dimen.dp17).toInt())
        } else {
            // Sorting by distance, longest first, makes first() the maximum used to scale every
            // bar.
            val activityList = list.sortedByDescending {
                it.distance
            }
            val allDistance = activityList.first().distance
            activityList.forEach {
                binding.llActivity.addView(SportItemView(context).apply {
                    // Bar width is distance / maximum × mSportWidth. Example: 5 km and 2 km on a
                    // 1000 px width give 1000 px and 400 px.
                    setData(
                        it,
                        it.distance.toFloat() / allDistance * mSportWidth
                    )
                })
            }
        }
    }
}
