/*
 * Holds one status-bar notice that can be built from JSON by the generated adapter, passed between
 * Android components as a Parcelable, or stored with Java serialization. The integer codes `type`
 * and `actionType` are kept exactly as received and are turned into enum values only on read,
 * through lookup getters. `typeEnum` then drives two mappings from notice kind to event-id
 * strings. Parcel writing and reading depend on one shared field order.
 */
package com.dorrerix.sksh.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import java.io.Serializable

@Poko
@JsonClass(generateAdapter = true)
data class StatusBarInfoEntity(
    /**
     * 消息
     */
    var message: String = "",
    /**
     * 消息类型
     */
    var typeMessage: String = "",
    /**
     * 操作类型，参见[StatusBarActionType]
     */
    val actionType: Int = 0,
    /**
     * 内容
     */
    val content: String = "",
    /**
     * 类型，参见[StatusBarType]
     */
    val type: Int = 0,
    /**
     * 警告内容
     */
    val alertContent: String = "",
    /**
     * 警告标题
     */
    val alertTitle: String = "",
    /**
     * 业务类型
     */
    val businessType: Int = 0,
    /**
     * 多端提醒链接
     */
    val assistantLink: String = "",

    var affectsLocation: Boolean = false
) : Parcelable, Serializable {
    /**
     * 类型
     */
    val typeEnum: StatusBarType
        get() = StatusBarType.values().find { it.type == type } ?: StatusBarType.UNKNOWN

    /**
     * Unlike `typeEnum`, this has no fallback: a code that matches no StatusBarActionType gives
     * null, so callers must handle null.
     */
    val actionEnum: StatusBarActionType?
        get() = StatusBarActionType.values().find { it.type == actionType }

    /**
     * 友盟埋点的事件id, 如果没有就返回null
     */
    val typeUmEventId: String?
        get() {
            // `typeEnum` is recomputed on each access by scanning the enum values. For example,
            // type = 5 resolves to LOGOUT and yields "Friend_details-State-log_out". Kinds without
            // a branch, such as NORMAL, CLOSE_PRECISE_LOCATION or UNKNOWN, yield null.
            return when (typeEnum) {
                StatusBarType.HIDE_LOCATION -> {
                    "Friend_details-State_hide"
                }
                StatusBarType.CLOSE_SYSTEM_LOCATION -> {
                    "Friend_details-State_nosyslocate"
                }
                StatusBarType.CLOSE_PERMISSION_LOCATION -> {
                    "Friend_details-State_nolocate_right"
                }
                StatusBarType.LOGOUT -> {
                    "Friend_details-State-log_out"
                }
                StatusBarType.OTHER -> {
                    "Friend_details-State_locatelose"
                }
                StatusBarType.CLOSE_APP -> {
                    "Friend_details-State_closed"
                }
                else -> {
                    null
                }
            }
        }

    /**
     * 友盟埋点的事件id, 如果没有就返回null
     */
    val wechatUmEventId: String?
        get() {
            // This covers fewer kinds than `typeUmEventId`: HIDE_LOCATION and OTHER have an id
            // there but give null here.
            return when (typeEnum) {
                StatusBarType.CLOSE_SYSTEM_LOCATION -> {
                    "Friend_details-State_nosyslocate-wechat"
                }
                StatusBarType.CLOSE_PERMISSION_LOCATION -> {
                    "Friend_details-State_nolocate_right-wechat"
                }
                StatusBarType.LOGOUT -> {
                    "Friend_details-State-log_out-wechat"
                }
                StatusBarType.CLOSE_APP -> {
                    "Friend_details-State_closed-wechat"
                }
                else -> {
                    null
                }
            }
        }

    /**
     * The parcel carries only strings and ints, with no file descriptors, so it returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * A Parcel stores no field names, so this write order must match the read order in
     * createFromParcel exactly. Adding or moving a field on only one side shifts every later
     * value. The Boolean is written as the int 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(message)
        writeString(typeMessage)
        writeInt(actionType)
        writeString(content)
        writeInt(type)
        writeString(alertContent)
        writeString(alertTitle)
        writeInt(businessType)
        writeString(assistantLink)
        writeInt(if (affectsLocation) 1 else 0)
        Unit
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static field with that name, which is where
     * Android's Parcelable machinery looks for the creator.
     */
    companion object CREATOR : Parcelable.Creator<StatusBarInfoEntity> {
        override fun createFromParcel(parcel: Parcel): StatusBarInfoEntity = with(parcel) {
            // The positional arguments follow the write order. `readString()!!` throws if the
            // parcel holds a null string. `readInt() != 0` turns the stored 1 or 0 back into the
            // flag.
            StatusBarInfoEntity(
                readString()!!,
                readString()!!,
                readInt(),
                readString()!!,
                readInt(),
                readString()!!,
                readString()!!,
                readInt(),
                readString()!!,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StatusBarInfoEntity?> = arrayOfNulls(size)
    }
}
