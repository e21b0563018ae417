// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.GeoCoder (an online search
// service, not reachable here; it knows no place names): a reverse geocode answers, on the main thread,
// with the point itself, its coordinates ("lat,lng") standing for its address, and no POIs; without a
// point, as the SDK does when offline: a result with error NETWORK_ERROR and nothing in it.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (option.mLocation != null) result.setPoint(option.mLocation);
        else result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
