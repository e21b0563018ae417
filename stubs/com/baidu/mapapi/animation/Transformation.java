// Stand-in for the Baidu Map SDK's com.baidu.mapapi.animation.Transformation (moves a marker).
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    public final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }
}
