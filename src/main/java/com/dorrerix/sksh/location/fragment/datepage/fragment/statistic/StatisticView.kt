/*
 * Shows a user's statistics as a pie chart of time spent at places and a list of bars for
 * activities ranked by distance. Callers pass a response list to setData, which sends each entry
 * by its type to the place or activity renderer. An empty list renders both sections in their
 * empty state. setData stores the user id before rendering because both the edit icon and the
 * add-address prompt depend on it. onAttachedToWindow wires the two address buttons and styles the
 * chart.
 */
package com.dorrerix.sksh.location.fragment.datepage.fragment.statistic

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
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationStatisticLayoutNewBinding
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import kotlinx.coroutines.MainScope

class StatisticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Full bar width: screen width minus two dp12 and two dp7 insets. The longest activity gets
     * exactly this width.
     */
    private val mSportWidth: Float by lazy {
        ScreenUtils.getScreenW(context) - resources.getDimension(R.dimen.dp12) * 2 - resources.getDimension(
            R.dimen.dp7
        ) * 2
    }

    private val binding: LocationStatisticLayoutNewBinding by MergeViewViewBindingDelegate(
        this,
        LocationStatisticLayoutNewBinding::class.java
    )

    /**
     * Set by setData and read by setAddressData to decide whether the add-address prompt may
     * appear.
     */
    private var mUserId = ""
    private var mGeoTime = 0L

    /**
     * Runs on every attach, so listeners and chart styling are set again each time the view is
     * reattached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.ivEdit.setOnClickListener {
            context.umEvent("MyDetails-statistics_address")
            val intent = Intent(context, AddressActivity::class.java)
            // Starting an activity from a non-Activity context throws AndroidRuntimeException, so
            // the call is retried with FLAG_ACTIVITY_NEW_TASK.
            try {
                context.startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        binding.tvAddAddress.setOnClickListener {
            val intent = Intent(context, AddressActivity::class.java)
            try {
                context.startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        binding.chart.apply {
            setUsePercentValues(true)

            setRotationEnabled(true)

            description.isEnabled = false

            holeRadius = 82.432434f

            // The translucent ring gets the same radius as the hole, so no separate ring shows
            // around it.
            setTransparentCircleRadius(holeRadius)

            legend.isEnabled = false

            rotationAngle = 90f

            // Wide padding leaves room for the labels drawn outside the slices on value lines.
            setExtraOffsets(35f, 35f, 35f, 35f)
            renderer = MyPieChartRenderer(
                this,
                this.animator,
                this.viewPortHandler,
                this.context
            )
        }
    }

    fun setData(
        list: List<StatisticResponse>,
        userId: String,
        geoTime: Long,
        showEditIc: Boolean = true
    ) {
        mUserId = userId
        mGeoTime = geoTime

        // The edit icon shows only for the user's own statistics, and only when the caller allows
        // it.
        binding.ivEdit.setVisible(isMine(userId) && showEditIc)

        if (list.isEmpty()) {
            setAddressData()
            setActivityData()
            return
        }

        // Types matching neither branch are ignored. If a type is missing from a non-empty list,
        // that section keeps whatever it showed before.
        list.forEach {
            when (it.type) {
                StatisticResponse.Type.Location.type -> {
                    setAddressData(it.statistic)
                }

                StatisticResponse.Type.Activity.type -> {
                    setActivityData(it.statistic)
                }
            }
        }
    }

    private fun setAddressData(data: List<AddressEntity> = emptyList()) {
        // Hidden first, then shown only for the own user when no entry has setting true; empty
        // data counts as having none.
        binding.tvAddAddress.setVisible(false)
        if (isMine(mUserId)) {
            if (data.firstOrNull { it.setting } == null) {
                binding.tvAddAddress.visible()
            }
        }

        MainScope().launchSafe {
            val pieEntries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()
            val total = data.sumOf { it.time }
            // When no time is recorded, a single full grey slice stands in for the chart.
            if (total <= 0) {
                pieEntries.add(
                    PieEntry(100f)
                )
                colors.add(Color.parseColor("#f1f1f1"))
            } else {
                // Entries with zero time are skipped, but the index still advances, so each colour
                // stays tied to the item's position in data. For example, index 7 takes colour 7 %
                // 5 = 2. With times 30 and 90, the total is 120 and the slices are 25 and 75.
                data.forEachIndexed { index, item ->
                    if (item.time > 0) {
                        if (item.name.isNotEmpty()) {
                            pieEntries.add(
                                PieEntry(
                                    item.time.toFloat() / total * 100,
                                    item.name
                                )
                            )
                            colors.add(addressColorArray[index % 5])
                        } else {
                            // Entries without a name are labelled by reverse-geocoding their
                            // coordinates.
                            val address = GeocoderManager.reverseGeocode(
                                item.latitude,
                                item.longitude,
                                "地点饼状图"
                            )
                            val percent = item.time.toFloat() / total * 100

                            pieEntries.add(
                                PieEntry(
                                    percent,
                                    address
                                )
                            )
                            colors.add(addressColorArray[index % 5])
                        }
                    }
                }
            }
            val pieDataSet = PieDataSet(pieEntries, "aaa").apply {
                setColors(colors)
                valueLinePart1OffsetPercentage = 150f
                valueLinePart1Length = 0.7f
                valueLinePart2Length = 0.3f
                yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            }
            // Colour 0 is fully transparent, which hides the line and text of the placeholder
            // slice.
            if (total == 0) {
                pieDataSet.valueLineColor = 0
                pieDataSet.valueTextColor = 0
            } else {
                pieDataSet.apply {
                    iconsOffset = MPPointF(0F, 0F)
                    isUsingSliceColorAsValueLineColor = true
                    valueFormatter = PercentFormatter(
                        binding.chart,
                        total
                    )
                    valueTextColor = Color.parseColor("#FF333333")
                    valueTextSize = 11f
                }
            }

            val data = PieData(pieDataSet)
            binding.chart.data = data

            // Clears any highlight left over from the previous data before redrawing.
            binding.chart.highlightValues(null)

            binding.chart.invalidate()
        }

    }

    private fun setActivityData(data: List<AddressEntity> = emptyList()) {
        // Cleared on each call, so repeated setData calls replace the rows instead of stacking
        // them.
        binding.llActivity.removeAllViews()

        if (data.isEmpty()) {
            val noDataView = TextView(context).apply {
                text = context.getString(R.string.no_sport_records)
                setTextColor(Color.parseColor("#D8D8D8"))
                textSize = 12f
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            binding.llActivity.addView(noDataView)
            noDataView.setMargins(top = resources.getDimension(R.dimen.dp17).toInt())
        } else {
            // After a descending sort the first item holds the maximum. Each bar is distance / max
            // × mSportWidth, so distances 10 and 4 give the full width and 40% of it. When the
            // maximum is 0, every bar gets width 0.
            val sortedData = data.sortedByDescending { it.distance }
            val maxDistance = sortedData.first().distance
            sortedData.forEachIndexed { index, entity ->
                binding.llActivity.addView(SportItemView(context).apply {
                    setData(entity, if (maxDistance > 0) entity.distance.toFloat() / maxDistance * mSportWidth else 0f)
                })
            }

        }
    }

}
