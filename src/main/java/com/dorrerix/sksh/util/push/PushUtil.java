/*
 * Routes a push notification URL to a screen: push finds the first PushConfig.urlStrs pattern the
 * whole URL matches, dispatchPushData pulls its id query parameter into an OpenData, and
 * pushCallBack picks a handler by the pattern's index. Handlers start activities through the
 * Context given at construction, or show a dialog. A null URL, or one matching no pattern, opens
 * HomepageActivity instead.
 */
package com.dorrerix.sksh.util.push;

import android.content.Context;
import android.content.Intent;

import com.dorrerix.sksh.home.HomepageActivity;
import com.dorrerix.sksh.home.MessageActivity;
import com.dorrerix.sksh.util.OpenFriendPageUtilKt;
import com.dorrerix.sksh.util.ShowFriendLimitDialogKt;
import com.dorrerix.sksh.web.WebViewActivity;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class PushUtil {
    private Context mContext;

    public PushUtil(Context context) {
        mContext = context;
    }

    /**
     * Tests patterns from index 1 onward only, so a URL matching only pattern 0 gives false;
     * String.matches needs the whole URL to match.
     */
    public static boolean urlMatch(String url) {
        for (int i = 1; i < PushConfig.urlStrs.length; i++) {
            if (url.matches(PushConfig.urlStrs[i].trim()))
                return true;
        }
        return false;
    }

    public void push(String url) {
        // -1 means no match; it stays -1 for a null URL, which then falls through to the home
        // screen.
        int key = -1;
        if (url != null) {
            for (int i = 0; i < PushConfig.urlStrs.length; i++) {
                if (url.matches(PushConfig.urlStrs[i].trim())) {
                    key = i;
                    break;
                }
            }
        }
        if (key < PushConfig.urlStrs.length && key > -1) {
            OpenData data = dispatchPushData(url);
            pushCallBack(data, key);
        }
        else {
            // NEW_TASK is needed because mContext need not be an Activity, and Android rejects
            // startActivity from other contexts without it.
            Intent intent = new Intent(mContext, HomepageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    public OpenData dispatchPushData(String url) {
        // URI.create throws IllegalArgumentException on a malformed URL, so a matched but
        // unparseable URL fails here.
        List<NameValuePair> params = URLEncodedUtils.parse(URI.create(url), "utf-8");
        String id = "";
        for (NameValuePair param : params) {
            // The name is compared case-insensitively and the last "id" wins, e.g. "?ID=3&id=7"
            // gives "7"; with no id it stays "".
            if ("id".compareToIgnoreCase(param.getName()) == 0) {
                id = param.getValue();
            }
        }
        OpenData data = new OpenData();
        data.url = url;
        data.id = id;
        return data;
    }

    public void pushCallBack(OpenData data, int key) {
        // Indexes above 4 match no case and do nothing, and neither the home screen nor any other
        // screen opens.
        switch (key) {
            case 0:
                onOpenHttp(data);
                break;
            case 1:
            case 2:
                onOpenLocation(data);
                break;
            case 3:
                onOpenMessage(data);
                break;
            case 4:
                onOpenFriendLimit(data);
                break;
        }
    }

    private void onOpenFriendLimit(OpenData data) {
        ShowFriendLimitDialogKt.showFriendLimitDialog(25419);
    }

    public void onOpenMessage(OpenData data) {
        Intent intent = new Intent(mContext, MessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void onOpenHttp(OpenData data) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_web_view_url", data.url);
        mContext.startActivity(intent);
    }

    public void onOpenLocation(OpenData data) {
        // The lambda returns null to satisfy the Kotlin function type; when run, it opens the home
        // page for data.id.
        OpenFriendPageUtilKt.openFriendPage(mContext, data.id, () -> {
            Intent intent = new Intent(mContext, HomepageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HomepageActivity.EXTRA_USERID, data.id);
            mContext.startActivity(intent);
            return null;
        });
    }
}
