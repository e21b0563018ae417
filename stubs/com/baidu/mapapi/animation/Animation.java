// Stand-in for the Baidu Map SDK's com.baidu.mapapi.animation.Animation (marker animations run by
// the native renderer): keeps the settings and whether it was started.
package com.baidu.mapapi.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public enum RepeatMode { RESTART, REVERSE }

    public final BDAnimation bdAnimation = new BDAnimation();
    private long duration;
    private int repeatCount;
    private RepeatMode repeatMode = RepeatMode.RESTART;
    private Interpolator interpolator;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void cancel() {
        bdAnimation.running = false;
    }

    public static final class BDAnimation {
        boolean running;

        public boolean isRunning() {
            return running;
        }

        /**
         * Only sets a flag; nothing moves, whereas the SDK plays the animation on the marker.
         */
        public void startAnimation() {
            running = true;
        }
    }
}
