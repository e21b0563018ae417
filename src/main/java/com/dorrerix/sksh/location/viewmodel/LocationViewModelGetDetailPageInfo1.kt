package com.dorrerix.sksh.location.viewmodel

import com.dorrerix.network.Network
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.location.entity.result.DetailPageInfoResult

/**
 * crossinline is needed because onSuc is called inside the onSuccess lambda; on failure it is
 * never called.
 */
private suspend inline fun getDetailPageInfo1(userId: String, crossinline onSuc: (DetailPageInfoResult) -> Unit){
    Network.get<DetailPageInfoResult>("/rest/relation/detail/page/info/$userId").onSuccess {
        onSuc(it)
    }

}
