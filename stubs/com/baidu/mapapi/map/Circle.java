// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Circle: keeps its centre and radius (m).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    private final LatLng center;
    private final int radius;

    Circle(CircleOptions o) {
        center = o.center;
        radius = o.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }
}
