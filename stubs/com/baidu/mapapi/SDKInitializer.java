// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (a renderer SDK with native
// code, not served): it only keeps the application context, which BitmapDescriptorFactory reads.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
    }
}
