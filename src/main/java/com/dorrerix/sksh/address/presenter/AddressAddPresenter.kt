/*
 * Drives the add, edit and delete actions of the address screen, reading location fields from the
 * attached view and finishing the view once the server accepts a change. addAddress suspends
 * inside a coroutine bound to the view's lifecycle. It enqueues a PostNetworkCall, lets
 * AddressAddCallback resume with the parsed AddressEntity, and lets AddressAddCancelHandler cancel
 * the HTTP call if the coroutine is cancelled. The other methods build requests with HttpBuilder,
 * send the stored time zone as the qz-tz header and observe the Rx result through BaseObserver.
 * Each successful path posts an EventBus event before finishing the view.
 */
package com.dorrerix.sksh.address.presenter

import androidx.lifecycle.lifecycleScope

import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.AddressAddActivity
import com.dorrerix.sksh.address.event.AddressAddEvent
import com.dorrerix.sksh.address.event.AddressDeleteEvent
import com.dorrerix.sksh.address.event.AddressFriendRefreshEvent
import com.dorrerix.sksh.address.event.AddressUpdateEvent
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.isSuccess

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import org.greenrobot.eventbus.EventBus

class AddressAddPresenter : BasePresenter<AddressAddActivity>() {

    fun addAddress(name: String) {
        // onError reacts only to a ServerException with errorCode 25432, showing the max_5_places
        // string; other failures show no toast here. On every failure the event and finish below
        // are skipped, so the view stays open.
        view.lifecycleScope.launchSafe(onError = {
            if (it is ServerException && it.errorCode == 25432) {
                toast(SkshApplication.localizedString(R.string.max_5_places))
            }
        }) {
            val params = mapOf<String, Any>(
                "latitude" to view.mLatitude,
                "location" to view.mLocation,
                "longitude" to view.mLongitude,
                "name" to name,
                "radius" to view.mRaidus
            )

            val networkCallParams = NetworkCallParams("/rest/geo/statistic/new", params, true, false)

            val networkCall: NetworkCall = PostNetworkCall(networkCallParams)
            // Suspends until AddressAddCallback resumes the continuation with the decoded entity
            // or an exception; an exception propagates to onError.
            val registerData = suspendCancellableCoroutine<AddressEntity> { continuation ->
                try {
                    // Exceptions from creating or enqueuing the call are wrapped in a
                    // NetworkException and delivered through the continuation.
                    val call = networkCall.createCall()
                    call.enqueue(AddressAddCallback(continuation, networkCall))
                    // Registered after enqueue so that coroutine cancellation, such as the
                    // lifecycle scope ending, cancels the in-flight OkHttp call.
                    continuation.invokeOnCancellation(AddressAddCancelHandler(call))
                } catch (e: Exception) {
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }
            }
            // The event carries the entity decoded from the server response, not the request
            // parameters.
            EventBus.getDefault()
                .post(AddressAddEvent(registerData))
            view.finish()
        }
    }

    fun addGuardAddress(targetId: String, name: String, type: Int) {
        val httpBuilder = HttpBuilder("/rest/security/permanent/add")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("latitude", view.mLatitude)
            .Params("location", view.mLocation)
            .Params("longitude", view.mLongitude)
            .Params("name", name)
            .Params("radius", view.mRaidus)
            .Params("type", type)
        // An empty targetId sends neither id. Otherwise type 1 sends it as groupId and any other
        // type as relationId; for example, type 1 with targetId g7 adds groupId=g7.
        if (targetId.isNotEmpty()) {
            if (type == 1) {
                httpBuilder.Params("groupId", targetId)
            } else {
                httpBuilder.Params("relationId", targetId)
            }
        }
        httpBuilder.ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(entity: String) {
                    // isSuccess decides from the response string; on a false result nothing is
                    // posted and the view stays open.
                    if (entity.isSuccess()) {
                        EventBus.getDefault()
                            .post(AddressFriendRefreshEvent())
                        view.finish()
                    }
                }
            })
    }

    fun delete(id: Int) {
        HttpBuilder("/rest/geo/statistic/remove")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("id", id)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(entity: String) {
                    // The delete event carries the id that was sent, since the response string is
                    // only checked for success.
                    if (entity.isSuccess()) {
                        EventBus.getDefault()
                            .post(AddressDeleteEvent(id))
                        view.finish()
                    }
                }
            })
    }

    fun deleteGuardAddress(id: Int, type: Int) {
        // The id and type travel in the URL path and query string rather than as params.
        HttpBuilder("/rest/security/permanent/$id/delete?type=${type}")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(entity: String) {
                    if (entity.isSuccess()) {
                        EventBus.getDefault()
                            .post(AddressFriendRefreshEvent())
                        view.finish()
                    }
                }
            })
    }

    fun update(entity: AddressEntity) {
        HttpBuilder("/rest/geo/statistic/update")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("id", entity.id)
            .Params("latitude", entity.latitude)
            .Params("location", entity.location)
            .Params("longitude", entity.longitude)
            .Params("name", entity.name)
            .Params("radius", entity.radius)
            .Obpost(AddressEntity::class.java)
            .subscribe(object : BaseObserver<AddressEntity>(this) {
                // This parameter shadows update's argument, so the event carries the entity the
                // server returned, not the one sent.
                override fun onSuccess(entity: AddressEntity) {
                    EventBus.getDefault()
                        .post(AddressUpdateEvent(entity))
                    view.finish()
                }
            })
    }

    fun updateGuardAddress(entity: AddressEntity, type: Int) {
        // The entity's id goes in the path, and the other fields are sent as params along with
        // type.
        HttpBuilder("/rest/security/permanent/${entity.id}/update")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("latitude", entity.latitude)
            .Params("location", entity.location)
            .Params("longitude", entity.longitude)
            .Params("name", entity.name)
            .Params("radius", entity.radius)
            .Params("type", type)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(entity: String) {
                    if (entity.isSuccess()) {
                        EventBus.getDefault()
                            .post(AddressFriendRefreshEvent())
                        view.finish()
                    }
                }
            })
    }
}
