package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes UserVipStatusResponse as a JSON object with five keys. fromJson reads each
 * known key through a per-type adapter, clears that key's bit in mask0 and skips unknown keys.
 * When all five keys appeared, it calls the constructor directly. Otherwise it calls a reflective
 * constructor, cached in constructorRef, whose mask argument tells the class to use its defaults
 * for the keys that are still marked. toJson writes all five keys in a fixed order.
 */
public class UserVipStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserVipStatusResponse>() {
    /**
     * The indices 0 to 4 returned by selectName follow this order, and the when branches and mask
     * bits 0x1 to 0x10 depend on it; -1 means the name is not in the list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "vipEndTime",
        "vipMessage", "userVipInfoResponseList", "groupVipInfoResponseList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "status")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "vipEndTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "vipMessage")

    /**
     * One adapter serves both VIP lists, since they share the type List<VipInfo>.
     */
    private val listOfVipInfoAdapter: JsonAdapter<List<VipInfo>> =
        moshi.adapter<List<VipInfo>>(Types.newParameterizedType(List::class.java, VipInfo::class.java),
        emptySet(), "userVipInfoResponseList")

    @Volatile
    private var constructorRef: Constructor<UserVipStatusResponse>? = null

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserVipStatusResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): UserVipStatusResponse {
        // A primitive parameter cannot receive null through newInstance, so status and vipEndTime
        // start at zero. The object types start at null, and the mask makes the constructor ignore
        // all of these placeholders.
        var status: Int? = 0
        var vipEndTime: Long? = 0L
        var vipMessage: String? = null
        var userVipInfoResponseList: List<VipInfo>? = null
        var groupVipInfoResponseList: List<VipInfo>? = null
        // Bit 0x1 tracks status, 0x2 vipEndTime, 0x4 vipMessage, 0x8 userVipInfoResponseList and
        // 0x10 groupVipInfoResponseList; a bit still set means the key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    vipEndTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipEndTime",
                            "vipEndTime", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    vipMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipMessage",
                            "vipMessage", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // A JSON null for a list throws rather than being treated as missing, because
                    // only an absent key falls back to emptyList().
                    userVipInfoResponseList = listOfVipInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userVipInfoResponseList",
                            "userVipInfoResponseList", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    groupVipInfoResponseList = listOfVipInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupVipInfoResponseList",
                            "groupVipInfoResponseList", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are consumed with their values so that the loop stays aligned
                    // with the reader.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all five keys read, the low five bits are cleared, which gives 0xffffffe0. If only
        // status and vipMessage arrive, mask0 is 0xfffffffa, so vipEndTime gets 0L and both lists
        // get emptyList() through the path below.
        if (mask0 == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return UserVipStatusResponse(
                status = status as Int,
                vipEndTime = vipEndTime as Long,
                vipMessage = vipMessage as String,
                userVipInfoResponseList = userVipInfoResponseList as List<VipInfo>,
                groupVipInfoResponseList = groupVipInfoResponseList as List<VipInfo>
            )
        }
        // This signature mirrors the five properties followed by an Int mask and the marker, which
        // is the shape Kotlin uses for a constructor with default arguments.
        val localConstructor: Constructor<UserVipStatusResponse> = this.constructorRef ?:
                UserVipStatusResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, String::class.java, List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        return localConstructor.newInstance(
            status,
            vipEndTime,
            vipMessage,
            userVipInfoResponseList,
            groupVipInfoResponseList,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: UserVipStatusResponse?): Unit {
        // Nullable values must go through nullSafe(); a bare null is rejected here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("vipEndTime")
        longAdapter.toJson(writer, value_.vipEndTime)
        writer.name("vipMessage")
        stringAdapter.toJson(writer, value_.vipMessage)
        writer.name("userVipInfoResponseList")
        // Both lists are written even when empty, so the output always carries every key.
        listOfVipInfoAdapter.toJson(writer, value_.userVipInfoResponseList)
        writer.name("groupVipInfoResponseList")
        listOfVipInfoAdapter.toJson(writer, value_.groupVipInfoResponseList)
        writer.endObject()
    }
}
