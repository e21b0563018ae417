/*
 * Draws a horizontally scrolling day timeline with half-hour ticks and a short vertical marker for
 * each location. It also maps x positions back to times and to the nearest location. init builds a
 * fixed full-day tick grid once. setLocations derives a compressed grid from it that drops
 * half-hour gaps holding no location, places the markers on that compressed grid, then requests
 * layout and a redraw. onMeasure and onDraw read only the compressed ticks and the markers, so the
 * view draws no ticks until setLocations runs. getTimeByDistance, scrollTo and locationClick
 * report through the two listeners, and they reorder the shared marker list in place.
 */
package com.dorrerix.sksh.location.fragment.datepage.fragment.selectpoint

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R
import com.dorrerix.sksh.model.OriginalLocation
import com.dorrerix.sksh.util.safeZoneId
import com.dorrerix.sksh.util.toLocalTime
import com.dorrerix.sksh.util.ScreenUtils
import kotlin.math.abs
import timber.log.Timber

class PointSelectView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    data class TimeLineInfo(
        val xDistance: Float = 0F,
        val hour: Int = 0,
        val min: Int = 0
    )

    data class LocationLineInfo(
        val xDistance: Float = 0F,
        val location: OriginalLocation
    )

    /**
     * Lazy so that timeLineWidth, which is declared further down, is already set when the paint is
     * first built while drawing; an eager initializer here would read it as 0.
     */
    private val timeLinePaint: Paint by lazy {
        return@lazy Paint().apply {
            color = "#1F000000".toColor()
            isAntiAlias = true
            strokeWidth = timeLineWidth.toFloat()
        }
    }

    /**
     * Also lazy because timeLineTextSize is declared later; CENTER alignment puts the middle of
     * each label on its tick's x.
     */
    private val timeLineTextPaint: Paint by lazy {
        return@lazy Paint().apply {
            color = "#FF333333".toColor()
            textSize = timeLineTextSize
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }

    /**
     * Full-day grid filled in init and not changed afterwards; it serves only as the reference
     * grid inside setLocations.
     */
    private val timeLineList = ArrayList<TimeLineInfo>()

    /**
     * Compressed grid used by onDraw, onMeasure and getTimeByDistance; each setLocations call
     * rebuilds it, and it is empty before the first call.
     */
    private val timeLineListNew = ArrayList<TimeLineInfo>()

    /**
     * Markers with their x on the compressed grid; other methods re-sort this list in place, so
     * its order depends on the last caller.
     */
    private val locationLineInfos = ArrayList<LocationLineInfo>()

    /**
     * 点线Paint
     */
    private val pointLinePaint:Paint by lazy {
        return@lazy Paint().apply {
            color = "#FF36CBA0".toColor()
            isAntiAlias = true
            strokeWidth = timeLineWidth.toFloat()
        }
    }

    /**
     * 第一条时间线和view开始的距离
     */
    private val startDistance = ScreenUtils.getScreenW(context) / 2 + 20

    /**
     * 最后一条时间线和view结束的距离
     */
    private val endDistance = ScreenUtils.getScreenW(context) / 2 + 20

    /**
     * 时间线的宽度
     */
    private val timeLineWidth =
        context.resources.getDimensionPixelSize(R.dimen.dp1)

    /**
     * 时间线的长度
     */
    private val timeLineHeight =
        context.resources.getDimensionPixelSize(R.dimen.dp10)

    /**
     * 时间线字体大小
     */
    private val timeLineTextSize =
        context.resources.getDimensionPixelSize(R.dimen.dp13).toFloat()

    /**
     * 点线的宽度
     */
    private val pointLineWidth =
        context.resources.getDimensionPixelSize(R.dimen.dp1)

    /**
     * 点线的长度 和时间线一样的长
     */
    private val pointLineHeight =
        context.resources.getDimensionPixelSize(R.dimen.dp10)

    /**
     * 相邻两条时间线之间的距离
     */
    private val timeIntervalDistance =
        context.resources.getDimensionPixelSize(R.dimen.dp180)

    /**
     * 多久画一个时间线。单位分钟
     */
    private val timeInterval = 30

    /**
     * 开始时间 单位分钟
     */
    private val startTime = 0

    /**
     * 结束时间 单位分钟
     */
    private val endTime = 24 * 60

    /**
     * Stepping 0 to 1440 by 30 gives 49 ticks from 00:00 through 24:00, with tick k at
     * startDistance + k * timeIntervalDistance; 24:00 is stored as hour 24, minute 0.
     */
    init {
        for (time in startTime..endTime step timeInterval) {
            timeLineList.add(
                TimeLineInfo(
                    startDistance + (time.toFloat() / timeInterval * timeIntervalDistance),
                    time / 60,
                    time % 60
                )
            )
        }
        Timber.d("PointSelectView timeLineList.size ${timeLineList.size}")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 每条时间线的x坐标
        for (info in timeLineListNew) {
            // 画时间线
            canvas.drawLine(
                info.xDistance,
                bottom.toFloat(),
                info.xDistance,
                bottom.toFloat() - timeLineHeight,
                timeLinePaint
            )
            // 画时间字体（时:分）
            canvas.drawText(
                "${getTimeNumberString(info.hour)}:${getTimeNumberString(info.min)}",
                info.xDistance,
                bottom.toFloat() - timeLineHeight - 10,
                timeLineTextPaint
            )
        }
        // 起点 = (高度(bottom.toFloat())
        // - 时间线的高度(timeLineHeight)
        // - 时间字体和时间线之间的间隔(10)
        // - 时间字体的高度(timeLineTextSize))/2
        // - 时间线的高度的一半(timeLineHeight/2)
        // 到此时此刻(bottom.toFloat() - timeLineHeight - 10 - timeLineTextSize)/2 是可以画点线的最大区域的半径
        // 再减去timeLineHeight/2 就是点线的起始坐标
        val startHeight = (bottom.toFloat() - timeLineHeight - 10 - timeLineTextSize) / 2 - timeLineHeight / 2
        //末点 = 起点+时间线的高度
        val endHeight = (bottom.toFloat() - timeLineHeight - 10 - timeLineTextSize) / 2 + timeLineHeight / 2
        // 绘制点
        for (info in locationLineInfos) {
            canvas.drawLine(
                info.xDistance,
                startHeight,
                info.xDistance,
                endHeight,
                pointLinePaint
            )
        }
        Timber.d("PointSelectView 绘制数量 ${timeLineListNew.size}")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = context.resources.getDimensionPixelSize(R.dimen.dp88)
        // Width is one timeIntervalDistance per kept tick plus both paddings, so 3 kept ticks give
        // 3 * D + startDistance + endDistance; the height is fixed at dp88 whatever the parent's
        // specs say.
        setMeasuredDimension(timeLineListNew.size * timeIntervalDistance + startDistance + endDistance, height)
    }

    /**
     * Receives the "HH:mm:ss" string and the nearest location from getTimeByDistance, or null when
     * there are no markers; it does nothing until set.
     */
    private var timeChangeListener:(String, OriginalLocation?) -> Unit = { _, _ -> }

    fun setTimeChangeListener(timeChangeListener:(String, OriginalLocation?) -> Unit){
        this.timeChangeListener = timeChangeListener
    }

    /**
     * Flags passed are (true, false) from setLocations, (true, true) from scrollTo and (false,
     * false) from locationClick.
     */
    private var selectLocationListener:(OriginalLocation, Float, isMyLocation:Boolean, isScroll:Boolean) -> Unit = { _, _, _, _ -> }

    fun setSelectLocationListener(selectLocationListener:(OriginalLocation, Float, isMyLocation:Boolean, isScroll:Boolean) -> Unit){
        this.selectLocationListener = selectLocationListener
    }

    fun setLocations(locations: List<OriginalLocation>) {
        locationLineInfos.clear()
        for (location in locations) {
            // geoTime is turned into a local time in the location's own zone, then into seconds
            // since midnight.
            val localTime = location.geoTime.toLocalTime(safeZoneId(location.timeZone))
            // 秒数
            val point = localTime.hour * 3600 + localTime.minute * 60 + localTime.second
            // 遍历每两条相邻的时间线
            for (i in 0..(timeLineList.size - 2)) {
                // First pass on the full grid; these x values are used only to find which
                // half-hour gaps are occupied.
                val leftInfo = timeLineList[i]
                val rightInfo = timeLineList[i + 1]
                val leftTime = leftInfo.hour * 3600 + leftInfo.min * 60
                val rightTime = rightInfo.hour * 3600 + rightInfo.min * 60
                // A time lying exactly on a tick satisfies both neighbouring intervals and is
                // added once for each.
                if (leftTime <= point && point <= rightTime) {
                    // [(右边时间线的X坐标-左边时间线的X坐标)/(右边时间线的秒数-左边时间线的秒数)] *
                    // (点的秒数 - 左边时间线的秒数) + 左边时间线的X坐标
                    val xDistance =
                        ((rightInfo.xDistance - leftInfo.xDistance) / (rightTime - leftTime)) *
                                (point - leftTime) + leftInfo.xDistance
                    // 添加至集合
                    locationLineInfos.add(LocationLineInfo(xDistance, location))
                }
            }
        }
        // Builds the compressed grid: 00:00 is always kept, a later tick is kept only when a
        // first-pass marker lies between it and the previous full tick, and each skipped tick
        // shifts all later kept ticks left by one timeIntervalDistance.
        timeLineListNew.clear()
        timeLineListNew.add(timeLineList[0])
        // Accumulates the width removed so far. Example with a single location at 01:10: ticks
        // 00:30 and 01:00 bound no marker, so distance reaches 2D and the 01:30 tick is kept at
        // startDistance + 3D − 2D, which is directly next to 00:00.
        var distance = 0
        for (i in 1 until timeLineList.size) {
            val pointList = ArrayList<LocationLineInfo>()
            for (l in locationLineInfos) {
                if (l.xDistance >= timeLineList[i - 1].xDistance && l.xDistance <= timeLineList[i].xDistance) {
                    pointList.add(l)
                }
            }
            val timeLineInfo = if (pointList.isNotEmpty()) {
                TimeLineInfo(
                    timeLineList[i].xDistance - distance,
                    timeLineList[i].hour,
                    timeLineList[i].min
                )
            } else {
                distance += timeIntervalDistance
                continue
            }
            timeLineListNew.add(timeLineInfo)
        }
        // First-pass markers are discarded and the interpolation is repeated against the
        // compressed grid, so in that example 01:10 lands at startDistance + D * 4200 / 5400.
        locationLineInfos.clear()

        for (location in locations) {
            val localTime = location.geoTime.toLocalTime(safeZoneId(location.timeZone))
            // 秒数
            val point = localTime.hour * 3600 + localTime.minute * 60 + localTime.second
            // 遍历每两条相邻的时间线
            for (i in 0..(timeLineListNew.size - 2)) {
                val leftInfo = timeLineListNew[i]
                val rightInfo = timeLineListNew[i + 1]
                val leftTime = leftInfo.hour * 3600 + leftInfo.min * 60
                val rightTime = rightInfo.hour * 3600 + rightInfo.min * 60
                if (leftTime <= point && point <= rightTime) {
                    // [(右边时间线的X坐标-左边时间线的X坐标)/(右边时间线的秒数-左边时间线的秒数)] *
                    // (点的秒数 - 左边时间线的秒数) + 左边时间线的X坐标
                    val xDistance =
                        ((rightInfo.xDistance - leftInfo.xDistance) / (rightTime - leftTime)) *
                                (point - leftTime) + leftInfo.xDistance
                    // 添加至集合
                    locationLineInfos.add(LocationLineInfo(xDistance, location))
                }
            }
        }

        // Sorting by x makes the last entry the latest time of day; that entry is reported below
        // as the initial selection, and nothing is reported when there are no markers.
        if (locationLineInfos.size > 1){
            locationLineInfos.sortBy { it.xDistance }
        }

        // A new layout is needed because the measured width depends on how many ticks were kept.
        requestLayout()
        invalidate()

        if (locationLineInfos.isNotEmpty()) {
            selectLocationListener.invoke(locationLineInfos.last().location, locationLineInfos.last().xDistance, true, false)
        }
    }

    /**
     * 通过X坐标距离获取时间
     * @param distance X坐标距离
     */
    fun getTimeByDistance(distance: Int) {
        // The result stays 00:00:00 when distance falls outside every compressed interval, which
        // includes any call before setLocations.
        var hour = 0
        var min = 0
        var second = 0
        for (i in 0..(timeLineListNew.size - 2)) {
            val timeLineHead = timeLineListNew[i]
            val timeLineTail = timeLineListNew[i + 1]
            // At a shared tick both intervals match, and the later interval overwrites the result.
            if (timeLineHead.xDistance <= distance && timeLineTail.xDistance >= distance) {
                val leftTime = timeLineHead.hour * 3600 + timeLineHead.min * 60 // 秒数
                val rightTime = timeLineTail.hour * 3600 + timeLineTail.min * 60 // 秒数
                // The interpolation is done in Float because the x values are Float; a point
                // halfway between 00:00 and 01:30 gives 2700 s, which is 00:45:00.
                val time = leftTime + (rightTime - leftTime) * (distance - timeLineHead.xDistance) / (timeLineTail.xDistance - timeLineHead.xDistance)
                hour = (time / 3600).toInt()
                // hour reaches 24 only at the 24:00 tick; minutes and seconds come from % and so
                // stay below 60.
                hour = if (hour > 24){
                    24
                }else{
                    hour
                }
                // remain keeps the fractional seconds, and toInt truncates minutes and seconds
                // toward zero.
                val remain = time % 3600
                min = (remain / 60).toInt()
                min = if (min > 60){
                    60
                }else{
                    min
                }
                second = (remain % 60).toInt()
                second = if (second > 60){
                    60
                }else{
                    second
                }
            }
        }
        val timeString = "${getTimeNumberString(hour)}:${getTimeNumberString(min)}:${getTimeNumberString(second)}"
        var locationInfo:OriginalLocation? = null
        // Sorting by distance to x puts the nearest marker first, but it reorders
        // locationLineInfos in place, so the time order is lost until setLocations runs again.
        if (locationLineInfos.isNotEmpty()) {
            if (locationLineInfos.size > 1){
                locationLineInfos.sortBy {
                    abs(it.xDistance - distance)
                }
            }
            locationInfo = if (locationLineInfos.isNotEmpty()){
                locationLineInfos[0].location
            }else{
                null
            }
        }
        timeChangeListener.invoke(timeString, locationInfo)
    }

    /**
     * This one-argument overload is separate from View.scrollTo(x, y) and scrolls nothing; it only
     * reports the marker nearest to the given x, with isScroll true.
     */
    fun scrollTo(distance:Int){
        if (locationLineInfos.isNotEmpty()) {
            if (locationLineInfos.size > 1){
                locationLineInfos.sortBy {
                    abs(it.xDistance - distance)
                }
            }
            val locationInfo = locationLineInfos.first()
            selectLocationListener.invoke(locationInfo.location, locationInfo.xDistance, true, true)
        }
    }

    /**
     * Picks the marker whose geoTime differs least from the clicked location's, so an exact match
     * comes first; it also re-sorts the shared list.
     */
    fun locationClick(location: OriginalLocation){
        if (locationLineInfos.isNotEmpty()) {
            if (locationLineInfos.size > 1){
                locationLineInfos.sortBy {
                    abs(it.location.geoTime - location.geoTime)
                }
            }
            val locationPoint = locationLineInfos.first()
            selectLocationListener.invoke(locationPoint.location, locationPoint.xDistance, false, false)
        }
    }

    /**
     * Zero-pads values below 10 to two digits.
     */
    private fun getTimeNumberString(time: Int): String {
        return if (time < 10) {
            "0$time"
        } else {
            "$time"
        }
    }
}
