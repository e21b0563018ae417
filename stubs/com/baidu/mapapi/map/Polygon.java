// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polygon: keeps its points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
    private final List<LatLng> points;

    Polygon(PolygonOptions o) {
        points = o.points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
