// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.offline.MKOfflineMap (offline map data;
// nothing is downloaded).
package com.baidu.mapapi.map.offline;

public final class MKOfflineMap {
    public boolean init(MKOfflineMapListener listener) {
        return true;
    }

    public void destroy() {
    }
}
