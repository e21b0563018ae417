/*
 * Converts InvitePasteResponse to and from a JSON object with a non-null string type and a
 * nullable group. Reading records in a bitmask which keys appeared. If both appeared it calls the
 * constructor directly; otherwise a cached reflective constructor that takes the mask fills the
 * missing ones from their defaults. Writing always emits both keys.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InvitePasteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InvitePasteResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "group")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * Unlike stringAdapter, a null result from this adapter is accepted, so the group key may
     * carry JSON null.
     */
    private val nullableGroupInfoAdapter: JsonAdapter<GroupInfo> = moshi.adapter(GroupInfo::class.java,
        emptySet(), "group")

    @Volatile
    private var constructorRef: Constructor<InvitePasteResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("InvitePasteResponse").append(')') }

    override fun fromJson(reader: JsonReader): InvitePasteResponse {
        reader.beginObject()
        var type: String? = null
        var group: GroupInfo? = null
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    // A null group still clears bit 1, so null is passed explicitly, which equals
                    // the default.
                    group = nullableGroupInfoAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared. Example: a body with only type leaves
        // 0xfffffffd, so the reflective path supplies the default null group.
        if (mask == 0xfffffffc.toInt()) {
            return InvitePasteResponse(
                type!!,
                group
            )
        } else {
            // Cached after the first lookup; the trailing null passed below fills the marker
            // parameter.
            val localConstructor: Constructor<InvitePasteResponse> = this.constructorRef ?:
                    InvitePasteResponse::class.java.getDeclaredConstructor(String::class.java,
                GroupInfo::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                type,
                group,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InvitePasteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("group")
        nullableGroupInfoAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
