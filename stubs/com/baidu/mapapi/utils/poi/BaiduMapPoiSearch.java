// Stand-in for the Baidu Map SDK's com.baidu.mapapi.utils.poi.BaiduMapPoiSearch, which opens the
// Baidu Map app; that app is not installed here, so nothing opens.
package com.baidu.mapapi.utils.poi;

import android.content.Context;

public class BaiduMapPoiSearch {
    public static void openBaiduMapPanoShow(String uid, Context context) {
    }
}
