/*
 * Builds pie-slice labels for MPAndroidChart. When the chart shows percent values, each slice's
 * percentage is turned into its share of totalTime and rendered by
 * StatisticUtilsKt.toStatisticTime. Otherwise the raw value goes through a one-decimal number
 * pattern.
 */
package com.dorrerix.sksh.location.statistic;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    public DecimalFormat mFormat;
    private PieChart pieChart;
    private boolean percentSignSeparated;
    private int totalTime;

    public PercentFormatter() {
        // Groups thousands and always keeps one fraction digit, so 1234.56 becomes "1,234.6" with
        // the default locale's separators.
        mFormat = new DecimalFormat("###,###,##0.0");
        percentSignSeparated = true;
    }

    public PercentFormatter(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }

    public PercentFormatter(PieChart pieChart, int totalTime) {
        this(pieChart);
        this.totalTime = totalTime;
    }

    public PercentFormatter(PieChart pieChart, boolean percentSignSeparated) {
        this(pieChart);
        this.percentSignSeparated = percentSignSeparated;
    }

    @Override
    public String getFormattedValue(float value) {
        // Percent times totalTime, truncated: 25 with totalTime 3600 gives (int)(0.25 * 3600) =
        // 900. Constructors that take no totalTime leave it 0, so every label then shows 0.
        return StatisticUtilsKt.toStatisticTime((int)((value / 100) * totalTime));
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
            // Percent share converted to a time span of totalTime
            return getFormattedValue(value);
        } else {
            // raw value, skip percent sign
            return mFormat.format(value);
        }

    }

}
