// Stand-in for AMap's AMapLocationClient (com.amap.api.location, not served): only the privacy calls
// the app makes before any AMap use.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
