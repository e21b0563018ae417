/*
 * Converts HomepageResponse to and from a JSON object with Moshi. Reading matches each name
 * against options and decodes the value with that property's adapter. It then clears that
 * property's bit in a mask and finally calls the class's default-arguments constructor, so absent
 * properties take their declared defaults. Writing emits all four stored properties in a fixed
 * order. Property adapters are resolved once at construction, while the constructor is looked up
 * on first read and cached.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName      : com.dorrerix.sksh.model.HomepageResponseJsonAdapter
 * Description    : HomepageResponse 序列化/反序列化 Adapter
 */
class HomepageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HomepageResponse>() {

    // Cached synthetic default-arguments constructor of HomepageResponse
    @Volatile
    private var constructorRef: Constructor<HomepageResponse>? = null

    /**
     * The index of each name here is the value selectName returns and must match the when branches
     * in fromJson; unknown names yield -1.
     */
    private val options = JsonReader.Options.of(
        "protectedUserList",
        "emergencyContactList",
        "refreshInterval",
        "hasProtectedUsers"
    )

    /**
     * Resolved once from the given Moshi with no qualifier annotations and reused for every read
     * and write.
     */
    private val listOfProtectedUserListItemAdapter: JsonAdapter<List<ProtectedUserListItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ProtectedUserListItem::class.java
            ),
            emptySet(),
            "protectedUserList"
        )

    private val listOfEmergencyContactListItemAdapter: JsonAdapter<List<EmergencyContactListItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EmergencyContactListItem::class.java
            ),
            emptySet(),
            "emergencyContactList"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "refreshInterval")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasProtectedUsers")

    override fun fromJson(reader: JsonReader): HomepageResponse {
        var protectedUserList: List<ProtectedUserListItem>? = null
        var emergencyContactList: List<EmergencyContactListItem>? = null
        var refreshInterval = 0
        var hasProtectedUsers = false

        // All bits start set, meaning use the default, and each property read clears its own bit
        // (bit 0 protectedUserList through bit 3 hasProtectedUsers). For input {"refreshInterval":
        // 30}, mask ends as 0xFFFFFFFB, so both lists become empty and hasProtectedUsers becomes
        // true despite the local false.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown properties are consumed and ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for any property throws instead of falling back to the
                    // default.
                    protectedUserList = listOfProtectedUserListItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("protectedUserList", "protectedUserList", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    emergencyContactList = listOfEmergencyContactListItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "emergencyContactList",
                            "emergencyContactList",
                            reader
                        )
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    refreshInterval = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refreshInterval", "refreshInterval", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    hasProtectedUsers = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasProtectedUsers", "hasProtectedUsers", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()

        // Kotlin's default-arguments constructor takes the four properties, the int mask and a
        // marker; concurrent first calls may each look it up, which only repeats the same
        // assignment.
        val constructor: Constructor<HomepageResponse> = this.constructorRef
            ?: HomepageResponse::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The constructor ignores arguments whose mask bit is still set, so the null lists passed
        // for absent properties never reach the object.
        return constructor.newInstance(
            protectedUserList,
            emergencyContactList,
            refreshInterval,
            hasProtectedUsers,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: HomepageResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four stored properties are written every time, defaults included;
        // hasEmergencyContact is a getter and is not written.
        writer.beginObject()
        writer.name("protectedUserList")
        listOfProtectedUserListItemAdapter.toJson(writer, value.protectedUserList)
        writer.name("emergencyContactList")
        listOfEmergencyContactListItemAdapter.toJson(writer, value.emergencyContactList)
        writer.name("refreshInterval")
        intAdapter.toJson(writer, value.refreshInterval)
        writer.name("hasProtectedUsers")
        booleanAdapter.toJson(writer, value.hasProtectedUsers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomepageResponse)"
}
