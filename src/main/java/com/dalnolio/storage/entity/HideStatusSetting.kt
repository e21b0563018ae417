/*
 * Holds two location-hiding flags, both false by default, that Moshi converts to JSON and Android
 * passes through a Parcel, each flag written as 1 for true or 0 for false.
 */
package com.dalnolio.storage.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class HideStatusSetting(

  val heHideLocation: Boolean = false,

  val meHideLocation: Boolean = false
): Parcelable, Serializable{
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      writeInt(if (heHideLocation) 1 else 0)
      writeInt(if (meHideLocation) 1 else 0)
    }
  }

  class Creator : Parcelable.Creator<HideStatusSetting> {
    override fun createFromParcel(parcel: Parcel): HideStatusSetting =
        parcel.run { HideStatusSetting(readInt() != 0, readInt() != 0) }

    override fun newArray(size: Int): Array<HideStatusSetting?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<HideStatusSetting> = Creator()
  }

}
