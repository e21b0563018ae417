/*
 * Holds one recorded location point, with its coordinates, time, accuracy, status code and address
 * text, and can be sent through Moshi JSON, Java serialization or an Android Parcel. The raw
 * status integer is read through an enum view, and isSafe and isHelp are built on that view.
 * getLocationStr fills the mutable locationCache, either from location or by reverse geocoding,
 * and hands the text to a callback. The parcel writer and the CREATOR must handle the fields in
 * the same order.
 */
package com.dorrerix.sksh.model

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.squareup.moshi.JsonClass
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.Poko
import com.dorrerix.sksh.util.launchCoroutine
import java.io.Serializable

/**
 * 描述：地理位置信息
 */
@Poko
@JsonClass(generateAdapter = true)
data class GeoLocusPoint(
    val altitude: Double = 0.0,
    var geoTime: Long = 0,
    val latitude: Double = 0.0,
    val course: Float = 0f,
    val location: String = "",
    var locationCache: String = "",//逆地理编码得到的地址缓存
    val longitude: Double = 0.0,
    var status: Int = 0,
    var horizontalAccuracy: Float = 0f,
    var showNavigation: Boolean = false,
    var commonLocation: Boolean = false,
    var locationSource: Int = -1,
    val userNetwork: UserNetWorkInfo = UserNetWorkInfo(),
    var timeZone: String = ""
) : Parcelable, Serializable {
    
    /**
     * 状态（0 null、1 normal、2 start help、3 helping、4 safe、5 help location）
     */
    enum class STATUS(val status: Int) {
        NULL(0),//未知
        NORMAL(1),//正常
        START_HELP(2),//开始求助
        HELPING(3),//求助中
        SAFE(4),//安全
        HELP_LOCATION(5)//求助地点
    }
    
    //获取状态枚举类
    val statusEnum: STATUS
        get() {
            // Any code outside 1..5, such as the default -1 used elsewhere or 6, maps to NULL
            // rather than failing.
            return when (status) {
                1 -> STATUS.NORMAL
                2 -> STATUS.START_HELP
                3 -> STATUS.HELPING
                4 -> STATUS.SAFE
                5 -> STATUS.HELP_LOCATION
                else -> STATUS.NULL
            }
        }

    //是否安全
    val isSafe: Boolean
        get() = statusEnum == STATUS.SAFE

    //是否开始求助
    val isHelp: Boolean
        get() = statusEnum == STATUS.START_HELP

    //获取地址文字，没有地址和缓存时通过逆地理编码获取
    fun getLocationStr(context: Context, block: (String) -> Unit) {
        // A non-empty location takes priority over the cache and is copied into it. On this path
        // the callback runs at once; on the other path it runs later, from the coroutine.
        if (location.isNotEmpty() || locationCache.isNotEmpty()) {
            if (location.isNotEmpty()) locationCache = location
            block(locationCache)
        } else {
            context.launchCoroutine {
                // Storing the result lets a later call on the same object skip geocoding.
                locationCache = GeocoderManager.reverseGeocode(latitude, longitude, "轨迹列表地址")
                block(locationCache)
            }
        }
    }

    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    val bdlatLng: LatLng
        get() = LatLng(latitude, longitude)

    val simpleLocation: MLatLng
        get() = MLatLng(latitude, longitude)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in a fixed order that createFromParcel reads back by position, so
     * adding or moving a field means changing both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(altitude)
        dest.writeLong(geoTime)
        dest.writeDouble(latitude)
        dest.writeFloat(course)
        dest.writeString(location)
        dest.writeString(locationCache)
        dest.writeDouble(longitude)
        dest.writeInt(status)
        dest.writeFloat(horizontalAccuracy)
        // Booleans go in as ints, 1 for true and 0 for false, and are read back as value != 0.
        dest.writeInt(if (showNavigation) 1 else 0)
        dest.writeInt(if (commonLocation) 1 else 0)
        dest.writeInt(locationSource)
        // The nested UserNetWorkInfo is written inline, so the reader takes it from the same
        // position with its creator.
        userNetwork.writeToParcel(dest, flags)
        dest.writeString(timeZone)
    }

    companion object CREATOR : Parcelable.Creator<GeoLocusPoint> {
        /**
         * readString()!! throws if a null string comes back, but writeToParcel only writes
         * non-null String properties.
         */
        override fun createFromParcel(parcel: Parcel): GeoLocusPoint {
            return GeoLocusPoint(
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcelableCreator<UserNetWorkInfo>().createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GeoLocusPoint?> {
            return arrayOfNulls(size)
        }
    }
}
