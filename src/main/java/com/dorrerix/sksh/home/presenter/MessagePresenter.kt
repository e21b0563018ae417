/*
 * Pages through the message list with a server-issued cursor kept in this presenter. getMessage
 * and loadMore send the stored cursor, while refresh sends an empty one to start over. Every
 * successful list response stores the new cursor and hands entries and hasMore to a different
 * activity callback. readAllMessage marks all messages read and, when the response counts as
 * success, posts a RestUserEvent.
 */
package com.dorrerix.sksh.home.presenter

import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.event.RestUserEvent
import com.dorrerix.sksh.home.MessageActivity
import com.dorrerix.sksh.model.MessageListResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.isSuccess
import org.greenrobot.eventbus.EventBus

class MessagePresenter : BasePresenter<MessageActivity>(){

    /**
     * Empty requests the first page; each successful list load overwrites it.
     */
    private var cursor = ""

    fun getMessage() {
        HttpBuilder("/rest/message/list")
            .Params("cursor", cursor)
            .Obget(MessageListResponse::class.java)
            .subscribe(object : BaseObserver<MessageListResponse>(this) {
                override fun onSuccess(response: MessageListResponse) {
                    // Storing the returned cursor lets the next loadMore continue after this page.
                    cursor = response.cursor
                    view.getMessageSuccess(response.entries, response.hasMore)
                }
            })
    }

    fun readAllMessage() {
        HttpBuilder("/rest/message/read/all")
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(response: String) {
                    if (response.isSuccess()) {
                        // Published on the default EventBus so other subscribers can react once
                        // messages are read.
                        EventBus.getDefault().post(RestUserEvent())
                    }
                }
            })
    }

    fun loadMore() {
        HttpBuilder("/rest/message/list")
            .Params("cursor", cursor)
            .Obget(MessageListResponse::class.java)
            .subscribe(object : BaseObserver<MessageListResponse>(this) {
                override fun onSuccess(response: MessageListResponse) {
                    cursor = response.cursor
                    view.loadMoreSuccess(response.entries, response.hasMore)
                }
            })
    }

    fun refresh() {
        HttpBuilder("/rest/message/list")
            .Params("cursor", "")
            .Obget(MessageListResponse::class.java)
            .subscribe(object : BaseObserver<MessageListResponse>(this) {
                override fun onSuccess(response: MessageListResponse) {
                    // Refresh also resets paging, so later loadMore calls follow the refreshed
                    // first page.
                    cursor = response.cursor
                    view.refreshSuccess(response.entries, response.hasMore)
                }
            })
    }
}
