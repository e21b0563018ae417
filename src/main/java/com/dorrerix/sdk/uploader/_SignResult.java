/*
 * Parsed reply to the sign request, read from the JSON "data" object. The adapter copies accessId,
 * policy, signature, callback and key into the multipart form and posts the file to host. Missing
 * string fields become "".
 */
package com.dorrerix.sdk.uploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload Sign Result
 */
final class _SignResult {

    final String accessId;
    final String policy;
    final String signature;
    final String callback;
    final long expire;
    final String dir;
    final String host;
    final String key;

    private _SignResult(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        this.accessId = dataObject.optString("accessId");
        this.policy = dataObject.optString("policy");
        this.signature = dataObject.optString("signature");
        this.callback = dataObject.optString("callback");
        this.expire = dataObject.optLong("expire");
        this.dir = dataObject.optString("dir");
        this.host = dataObject.optString("host");
        this.key = dataObject.optString("key");
    }

    /**
     * Returns null for invalid JSON or a missing "data" object; the adapter then reports "Sign
     * failed!".
     */
    static _SignResult parse(String result) {
        try {
            return new _SignResult(result);
        } catch (Exception ignored) {
            return null;
        }
    }
}
