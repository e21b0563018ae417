/*
 * Models socket status messages as a sealed family of Moshi-serializable data classes, one per
 * message kind. Each class fixes a numeric type code as the default of its type property. It pairs
 * that code with a userId and, for most kinds, a typed data payload. Because every constructor
 * parameter has a default, a generated adapter can still build an instance when the JSON leaves
 * fields out, using the code, an empty userId or a default detail object.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

/**
 * Sealed, so a when over Status can be exhaustive; the codes in use are 1 to 6 and 9 to 13, with 7
 * and 8 unassigned here.
 */
sealed interface Status {
    @JsonClass(generateAdapter = true)
    data class Reviewing(
        override val type: Int = 1,
        override val userId: String = "",
        val data: ReviewingDataDetail = ReviewingDataDetail(),
    ) : Status
    @JsonClass(generateAdapter = true)
    data class ReceivePower(
        override val type: Int = 2,
        override val userId: String = "",
        val data: ReceivePowerDetail = ReceivePowerDetail(),
    ) : Status
    @JsonClass(generateAdapter = true)
    data class ReceiveLocation(
        override val type: Int = 3,
        override val userId: String = "",
        val data: ReceiveLocationDetail = ReceiveLocationDetail(),
    ) : Status
    @JsonClass(generateAdapter = true)
    data class StatusBarInfo(
        override val type: Int = 4,
        override val userId: String = "",
        val data: StatusBarInfoDetail = StatusBarInfoDetail(),
    ) : Status
    @JsonClass(generateAdapter = true)
    data class Emergency(
        override val type: Int = 5,
        override val userId: String = "",
        val data: EmergencyDetail = EmergencyDetail(),
    ) : Status

    @JsonClass(generateAdapter = true)
    data class UnReadMessage(
        override val type: Int = 6,
        override val userId: String = "",
        val data: UnreadMessageDetail = UnreadMessageDetail(),
    ) : Status

    /**
     * Carries only the code and userId, with no data payload.
     */
    @JsonClass(generateAdapter = true)
    data class LogUpload(
        override val type: Int = 13,
        override val userId: String = "",
    ) : Status

    /**
     * Code 12 is declared before DeviceModel's 11, since the codes come from these defaults and
     * not from declaration order.
     */
    @JsonClass(generateAdapter = true)
    data class NetWork(
        override val type: Int = 12,
        override val userId: String = "",
        val data: NetworkDetail = NetworkDetail(),
    ) : Status

    @JsonClass(generateAdapter = true)
    data class AddFriend(
        override val type: Int = 9,
        override val userId: String = "",
        val data: AddFriendDataDetail = AddFriendDataDetail(),
    ) : Status

    /**
     * Like LogUpload, this kind has no payload.
     */
    @JsonClass(generateAdapter = true)
    data class DeleteByFriend(
        override val type: Int = 10,
        override val userId: String = "",
    ) : Status

    @JsonClass(generateAdapter = true)
    data class DeviceModel(
        override val type: Int = 11,
        override val userId: String = "",
        val data: DeviceModelDetail = DeviceModelDetail(),
    ): Status

    /**
     * Each subclass overrides these as constructor properties, so a type value in the JSON
     * replaces the default code instead of being fixed by the class.
     */
    val type: Int
    val userId: String
}
