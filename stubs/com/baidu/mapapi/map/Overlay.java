// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay: something added to a BaiduMap,
// with its extra info; remove() takes it off the map's overlay list.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    private boolean removed;
    private Bundle extraInfo = new Bundle();

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        if (map != null) map.removeOverlay(this);
    }
}
