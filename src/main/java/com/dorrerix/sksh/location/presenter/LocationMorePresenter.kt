/*
 * Loads and changes one related user's privacy switches, and deletes the relation. getContactSet
 * copies the server state into the cached fields and passes the whole response to the view.
 * changeSet compares each request with that cache and skips a request that would change nothing.
 * It posts any real change, and on success it updates the cache and broadcasts refresh events over
 * EventBus. The cache is set only by dealWithContactSetReponse or a successful changeSet, so
 * before getContactSet returns, changeSet compares against the defaults.
 */
package com.dorrerix.sksh.location.presenter

import com.dorrerix.base.utils.toast
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.event.DeleteFriendEvent
import com.dorrerix.sksh.event.RefreshFriendEvent
import com.dorrerix.sksh.event.RefreshHomepageEvent
import com.dorrerix.sksh.location.activity.LocationMoreActivity
import com.dorrerix.sksh.model.ContactSetResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.exception.ApiException
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.isSuccess
import com.dorrerix.sksh.util.umEvent
import org.greenrobot.eventbus.EventBus

class LocationMorePresenter : BasePresenter<LocationMoreActivity>() {
    /**
     * Last known server state for each switch. The initial -1 values mean nothing has been loaded
     * yet.
     */
    private var contact = false
    private var hide = false
    /**
     * Starts as null, so the first REPEAT_HIDE_LOCATION request is never skipped, because null
     * equals neither true nor false.
     */
    private var loop_hide: Boolean? = null
    private var weekState = -1
    private var startTime = -1L
    private var endTime = -1L


    /**
     * 获取TA的其他隐私设置
     */
    fun getContactSet(userId: String) {
        HttpBuilder("/rest/user/getContactSet")
            .Params("contactId", userId)
            .Obget(ContactSetResponse::class.java)
            .subscribe(object : BaseObserver<ContactSetResponse>(this) {
                override fun onSuccess(response: ContactSetResponse) {
                    dealWithContactSetReponse(response)
                }
            })

    }

    fun dealWithContactSetReponse(response: ContactSetResponse) {
        contact = response.contact
        hide = response.hide
        val contactSet = response.hideSettingInfo
        // Without hideSettingInfo the repeat fields keep their previous values, and only contact
        // and hide are refreshed.
        if (contactSet != null) {
            loop_hide = contactSet.open
            weekState = contactSet.repeatFlag
            startTime = contactSet.hideStartTime
            endTime = contactSet.hideEndTime
        }
        view.setContactSetResponse(response)
    }

    /**
     * 设置 其他隐私
     */
    fun changeSet(
        userId: String,
        switchType: SwitchType,
        isOpen: Boolean,
        startTimestamp: Long? = null,
        endTimestamp: Long? = null,
        repeat: Int? = null
    ) {
        when (switchType) {
            SwitchType.EMERGENCY_CONTACT -> {
                // The request is skipped when the switch already has the requested state, so
                // nothing is sent and no events are posted.
                if (contact == isOpen) {
                    return
                }
            }
            SwitchType.HIDE_LOCATION -> {
                if (hide == isOpen) {
                    return
                }
                // The analytics event is sent only for a real change, because an unchanged value
                // has already returned.
                view.umEvent(if (isOpen) "hide-lcoation" else "display-position")
            }
            SwitchType.REPEAT_HIDE_LOCATION -> {
                // All four values must match the cache to skip the request. For example, if only
                // the end time differs, the request is still sent.
                if (loop_hide == isOpen &&
                    startTime == startTimestamp &&
                    endTime == endTimestamp &&
                    weekState == repeat
                ) {
                    return
                }
            }
        }
        val builder = HttpBuilder("/rest/relation/switch/operation")
            .Params("open", isOpen)
            .Params("relationUserId", userId)
            .Params("switchType", switchType.value)
        // The schedule parameters are added only for the repeating switch. The other switch types
        // send only open, relationUserId and switchType.
        if (switchType == SwitchType.REPEAT_HIDE_LOCATION) {
            builder.Params("hideStartTime", startTimestamp)
                .Params("hideEndTime", endTimestamp)
                .Params("repeatFlag", repeat)
        }
        builder.Obpost(ContactSetResponse::class.java)
            .subscribe(object : BaseObserver<ContactSetResponse>() {
                override fun onSuccess(response: ContactSetResponse) {
                    // The cache changes only after the server confirms the change. After a failure
                    // the old values stay, so a retry with the same arguments is not skipped.
                    when (switchType) {
                        SwitchType.EMERGENCY_CONTACT -> contact = isOpen
                        SwitchType.HIDE_LOCATION -> hide = isOpen
                        SwitchType.REPEAT_HIDE_LOCATION -> {
                            loop_hide = isOpen
                            // A null argument is stored as -1L, the same value the fields start
                            // with.
                            startTime = startTimestamp ?: -1L
                            endTime = endTimestamp ?: -1L
                            weekState = repeat ?: -1
                        }
                    }
                    // A toast appears only when a switch is turned on, and only for the first two
                    // types. The repeating switch shows none.
                    if (isOpen) {
                        when (switchType) {
                            SwitchType.EMERGENCY_CONTACT -> view.toast("设置成功，当你求助时TA将会收到通知")
                            SwitchType.HIDE_LOCATION -> view.toast("已对TA隐藏位置")
                            else -> {}
                        }
                    }
                    // Both refresh events are posted after every successful change, whatever the
                    // switch type.
                    EventBus.getDefault().post(RefreshHomepageEvent())
                    EventBus.getDefault().post(RefreshFriendEvent())
                }


                // The error toast is shown before the base observer handles the failure.
                override fun onFailure(e: ApiException) {
                    view.toast("网络请求错误")
                    super.onFailure(e)
                }
            })
    }


    /**
     * 删除亲友
     */
    fun delete(userId: String) {
        HttpBuilder("/rest/relation/delete")
            .Params("relationUserId", userId)
            .ObpostString()
            .subscribe(object : BaseObserver<String>() {
                override fun onSuccess(response: String) {
                    // If the response string does not pass isSuccess, nothing happens and the
                    // screen stays open.
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(DeleteFriendEvent())
                        EventBus.getDefault().post(RefreshHomepageEvent())
                        view.toast("删除成功")
                        // The activity is closed only after the events are posted, so listeners
                        // already know about the deletion.
                        view.finish()
                    }
                }
            })
    }
}
