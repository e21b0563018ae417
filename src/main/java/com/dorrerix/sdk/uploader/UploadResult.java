/*
 * Holds the upload server's success response, read from the "data" object of the JSON body. The
 * adapter calls parse() and treats a null return as a sign that the body is an error payload.
 * Fields missing from "data" take org.json's opt defaults: "" for strings, 0 for ints and false
 * for booleans.
 */
package com.dorrerix.sdk.uploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload Result
 */
public final class UploadResult {

    private final String key;
    private final String uuid;
    private final String url;
    private final boolean encrypted;
    private final int size;
    private final String format;
    private final String mimeType;
    private final int mediaType;
    private final String secret;

    /**
     * Invalid JSON throws JSONException. A body with no "data" object makes optJSONObject return
     * null, so the next line throws NullPointerException.
     */
    private UploadResult(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        this.key = dataObject.optString("key");
        this.uuid = dataObject.optString("uuid");
        this.url = dataObject.optString("url");
        this.encrypted = dataObject.optBoolean("encrypted");
        this.size = dataObject.optInt("size");
        this.format = dataObject.optString("format");
        this.mimeType = dataObject.optString("mimeType");
        this.mediaType = dataObject.optInt("mediaType");
        this.secret = dataObject.optString("secret");
    }


    /**
     * Every exception becomes null. For example, a body of {"error":{...}} has no "data", so parse
     * returns null and the adapter then reads the body as an _UploadError.
     */
    static UploadResult parse(String result) {
        try {
            return new UploadResult(result);
        } catch (Exception ignored) {
            return null;
        }
    }

    public String getKey() {
        return key;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public int getSize() {
        return size;
    }

    public String getFormat() {
        return format;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "key='" + key + '\'' +
                ", uuid='" + uuid + '\'' +
                ", url='" + url + '\'' +
                ", encrypted=" + encrypted +
                ", size=" + size +
                ", format='" + format + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", mediaType=" + mediaType +
                ", secret='" + secret + '\'' +
                '}';
    }
}
