// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.PoiInfo.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String tag;
    public int distance;
    public LatLng location;
    public ParentPoiInfo parentPoiInfo;

    public static class ParentPoiInfo {
        public String parentPoiName;
        public String parentPoiTag;
    }
}
