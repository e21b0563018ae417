/*
 * Holds one location fix as a data class that Moshi serializes with a generated adapter, and that
 * Android parcels through hand-written code. writeToParcel writes every constructor property in
 * declaration order, and Creator.createFromParcel reads them back in the same order, passing them
 * by position to the constructor. Computed properties turn the coordinates into map types. The raw
 * status int is mapped to the STATUS enum for the help and safe checks, and toPlayPontEntity
 * exports a few numeric fields as an ordered map.
 */
package com.dorrerix.lglocation.entity

import android.os.Parcel
import android.os.Parcelable
import com.baidu.mapapi.model.LatLng
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a JSON object that lacks a key falls back to that property's
 * constructor default, for example locationType -1 and coordSystem 1.
 */
@JsonClass(generateAdapter = true)
data class LGLocation constructor(
    val id: Long = 0,
    var latitude : Double = 0.0,
    var longitude: Double = 0.0,
    /**
     * 地理位置的时间，自1970年1月1日以来的毫秒数
     * 毫秒数
     */
    var geoTime : Long = 0L,

    /**
     * 地理位置birth时间
     * 毫秒数
     */
    var dayTime : Long = 0L,

    /**
     * 水平精度,以米为单位,radius
     */
    var horizontalAccuracy : Double = 0.0,

    /**
     * 垂直精度
     */
    var verticalAccuracy : Float = 0f,

    /**
     * 以米/秒为单位的地面速度
     */
    var speed : Float = 0f,

    /**
     * 分析得到的速度
     */
    var analyzeSpeeds : Double = 0.0,

    /**
     * 海拔高度（以米为单位
     */
    val altitude : Double = 0.0,

    /**
     * 城市
     */
    val city : String = "",

    /**
     * 方向角 正北0度
     */
    val course : Float = 0f,

    /**
     * 区域
     */
    val district: String = "",

    /**
     * 楼层
     */
    val floor : String = "",

    /**
     * 省份
     */
    val province : String = "",

    /**
     * 地址
     */
    var address: String = "",

    /**
     * 网络
     */
    var network : Int = 0,

    /**
     * 前台or后台
     */
    var networkName : String = "",

    /**
     * 定位类型
     */
    val gpsType: Int = 0,

    /**是否是旧位置*/
    val isOld: Boolean = false,

    /**位置类型*/
    var status: Int = 0,

    /**是否是拼接点,类型是否改变过*/
    var isSplit: Boolean = false,

    /**是否是合并点*/
    var isMerge: Boolean = false,

    /**是否是addPoint点*/
    var isAdd : Boolean = false,

    var locateType: Int = 0,

    var locationType: Int = -1,

    var deviceId: String = "",

    var elegant: Int = 0,

    /**
     * 1 bd 2 wgs
     */
    var coordSystem: Int = 1

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LGLocation> = Creator()
    }

    class Creator : Parcelable.Creator<LGLocation> {
        /**
         * Each read must match the type and slot of the matching write, because the values fill
         * the constructor by position. Swapping two reads of the same type would silently swap
         * fields. Each readString()!! throws if the parcel holds a null string in that slot.
         */
        override fun createFromParcel(parcel: Parcel): LGLocation {
            // Field order must match writeToParcel
            return LGLocation(
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Gives Parcel a sized array of nulls for reading arrays of this type.
         */
        override fun newArray(size: Int): Array<LGLocation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A new LatLng is built on each access and coordSystem is not consulted, so the coordinates
     * are passed through unconverted.
     */
    val latLng get() = LatLng(latitude,longitude)

    val simpleLocation get() = MLatLng(latitude,longitude)

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one. A fix counts as
     * legal only if neither axis equals it or exactly 0.0, so latitude 0.0 with longitude 116.4
     * returns false.
     */
    fun legal() : Boolean{
        return latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE && latitude != 0.0 && longitude != 0.0
    }


    @Suppress("unused")
    enum class STATUS constructor(val status : Int){
        NULL(0),
        NORMAL(1),
        START_HELP(2),
        HELPING(3),
        SAFE(4),
        HELP_LOCATION(5)
    }

    /**
     * Any code outside 1..5, such as 0, 7 or -1, maps to NULL, so isHelp and isSafe are both false
     * for it.
     */
    fun getStatusEnum() : STATUS{
        return when(status){
            STATUS.NORMAL.status -> STATUS.NORMAL
            STATUS.START_HELP.status -> STATUS.START_HELP
            STATUS.HELPING.status -> STATUS.HELPING
            STATUS.SAFE.status -> STATUS.SAFE
            STATUS.HELP_LOCATION.status -> STATUS.HELP_LOCATION
            else -> STATUS.NULL
        }
    }

    /**
     * True only for code 2. HELPING (3) and HELP_LOCATION (5) return false.
     */
    fun isHelp() : Boolean = getStatusEnum() == STATUS.START_HELP

    fun isSafe() : Boolean = getStatusEnum() == STATUS.SAFE

    /**
     * LinkedHashMap keeps insertion order, so consumers see the keys in exactly this sequence. The
     * numeric values are boxed as Any.
     */
    fun toPlayPontEntity() : Map<String, Any>{
        return LinkedHashMap<String, Any>().apply {
            put("latitude",latitude)
            put("longitude",longitude)
            put("geoTime",geoTime)
            put("horizontalAccuracy",horizontalAccuracy)
            put("analyzeSpeeds",analyzeSpeeds)
            put("altitude",altitude)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * This sequence is the parcel format. A new field has to be written and read at the same
     * position in both methods. flags is ignored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeLong(geoTime)
        dest.writeLong(dayTime)
        dest.writeDouble(horizontalAccuracy)
        dest.writeFloat(verticalAccuracy)
        dest.writeFloat(speed)
        dest.writeDouble(analyzeSpeeds)
        dest.writeDouble(altitude)
        dest.writeString(city)
        dest.writeFloat(course)
        dest.writeString(district)
        dest.writeString(floor)
        dest.writeString(province)
        dest.writeString(address)
        dest.writeInt(network)
        dest.writeString(networkName)
        dest.writeInt(gpsType)
        // Booleans go out as 1 or 0 and are read back as != 0, so any nonzero int decodes to true.
        dest.writeInt(if (isOld) 1 else 0)
        dest.writeInt(status)
        dest.writeInt(if (isSplit) 1 else 0)
        dest.writeInt(if (isMerge) 1 else 0)
        dest.writeInt(if (isAdd) 1 else 0)
        dest.writeInt(locateType)
        dest.writeInt(locationType)
        dest.writeString(deviceId)
        dest.writeInt(elegant)
        dest.writeInt(coordSystem)
    }
}
