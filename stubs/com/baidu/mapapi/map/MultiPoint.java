// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MultiPoint: keeps its items.
package com.baidu.mapapi.map;

import java.util.List;

public final class MultiPoint extends Overlay {
    private final List<MultiPointItem> items;

    MultiPoint(MultiPointOption o) {
        items = o.items;
    }

    public List<MultiPointItem> getMultiPointItems() {
        return items;
    }
}
