/*
 * Places a battery-level marker at a user's stored coordinates. `create` fills a
 * `BatteryAnnotationView` with the power level and charging flag and renders it into an icon. It
 * then asks the map to build the annotation with only an icon and a center, leaving anchor,
 * z-index and click handling unset. The view is not kept on the annotation.
 */
package com.dorrerix.sksh.map.overlay.user

import android.content.Context
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.params.center
import com.dorrerix.map.params.createPointAnnotation
import com.dorrerix.map.params.icon
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.sksh.map.overlay.user.view.BatteryAnnotationView
import com.dorrerix.sksh.model.ProtectedUserListItem

class BatteryAnnotation(
    map: MMap
) : PointAnnotation(map) {

    companion object {
        fun create(
            context: Context,
            map: MMap,
            power: Int,
            isCharging: Boolean,
            user: ProtectedUserListItem
        ): BatteryAnnotation? {
            val view = BatteryAnnotationView(context)
            view.updatePower(power, isCharging)
            val icon = StickerIcon.viewIcon(view, 50)
            // Null when the map does not create the annotation.
            return map.createPointAnnotation(BatteryAnnotation::class.java) {
                icon(icon)
                center(MLatLng(user.latitude, user.longitude))
            }
        }
    }
}
