/*
 * Builds a scrollable share card from a user's statistics and tracks, then renders it to a bitmap.
 * setData fills the track list first and then, for each statistic, draws either the place pie
 * chart or the activity distance bars; an empty statistic list draws placeholders for both. The
 * chart's look and its custom renderer are set in onAttachedToWindow, while its data is set from a
 * coroutine. getBitmap lays out and draws the whole content, not only the visible part.
 */
package com.dorrerix.sksh.location.fragment.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.setMargins
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.lglocation.view.segment.adapter.SegmentListAdapter
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ShareLayoutBinding
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.MyPieChartRenderer
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.PercentFormatter
import com.dorrerix.sksh.location.fragment.datepage.fragment.statistic.SportItemView
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.toSegmentInfo
import kotlinx.coroutines.MainScope

class ShareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val binding by MergeViewViewBindingDelegate(this, ShareLayoutBinding::class.java)
    /**
     * Holds the newest track adapter, so that a slower submitList callback from an earlier setData
     * call can see it is stale and add nothing.
     */
    private var trackAdapter: SegmentListAdapter? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.chart.apply {
            setUsePercentValues(true)
            setRotationEnabled(true)
            //去除图表描述
            description.isEnabled = false
            // 设置内圆半径
            holeRadius = 82.432434f
            transparentCircleRadius = 82.432434f
            // 隐藏底部标签
            legend.isEnabled = false
            // 设置起始角度
            rotationAngle = 90f
            // 设置图表四周留白
            val mOffset = 35.0f
            setExtraOffsets(mOffset, mOffset, mOffset, mOffset)
            // A custom renderer replaces the chart's default one each time the view is attached.
            renderer = MyPieChartRenderer(this, animator, viewPortHandler, context)
        }
    }

    /**
     * Statistics whose type matches neither Location nor Activity are ignored. timeZone is passed
     * on only to decide whether track rows show zone names.
     */
    fun setData(
        staticList: List<StatisticResponse>,
        trackList: List<GeoLocusInfoWrapper>,
        timeZone: String = ""
    ) {
        setTracksData(trackList, timeZone)
        if (staticList.isEmpty()) {
            setAddressData()
            setActivityData()
        } else {
            for (it in staticList) {
                if (it.type == StatisticResponse.Type.Location.type) {
                    setAddressData(it.statistic)
                } else if (it.type == StatisticResponse.Type.Activity.type) {
                    setActivityData(it.statistic)
                }
            }
        }
    }


    /**
     * Equals the screen width less two dp12 and two dp7 margins. For example, a 1080 px screen
     * with dp12 = 36 px and dp7 = 21 px gives 1080 - 72 - 42 = 966 px. It is computed once, on
     * first use.
     */
    private val mSportWidth by lazy {
        ScreenUtils.getScreenW(context) - 2 * resources.getDimension(R.dimen.dp12) - 2 * resources.getDimension(
            R.dimen.dp7
        )
    }

    /**
     * 地点统计
     */
    private fun setAddressData(list: List<AddressEntity> = emptyList()) {
        // Runs in a new MainScope because reverse geocoding of unnamed places happens inside the
        // block.
        MainScope().launchSafe(
            block = {
                val entries: ArrayList<PieEntry> = ArrayList()
                val colors = ArrayList<Int>()
                val total = list.sumBy { it.time }
                if (total <= 0) {
                    entries.add(PieEntry(100f))
                    colors.add(Color.parseColor("#f1f1f1"))
                } else
                    list.forEachIndexed { index, it ->
                        if (it.time > 0) {
                            if (it.name.isNotEmpty()) {
                                entries.add(PieEntry(it.time.toFloat() / total * 100f, it.name))
                                // The index wraps modulo the palette size, so a sixth place reuses
                                // the first colour.
                                colors.add(addressColorArray[index % addressColorArray.size])
                            } else {
                                val percent = it.time.toFloat() / total * 100f
                                val address = GeocoderManager.reverseGeocode(
                                    it.latitude, it.longitude, "分享地点饼状图"
                                )
                                entries.add(PieEntry(percent, address))
                                colors.add(addressColorArray[index % addressColorArray.size])
                            }
                        }
                    }

                val pieDataSet = PieDataSet(entries, "aaa").apply {
                    setColors(colors)
                    valueLinePart1OffsetPercentage = 150f
                    valueLinePart1Length = 0.7f
                    valueLinePart2Length = 0.3f
                    yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                    if (total == 0) {
                        // Colour 0 is fully transparent, so the placeholder slice shows no line or
                        // label.
                        valueLineColor = 0
                        valueTextColor = 0
                    } else {
                        iconsOffset = MPPointF(0f, 0f)
                        isUsingSliceColorAsValueLineColor = true
                        valueFormatter = PercentFormatter(binding.chart, total)
                        valueTextColor = Color.parseColor("#FF333333")
                        valueTextSize = 11f
                    }
                }
                val pieData = PieData(pieDataSet)
                binding.chart.data = pieData
                binding.chart.highlightValues(null)
                binding.chart.invalidate()
            })
    }


    /**
     * 活动统计
     */
    private fun setActivityData(list: List<AddressEntity> = emptyList()) {
        // Clearing first keeps repeated setData calls from stacking rows.
        binding.llActivity.removeAllViews()
        if (list.isEmpty()) {
            TextView(context).apply {
                text = context.getString(R.string.no_sport_records)
                setTextColor(Color.parseColor("#D8D8D8"))
                textSize = 12f
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(-1, -2)
                binding.llActivity.addView(this)
                setMargins(top = resources.getDimension(R.dimen.dp17).toInt())
            }
        } else {
            // Sorting by distance, longest first, makes element 0 the maximum. Each bar is scaled
            // against it: distances 500 and 250 with a width of 966 give 966f and 483f. A maximum
            // of 0 gives 0f for every bar, which avoids dividing by zero.
            val list = list.sortedByDescending { it.distance }
            val maxDistance = list[0].distance

            list.forEach { addressItem ->
                SportItemView(context).apply {
                    setData(
                        addressItem,
                        if (maxDistance > 0) addressItem.distance.toFloat() / maxDistance * mSportWidth else 0f,
                    )
                    binding.llActivity.addView(this)
                }
            }
        }
    }

    /**
     * 轨迹
     */
    private fun setTracksData(
        trackList: List<GeoLocusInfoWrapper> = emptyList(), zoneCode: String = ""
    ) {
        binding.llTrack.removeAllViews()
        // Lists the distinct non-blank zones. Zone names are hidden only when every non-blank zone
        // is the same single one and it equals zoneCode.
        val timeZone = trackList.mapNotNull { it.info.timeZone.ifBlank { null } }.distinct()
        val isTheSameTimeZone = timeZone.size == 1 && timeZone.first() == zoneCode
        val segmentInfoList = trackList.map {
            it.toSegmentInfo().apply {
                isShowZoneName = !isTheSameTimeZone
            }
        }
        val adapter = SegmentListAdapter(context).apply {
            trackAdapter = this
        }
        adapter.setListener {
            // The listener is set so isShowVip always answers false on the share card.
            isShowVip { false }
        }
        // Rows are built only after submitList has finished applying the list.
        adapter.submitList(segmentInfoList) {
            if (trackAdapter == adapter) {
                // Each row is created and bound once by hand and added to a plain LinearLayout, so
                // nothing is recycled.
                for (position in segmentInfoList.indices) {
                    val viewType = adapter.getItemViewType(position)
                    val holder = adapter.onCreateViewHolder(binding.llTrack, viewType)
                    adapter.onBindViewHolder(holder, position)
                    binding.llTrack.addView(holder.itemView)
                }
            }
        }
    }

    /**
     * The bitmap covers the full content height of the first child. The view must already be
     * measured, because a zero width or height makes createBitmap throw.
     */
    fun getBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, getChildAt(0).height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Lays the root out at its full height so that parts scrolled off screen are drawn too.
        binding.root.layout(0, 0, width, getChildAt(0).height)
        binding.root.draw(canvas)
        return bitmap
    }
}
