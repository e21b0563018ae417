// Stand-in for the Baidu Map SDK's com.baidu.mapapi.animation.ScaleAnimation.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {
    public final float[] values;

    public ScaleAnimation(float... values) {
        this.values = values;
    }
}
