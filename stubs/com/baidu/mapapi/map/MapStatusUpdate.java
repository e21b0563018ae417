// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate: a camera change, either a
// (partial) MapStatus or bounds to fit into a width x height box (0 = the map view's size).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final MapStatus status;
    final LatLngBounds bounds;
    final int width;
    final int height;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int width, int height) {
        this.status = status;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }
}
