/*
 * Sends ad event reports to the server through HttpBuilder POSTs, and none of the methods returns
 * a result to callers. report() posts the ad id and action to the ad host. The doReport overloads
 * post id, slot, platform, title, action and ad type to the base host's ad report path.
 */
package com.dorrerix.sksh.util;

import com.dorrerix.sksh.base.Constants;
import com.dorrerix.sksh.network.HttpBuilder;
import com.dorrerix.sksh.network.base.DefaultResponse;
import com.dorrerix.sksh.network.rxjava.BaseObserver;

public class AdvReportUtil {
    public static void report(String adId, int type) {
        new HttpBuilder(Constants.ADV_HOST + "report")
                .Params("adId", adId).Params("action", type)
                .ObpostFull(DefaultResponse.class)
                .subscribe(new BaseObserver<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse result) {

                    }
                });
    }

    /**
     * Always sends adSlot as "0"; the six-argument overload below sends the caller's slot and
     * otherwise builds the same request.
     */
    public static void doReport(int action, int type, String adId, String adTitle, String platform) {
        new HttpBuilder(Constants.BASE_HOST + "/base/ad/report")
                .Params("adId", adId).Params("adSlot", "0").Params("adPlatform", platform)
                .Params("adTitle", adTitle).Params("action", action)
                .Params("adType", type)
                .Type(DefaultResponse.class)
                .post();
    }

    public static void doReport(int action, int type, String adId, String adTitle, String platform, String adSlot) {
        new HttpBuilder(Constants.BASE_HOST + "/base/ad/report")
                .Params("adId", adId).Params("adSlot", adSlot).Params("adPlatform", platform)
                .Params("adTitle", adTitle).Params("action", action)
                .Params("adType", type)
                .Type(DefaultResponse.class)
                .post();
    }
}
