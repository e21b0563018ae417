/*
 * On a share click, captures the map as a bitmap, shows it over the live map, then loads track and
 * statistics for the current page and opens a share dialog with both. Loading is switched on
 * before the snapshot and switched off once the dialog is shown. Dismissing the dialog hides the
 * captured image again.
 */
package com.dorrerix.sksh.location.activity

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dorrerix.sksh.location.LocationShareDialogFragment
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.Serializable

class ShareClickListener(private val locationActivity: LocationActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        view.context.umEvent("MyDetails-Share")
        locationActivity.activity.setLoading(true)
        // Everything after this runs in the snapshot callback, because it needs the finished
        // bitmap.
        locationActivity.map_view.map.snapshot {
            locationActivity.iv_map_shot.visible()
            locationActivity.iv_map_shot.setImageBitmap(it)
            locationActivity.mUiScope.launch {
                //设置轨迹
                val lineData = async {
                    locationActivity.presenter.fetchLineData(locationActivity.mPosition)
                }
                val statisticData = async {
                    locationActivity.presenter.fetchStatisticData(locationActivity.mPosition)
                }
                val locationShareDialogFragment = LocationShareDialogFragment()
                // Brings the live map back into view once the share dialog closes.
                locationShareDialogFragment.setOnDismissEvent {
                    locationActivity.iv_map_shot.gone()
                }
                val args = Bundle()
                // The dialog reads these keys: the page date, the line data, which must be
                // Serializable, and the statistics, which must be an ArrayList of Parcelable.
                args.putLong("extra_time",
                        locationActivity.presenter.dateList[locationActivity.mPosition])
                args.putSerializable("extra_line_data", lineData.await() as Serializable)
                args.putParcelableArrayList("extra_statistic_data",
                        statisticData.await() as ArrayList<out Parcelable>)
                locationShareDialogFragment.arguments = args
                locationShareDialogFragment.show(locationActivity.activity.fragmentManager,
                        "LocationShareDialogFragment")
                locationActivity.activity.setLoading(false)
            }
        }
    }

}
