// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    public enum SortStrategyType { DEFAULT, DISTANCE }

    LatLng mLocation;

    public ReverseGeoCodeOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    /**
     * Ignored, like pageSize and sortStrategy; the SDK sends all three.
     */
    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }

    public ReverseGeoCodeOption pageSize(int size) {
        return this;
    }

    public ReverseGeoCodeOption sortStrategy(SortStrategyType type) {
        return this;
    }
}
