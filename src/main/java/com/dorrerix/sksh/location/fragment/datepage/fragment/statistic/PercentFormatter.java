/*
 * Formats pie chart labels. When the chart shows percentages, a label's percent is turned back
 * into a share of totalTime and rendered by toStatisticTime; otherwise the raw value is printed
 * with one decimal place. Every constructor chains to the default one, which sets up the number
 * pattern.
 */
package com.dorrerix.sksh.location.fragment.datepage.fragment.statistic;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    public DecimalFormat mFormat;
    private PieChart pieChart;
    private boolean percentSignSeparated;
    private int totalTime;
    private String address;

    public PercentFormatter() {
        // Groups digits and keeps one decimal, so 1234.56 prints as 1,234.6 with US symbols.
        mFormat = new DecimalFormat("###,###,##0.0");
        this.percentSignSeparated = true;
    }

    public PercentFormatter(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }

    public PercentFormatter(PieChart pieChart, int totalTime) {
        this(pieChart);
        this.totalTime = totalTime;
    }

    public PercentFormatter(PieChart pieChart, int totalTime, String address) {
        this(pieChart);
        this.totalTime = totalTime;
        this.address = address;
    }

    public PercentFormatter(PieChart pieChart, boolean percentSignSeparated) {
        this(pieChart);
        this.percentSignSeparated = percentSignSeparated;
    }

    @Override
    public String getFormattedValue(float value) {
        // Example: value 25 with totalTime 3600 gives 900. The int cast truncates, and a totalTime
        // left at 0 by the shorter constructors yields 0.
        return StatisticUtilsKt.toStatisticTime((int) (value / 100f * totalTime));
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled())
        {
            // Converted to percent
            return getFormattedValue(value);
        }
        else
        {
            // raw value, skip percent sign
            return mFormat.format(value);
        }
    }
}
