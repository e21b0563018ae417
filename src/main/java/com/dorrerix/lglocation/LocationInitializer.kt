/*
 * Prepares the location module once at app start: it keeps the Application and a notification
 * helper for LocationManager to use later, initializes the memory and zone helpers, records
 * privacy consent for the Baidu location and map SDKs, sets their coordinates to GCJ02 and then
 * records consent for the AMap client. initialize must run before anything reads mContext or
 * serviceNotification.
 */
package com.dorrerix.lglocation

import android.app.Application

import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.dorrerix.lglocation.entity.NotifyInfo
import com.dorrerix.lglocation.helper.NotificationHelper
import com.dorrerix.lglocation.memory.FairMemoryCallback
import com.dorrerix.lglocation.memory.FairMemoryManager
import com.dorrerix.lglocation.memory.FairMemorySceneSnapshot
import com.dorrerix.lglocation.util.ZoneUtils

object LocationInitializer {
    lateinit var mContext: Application
    var serviceNotification: NotificationHelper? = null

    fun initialize(context: Application, notifyInfo: NotifyInfo) {
        mContext = context
        serviceNotification = NotificationHelper(
            mContext,
            notifyInfo,
        )

        FairMemoryManager.initialize(context)
        ZoneUtils.init(mContext)
        // Consent is recorded here, before SDKInitializer.initialize is called.
        LocationClient.setAgreePrivacy(true)
        SDKInitializer.setAgreePrivacy(context, true)
        SDKInitializer.initialize(context)
        SDKInitializer.setCoordType(CoordType.GCJ02)
        LocationManager.initSDk(context)
    }

    fun setFairMemoryCallback(callback: FairMemoryCallback) {
        FairMemoryManager.setCallback(callback)
    }

    fun consumeLastFairMemorySceneSnapshot(): FairMemorySceneSnapshot? {
        return FairMemoryManager.consumeLastSceneSnapshot()
    }
}
