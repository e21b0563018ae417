/*
 * Fetches a user's detail page info and passes the typed result to onSuc.
 */
package com.dorrerix.sksh.location.viewmodel

import com.dorrerix.network.Network
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.location.entity.result.DetailPageInfoResult

/**
 * crossinline lets onSuc be called inside the onSuccess lambda while barring non-local returns
 * from it.
 */
internal suspend inline fun loadDetailPageInfo(userId: String, crossinline onSuc: (DetailPageInfoResult) -> Unit){
    Network.getResult<DetailPageInfoResult>("/rest/relation/detail/page/info/$userId").onSuccess {
        onSuc(it)
    }

}
