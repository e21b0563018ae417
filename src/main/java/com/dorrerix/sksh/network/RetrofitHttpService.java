/*
 * Declares the three Retrofit calls HttpBuilder uses. Each takes its headers and URL per call and
 * returns the response body as a String.
 */
package com.dorrerix.sksh.network;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitHttpService {


    /**
     * Sends every prepared part, whether a file or a text field, in one multipart POST.
     */
    @Multipart
    @POST
    Call<String> upLoad(@HeaderMap Map<String,String> headers, @Url String url, @Part List<MultipartBody.Part> fileList);


    @GET
    Call<String> get(@HeaderMap Map<String,String> headers, @Url String url, @QueryMap Map<String,Object> formDatas);

    @POST
    Call<String> postJson(@HeaderMap Map<String,String> headers, @Url String url, @Body RequestBody params);

}
