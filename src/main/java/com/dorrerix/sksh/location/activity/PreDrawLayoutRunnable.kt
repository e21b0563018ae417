/*
 * Sizes the bottom panel from measured view heights, so it has to run after layout, when those
 * heights are no longer zero.
 */
package com.dorrerix.sksh.location.activity

import android.view.View
import com.dorrerix.sksh.util.setHeight

class PreDrawLayoutRunnable(private val targetView: View, val locationActivity: LocationActivity) : Runnable {

    override fun run() {
        // The space below both title bars; for example, 1800 - 200 - 150 gives 1450 px.
        locationActivity.maxHeight = locationActivity.map_view.height - locationActivity.
                titleTopLayout.height - locationActivity.title_layout.height
        //非详情页时设置底部布局高度
        if (!locationActivity.isDetail()) {
            locationActivity.setBottomLayoutIsTop(true)
            locationActivity.bottom_layout.setHeight(locationActivity.maxHeight)
        }
    }
}
