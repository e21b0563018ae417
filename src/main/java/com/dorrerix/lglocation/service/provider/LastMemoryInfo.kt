/*
 * Holds five memory figures that can be written to an Android Parcel or to JSON through the
 * generated Moshi adapter, which uses the zero defaults for keys missing from the input.
 */
package com.dorrerix.lglocation.service.provider

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastMemoryInfo (
    val privateDirty: Int = 0,
    var pss: Int = 0,
    val sharedDirty: Int = 0,
    val totalMemory: Long = 0,
    val availableMemory: Long = 0
) : Parcelable {
    /**
     * Writes the three ints and then the two longs in declaration order; createFromParcel reads
     * them back in exactly this order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(privateDirty)
        dest.writeInt(pss)
        dest.writeInt(sharedDirty)
        dest.writeLong(totalMemory)
        dest.writeLong(availableMemory)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which is why the
     * companion has that name.
     */
    companion object CREATOR : Parcelable.Creator<LastMemoryInfo> {
        override fun createFromParcel(parcel: Parcel): LastMemoryInfo {
            return LastMemoryInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<LastMemoryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
