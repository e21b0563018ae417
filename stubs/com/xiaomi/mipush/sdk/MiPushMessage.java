// Stand-in for Xiaomi MiPush: a received message (Java, as in the SDK: callers use getters and properties).
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private final String content;
    private final Map<String, String> extra;

    public MiPushMessage(String content, Map<String, String> extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() { return content; }

    public Map<String, String> getExtra() { return extra; }
}
