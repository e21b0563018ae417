package com.dorrerix.sksh.location.fragment.datepage.fragment.statistic

import android.content.Context
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The pie renderer of the statistics charts; [context] is kept for the views that build it with one.
 */
class MyPieChartRenderer(
    chart: PieChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    val context: Context
) : PieChartRenderer(chart, animator, viewPortHandler)
