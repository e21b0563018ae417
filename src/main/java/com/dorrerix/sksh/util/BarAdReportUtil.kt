/*
 * Sends a bar-slot ad report for one ad id and action to the server.
 */
package com.dorrerix.sksh.util

import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver

/**
 * Each call posts one request; adSlot and adType are fixed.
 */
object BarAdReportUtil {
    fun report(id: Int, action: Int) {
        HttpBuilder(Constants.BASE_HOST + "/base/ad/report")
            .Params("adId", id)
            .Params("adSlot", "bar")
            .Params("action", action)
            .Params("adType", 0)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                // The response body is ignored; only the request side effect matters.
                override fun onSuccess(response: String) {}
            })
    }
}
