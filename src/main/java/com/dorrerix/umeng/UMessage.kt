package com.dorrerix.umeng

import org.json.JSONObject

/**
 * A Umeng push message as the app sees it: the raw JSON and its extra fields.
 */
class UMessage(val raw: JSONObject, val extra: Map<String, String>?)
