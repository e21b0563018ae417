// Stands in for MPAndroidChart's ViewPortHandler (not served): the area the chart draws in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();
    public void setContent(float left, float top, float right, float bottom) { content.set(left, top, right, bottom); }
    public RectF getContentRect() { return content; }
}
