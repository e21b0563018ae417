// Stands in for MPAndroidChart's PieData (not served): the one data set of a pie.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;
    public PieData(PieDataSet dataSet) { this.dataSet = dataSet; }
    public PieDataSet getDataSet() { return dataSet; }
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : dataSet.getEntries()) sum += e.getValue();
        return sum;
    }
}
