/*
 * Maps WXLoginResult to and from a JSON object of five members using Moshi. One string adapter and
 * one boolean adapter are each shared by two fields. userInfo goes to the adapter Moshi supplies
 * for UserInfo, so nested decoding follows that type's rules. fromJson accepts members in any
 * order and ignores unknown ones. toJson writes all five members in a fixed order.
 */
package com.dorrerix.sksh.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorrerix.sksh.model.UserInfo

class WXLoginResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WXLoginResult>() {

    /**
     * Indices 0 to 4 here line up with the when branches in fromJson, so the list and the branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "isRegister", "mobile", "isWxBind",
            "userInfo")

    /**
     * Shared by token and mobile.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "token")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isRegister")

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
            emptySet(), "userInfo")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("WXLoginResult").append(')') }

    /**
     * Each member read is kept in a nullable local. An explicit JSON null for any member throws
     * through Util.unexpectedNull instead of using the default.
     */
    override fun fromJson(reader: JsonReader): WXLoginResult {
        var token: String? = null
        var isRegister: Boolean? = null
        var mobile: String? = null
        var isWxBind: Boolean? = null
        var userInfo: UserInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                1 -> isRegister = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRegister", "isRegister", reader)
                2 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
                        "mobile", reader)
                3 -> isWxBind = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWxBind", "isWxBind", reader)
                // The UserInfo adapter reads the whole nested object before the loop moves on to
                // the next name.
                4 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo", "userInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"token":"t","isWxBind":true} returns token "t" and isWxBind true. mobile and
        // isRegister keep their defaults, and userInfo is a new UserInfo().
        return WXLoginResult(
            token = token ?: "",
            isRegister = isRegister ?: false,
            mobile = mobile ?: "",
            isWxBind = isWxBind ?: false,
            userInfo = userInfo ?: UserInfo()
        )
    }

    /**
     * A null value throws instead of being written as JSON null; callers who need null must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WXLoginResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("isRegister")
        booleanAdapter.toJson(writer, value_.isRegister)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("isWxBind")
        booleanAdapter.toJson(writer, value_.isWxBind)
        writer.name("userInfo")
        userInfoAdapter.toJson(writer, value_.userInfo)
        writer.endObject()
    }
}
