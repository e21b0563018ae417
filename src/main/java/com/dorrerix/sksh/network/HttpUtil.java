package com.dorrerix.sksh.network;

import android.text.TextUtils;

import com.dorrerix.base.BaseValue;
import com.dorrerix.sksh.base.Constants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit behind HttpBuilder: answers as plain strings, relative urls against Constants.HOST,
 * the login token sent as qz-token.
 */
public class HttpUtil {
    private static HttpUtil mInstance;
    private final RetrofitHttpService service;

    private HttpUtil() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("qz-token", BaseValue.INSTANCE.getToken()).build()))
                .build();
        service = new Retrofit.Builder()
                .baseUrl(Constants.HOST.endsWith("/") ? Constants.HOST : Constants.HOST + "/")
                .client(client)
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
