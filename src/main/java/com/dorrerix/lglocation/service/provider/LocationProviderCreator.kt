package com.dorrerix.lglocation.service.provider

import android.content.Context
import com.dorrerix.lglocation.LocationManager

/**
 * 按当前定位SDK类型创建定位提供者：百度，其余使用系统GPS
 */
object LocationProviderCreator {

    private var provider: ALocationProvider? = null

    fun createProvider(context: Context): ALocationProvider {
        return when (LocationManager.locationProviderType) {
            LocationProviderType.BAIDU -> BDLocationProvider(context)
            else -> FramworkLocationProvider(context)
        }.also { provider = it }
    }

    fun getProvider(): ALocationProvider? = provider
}
