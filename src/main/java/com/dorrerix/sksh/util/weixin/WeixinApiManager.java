/*
 * Creates an IWXAPI for the context and registers the app id on it, on every call.
 */
package com.dorrerix.sksh.util.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinApiManager {

    public static IWXAPI getIWXAPI(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }
}
