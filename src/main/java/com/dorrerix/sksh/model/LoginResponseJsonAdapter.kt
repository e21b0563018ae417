/*
 * Converts LoginResponse to and from a JSON object with Moshi, delegating each field to a per-type
 * adapter fetched once from the Moshi instance. Reading records which of the five defaultable
 * fields appeared in a bit mask. It then builds the object with the ordinary constructor when all
 * of them appeared, or with Kotlin's default-argument constructor when some are absent; that
 * constructor is found by reflection and cached lazily. Writing emits all six fields in a fixed
 * order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier")
public class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
  @Volatile
  private var constructorRef: Constructor<LoginResponse>? = null

  /**
   * The indices that selectName returns follow this order, so the branches in fromJson depend on
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userInfo", "wxBind", "mobile",
      "token", "register", "loginKey")

  private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
      emptySet(), "userInfo")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "wxBind")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobile")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  public override fun fromJson(reader: JsonReader): LoginResponse {
    var userInfo: UserInfo? = null
    // The false starting values are only placeholders: while a field's mask bit is still set, the
    // default-argument constructor ignores them and uses the declared default.
    var wxBind: Boolean? = false
    var mobile: String? = null
    var token: String? = null
    var register: Boolean? = false
    var loginKey: String? = null
    // All bits start set, and reading field n clears bit n. userInfo sits at bit 0, which is never
    // cleared because userInfo has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userInfo = userInfoAdapter.fromJson(reader)
          // An explicit JSON null fails here for every field. An absent name instead falls back to
          // the default, or for userInfo fails later with a missing-property error.
          if (userInfo == null) {
            throw Util.unexpectedNull("userInfo", "userInfo", reader)
          }
        }
        1 -> {
          wxBind = booleanAdapter.fromJson(reader)
          if (wxBind == null) {
            throw Util.unexpectedNull("wxBind", "wxBind", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          mobile = stringAdapter.fromJson(reader)
          if (mobile == null) {
            throw Util.unexpectedNull("mobile", "mobile", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          token = stringAdapter.fromJson(reader)
          if (token == null) {
            throw Util.unexpectedNull("token", "token", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          register = booleanAdapter.fromJson(reader)
          if (register == null) {
            throw Util.unexpectedNull("register", "register", reader)
          }
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          loginKey = stringAdapter.fromJson(reader)
          if (loginKey == null) {
            throw Util.unexpectedNull("loginKey", "loginKey", reader)
          }
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -63 is -1 with bits 1 through 5 cleared, meaning every defaultable field was read, so the
    // non-null assertions below cannot fail.
    if (mask0 == -63) {
      @Suppress("UNCHECKED_CAST")
      return LoginResponse(
          userInfo = userInfo ?: throw Util.missingProperty("userInfo", "userInfo", reader),
          wxBind = wxBind!!,
          mobile = mobile!!,
          token = token!!,
          register = register!!,
          loginKey = loginKey!!
      )
    } else {
      // The mask tells the constructor which arguments to replace with defaults. For example, if
      // only token is absent, mask0 is -1 and not 54, which is -55, and its bit 8 is still set.
      @Suppress("DEPRECATION_ERROR")
      return localConstructor.newInstance(
          userInfo ?: throw Util.missingProperty("userInfo", "userInfo", reader),
          wxBind,
          mobile,
          token,
          register,
          loginKey,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: LoginResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userInfo")
    userInfoAdapter.toJson(writer, value_.userInfo)
    writer.name("wxBind")
    booleanAdapter.toJson(writer, value_.wxBind)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("register")
    booleanAdapter.toJson(writer, value_.register)
    writer.name("loginKey")
    stringAdapter.toJson(writer, value_.loginKey)
    writer.endObject()
  }

  /**
   * The parameter types must match the six properties, then the int mask, then the marker, in that
   * order. The lookup runs once on first use, and the result is also stored in constructorRef.
   */
  private val localConstructor: Constructor<LoginResponse> by lazy {
    val constructor = LoginResponse::class.java.getDeclaredConstructor(UserInfo::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
    this.constructorRef = constructor
    constructor
  }
}
