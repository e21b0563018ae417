/*
 * MLocation holds one location fix: coordinates, fix time, accuracy, speed, altitude, address
 * parts and network info. Moshi generates a JSON adapter for it through the annotation, and it
 * implements Parcelable by hand so it can travel in Android Parcels. writeToParcel and
 * Creator.createFromParcel must use the same field order and types, and each reads or writes every
 * constructor field once.
 */
package com.dalnolio.storage.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 *
 *@note          定位数据实体
 **/
@JsonClass(generateAdapter = true)
data class MLocation(val id: Int = 0,
                     val latitude: Double = 0.0,
                     val longitude: Double = 0.0,
                     val geoTime: Long = 0L,
                     val accvacy: Float = 0f,
                     var speed: Float = 0f,
                     val altitude: Double = 0.0,
                     val city: String = "",
                     val course: Float = 0f,
                     val district: String = "",
                     val floor: String = "",
                     val province: String = "",
                     val address: String = "",
                     var network: Int = 0,
                     var networkName: String = "",
                     val gpsType: Int = 0,
                     val isOld: Boolean = false,
                     val elegant: Int = 0
) : Parcelable {

    /**
     * Returns false when either coordinate is 0.0 or Double.MIN_VALUE, the smallest positive
     * double. For example, latitude 0.0 with longitude 120.1 gives false, so an instance built
     * from defaults never counts as legal.
     */
    fun legal(): Boolean {
        return latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE && latitude != 0.0 && longitude != 0.0
    }

    /**
     * This write order must match the argument order in createFromParcel; reordering or adding a
     * field on one side only shifts the later values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeLong(geoTime)
        dest.writeFloat(accvacy)
        dest.writeFloat(speed)
        dest.writeDouble(altitude)
        dest.writeString(city)
        dest.writeFloat(course)
        dest.writeString(district)
        dest.writeString(floor)
        dest.writeString(province)
        dest.writeString(address)
        dest.writeInt(network)
        dest.writeString(networkName)
        dest.writeInt(gpsType);
        // Parcel is written with an int here, 1 or 0, and is read back with != 0.
        dest.writeInt(if (isOld) 1 else 0);
        dest.writeInt(elegant)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MLocation> {
        override fun createFromParcel(parcel: Parcel): MLocation {
            // The !! calls hold because writeToParcel only writes non-null String fields.
            return MLocation(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readFloat(),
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
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MLocation> = Creator()
    }

}
