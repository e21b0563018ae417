/*
 * Presenter for AddFriendActivity that searches for a user by phone number and then sends an
 * add-relation request, handing results back through view callbacks. Both requests send the stored
 * time-zone value in the qz-tz header, read again at each call, and post with observers tied to
 * this presenter.
 */
package com.dorrerix.sksh.friend.presenter

import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.friend.AddFriendActivity
import com.dorrerix.sksh.model.SearchRelationResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.StringUtils
import com.dorrerix.sksh.util.isSuccess

class AddFriendPresenter : BasePresenter<AddFriendActivity>() {

    fun checkMobile(mobile: String) {
        // Numbers rejected by isPhoneNumber end here with a toast, so no request is sent.
        if (!StringUtils.isPhoneNumber(mobile)) {
            toast("请输入正确手机号")
            return
        }
        HttpBuilder("/rest/relation/search")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("mobile", mobile)
            .Obpost(SearchRelationResponse::class.java)
            .subscribe(object : BaseObserver<SearchRelationResponse>(this) {
                override fun onSuccess(response: SearchRelationResponse) {
                    view.searchRelationResult(response)
                }
            })
    }

    fun addFriend(userId: String) {
        HttpBuilder("/rest/relation/add")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("relationUserId", userId)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(response: String) {
                    // Only a response passing isSuccess reaches the view; any other response gets
                    // no callback.
                    if (response.isSuccess()) {
                        view.addFriendSuccess()
                    }
                }

            })
    }

}
