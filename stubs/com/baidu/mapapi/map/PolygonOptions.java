// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.PolygonOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    List<LatLng> points = new ArrayList<>();

    public PolygonOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    /**
     * Styling, clickability, visibility and z-index are ignored here, unlike the SDK.
     */
    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        return this;
    }

    public PolygonOptions setClickable(boolean clickable) {
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        return this;
    }

    @Override
    Overlay build() {
        return new Polygon(this);
    }
}
