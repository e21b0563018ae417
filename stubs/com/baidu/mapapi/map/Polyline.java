// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polyline: keeps its points and colour.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private int color;

    Polyline(PolylineOptions o) {
        points = o.points;
        color = o.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
