// Stand-in for the Baidu Map SDK's com.baidu.mapapi.animation.AlphaAnimation.
package com.baidu.mapapi.animation;

public class AlphaAnimation extends Animation {
    public final float[] values;

    public AlphaAnimation(float... values) {
        this.values = values;
    }
}
