// Stand-in for the Baidu Map SDK's com.baidu.mapapi.animation.AnimationSet.
package com.baidu.mapapi.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    public final List<Animation> animations = new ArrayList<>();

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    /**
     * Ignored here, unlike the SDK, where the mode orders the set's animations.
     */
    public void setAnimatorSetMode(int mode) {
    }

    @Override
    public void cancel() {
        super.cancel();
        for (Animation a : animations) a.cancel();
    }
}
