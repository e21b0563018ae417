/*
 * Models one timeline segment of a tracked location, decoded from JSON by a Moshi-generated
 * adapter and passed between Android components as a Parcelable. Computed getters map the raw
 * integer codes in type and activity to enums. Those enums, together with the safe flag, then pick
 * the color and drawable resources used to display the segment. Duration and distance become short
 * display strings. writeToParcel and the CREATOR handle the same fields in one fixed order, so
 * adding, removing or reordering a field means changing both places together.
 */
package com.dorrerix.sksh.model

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.address.model.AddressForFriend
import com.dorrerix.sksh.util.toActivityColor
import com.dorrerix.sksh.util.toActivityColorSelect
import com.dorrerix.sksh.util.toActivityName
import com.dorrerix.sksh.util.toDistance
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * Every constructor parameter has a default, so the generated adapter can fill in any field that
 * is missing from the JSON.
 */
@Poko
@JsonClass(generateAdapter = true)
data class GeoLocusInfoResponse(
    var helpStill: Boolean = false,
    var activity: Int = 0,
    val distance: Int = 0,
    var type: Int = 1,
    val seeHelpPoint: List<GeoLocusPoint> = emptyList(),
    var points: List<GeoLocusPoint> = emptyList(),
    val duration: Long = 0L,
    //当前状态是否安全
    var safe: Boolean = false,
    //当前状态开始时间
    var startTime: Long = 0L,
    //当前状态结束时间
    var endTime: Long = 0L,
    val lastUpdateTime: Long = 0L,
    var id: String = "",
    var showNavigation: Boolean = false,
    var showBreathe: Boolean = false,
    //-是否有信号 true 有
    val signal: Boolean = false,
    val needVip: Boolean = false,
    val speed: Int = 0,
    val pace: Int = 0,
    // 无信号原因
    val noSignalReason: String = "",
    //音频排序
    val order: Int = 0,
    // 是否删除轨迹音频
    val removed: Boolean = false,
    //已删除音频描述
    val removedDescription: String = "",
    val unknownType: Boolean = false,
    val tagType: Int = 0,
    val permanentInfo: AddressEntity = AddressEntity(),
    val locusStatisticInfo: AddressForFriend = AddressForFriend(),
    val lastEvent: LastEvent = LastEvent(),
    val moreUrl: String = "",
    val userNetwork: UserNetWorkInfo = UserNetWorkInfo(),
    val delayReport: Boolean = false,
    val timeZone: String = "",
    val needUserReport: Boolean = false,
    val staticRadius: Double = 0.0
) : Parcelable, Serializable {

    /**
     * Codes 1 to 3 map to the three types, and any other value, including 0, falls back to STILL,
     * so an unrecognised type is shown as stationary.
     */
    val typeEnum:TYPE
    get() {
        return when(type){
            1->TYPE.STILL
            2->TYPE.ACTIVITY
            3->TYPE.HIDE
            else->TYPE.STILL
        }
    }

    /**
     * Codes 1 to 7 map to activities, and anything else becomes NULL, which every resource getter
     * below sends to its else branch.
     */
    val activityEnum:ACTIVITY
    get() {
        return when(activity){
            1->ACTIVITY.STILL
            2->ACTIVITY.WALK
            3->ACTIVITY.RUN
            4->ACTIVITY.BIKE
            5->ACTIVITY.CAR
            6->ACTIVITY.PLANE
            7->ACTIVITY.MOVE
            else->ACTIVITY.NULL
        }
    }

    /**
     * Declared in the body rather than the constructor, so it is left out of data class equality
     * and copy, and it is neither written to nor read from the parcel; it comes back as 0 after
     * parceling.
     */
    var speedMs:Float = 0f

    fun isActivity():Boolean{
        return typeEnum == TYPE.ACTIVITY
    }
    fun isHide():Boolean{
        return typeEnum == TYPE.HIDE
    }
    fun isStill():Boolean{
        return typeEnum == TYPE.STILL
    }

    /**
     * Looks only at the last point: true when that point is flagged as help or as safe, and false
     * for an empty list.
     */
    fun isHelp():Boolean{
        return points.isNotEmpty()&&(points.last().isHelp||points.last().isSafe)
    }
    /**
     * Above one hour, 30 seconds are added so the minutes round to nearest: 5,430,000 ms plus
     * 30,000 gives 5,460,000, which is 1 hour and 31 minutes, so "1h31min". Exactly 3,600,000 ms
     * takes the lower branch and gives "60min".
     */
    val durationStr: String get() {
        if (duration > 3600000L){
            val rounded = duration + 30000L
            val hour = rounded/3600000L
            val min = rounded % 3600000L / 60000L
            return "${hour}h${min}min"
        }
        // The lower branch rounds instead: 89,000 ms gives 1.48, which rounds to "1min", while
        // 25,000 ms gives 0.42, which rounds to 0 and shows "<1min".
        val min = (duration/60000f).roundToInt()
        return if (min<1) "<1min" else "${min}min"
    }
    val distanceStr: String get() {
        return distance.toDistance()
    }
    /**
     * An unsafe segment is always shown in the danger color whatever its activity, while a safe
     * STILL or NULL segment gets the framework's transparent color.
     */
    val timeLineColor: Int @ColorRes get() {
        return if (safe){
            when(this.activityEnum){
                ACTIVITY.WALK->R.color.walk
                ACTIVITY.RUN->R.color.run
                ACTIVITY.BIKE->R.color.bike
                ACTIVITY.CAR->R.color.car
                ACTIVITY.PLANE->R.color.plane
                ACTIVITY.MOVE->R.color.move
                else->android.R.color.transparent
            }
        }else R.color.danger
    }
    /**
     * Non-activity segments, meaning still or hidden ones, all share location_hide. An activity
     * segment with an unrecognised code falls back to the framework transparent color id, even
     * though this getter is typed as a drawable.
     */
    val activityRes: Int @DrawableRes get() {
        return if (this.isActivity()){
            when(activityEnum){
                ACTIVITY.WALK->if (safe)R.drawable.icon_walk else R.drawable.icon_walk_danger
                ACTIVITY.RUN->if (safe)R.drawable.icon_run else R.drawable.icon_run_danger
                ACTIVITY.BIKE->if (safe)R.drawable.icon_bike else R.drawable.icon_bike_danger
                ACTIVITY.CAR->if (safe)R.drawable.icon_car else R.drawable.icon_car_danger
                ACTIVITY.PLANE->if (safe)R.drawable.icon_plane else R.drawable.icon_plane_danger
                ACTIVITY.MOVE->if (safe)R.drawable.icon_move else R.drawable.icon_move_danger
                else->android.R.color.transparent
            }
        }else R.drawable.location_hide
    }

    /**
     * Unlike activityRes, this is not gated by isActivity. MOVE has no ring variant, so it gets
     * the transparent fallback along with STILL and NULL.
     */
    val activityResRing: Int @DrawableRes get() {
        return when(activityEnum){
            ACTIVITY.WALK->if (safe)R.drawable.icon_walk_ring else R.drawable.icon_walk_ring_danger
            ACTIVITY.RUN->if (safe)R.drawable.icon_run_ring else R.drawable.icon_run_ring_danger
            ACTIVITY.BIKE->if (safe)R.drawable.icon_bike_ring else R.drawable.icon_bike_ring_danger
            ACTIVITY.CAR->if (safe)R.drawable.icon_car_ring else R.drawable.icon_car_ring_danger
            ACTIVITY.PLANE->if (safe)R.drawable.icon_plane_ring else R.drawable.icon_plane_ring_danger
            else->android.R.color.transparent
        }
    }

    /**
     * Only activity segments are named, and still or hidden ones give an empty string.
     */
    val activityStr: String get() {
        return if (this.isActivity())activity.toActivityName() else ""
    }

    val activityColor: Int @ColorInt get() {
        return activity.toActivityColor()
    }
    /**
     * Same mapping as timeLineColor but with translucent shades, and it ignores the safe flag.
     */
    val activityColorTranslucent: Int @ColorRes get() {
        return when(this.activityEnum){
            ACTIVITY.WALK->R.color.walk_translucent
            ACTIVITY.RUN->R.color.run_translucent
            ACTIVITY.BIKE->R.color.bike_translucent
            ACTIVITY.CAR->R.color.car_translucent
            ACTIVITY.PLANE->R.color.plane_translucent
            ACTIVITY.MOVE->R.color.move_translucent
            else->android.R.color.transparent
        }
    }
    /**
     * Activity segments take their selection color from the shared helper, still segments choose
     * by safety, and hidden segments are transparent.
     */
    val selectColor: Int @ColorRes get() {
        return if (isActivity())activity.toActivityColorSelect()
        else if (isStill()){
            if (safe)R.color.safe_select else R.color.danger_select
        }
        else android.R.color.transparent
    }
    /**
     * Delegates to the first point, the segment's start. With no points the callback runs at once
     * with an empty string.
     */
    fun getLocationStr(context: Context, block:(str:String)->Unit){
        if (points.isNotEmpty()){
            points.first().getLocationStr(context, block)
        }else block("")
    }
    /**
     * Synchronous counterpart that reads the first point's location field directly, or returns an
     * empty string when there are no points.
     */
    fun getLocation():String{
        return if (points.isNotEmpty()) points.first().location
        else ""
    }

    /**
     * The stored numbers match the codes used by activityEnum, but the getters map with their own
     * when and never read these fields.
     */
    enum class ACTIVITY(val activity: Int){
        NULL(0),
        STILL(1),
        WALK(2),
        RUN(3),
        BIKE(4),
        CAR(5),
        PLANE(6),
        MOVE(7),
    }
    enum class TYPE(val type: Int) {
        STILL(1),
        ACTIVITY(2),
        HIDE(3),
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0, and each list is written as its size followed by its
     * elements, because createFromParcel reads in exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (helpStill) 1 else 0)
        dest.writeInt(activity)
        dest.writeInt(distance)
        dest.writeInt(type)
        dest.writeInt(seeHelpPoint.size)
        for (element in seeHelpPoint) {
            dest.writeParcelable(element, flags)
        }
        dest.writeInt(points.size)
        for (element in points) {
            dest.writeParcelable(element, flags)
        }
        dest.writeLong(duration)
        dest.writeInt(if (safe) 1 else 0)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeLong(lastUpdateTime)
        dest.writeString(id)
        dest.writeInt(if (showNavigation) 1 else 0)
        dest.writeInt(if (showBreathe) 1 else 0)
        dest.writeInt(if (signal) 1 else 0)
        dest.writeInt(if (needVip) 1 else 0)
        dest.writeInt(speed)
        dest.writeInt(pace)
        dest.writeString(noSignalReason)
        dest.writeInt(order)
        dest.writeInt(if (removed) 1 else 0)
        dest.writeString(removedDescription)
        dest.writeInt(if (unknownType) 1 else 0)
        dest.writeInt(tagType)
        dest.writeParcelable(permanentInfo, flags)
        dest.writeParcelable(locusStatisticInfo, flags)
        // Written directly without a class-name header, so the reader must call the LastEvent
        // creator directly rather than use readParcelable, and it does.
        lastEvent.writeToParcel(dest, flags)
        dest.writeString(moreUrl)
        // Same direct form as lastEvent, paired with parcelableCreator of UserNetWorkInfo on the
        // read side.
        userNetwork.writeToParcel(dest, flags)
        dest.writeInt(if (delayReport) 1 else 0)
        dest.writeString(timeZone)
        dest.writeInt(if (needUserReport) 1 else 0)
        dest.writeDouble(staticRadius)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeoLocusInfoResponse> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GeoLocusInfoResponse {
                // The first eighteen arguments are positional, so their order must match the
                // writes exactly, and each boolean is rebuilt as int != 0.
                return GeoLocusInfoResponse(parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    List(parcel.readInt()) {
                        // The size read just before this sets how many elements List builds, and
                        // the unchecked cast drops the nullable type that readParcelable returns.
                        parcel.readParcelable<GeoLocusPoint>(GeoLocusInfoResponse::class.java.classLoader)
                    } as List<GeoLocusPoint>,
                    List(parcel.readInt()) {
                        parcel.readParcelable<GeoLocusPoint>(GeoLocusInfoResponse::class.java.classLoader)
                    } as List<GeoLocusPoint>,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    permanentInfo = parcel.readParcelable(
                        GeoLocusInfoResponse::class.java.classLoader
                    )!!,
                    locusStatisticInfo = parcel.readParcelable(
                        GeoLocusInfoResponse::class.java.classLoader
                    )!!,
                    lastEvent = parcelableCreator<LastEvent>().createFromParcel(parcel),
                    moreUrl = parcel.readString()!!,
                    userNetwork = parcelableCreator<UserNetWorkInfo>().createFromParcel(parcel),
                    delayReport = parcel.readInt() != 0,
                    timeZone = parcel.readString()!!,
                    needUserReport = parcel.readInt() != 0,
                    staticRadius = parcel.readDouble())
            }

            // Supplies typed arrays of empty slots for the framework when it unparcels arrays of
            // this class.
            override fun newArray(size: Int): Array<GeoLocusInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
