// Stands in for MPAndroidChart's PieChartRenderer (not served): draws the slices as a ring and each value
// (with its entry label) at the slice, outside the ring when the data set asks for it.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieChartRenderer {
    protected PieChart mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    protected RectF circleBox() {
        RectF c = mViewPortHandler.getContentRect();
        float r = Math.min(c.width(), c.height()) / 2f;
        return new RectF(c.centerX() - r, c.centerY() - r, c.centerX() + r, c.centerY() + r);
    }

    public void drawData(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        float sum = mChart.getData().getYValueSum();
        if (sum <= 0f) return;
        RectF box = circleBox();
        float angle = mChart.getRotationAngle();
        List<PieEntry> entries = set.getEntries();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * 360f * mAnimator.getPhaseY();
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(box, angle, sweep, true, mRenderPaint);
            angle += sweep;
        }
        // The hole: the chart's background cut out of the middle.
        mRenderPaint.setColor(0xFFFFFFFF);
        // The hole is always white and always drawn, unlike MPAndroidChart, which fills it with
        // the chart's hole colour and skips it when the hole is disabled.
        c.drawCircle(box.centerX(), box.centerY(), box.width() / 2f * mChart.getHoleRadius() / 100f, mRenderPaint);
    }

    public void drawValues(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        float sum = mChart.getData().getYValueSum();
        if (sum <= 0f) return;
        RectF box = circleBox();
        float radius = box.width() / 2f;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        // Values outside the slice get no connecting line here, unlike MPAndroidChart, which draws
        // one from the slice to the text.
        float textRadius = outside ? radius * (1f + set.getValueLinePart1Length() * 0.5f) : radius * 0.75f;
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        float angle = mChart.getRotationAngle();
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getValue() / sum * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = box.centerX() + (float) (textRadius * Math.cos(mid));
            float y = box.centerY() + (float) (textRadius * Math.sin(mid));
            String text = set.getValueFormatter().getPieLabel(e.getValue(), e);
            if (e.getLabel() != null) text = e.getLabel() + " " + text;
            c.drawText(text, x, y, mValuePaint);
            angle += sweep;
        }
    }
}
