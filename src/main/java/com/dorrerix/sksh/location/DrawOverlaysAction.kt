/*
 * Positions the map camera for one batch of location records, then draws their overlays. For a
 * past day the camera fits every recorded point; for today it centres on the user's location, but
 * only when that is present and passes legal(). Each wrapper's flags then independently pick which
 * of the manager's draw calls run, so one record can get several overlays.
 */
package com.dorrerix.sksh.location

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.points
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.zoom
import com.dorrerix.map.params.StickerIcon
import com.dorrerix.sksh.R
import com.dorrerix.sksh.model.GeoLocusInfoWrapper

internal class DrawOverlaysAction(
    private val list: List<GeoLocusInfoWrapper>,
    private val isToday: Boolean,
    private val manager: LocationMapOverlayManager,
    private val userLocation: MLatLng?
) {
    suspend operator fun invoke() {
        // The three icons are built once per call and shared by every wrapper drawn below.
        val safeIcon = StickerIcon.drawableIcon(R.drawable.location_safe_marker)
        val dangerIcon = StickerIcon.drawableIcon(R.drawable.location_danger_marker)
        val sosIcon = StickerIcon.drawableIcon(R.drawable.location_help_marker)
        // An empty list skips this fit. Otherwise the points of all records are flattened into one
        // list, so two records of three points each give six camera points.
        if (list.isNotEmpty() && !isToday) {
            manager.map.updateCameraState {
                points(ArrayList<MLatLng>().apply {
                    list.forEach { wrapper ->
                        addAll(wrapper.info.points.map { point ->
                            MLatLng(
                                point.latitude,
                                point.longitude
                            )
                        })
                    }
                })
            }
        }
        if (isToday && userLocation != null && userLocation.legal()) {
            manager.map.updateCameraState {
                target(userLocation.latitude, userLocation.longitude)
                zoom()
            }
        }
        list.forEach { wrapper ->
            if (wrapper.sos) {
                manager.drawHelpPoints(wrapper.info, sosIcon)
            }
            if (wrapper.inDanger) {
                manager.drawDangerOrSafe(wrapper.info, safeIcon, dangerIcon)
            }
            if (wrapper.numPoint) {
                manager.drawNumPoint(wrapper)
            }
            if (wrapper.isActivity) {
                manager.drawLine(wrapper.info)
            }
        }
    }
}
