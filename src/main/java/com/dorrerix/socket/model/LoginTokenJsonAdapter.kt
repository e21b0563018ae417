/*
 * Serializes LoginToken to and from a JSON object with the keys token, clientId, appPackage and
 * appVersion through Moshi. fromJson reads each known key with one shared string adapter, throws
 * on any explicit null, skips unknown keys and records in a bitmask whether appVersion appeared. A
 * missing token, clientId or appPackage raises a missing-property error in both construction
 * paths. A missing appVersion sends construction through the cached, reflectively found defaults
 * constructor. toJson writes all four keys in fixed order and rejects a null value.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "clientId", "appPackage",
        "appVersion")

    /**
     * This single adapter decodes and encodes all four string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    @Volatile
    private var constructorRef: Constructor<LoginToken>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LoginToken").append(')')
    }

    override fun fromJson(reader: JsonReader): LoginToken {
        var token: String? = null
        var clientId: String? = null
        var appPackage: String? = null
        var appVersion: String? = null
        // Only appVersion has a default, so only bit 3 is ever cleared; the three required keys
        // are tracked by their null value instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader)
            if (token == null) throw Util.unexpectedNull("token", "token", reader)
        }
            1 -> {
                clientId = stringAdapter.fromJson(reader)
            if (clientId == null) throw Util.unexpectedNull("clientId", "clientId", reader)
        }
            2 -> {
                appPackage = stringAdapter.fromJson(reader)
                if (appPackage == null) throw Util.unexpectedNull("appPackage", "appPackage", reader)
        }
            3 -> {
                appVersion = stringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffff7.toInt()
                if (appVersion == null) throw Util.unexpectedNull("appVersion", "appVersion", reader)
        }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // Whether appVersion is present alone decides the branch.
    // {"token":"t","clientId":"c","appPackage":"p"} leaves mask0 at -1, so the reflective call
    // gets a null appVersion with bit 3 set, and the default is used.
    return if (mask0 == 0xfffffff7.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        LoginToken(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
            appPackage = appPackage ?: throw Util.missingProperty("appPackage", "appPackage", reader),
            appVersion = appVersion!!
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor:
        Constructor<LoginToken> = this.constructorRef ?: LoginToken::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // Missing required keys throw in argument order, so when both token and clientId are
        // absent the error names token.
        localConstructor.newInstance(
            token ?: throw Util.missingProperty("token", "token", reader),
            clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
            appPackage ?: throw Util.missingProperty("appPackage", "appPackage", reader),
            appVersion,
            mask0,
            null
        )
    }
}

override fun toJson(writer: JsonWriter, value_: LoginToken?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("appPackage")
    stringAdapter.toJson(writer, value_.appPackage)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.endObject()
}
}
