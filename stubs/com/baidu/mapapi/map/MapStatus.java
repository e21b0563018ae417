// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatus: the camera (centre, zoom,
// rotation, overlook) and the visible bounds. A Builder leaves NaN/null for what it does not set,
// which BaiduMap keeps unchanged.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(float rotate, LatLng target, float overlook, float zoom, LatLngBounds bound) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
        this.bound = bound;
    }

    public static final class Builder {
        private float rotate = Float.NaN, overlook = Float.NaN, zoom = Float.NaN;
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom, null);
        }
    }
}
