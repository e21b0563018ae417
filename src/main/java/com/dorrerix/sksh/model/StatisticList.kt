/*
 * Holds a list of StatisticResponse items that can be read from JSON and passed through an Android
 * Parcel; writeToParcel stores the count and then each item, and Creator reads them back in the
 * same order.
 */
package com.dorrerix.sksh.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * @Description 用户轨迹列表的统计结果
 */
@JsonClass(generateAdapter = true)
data class StatisticList(
    /** 用户轨迹数据的统计结果 */
    var locusStatisticResponseList: List<StatisticResponse> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first because createFromParcel uses it to know how many items to
        // read; an empty list writes just 0.
        dest.writeInt(locusStatisticResponseList.size)
        for (i in locusStatisticResponseList) {
            dest.writeParcelable(i, flags)
        }
    }

    class Creator : Parcelable.Creator<StatisticList> {
        override fun createFromParcel(parcel: Parcel): StatisticList {
            val listSize = parcel.readInt()
            val list = ArrayList<StatisticResponse?>(listSize)
            repeat(listSize) {
                // Each item is read with this class's loader, one per writeParcelable call made in
                // writeToParcel.
                list.add(parcel.readParcelable(StatisticList::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return StatisticList(list as List<StatisticResponse>)
        }

        override fun newArray(size: Int): Array<StatisticList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks for
         * the factory.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StatisticList> = Creator()
    }
}
