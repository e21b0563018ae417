// Stand-in for the Weibo SDK: app registration data.
package com.sina.weibo.sdk.auth

import android.content.Context

class AuthInfo(context: Context, val appKey: String, val redirectUrl: String, val scope: String?)
