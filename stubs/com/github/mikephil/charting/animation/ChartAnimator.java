// Stands in for MPAndroidChart's ChartAnimator (not served): no animation, the full chart at once.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() { return 1f; }
    public float getPhaseY() { return 1f; }
}
