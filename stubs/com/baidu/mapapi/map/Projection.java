// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Projection: screen <-> LatLng with a Web
// Mercator projection (256 px world at zoom 0) around the camera centre of the map view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double x(double lng, double world) {
        return (lng + 180) / 360 * world;
    }

    static double y(double lat, double world) {
        double r = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * world;
    }

    /**
     * Camera rotation and overlook are not applied here, so results differ from the SDK once the
     * map is rotated or tilted.
     */
    public Point toScreenLocation(LatLng p) {
        double world = 256 * Math.pow(2, map.zoom);
        return new Point(
                (int) Math.round(x(p.longitude, world) - x(map.target.longitude, world) + map.viewWidth() / 2.0),
                (int) Math.round(y(p.latitude, world) - y(map.target.latitude, world) + map.viewHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double world = 256 * Math.pow(2, map.zoom);
        double px = x(map.target.longitude, world) + p.x - map.viewWidth() / 2.0;
        double py = y(map.target.latitude, world) + p.y - map.viewHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(lat, px / world * 360 - 180);
    }
}
