/*
 * Collects a URL, headers, parameters and file paths through chained setters, then turns them into
 * a call on HttpUtil's Retrofit service and wraps it in an RxJava Observable of the response text.
 * Obget and ObgetList send a GET with the parameters as a query map, Obpost and ObpostString send
 * them as one JSON body, and ObUpload sends files and parameters as multipart parts. Every request
 * goes through createCacheObservable, which reads CacheManager instead when offline. The text is
 * then mapped by DealWithNetworkData, and errors are converted by ExceptionEngine. HttpUtil must
 * be initialized before any builder is constructed.
 */
package com.dorrerix.sksh.network;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.base.Constants;
import com.dorrerix.sksh.base.SkshApplication;
import com.dorrerix.sksh.network.base.BaseResponse;
import com.dorrerix.sksh.network.exception.ExceptionEngine;
import com.dorrerix.sksh.network.exception.ServerException;
import com.dorrerix.sksh.util.MyLog;
import com.dorrerix.sksh.util.NetWorkUtils;
import com.dorrerix.sksh.util.RxObservableUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builder Generator of Retrofit API
 */

public class HttpBuilder {

    /**
     * url Path;
     */
    String url;

    /**
     * map of parameters
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * map of headers
     */
    Map<String, String> headers = new HashMap<>();

    /**
     * map of files
     */
    Map<String, String> files = new HashMap<>();

    /**
     * type of date's map
     */
    Type t = BaseResponse.class;

    Object tag;


    boolean useCache = false;


    private static final String TAG = "HttpBuilder";



    /**
     * Both constructors throw NullPointerException when HttpUtil has no instance. The no-argument
     * form leaves the URL null, so Url must be called before any request method.
     */
    public HttpBuilder(String url){
        setParams(url);
    }

    public HttpBuilder() {
        setParams();
    }

    public HttpBuilder Url(String url){
        this.url = url;
        return this;
    }

    /**
     * Both overloads write into one HashMap, so a repeated name replaces the earlier value.
     */
    public HttpBuilder Params(Map<String,Object> param){
        this.params.putAll(param);
        return this;
    }

    public HttpBuilder Params(String name,Object value){
        this.params.put(name,value);
        return this;
    }

    /**
     * input method for no necessary param
     * @param name
     * @param value
     * @return
     */
    public HttpBuilder UnNecParams(String name,Object value){

        // A null value becomes empty text so the key is still sent, because the JSON and multipart
        // bodies drop entries whose value is null.
        value = value == null ? "" : value;

        this.params.put(name,value);
        return this;
    }

    public HttpBuilder Headers(Map<String,String> headers){
        this.headers.putAll(headers);
        return this;
    }

    public HttpBuilder Headers(String key , String value){
        this.headers.put(key,value);
        return this;
    }

    public HttpBuilder Type(Type t){
        this.t = t;
        return this;
    }


    public HttpBuilder tag(Object tag){
        this.tag = tag;
        return this;
    }

    public HttpBuilder cache(boolean useCache){
        this.useCache = useCache;
        return this;
    }




    /**
     * Only the path is stored here; the file is opened when ObUpload builds its parts.
     */
    public HttpBuilder File(String name,String filePath){
        files.put(name, filePath);
        return this;
    }

    public HttpBuilder File(Map<String,String> file){
        files.putAll(file);
        return this;
    }

    /**
     * Returns the builder's own map rather than a copy, so changes the caller makes also change
     * the request.
     */
    public Map<String,Object> getParams(){
        return this.params;
    }

    /**
     * 每次设置网络参数前
     * 先调用这个函数
     */
    private void setParams(){
        setParams(null);
    }

    /**
     * A fresh params map gives each builder an empty parameter set; headers and files keep their
     * field initializers.
     */
    private void setParams(String url){

        if (HttpUtil.getmInstance()==null){
            throw new NullPointerException("HttpUtil has not be initialized");
        }
        this.url = url;

        // 每次设置网络请求的时候
        // 重新初始化参数的map
        this.params = new HashMap<>();
    }

    /**
     * A null header value is replaced with empty text in place. Putting to an existing key does
     * not change the map's structure, so the loop over its entries stays valid.
     */
    private Map<String,String> checkHeaders(Map<String, String> headers){

        if (headers == null){
            headers = new HashMap<>();
        }

        Set<Map.Entry<String,String>> entries = headers.entrySet();

        for (Map.Entry<String,String> entry :entries){
            if (entry.getValue() == null){
                headers.put(entry.getKey(),"");
            }
        }
        return headers;
    }

    /**
     * Skips null values. Gson JsonArray values and org.json objects or arrays are re-parsed from
     * their text so they nest as JSON, and anything else is stored as its string, so {"page": 2}
     * is sent as {"page":"2"}. An entry that fails to convert is printed and left out, and the
     * request still goes ahead.
     */
    private RequestBody checkJsonParams(Map<String,Object> params){

        Map<String,Object> jsonmap=params==null?new HashMap<>():params;

        JSONObject jsonParam = new JSONObject();
        Set<Map.Entry<String,Object>> entries = jsonmap.entrySet();

        for (Map.Entry<String,Object> entry :entries){
            if (entry.getValue() == null){
                continue;
            }

            try{
                if(entry.getValue() instanceof JsonArray){
                    JsonArray entryArray=(JsonArray)entry.getValue();
                    jsonParam.put(entry.getKey(),new JSONArray(entryArray.toString()));
                }else if(entry.getValue() instanceof JSONObject){
                    jsonParam.put(entry.getKey(),new JSONObject(entry.getValue().toString()));
                }else if(entry.getValue() instanceof JSONArray){
                    jsonParam.put(entry.getKey(),new JSONArray(entry.getValue().toString()));
                }else{
                    jsonParam.put(entry.getKey(),entry.getValue().toString());
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        MyLog.e("netrequest"+url,jsonParam.toString());
        return RequestBody.create(MediaType.parse("application/json"),jsonParam.toString());
    }


    /**
     * File parts come first, then each non-null parameter as a plain text form field.
     */
    private List<MultipartBody.Part> checkFiles(Map<String, String> files, Map<String, Object> params){

        List<MultipartBody.Part> fileParts = new ArrayList<>();

        files = files == null?new HashMap<>() : files;

        {
            Set<Map.Entry<String,String>> entries = files.entrySet();

            for (Map.Entry<String,String> entry :entries){
                if (entry.getValue() != null)
                    fileParts.add(files2Parts(entry.getKey(),entry.getValue()));
            }
        }

        {
            Set<Map.Entry<String,Object>> entries = params.entrySet();

            for (Map.Entry<String,Object> entry :entries){
                if (entry.getValue() != null)
                    fileParts.add(MultipartBody.Part.createFormData(entry.getKey(),entry.getValue().toString()));
            }
        }

        return fileParts;

    }


    private MultipartBody.Part files2Parts(String name,String filePath){

        File file = new File(filePath);

        // The content type comes from the path's suffix and the part's file name from
        // File.getName, so "/sdcard/a.PNG" is sent as "a.PNG" with type image/png.
        RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartHttpEntity.parseContentType(filePath)), file);


        return MultipartBody.Part.createFormData(name,file.getName(),requestBody);
    }

    private String checkUrl(String url){
        // Runs while a request method builds its call, so an empty URL throws at once rather than
        // through the Observable.
        if (HttpUtil.checkNULL(url))
            throw new NullPointerException("absolute url can not be empty");

        return url;
    }

    /**
     * An empty message, as judged by HttpUtil.checkNULL, becomes the network-disconnected string.
     * Exactly "timeout" or "SSL handshake timed out" becomes the timeout string, and any other
     * text is returned unchanged.
     */
    public String message(String message){

        if (HttpUtil.checkNULL(message))
            message = SkshApplication.appContext.getString(R.string.network_disconnected);

        if(message.equals("timeout") || message.equals("SSL handshake timed out")){
            return SkshApplication.appContext.getString(R.string.network_timeout);
        }

        return message;
    }



    //get请求返回单个数据对应实体类返回
    public <T> Observable<T> Obget(final Class<T> tclass) {
        // Failures from the call or from the conversion both pass through HttpResultFunc, and
        // RxObservableUtils applies the schedulers.
        return createGetObserver()
                .map(s ->{
                    return new DealWithNetworkData<T>().dealWith(s,tclass);
                })
                .onErrorResumeNext( new HttpResultFunc())
                .compose(RxObservableUtils.applySchedulers());
    }
    /**
     * Null or empty text, or text org.json cannot parse as an object, gives false.
     */
    public static boolean isJSONObject(String result) {
        if(TextUtils.isEmpty(result)){
            return false;
        }
        try {
            new JSONObject(result);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //get请求返回多个数据JSONArray 对应java的list
    public <T> Observable<List<T>> ObgetList(final Class<T> tclass) {
        return createGetObserver()
                .map(s ->{
                    return new DealWithNetworkData<T>().dealWithList(s,tclass);
                })
                .onErrorResumeNext( new HttpResultFunc())
                .compose(RxObservableUtils.applySchedulers());
    }




    public <T> Observable<T> Obpost(final Class<T> tclass) {
        return createPostObserver()
                .map(s ->{
                    return new DealWithNetworkData<T>().dealWith(s,tclass);
                })
                .onErrorResumeNext( new HttpResultFunc())
                .compose(RxObservableUtils.applySchedulers());
    }

    public Observable<String> ObpostString( ) {
        return createPostObserver()
                .map(s ->{
                    // Only responses that parse as a JSON object are checked by checkError; other
                    // text reaches the subscriber unchanged.
                    if (isJSONObject(s)){
                        JSONObject jsonObject = new JSONObject(s);
                        new DealWithNetworkData<>().checkError(s,jsonObject);
                    }

                    return s;
                })
                .onErrorResumeNext( new HttpResultFunc())
                .compose(RxObservableUtils.applySchedulers());
    }

    public <T> Observable<T> ObUpload(final Class<T> tclass) {
        // Headers, URL and parts are built when ObUpload is called, so a missing URL fails here
        // rather than on subscription.
        Observable<String> observable = createCacheObservable(HttpUtil.getService()
                .upLoad(checkHeaders(headers), checkUrl(url) , checkFiles(files,params)));


        return observable
                .map(s ->{
                    return new DealWithNetworkData<T>().dealWith(s,tclass);
                })
                .onErrorResumeNext( new HttpResultFunc())
                .compose(RxObservableUtils.applySchedulers());
    }


    /**
     * 处理网络缓存
     * @param call
     * @return
     */
    private Observable<String> createCacheObservable(Call call) {
        // Connectivity is checked when the Observable is built, not on subscription. When offline,
        // the text cached under Constants.HOST plus the URL is emitted and the call is never sent.
        if (!NetWorkUtils.isNetworkConnected(SkshApplication.appContext)){
            return Observable.create(emitter -> {
            String url = Constants.HOST + this.url;
            emitter.onNext(CacheManager.getInstance().getCache(url));
            emitter.onComplete();
        });
        }


        return Observable.create(emitter -> {
            // Disposing the subscription cancels the Retrofit call.
            emitter.setCancellable(() -> call.cancel());
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200){
                        emitter.onNext(response.body().toString());
                        emitter.onComplete();
                    }else if(response.code() == 500){

                        // A 500 whose body is a JSON object with an "error" or "errorcode" key is
                        // emitted as an ordinary value, so the map step downstream can read the
                        // server's error. Any other 500 body, or one that cannot be read or
                        // parsed, becomes a ServerException.
                        try {
                            String errorJson = response.errorBody().string();
                            try{
                                JSONObject jsonObject = new JSONObject(errorJson);

                                if (jsonObject.has("error") || jsonObject.has("errorcode")){
                                    emitter.onNext(errorJson);
                                    emitter.onComplete();
                                }else{
                                    emitter.onError(new ServerException(500 , SkshApplication.appContext.getString(R.string.server_error)));
                                }
                            }catch (Exception e){
                                emitter.onError(new ServerException(500 , SkshApplication.appContext.getString(R.string.server_error)));
                            }


                        } catch (IOException e) {
                            emitter.onError(new ServerException(500 , SkshApplication.appContext.getString(R.string.server_error)));
                        }

                    }else {
                        // Any status other than 200 or 500 goes to the error path as an
                        // HttpException carrying the response.
                        emitter.onError(new HttpException(response));
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // tryOnError skips delivery when the subscriber has already disposed, so a
                    // failure after cancellation is not reported as undeliverable.
                    emitter.tryOnError(t);
                }
            });
        });
    }

    private Observable<String> createGetObserver(){

        // The parameters go as a query map, and their null values are not filtered on this path.
        return createCacheObservable(HttpUtil.getService()
                .get(checkHeaders(headers), checkUrl(url) , getParams()));

    }



    private Observable<String> createPostObserver(){

        return createCacheObservable(HttpUtil.getService()
                .postJson(checkHeaders(headers), checkUrl(url) , checkJsonParams(params)));

    }

    /**
     * Replaces any error in the chain with the exception that ExceptionEngine.handleException
     * builds from it, so subscribers only see that form.
     */
    private class HttpResultFunc<T> implements Function<Throwable, Observable<T>>{

        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {

            return Observable.error(ExceptionEngine.handleException(throwable));
        }
    }


    /**
     * does't include now
     * @param position
     * @return
     */
    public HttpBuilder Fuction(int position){
        return this;
    }
}
