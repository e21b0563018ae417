/*
 * Models one segment of a location timeline: a stay, a movement with an activity kind, or a hidden
 * span, with its points, timing, speeds and several nested info objects. Getters turn the raw
 * integer codes in type and activity into enums. Most display values come from those enums:
 * formatted duration and distance, plus color and drawable resource ids that switch to danger
 * variants when safe is false. getLocationStr finds an address for the first or last point,
 * reverse geocoding in a coroutine when the point has none. The class travels as JSON through
 * Moshi, as Serializable, or through a Parcel, where writeToParcel and Creator must keep exactly
 * the same field order.
 */
package com.dorrerix.lglocation.view.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorrerix.lglocation.LocationInitializer
import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.lglocation.util.ZoneUtils
import com.dorrerix.lglocation.util.launchCoroutine
import com.dorrerix.lglocation.util.toActivityColor
import com.dorrerix.lglocation.util.toActivityColorSelect
import com.dorrerix.lglocation.util.toActivityName
import com.dorrerix.lglocation.util.toDistance
import java.io.Serializable
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Moshi generates a JSON adapter for this class, and since every parameter has a default, a key
 * missing from the JSON falls back to that default.
 */
@JsonClass(generateAdapter = true)
data class SegmentInfo(
    var sportInfo: SportInfo = SportInfo(),     //运动
    var activity: Int = 0,                      //活动
    var distance: Long = 0,                     //距离
    var type: Int = 1,                          //类型
    var points: List<LGLocation> = emptyList(),            //点列表
    var duration: Long = 0,                     //时间差
    var safe: Boolean = true,                   //是否是安全：报警时为false
    var startTime: Long = 0,                    //开始时间
    var endTime: Long = 0,                      //结束时间
    var id: String = "",                        //id
    var showBreathe: Boolean = false,           //是否显示呼吸动画
    var needVip: Boolean = false,               //需要会员
    var speed: Double = 0.0,                    //平均速度
    var maxSpeed: Double = 0.0,                 //最大速度
    var noSignalReason: String = "",            //无信号原因
    val tagType: Int = 0,                       //标签类型
    val moreUrl: String = "",                                       //更多信息链接
    var userNetwork: UserNetWorkInfo = UserNetWorkInfo(),           //用户网络状态
    var permanentInfo: PermanentInfo = PermanentInfo(),             //常驻
    var customSubsection: CustomSubsection = CustomSubsection(),    //自定义分段
    var delayReport: Boolean = false,                               //延迟上报
    var timeZone: String = "",                                      //时区
    var needUserReport: Boolean = false,                            //是否需要用户上报
    val staticRadius: Double = 0.0,                //静止半径
    var isShowZoneName: Boolean = false,                //显示时区地名
    ) : Parcelable, Serializable {

    // Codes stored in type; typeEnum matches them by literal value, so a new constant also needs a
    // branch there.
    enum class TYPE(val type: Int) {
        STILL(1), ACTIVITY(2), HIDE(3)
    }

    // Codes stored in activity; FOOTPRINT (-1) is the only one that changes how
    // formatLocationAddress treats an address.
    enum class ACTIVITY(val activity: Int) {
        FOOTPRINT(-1),
        NULL(0), STILL(1), WALK(2), RUN(3), BIKE(4), CAR(5), PLANE(6), MOVE(7)
    }

    // True only when there is at least one point and the last one reports help or safe; an empty
    // point list gives false.
    val isHelp: Boolean
        get() = points.isNotEmpty() && (points.last().isHelp() || points.last().isSafe())

    //不参与构造、序列化与比较
    var speedMs: Float = 0f

    // Any code other than 2 or 3, including the 0 that sos checks for, falls back to STILL.
    val typeEnum: TYPE
        get() = when (type) {
            2 -> TYPE.ACTIVITY
            3 -> TYPE.HIDE
            else -> TYPE.STILL
        }

    // Unknown codes such as 8 or -2 become NULL, which leads to transparent colors and a
    // transparent icon in the getters below.
    val activityEnum: ACTIVITY
        get() = when (activity) {
            7 -> ACTIVITY.MOVE
            6 -> ACTIVITY.PLANE
            5 -> ACTIVITY.CAR
            4 -> ACTIVITY.BIKE
            3 -> ACTIVITY.RUN
            2 -> ACTIVITY.WALK
            1 -> ACTIVITY.STILL
            -1 -> ACTIVITY.FOOTPRINT
            else -> ACTIVITY.NULL
        }

    val durationStr: String
        get() {
            // Only durations strictly over one hour use the hour form; exactly 3,600,000 ms takes
            // the other branch and prints 60min.
            return if (duration > 1000L * 60 * 60) {
                val hours = duration / (1000L * 60 * 60)
                // 5,430,000 ms gives 1 hour plus 30.5 minutes rounded to 31, so "1h31min"; 59.6
                // minutes would round to 60, so the minute part is capped at 59 instead of rolling
                // into the hour.
                val remainder = ((duration % (1000L * 60 * 60)) / (1000F * 60)).roundToInt().coerceAtMost(59)
                return "${hours}h${remainder}min"
            } else {
                val remainder = ((duration) / (1000F * 60)).roundToInt()
                // 29,000 ms rounds to 0 and shows <1min, while 30,000 ms rounds up to 1min.
                if (remainder < 1) {
                    "<1min"
                } else {
                    "${remainder}min"
                }
            }
        }

    val distanceStr: String
        get() = distance.toDistance()

    //该时间段发生的事情
    val activityStr: String
        get() = if (isActivity) {
            // Stays, hidden segments and dismissed segments all get an empty string, because
            // isActivity excludes them.
            activity.toActivityName()
        } else {
            ""
        }

    val activityColor: Int
        get() = activity.toActivityColor()

    val activityColorTranslucent: Int
        get() = when (activityEnum) {
            ACTIVITY.WALK -> R.color.walk_translucent
            ACTIVITY.RUN -> R.color.run_translucent
            ACTIVITY.BIKE -> R.color.bike_translucent
            ACTIVITY.CAR -> R.color.car_translucent
            ACTIVITY.PLANE -> R.color.plane_translucent
            ACTIVITY.MOVE -> R.color.move_translucent
            else -> android.R.color.transparent
        }

    // Activity segments use their activity's select color, stays use safe or danger, and hidden or
    // dismissed segments fall through to transparent.
    val selectColor: Int
        get() = when {
            isActivity -> activity.toActivityColorSelect()
            //地点
            isStill -> {
                if (safe) {
                    R.color.safe_select
                } else {
                    R.color.danger_select
                }
            }
            else -> android.R.color.transparent
        }

    // Reports the address through the callback rather than returning it, because resolving it may
    // need a network geocode inside a coroutine.
    fun getLocationStr(isSos: Boolean = false, block: (String) -> Unit) {
        // With no points, the callback runs at once with an empty string and no coroutine starts.
        if (points.isEmpty()) {
            block("")
            return
        }

        // In the SOS view the latest point is used; otherwise the segment's first point.
        val point = if (isSos) points.last() else points.first()
        LocationInitializer.mContext.launchCoroutine {
            var address = point.address.trim()
            // Only a blank stored address triggers reverse geocoding with the given label; a
            // non-blank one is used trimmed.
            if (address.isEmpty()) {
                address = GeocoderManager.reverseGeocode(point.latitude, point.longitude, "轨迹列表地址")
            }
            block(formatLocationAddress(address))
        }
    }

    // Leaves the address unchanged for every activity except FOOTPRINT.
    internal fun formatLocationAddress(address: String): String {
        if (activityEnum != ACTIVITY.FOOTPRINT) return address

        val nearby = LocationInitializer.mContext.getString(R.string.lglocation_nearby_zh)
        val nearbyEnglish = LocationInitializer.mContext.getString(R.string.lglocation_nearby_en)
        // Each suffix is removed at most once, the first resource string before the second, and
        // only together with its leading space.
        return address.removeSuffix(" $nearby").removeSuffix(" $nearbyEnglish")
    }

    // Builds the map consumed for playback, converting each point with toPlayPontEntity and
    // passing the caller's colors through unchanged.
    fun toPlayEntity(colors: List<Int>): Map<String, Any> {
        return mutableMapOf(
            "distance" to distance,
            "type" to type,
            "points" to points.map { it.toPlayPontEntity() },
            "duration" to duration,
            "startTime" to startTime,
            "endTime" to endTime,
            "speed" to speed,
            "maxSpeed" to maxSpeed,
            "colors" to colors
        )
    }

    // Returns the first point's stored address as is, with no trimming or geocoding, unlike
    // getLocationStr.
    val location: String
        get() = if (points.isEmpty()) ""
        else points.first().address

    // Same test as isHelp.
    val inDanger: Boolean
        get() = points.isNotEmpty() && (points.last().isHelp() || points.last().isSafe())

    // typeEnum maps 0 to STILL, so a sos segment also counts as isStill unless it is dismissed.
    val sos: Boolean
        get() = type == 0

    val isActivity: Boolean
        get() = typeEnum == TYPE.ACTIVITY && !dismiss

    val isHide: Boolean
        get() = typeEnum == TYPE.HIDE

    val isStill: Boolean
        get() = typeEnum == TYPE.STILL && !dismiss

    // A non-empty noSignalReason dismisses a segment of any type, which takes it out of both
    // isActivity and isStill.
    val dismiss: Boolean
        get() = type == 3 || noSignalReason.isNotEmpty()

    // Checks the raw code 1 only, so unlike isStill it excludes 0 and other unknown codes.
    val numPoint: Boolean
        get() = type == 1 && noSignalReason.isEmpty()

    //是否为异地视角
    val isDiffZone: Boolean
        get() = timeZone.isNotEmpty() && timeZone != TimeZone.getDefault().id

    //异地时区名
    val zonePlaceName: String
        get() = ZoneUtils.resolve(timeZone) ?: timeZone.substringAfterLast("/")

    //颜色
    val timeLineColor: Int
        get() = if (safe) {
            // Unsafe segments take the danger color whatever their activity; safe ones without a
            // moving activity are transparent.
            when (activityEnum) {
                ACTIVITY.WALK -> R.color.walk
                ACTIVITY.RUN -> R.color.run
                ACTIVITY.BIKE -> R.color.bike
                ACTIVITY.CAR -> R.color.car
                ACTIVITY.PLANE -> R.color.plane
                ACTIVITY.MOVE -> R.color.move
                else -> android.R.color.transparent
            }
        } else {
            R.color.danger
        }

    val activityRes: Int
        get() = if (isActivity) {
            // For activity segments of an unlisted kind this yields a color id rather than a
            // drawable; every non-activity segment gets location_hide.
            when (activityEnum) {
                ACTIVITY.WALK -> if (safe) R.drawable.icon_walk else R.drawable.icon_walk_danger
                ACTIVITY.RUN -> if (safe) R.drawable.icon_run else R.drawable.icon_run_danger
                ACTIVITY.BIKE -> if (safe) R.drawable.icon_bike else R.drawable.icon_bike_danger
                ACTIVITY.CAR -> if (safe) R.drawable.icon_car else R.drawable.icon_car_danger
                ACTIVITY.PLANE -> {
                    if (safe) {
                        R.drawable.icon_plane
                    } else {
                        R.drawable.icon_plane_danger
                    }
                }
                ACTIVITY.MOVE -> {
                    if (safe) {
                        R.drawable.icon_move
                    } else {
                        R.drawable.icon_move_danger
                    }
                }
                else -> {
                    android.R.color.transparent
                }
            }
        } else {
            R.drawable.location_hide
        }

    val activityResRing: Int
        get() = when (activityEnum) {
            ACTIVITY.WALK -> if (safe) R.drawable.icon_walk_ring else R.drawable.icon_walk_ring_danger
            ACTIVITY.RUN -> if (safe) R.drawable.icon_run_ring else R.drawable.icon_run_ring_danger
            ACTIVITY.BIKE -> if (safe) R.drawable.icon_bike_ring else R.drawable.icon_bike_ring_danger
            ACTIVITY.CAR -> if (safe) R.drawable.icon_car_ring else R.drawable.icon_car_ring_danger
            ACTIVITY.PLANE -> {
                if (safe) {
                    R.drawable.icon_plane_ring
                } else {
                    R.drawable.icon_plane_ring_danger
                }
            }
            else -> {
                android.R.color.transparent
            }
        }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // The write order is the only record of layout; Creator reads fields back positionally, so
    // adding or moving a field means changing both places identically.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            sportInfo.writeToParcel(this, flags)
            writeInt(activity)
            writeLong(distance)
            writeInt(type)
            // The list is written as its size followed by each point, which Creator reads back
            // with repeat.
            writeInt(points.size)
            points.forEach { it.writeToParcel(this, flags) }
            writeLong(duration)
            // Booleans go out as 1 or 0 ints; Creator treats any non-zero value as true.
            writeInt(if (safe) 1 else 0)
            writeLong(startTime)
            writeLong(endTime)
            writeString(id)
            writeInt(if (showBreathe) 1 else 0)
            writeInt(if (needVip) 1 else 0)
            writeDouble(speed)
            writeDouble(maxSpeed)
            writeString(noSignalReason)
            writeInt(tagType)
            writeString(moreUrl)
            userNetwork.writeToParcel(this, flags)
            permanentInfo.writeToParcel(this, flags)
            customSubsection.writeToParcel(this, flags)
            writeInt(if (delayReport) 1 else 0)
            writeString(timeZone)
            writeInt(if (needUserReport) 1 else 0)
            writeDouble(staticRadius)
            // speedMs is not written, so a parceled copy comes back with 0f.
            writeInt(if (isShowZoneName) 1 else 0)
        }
    }

    // Reads the nested objects and the point list first, then reads the remaining fields through
    // the named arguments, which Kotlin evaluates in the order written.
    class Creator : Parcelable.Creator<SegmentInfo> {
        override fun createFromParcel(source: Parcel): SegmentInfo {
            val sportInfo = SportInfo.CREATOR.createFromParcel(source)
            val activity = source.readInt()
            val distance = source.readLong()
            val type = source.readInt()
            val pointSize = source.readInt()
            // Presized to the stored count so the points are added without the list growing.
            val points = ArrayList<LGLocation>(pointSize)
            repeat(pointSize) {
                points.add(LGLocation.CREATOR.createFromParcel(source))
            }
            //按写入顺序读取
            return SegmentInfo(
                sportInfo = sportInfo,
                activity = activity,
                distance = distance,
                type = type,
                points = points,
                duration = source.readLong(),
                safe = source.readInt() != 0,
                startTime = source.readLong(),
                endTime = source.readLong(),
                id = source.readString()!!,
                showBreathe = source.readInt() != 0,
                needVip = source.readInt() != 0,
                speed = source.readDouble(),
                maxSpeed = source.readDouble(),
                noSignalReason = source.readString()!!,
                tagType = source.readInt(),
                moreUrl = source.readString()!!,
                userNetwork = UserNetWorkInfo.CREATOR.createFromParcel(source),
                permanentInfo = PermanentInfo.CREATOR.createFromParcel(source),
                customSubsection = CustomSubsection.CREATOR.createFromParcel(source),
                delayReport = source.readInt() != 0,
                timeZone = source.readString()!!,
                needUserReport = source.readInt() != 0,
                staticRadius = source.readDouble(),
                isShowZoneName = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SegmentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentInfo> = Creator()
    }
}
