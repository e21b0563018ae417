// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.track.TraceAnimationListener.
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

public abstract class TraceAnimationListener {
    public abstract void onTraceAnimationUpdate(float percent);

    public abstract void onTraceUpdatePosition(LatLng position);

    public abstract void onTraceAnimationFinish();
}
