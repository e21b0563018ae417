/*
 * Configures and starts the GDT ad SDK for a given app id, logging whether the start succeeded.
 */
package com.dorrerix.adplatform.gdt

import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import timber.log.Timber

object GDTAd {



    fun init(context: Context, appId:String){

        GlobalSetting.setEnableCollectAppInstallStatus(false)
        val map = mapOf("hieib" to false)
        GlobalSetting.setConvOptimizeInfo(map)

        // Settings are applied before initWithoutStart, and start is then called separately with a
        // listener that only logs the outcome.
        GDTAdSdk.initWithoutStart(context,appId)
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener{

            override fun onStartSuccess() {
                Timber.e("testccc   GDTAdSdk  start  success")
            }

            override fun onStartFailed(e: Exception?) {
                Timber.e("testccc   GDTAdSdk  fail  Exception:"+e?.message)
            }

        })
    }

}
