package com.dorrerix.sksh.network;

import android.text.TextUtils;

import com.dorrerix.network.Network;
import com.dorrerix.sksh.base.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit behind HttpBuilder: answers as plain strings, relative urls against Constants.HOST,
 * over Network's OkHttp client (and so with its headers: token, package, client, language, zone).
 */
public class HttpUtil {
    private static HttpUtil mInstance;
    private final RetrofitHttpService service;

    private HttpUtil() {
        service = new Retrofit.Builder()
                .baseUrl(Constants.HOST.endsWith("/") ? Constants.HOST : Constants.HOST + "/")
                .client(Network.INSTANCE.getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(RetrofitHttpService.class);
    }

    public static synchronized HttpUtil getmInstance() {
        if (mInstance == null) mInstance = new HttpUtil();
        return mInstance;
    }

    public static RetrofitHttpService getService() {
        return getmInstance().service;
    }

    public static boolean checkNULL(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }
}
