// Stands in for MPAndroidChart's ValueFormatter (not served): turns a slice value into its label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

public class ValueFormatter {
    public String getFormattedValue(float value) { return String.valueOf(value); }
    public String getPieLabel(float value, PieEntry pieEntry) { return getFormattedValue(value); }
}
