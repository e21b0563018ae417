// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MultiPointOption.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public final class MultiPointOption extends OverlayOptions {
    List<MultiPointItem> items = new ArrayList<>();

    public MultiPointOption setMultiPointItems(List<MultiPointItem> items) {
        this.items = new ArrayList<>(items);
        return this;
    }

    /**
     * The icon and point size are ignored here, though the SDK draws with them.
     */
    public MultiPointOption setIcon(BitmapDescriptor icon) {
        return this;
    }

    public MultiPointOption setClickable(boolean clickable) {
        return this;
    }

    public MultiPointOption setPointSize(int width, int height) {
        return this;
    }

    @Override
    Overlay build() {
        return new MultiPoint(this);
    }
}
