// Stand-in for the Umeng push SDK: a received message.
package com.umeng.message.entity

import org.json.JSONObject

class UMessage(val raw: JSONObject) {
    val extra: Map<String, String>
        get() = raw.optJSONObject("extra")?.let { e -> e.keys().asSequence().associateWith { e.optString(it) } } ?: emptyMap()
}
