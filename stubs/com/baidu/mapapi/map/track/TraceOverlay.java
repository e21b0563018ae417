// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.track.TraceOverlay: keeps its points and
// leaves the map's trace list on remove().
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class TraceOverlay {
    private final List<LatLng> points;
    private final List<TraceOverlay> owner;

    public TraceOverlay(TraceOptions options, List<TraceOverlay> owner) {
        this.points = new ArrayList<>(options.getPoints());
        this.owner = owner;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void clear() {
        points.clear();
    }

    public void remove() {
        owner.remove(this);
    }
}
