/*
 * Drives the homepage screen: each method sends a request through HttpBuilder or Network and, on
 * success, passes the result to the attached view or stores a flag in BaseValue. A homepage load
 * fills the protected-user list held in the companion object. On the first load after creation or
 * after backgroundToForeground, it starts a server pull task and a one-second Timer that polls the
 * task state, updating each contact's location status at most once per cycle. Companion helpers
 * read the shared lists to work out a contact's latest geo time and its relative-time text, and
 * onDestroy stops the timer.
 */
package com.dorrerix.sksh.home.presenter

import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE

import androidx.lifecycle.lifecycleScope

import com.baidu.location.BDLocation
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.event.SecurityHelpEvent
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.model.AlertResponse
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.model.CheckGuessPlaceStatisticRespons
import com.dorrerix.sksh.model.ClientConfigResponse
import com.dorrerix.sksh.model.CreatePullContactLocationResponse
import com.dorrerix.sksh.model.FriendLocationEventEntity
import com.dorrerix.sksh.model.FriendLocationResponse
import com.dorrerix.sksh.model.HomepageResponse
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarInfoEntity
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.exception.ApiException
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.DateUtils
import com.dorrerix.sksh.util.GeoTimeState
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.getGeoTimeState
import com.dorrerix.sksh.util.getLocation
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isNotificationsEnabled
import com.dorrerix.sksh.util.isSuccess
import com.dorrerix.sksh.util.toJSONObject

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class HomepagePresenter : BasePresenter<HomepageActivity>() {
    /**
     * Gates the start of the friend-location pull; cleared after the first successful homepage
     * load and set again by backgroundToForeground.
     */
    var isFirst = true
    /**
     * Latest homepage response, kept so widgetHelp() can act without fetching again.
     */
    private var lastData: HomepageResponse?=null

    fun uploadDeviceToken() {
        // No request is sent while no device token is stored; type reports the notification
        // permission as 1 (enabled) or 0.
        if (BaseValue.get("kv_deviceToken", "").isEmpty()) return
        HttpBuilder("/rest/message/report/token")
            .Params("deviceType", 2)
            .Params("pushToken", BaseValue.get("kv_deviceToken", ""))
            .Params("type", if (view.isNotificationsEnabled()) 1 else 0)
            .ObpostString()
            .subscribe(object : BaseObserver<String>() {

                // The response is ignored; nothing local changes.
                override fun onSuccess(response: String) {
                }
            })
    }

    fun getConfig() {
        // Allows one config fetch per calendar day, based on a timestamp saved only on success, so
        // a failed request is tried again on the next call.
        if (DateUtils.isSameDay(
                BaseValue.get("kv_last_get_config", 0L),
                System.currentTimeMillis()
            )
        ) {
            return
        }
        HttpBuilder("/rest/config/get")
            .Params("deviceType", 2)
            .Params("deviceModel", BaseValue.get("kv_dm", ""))
            .Params("clientVersion", BaseValue.getVersion())
            .Obget(ClientConfigResponse::class.java)
            .subscribe(object : BaseObserver<ClientConfigResponse>() {

                override fun onSuccess(response: ClientConfigResponse) {
                    BaseValue.save("kv_last_get_config", System.currentTimeMillis())
                    BaseValue.save("kv_report_location", response.reportLocationInfo)
                }
            })
    }


    fun restUser() {
        HttpBuilder("/rest/user").Obget(UserInfo::class.java).subscribe(object : BaseObserver<UserInfo>() {

            override fun onSuccess(response: UserInfo) {
                // Caches the user and sets the red dot from the unread flag.
                UserUtils.setUserInfo(response)
                view.setShowRedDot(response.hasUnreadMessage)
            }
        })
    }

    fun alert(type: Int) {
        HttpBuilder("/rest/version/alert").Params("type", type).Obget(AlertResponse::class.java).subscribe(object : BaseObserver<AlertResponse>() {

            override fun onSuccess(response: AlertResponse) {
                view.showAlert(response)
            }
        })
    }

    fun checkGuess() {
        // The flag is saved only after a successful response, so a failed request lets the guess
        // dialog be tried again later.
        if (BaseValue.get("kv_show_guess_dialog", false)) {
            return
        }
        HttpBuilder("/rest/geo/statistic/checkGuess").Obget(CheckGuessPlaceStatisticRespons::class.java).subscribe(object : BaseObserver<CheckGuessPlaceStatisticRespons>() {

            override fun onSuccess(response: CheckGuessPlaceStatisticRespons) {
                view.showGuessAlert(response)
                BaseValue.save("kv_show_guess_dialog", true)
            }
        })
    }

    /**
     * The optional callback runs only when the homepage request succeeds.
     */
    fun getHomepageData(callback: (() -> Unit)? = null) {
        HttpBuilder("/rest/homepage").Obget(HomepageResponse::class.java)
            .subscribe(object : BaseObserver<HomepageResponse>(this@HomepagePresenter) {

                override fun onSuccess(response: HomepageResponse) {
                    // Clears and refills the current list object instead of replacing it, so
                    // callers holding it through getProtectedUserList see the new contents.
                    protectedUserList.clear()
                    protectedUserList.addAll(response.protectedUserList)
                    view.setHomeData(response)
                    // The pull starts only when the first load returns contacts; isFirst is
                    // cleared even on an empty list, so no pull starts until
                    // backgroundToForeground sets it again.
                    if (isFirst && protectedUserList.isNotEmpty()) {
                        getFriendLocation()
                    }
                    isFirst = false
                    if (protectedUserList.size >= 10 && BaseValue.get("kv_is_no_set_username", false)) {
                        BaseValue.save("kv_is_no_set_username", true)
                    }
                    callback?.invoke()
                    lastData=response
                    widgetHelp(response)
                }
            })
        // Sent at once alongside the homepage request, without waiting for its response.
        if (view.isLocationDetail()) {
            getStatusBar(view.mDetailUserId)
        }
    }

    fun backgroundToForeground() {
        // Resets the poll counter and isFirst so the next homepage load starts a fresh pull cycle.
        mGetFriendLocationStateTimes = 0
        isFirst = true
    }

    private fun getFriendLocation() {
        // Empties the set of contacts already updated, so each contact can be updated once in the
        // new cycle.
        mUpdatedList.clear()
        HttpBuilder("/rest/geo/pulltask/send")
            .Obget(CreatePullContactLocationResponse::class.java)
            .subscribe(object : BaseObserver<CreatePullContactLocationResponse>() {

                override fun onSuccess(result: CreatePullContactLocationResponse) {
                    getFriendLocationEventList()
                    mTimeLimit = result.timeLimit
                    // Cancels any running timer before making a new one, so one poller runs at a
                    // time; mStartTime marks the cycle start used by the deadline check in
                    // dealWithFriendLocationState.
                    mTimer?.cancel()
                    mTimer = Timer()
                    mStartTime = System.currentTimeMillis()
                    // First run after 1 s, then every 1 s on the Timer's own thread.
                    mTimer?.schedule(object : TimerTask() {
                        override fun run() {
                            getFriendLocationState()
                        }
                    }, 1000, 1000)
                }
            })
    }

    internal fun getFriendLocationEventList() {
        HttpBuilder("/rest/geo/event/latest").ObgetList(FriendLocationEventEntity::class.java).subscribe(object : BaseObserver<List<FriendLocationEventEntity>>() {

            override fun onSuccess(response: List<FriendLocationEventEntity>) {
                Timber.d("getFriendLocationEventList $response")
                mFriendLocationEventList.clear()
                mFriendLocationEventList.addAll(response)
            }
        })
    }


    /**
     * Runs on the timer thread; the request is asynchronous, so the counter check below happens
     * before its response arrives.
     */
    internal fun getFriendLocationState() {
        HttpBuilder("/rest/geo/pulltask/state").ObgetList(FriendLocationResponse::class.java).subscribe(object : BaseObserver<List<FriendLocationResponse>>() {

            override fun onSuccess(response: List<FriendLocationResponse>) {
                dealWithFriendLocationState(response)
            }
        })
        // With mTimeLimit 5 and a counter starting at 0, the fifth call (counter 4) cancels the
        // timer, giving five polls.
        if (mGetFriendLocationStateTimes == mTimeLimit - 1) {
            mTimer?.cancel()
            mTimer = null
        }
        mGetFriendLocationStateTimes++
    }

    private fun dealWithFriendLocationState(response: List<FriendLocationResponse>) {
        // Kept so the companion's getFriendLocation lookups see the latest states.
        mFriendLocationList.clear()
        mFriendLocationList.addAll(response)
        // Before the deadline only finished tasks are applied; after it, only still-running ones
        // not yet updated are applied. Example: mTimeLimit 5 and a response 6000 ms after start
        // gives 6000 > 5000, so running entries are applied.
        if (System.currentTimeMillis() - mStartTime > mTimeLimit * 1000) {
            response.filter { it.isRunning }.forEach {
                if (!mUpdatedList.contains(it.contactId)) {
                    updateFriendLocation(it)
                }
            }
        } else {
            response.forEach {
                if (!mUpdatedList.contains(it.contactId) && !it.isRunning) {
                    updateFriendLocation(it)
                }
            }
        }
    }

    private fun updateFriendLocation(it: FriendLocationResponse) {
        // A contact missing from protectedUserList is skipped and not marked updated, so a later
        // poll may try it again.
        val item = protectedUserList.firstOrNull { u -> u.userId == it.contactId }
        if (item != null) {
            item.locationStatus = it.locationStatus
            view.updateFriendState(item)
            mUpdatedList.add(item.userId)
        }
    }


    fun safe(myLocation: BDLocation?) {
        // A null location sends nothing and the view is not told.
        myLocation?.let {
            HttpBuilder("/rest/assistance/in/safety")
                .Params("altitude", it.altitude)
                .Params("city", it.city)
                .Params("course", it.direction)
                .Params("district", it.district)
                .Params("floor", it.floor)
                .Params("geoTime", System.currentTimeMillis())
                .Params("horizontalAccuracy", it.radius.toDouble())
                .Params("latitude", it.latitude)
                .Params("location", it.getLocation())
                .Params("longitude", it.longitude)
                .Params("province", it.province)
                .Params("speed", it.speed.toDouble())
                .ObpostString()
                .subscribe(object : BaseObserver<String>() {

                    override fun onSuccess(response: String) {
                        // The view is told only when the body passes isSuccess.
                        if (response.isSuccess()) {
                            view.safe()
                        }
                    }
                })
        }
    }


    fun help(myLocation: BDLocation?) {
        myLocation?.let {
            HttpBuilder("/rest/assistance/seek/help")
                .Params("currentGeoInfo", it.toJSONObject())
                .Params("markedGeoInfo", it.toJSONObject())
                .ObpostString()
                .subscribe(object : BaseObserver<String>() {

                    override fun onSuccess(response: String) {
                        if (response.isSuccess()) {
                            view.sosSuccess()
                        }
                    }
                })
        }
    }

    /**
     * block gets true only on a successful add, and false in every other case.
     */
    fun addFriend(block: (Boolean) -> Unit) {
        (view.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).apply {
            // Text of the first clipboard item, or empty when there is none.
            val text = this.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
            val lastAdd = BaseValue.get("kv_added_userid", "")
            // Skips empty text and the id last recorded, so the same clipboard content is not sent
            // twice.
            if (text.isNotEmpty() && text != lastAdd) {
                HttpBuilder("/rest/relation/add/wechat")
                    .Params("userId", text)
                    .ObpostString().subscribe(object : BaseObserver<String>(false) {
                        override fun onSuccess(response: String) {
                            if (response.isSuccess()) {
                                block.invoke(true)
                                // The id is recorded only here and on failure code 25410, so other
                                // failures allow a retry with the same text.
                                BaseValue.save("kv_added_userid", text)
                            }
                        }

                        override fun onFailure(e: ApiException) {
                            block.invoke(false)
                            if (e.code == 25410) {
                                BaseValue.save("kv_added_userid", text)
                            }
                        }
                    })
            } else {
                block.invoke(false)
            }
        }

    }

    fun getAd() {
        // Uses a full host prefix instead of a path relative to the default host.
        HttpBuilder(Constants.BASE_HOST + "/base/bar").Obget(BarAdEntity::class.java)
            .subscribe(object : BaseObserver<BarAdEntity>(this@HomepagePresenter) {

                override fun onSuccess(response: BarAdEntity) {
                    view.showAd(response)
                }

                override fun onFailure(e: ApiException) {
                    MyLog.d("getAd onFailure", e.displayMessage)
                    // Logs the message, then falls back to the base failure handling.
                    super.onFailure(e)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling so the timer does not keep calling the presenter after destruction.
        mTimer?.cancel()
        mTimer = null
    }

    companion object {
        /**
         * Companion state is shared by all presenter instances and can be read without one.
         */
        private var protectedUserList: MutableList<ProtectedUserListItem> = ArrayList()
        private var mFriendLocationList: MutableList<FriendLocationResponse> = ArrayList()
        internal var mFriendLocationEventList: MutableList<FriendLocationEventEntity> = ArrayList()

        fun getProtectedUserList() = protectedUserList


        fun setProtectedUserList(list: MutableList<ProtectedUserListItem>) {
            // Replaces the list reference; the next homepage load clears and refills this new
            // list.
            protectedUserList = list
        }

        fun getProtectUserEntity(userId: String) = protectedUserList.firstOrNull { userId == it.userId }

        fun getFriendLocationEvent(userId: String) = mFriendLocationEventList.firstOrNull { userId == it.contactId }

        private fun getFriendLocation(userId: String) = mFriendLocationList.firstOrNull { userId == it.contactId }


        /**
         * Returns the newer of the two known timestamps, or 0 when neither exists. Example:
         * homepage time 1000 and pull-state time 1500 give 1500.
         */
        fun getUserGeoTime(userId: String): Long {
            val protectUserEntity = getProtectUserEntity(userId)
            val friendLocation = getFriendLocation(userId)
            return maxOf(protectUserEntity?.geoTime ?: 0, friendLocation?.location?.geoTime ?: 0)
        }

        /**
         * Integer division drops the remainder at each unit. Example: a 90,000 ms difference is 90
         * s, not under 60 but under 3600, giving 1 followed by the minutes-ago suffix. A geoTime
         * in the future gives a negative difference, which falls into the seconds branch.
         */
        fun getUserGeoTimeStr(geoTime: Long): String {
            return (System.currentTimeMillis() - geoTime).let {
                when {
                    it / 1000 < 60 -> "${it / 1000}秒前"
                    it / 1000 < 60 * 60 -> "${it / 1000 / 60}分钟前"
                    it / 1000 < 60 * 60 * 24 -> "${it / 1000 / 60 / 60}小时前"
                    else -> "${it / 1000 / 60 / 60 / 24}天前"
                }
            }
        }

        fun getUserGeoState(userId: String): GeoTimeState {
            // The state is computed from the combined time, so either source can make it newer.
            return getGeoTimeState(getUserGeoTime(userId))
        }
    }

    /**
     * These fields are read and written both from request callbacks and from the timer thread.
     */
    internal var mTimer: Timer? = null
    internal var mStartTime = 0L
    private val mUpdatedList = mutableListOf<String>()
    private var mGetFriendLocationStateTimes = 0
    internal var mTimeLimit = 5 // 服务端定位时限（秒），用于处理好友定位状态

    fun widgetHelp() {
        // Without a cached response it loads the homepage, and that success handler calls
        // widgetHelp(response).
        if (lastData==null)getHomepageData()
        else
        widgetHelp(lastData!!)
    }

    private fun widgetHelp(response: HomepageResponse){
        // Acts only while the "widget_help" flag is true and clears it first, so each setting of
        // the flag triggers one action.
        if (BaseValue.get("widget_help",false)==false)return
        BaseValue.save("widget_help",false)
        // With an emergency contact it posts an event; otherwise it shows the security dialog
        // after 500 ms within the view's lifecycle scope.
        if (response.hasEmergencyContact){
            EventBus.getDefault().post(SecurityHelpEvent())
        }else{
            view.lifecycleScope.launchSafe {
                delay(500)
                view.showSecurityDialog()
            }
        }

    }

    fun getStatusBar(userId: String) {

        // Does nothing for an empty id or the current user's own id.
        if (userId.isEmpty()||userId.isMine())return
        view.lifecycleScope.launchSafe {
            // The userId is put straight into the query string, and the result is passed to the
            // view within its lifecycle scope.
            val statusBarInfoEntity = Network.get<StatusBarInfoEntity>(
                "/rest/relation/statusbar?contactId=$userId",
                mapOf()
            )
            Timber.d("getStatusBar $statusBarInfoEntity")
            view.setStatusBarInfo(statusBarInfoEntity)
        }
    }
}
