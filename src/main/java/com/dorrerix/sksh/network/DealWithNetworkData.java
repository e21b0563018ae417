/*
 * Turns response JSON text into model objects via GsonUtils after checking it for server errors.
 * checkError recognises two error shapes, a nested error object and a top-level errorcode, and
 * throws ServerException for either. dealWith applies it to object bodies, and dealWithList parses
 * array bodies element by element.
 */
package com.dorrerix.sksh.network;

import android.text.TextUtils;

import com.dorrerix.sksh.network.base.ErrorResponse;
import com.dorrerix.sksh.network.base.ResultResponse;
import com.dorrerix.sksh.network.exception.ServerException;
import com.dorrerix.sksh.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealWithNetworkData<T> {


    public T dealWith(String json, Class<T> clazz) throws JSONException {
        // The JSONObject constructor throws JSONException for anything but an object, so array
        // bodies are rejected here.
        JSONObject jsonObject = new JSONObject(json);
        checkError(json, jsonObject);
        return GsonUtils.fromJson(json, clazz);
    }

    public boolean isJSONObject(String data) {
        // Null and empty strings count as not an object; any parse failure also returns false.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            new JSONObject(data);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public List<T> dealWithList(String json, Class<T> clazz) throws JSONException {
        if (isJSONObject(json)) {
            JSONObject jsonObject = new JSONObject(json);
            checkError(json, jsonObject);
            List<T> tClsList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                T tCls = GsonUtils.fromJson(jsonArray.optString(i), clazz);
                tClsList.add(tCls);
            }
            return tClsList;
        } else {
            List<T> tClsList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);

            // Each element is turned back into JSON text with optString and decoded alone; an
            // empty array gives an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                T tCls = GsonUtils.fromJson(jsonArray.optString(i), clazz);
                tClsList.add(tCls);
            }
            return tClsList;
        }
    }

    public void checkError(String json, JSONObject jsonObject) {

        // isNull is true for both a missing key and an explicit null, so either skips this branch.
        // It is checked before errorcode, so the nested error wins when both exist.
        if (!jsonObject.isNull("error")) {
            ResultResponse.Error error = GsonUtils.fromJson(jsonObject.optString("error"), ResultResponse.Error.class);
            if (error != null) {
                int code = error.code;
                if (code == 401 && error.data != null && error.data.invalidType == 1) {
                    // 401 with invalidType 1 is reported under its own code
                    code = 4010;
                }
                throw new ServerException(code, error.message);
            }
        }
        if (!jsonObject.isNull("errorcode")) {
            // This shape is read from the whole body, not from a sub-object.
            ErrorResponse errorResponse = GsonUtils.fromJson(json, ErrorResponse.class);
            if (errorResponse != null) {
                throw new ServerException(errorResponse.errorcode, errorResponse.errormsg);
            }
        }
    }
}
