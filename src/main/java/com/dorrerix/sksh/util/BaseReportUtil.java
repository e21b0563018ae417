/*
 * Sends two one-way POST reports to Constants.BASE_HOST through HttpBuilder: one with the push
 * token and the notification setting, and one with device and app details. Each builds its
 * parameters, calls ObpostString and subscribes with a BaseObserver whose onSuccess is empty, so
 * the response body is discarded.
 */
package com.dorrerix.sksh.util;

import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.dorrerix.base.BaseValue;
import com.dorrerix.sksh.base.Constants;
import com.dorrerix.sksh.base.SkshApplication;
import com.dorrerix.sksh.network.HttpBuilder;
import com.dorrerix.sksh.network.rxjava.BaseObserver;

public class BaseReportUtil {


    /***
     * app相关的信息上传，app是否允许通知等
     */
    public static void uploadPushToken(){
        // When no token has been stored, the default value is used and the report is still sent
        // with it.
        String token = BaseValue.INSTANCE.get("kv_deviceToken","");
        new HttpBuilder(Constants.BASE_HOST + "/base/pushtoken")
                .Params("pushToken", token)
                .Params("pushTokenType", 2)
                .Params("pushenable", NotificationManagerCompat.from(SkshApplication.appContext).areNotificationsEnabled())
                .ObpostString()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }

    /**
     * 设备上传消息体
     */
    public static void uploadBaseValue() {
        // The same identifier feeds both deviceId and clientId. For example, an id of abc gives a
        // clientId of abc_sksh_android.
        String uniueIdentification = BaseValue.getDeviceId();
        HttpBuilder httpBuilder = new HttpBuilder(Constants.BASE_HOST + "/base/client");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //android M以下版本，额外上传设备id
            httpBuilder.Params("deviceId", uniueIdentification);
        }
        // From M onward the id reaches the server only inside clientId. dm carries Build.MODEL and
        // deviceName carries Build.BRAND.
        httpBuilder.Params("clientId", uniueIdentification + "_sksh_android")
                .Params("appPackage", "sksh_android")
                .Params("ver", BaseValue.getVersion())
                .Params("channel", BaseValue.getChannel())
                .Params("os", "android")
                .Params("dm", Build.MODEL)
                .Params("deviceName", Build.BRAND)
                .ObpostString()
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }
}
