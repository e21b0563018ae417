/*
 * Returns the market channel that PackerNg reads for this app, or the literal android when that
 * value is null or empty.
 */
package com.dorrerix.sksh.util;

import android.content.Context;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;

public class ChannelUtils {
    public static final String CHANNEL_PATH_PRE = "META-INF/channel_";
    public static String getChannel(Context context) {
        String market = PackerNg.getMarket(context);
        if(!TextUtils.isEmpty(market)) {
            return market;
        } else{
            //无渠道号时默认返回 android
            return "android";
        }
    }
}
