// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MultiPointItem.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MultiPointItem {
    private final LatLng point;
    private String title;

    public MultiPointItem(LatLng point) {
        this.point = point;
    }

    public LatLng getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
