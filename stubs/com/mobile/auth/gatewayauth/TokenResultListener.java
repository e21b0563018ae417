// Stand-in for the Aliyun one-tap login SDK: the token callback (Java, as in the SDK, so callers may type the
// JSON as String or String?).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String data);

    void onTokenFailed(String data);
}
