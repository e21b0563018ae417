/*
 * Wraps three location-sharing requests, each sending the stored "key_time_zone" value in the
 * "qz-tz" header, or an empty string if none is stored. checkLocation fetches the current link and
 * hands the whole response to the view. startShare creates a link for a time type and keeps only
 * its url on the view. endShare closes the link. Each request subscribes with a BaseObserver built
 * from this presenter, which calls back only onSuccess here.
 */
package com.dorrerix.sksh.setting.presenter

import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.model.ShareLocationLinkResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.setting.ShareLocaionActivity

class ShareLocationPresenter : BasePresenter<ShareLocaionActivity>() {

    /**
     * The whole response goes to the view, unlike startShare, which keeps just the url.
     */
    fun checkLocation() {
        HttpBuilder("/rest/share/get/locationUrl")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Obget(ShareLocationLinkResponse::class.java)
            .subscribe(object : BaseObserver<ShareLocationLinkResponse>(this) {
                override fun onSuccess(response: ShareLocationLinkResponse) {
                    view.setShareLocationLink(response)
                }
            })
    }

    fun startShare(timeType: Int) {
        HttpBuilder("/rest/share/createLocationUrl")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("timeType", timeType)
            .Obpost(ShareLocationLinkResponse::class.java)
            .subscribe(object : BaseObserver<ShareLocationLinkResponse>(this) {
                override fun onSuccess(response: ShareLocationLinkResponse) {
                    // The url is only stored on the view; nothing is shown here.
                    view.shareUrl = response.url
                }
            })
    }

    fun endShare() {
        HttpBuilder("/rest/share/closeLocationUrl")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                // The response text is ignored, and the view is not updated when the link closes.
                override fun onSuccess(response: String) {
                }
            })
    }
}
