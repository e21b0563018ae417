/*
 * Reports an analytics event tagged with the user's permission situation: "new_user" until the
 * permission guide is completed, "other" once background location, battery-optimization exemption,
 * notifications and GPS all check as granted, and "location_issue" if any of those four is
 * missing.
 */
package com.dorrerix.sksh.permission

import android.content.Context
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.util.umEvent

object PermissionManager {

    fun uploadUMEvent(context: Context, eventId: String) {
        // 新用户
        if (!BaseValueStorage.completePermissionGuide) {
            context.umEvent(eventId, mapOf("source" to "new_user"))
            return
        }
        // All four checks run, even when an earlier one already failed.
        val backgroundPermission = Permission.Location.Background.check(context)
        val batteryPermission = Permission.IgnoreSaveBattery.checkPermission(context)
        val notifyPermission = Permission.Notify.check(context)
        val gpsPermission = Permission.Location.Gps.check(context)
        if (backgroundPermission && batteryPermission && notifyPermission && gpsPermission) {
            context.umEvent(eventId, mapOf("source" to "other"))
            return
        }
        context.umEvent(eventId, mapOf("source" to "location_issue"))
    }

}
