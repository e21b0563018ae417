/*
 * Reads code and message from the "error" object of an upload response. getJSONObject throws
 * JSONException when "error" is absent, and that case, like non-JSON input, falls back to code -1
 * and a fixed message. A present error object without a "code" gives 0.
 */
package com.dorrerix.sdk.uploader;

import org.json.JSONException;
import org.json.JSONObject;

final class _UploadError {
    int code;
    String message;

    _UploadError(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject errorObject = jsonObject.getJSONObject("error");
            this.code = errorObject.optInt("code");
            this.message = errorObject.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            this.code = -1;
            this.message = "Upload result parse Error!";
        }
    }
}
