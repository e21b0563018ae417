/*
 * Wraps the home screen's server calls. Most methods are suspend functions that return a parsed
 * Network response, while safe and help build their requests with HttpBuilder and report through
 * callbacks once an Rx observer sees a successful string reply. Client config is held in a
 * companion field shared by every instance and reused for the rest of a day. The trajectory
 * request copies its flags into BaseValueStorage and may upload logs or post an event. The widget
 * help path reads FriendRepository's cached data and a one-shot preference flag before posting a
 * security help event.
 */
package com.dorrerix.sksh.home.repository

import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.event.SecurityHelpEvent
import com.dorrerix.sksh.event.ShowCheckPermissionRedDot
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.AlertResponse
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.model.CheckGuessPlaceStatisticRespons
import com.dorrerix.sksh.model.ClientConfigResponse
import com.dorrerix.sksh.model.ImageAdEntity
import com.dorrerix.sksh.model.InvitePasteResponse
import com.dorrerix.sksh.model.LockEntity
import com.dorrerix.sksh.model.MapFriendResponse
import com.dorrerix.sksh.model.RiskControlTip
import com.dorrerix.sksh.model.TrajectoryVisionEntity
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.DateUtils
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isSuccess
import com.dorrerix.sksh.util.uploadDorrerixLog
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.delay

class HomePageRepository {

    /**
     * Returns the companion config, so callers on the same day share one response. When the day
     * check fails, the new response replaces the shared value before it is returned.
     */
    suspend fun getConfig(): ClientConfigResponse {
        // Already fetched today: hand back the stored config instead of requesting again
        if (DateUtils.isSameDay(BaseValue.get("kv_last_get_config", 0L), System.currentTimeMillis())) {
            // The stored companion config is returned here.
            return config
        }
        // The device model is read from stored preferences and sent with the fixed device type and
        // the app version.
        val dm = BaseValue.get("kv_dm", "")
        config =
            Network.get<ClientConfigResponse>(
                "/rest/config/get",
                mapOf("deviceType" to 2, "deviceModel" to dm, "clientVersion" to BaseValue.version)
            )
        return config
    }

    /**
     * Copies trajectoryVersion and closeCache into BaseValueStorage before returning, so later
     * readers see them without holding the response. The log upload and the red-dot event below
     * run only when their flags in the response are set.
     */
    suspend fun getTrajectoryVersion(): TrajectoryVisionEntity {
        val response = Network.get<TrajectoryVisionEntity>("/rest/infrequent/homepage")
        BaseValueStorage.trajectoryVersion = response.trajectoryVersion
        BaseValueStorage.closeCache = response.closeCache

        if (response.needReportLog) {
            uploadDorrerixLog(UserUtils.userId)
        }
        if (response.showRedDotHelp) {
            EventBus.getDefault().post(ShowCheckPermissionRedDot())
        }
        return response
    }

    suspend fun checkPermissionClick() =
        Network.post<Any>("/rest/heartbeat/click/help")

    suspend fun resetUser() = Network.get<UserInfo>("/rest/user")

    suspend fun reportLocationMode(mode: Int) {
        Network.post<Any>("/rest/config/update/accuracy", mapOf("accuracy" to mode))
    }

    suspend fun alert(type: Int) =
        Network.get<AlertResponse>("/rest/version/alert", mapOf("type" to type))

    suspend fun checkGuess() =
        Network.getResult<CheckGuessPlaceStatisticRespons>("/rest/geo/statistic/checkGuess")

    suspend fun getImageAd() = Network.get<List<ImageAdEntity>>(Network.baseUrl + "/base/promotion")

    suspend fun reportAd(id: String, action: Int) {
        Network.post<Any>(
            Network.baseUrl + "/base/promotion/report",
            mapOf("promotionId" to id, "action" to action)
        )
    }

    suspend fun getAd() = Network.get<List<BarAdEntity>>(Constants.BASE_HOST + "/base/ad/bar/list")

    /**
     * Posts the given location to the safety endpoint. With a null location nothing is sent and
     * success is never called. The callback receives the raw response string and runs only when
     * isSuccess() holds for it.
     */
    fun safe(location: LGLocation?, success: ((String) -> Unit)?) {
        if (location != null) {
            // geoTime is taken at the moment of sending, whereas help sends the location's own
            // geoTime.
            HttpBuilder("/rest/assistance/in/safety")
                .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
                .Params("altitude", location.altitude)
                .Params("city", location.city)
                .Params("course", location.course)
                .Params("district", location.district)
                .Params("floor", location.floor)
                .Params("geoTime", System.currentTimeMillis())
                .Params("horizontalAccuracy", location.horizontalAccuracy)
                .Params("latitude", location.latitude)
                .Params("location", location.address)
                .Params("longitude", location.longitude)
                .Params("province", location.province)
                .Params("speed", location.speed)
                .ObpostString()
                .subscribe(object : BaseObserver<String>(this) {
                    override fun onSuccess(response: String) {
                        if (response.isSuccess()) {
                            success?.invoke(response)
                        }
                    }
                })
        }
    }

    /**
     * Returns as soon as the request is subscribed, so success runs later and only on a reply that
     * passes isSuccess(). A null location or a JSONException sends nothing.
     */
    suspend fun help(myLocation: LGLocation?, success: (() -> Unit)? = null) {
        if (myLocation != null) {
            val json = JSONObject()
            try {
                // Double.MIN_VALUE is the smallest positive double, not a negative one. An
                // altitude equal to it is sent as 0, and any other value is sent as is.
                json.put("altitude", if (myLocation.altitude == Double.MIN_VALUE) 0 else myLocation.altitude)
                json.put("city", myLocation.city)
                json.put("course", myLocation.course)
                json.put("district", myLocation.district)
                json.put("floor", myLocation.floor)
                json.put("geoTime", myLocation.geoTime)
                json.put("horizontalAccuracy", myLocation.horizontalAccuracy)
                json.put("latitude", myLocation.latitude)
                json.put("location", myLocation.address)
                json.put("longitude", myLocation.longitude)
                json.put("province", myLocation.province)
                json.put("speed", myLocation.speed)
                json.put("locationType", 0)
                // One JSON object serves as both the current and the marked position, so both
                // carry identical fields.
                HttpBuilder("/rest/assistance/seek/help")
                    .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
                    .Params("currentGeoInfo", json)
                    .Params("markedGeoInfo", json)
                    .ObpostString()
                    .subscribe(object : BaseObserver<String>(this@HomePageRepository) {
                        override fun onSuccess(response: String) {
                            if (response.isSuccess()) {
                                success?.invoke()
                            }
                        }
                    })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    suspend fun pasteInvite(text: String) =
        Network.post<InvitePasteResponse>("/rest/invite/paste", mapOf("text" to text), false)

    /**
     * With no cached friend data this only calls FriendRepository.getData() and never reaches the
     * flag check. The flag is handled only on a call made after lastData is set.
     */
    suspend fun widgetHelp() {
        if (FriendRepository.lastData == null) {
            FriendRepository.getData()
        } else {
            widgetHelp(FriendRepository.lastData!!)
        }
    }

    /**
     * Acts at most once each time the widget_help flag is set true, because the flag is cleared
     * before the branch and a second call returns at the guard. Example: with the flag true and
     * hasEmergencyContact true, one SecurityHelpEvent is posted, and the next call does nothing.
     */
    private suspend fun widgetHelp(response: MapFriendResponse) {
        if (!BaseValue.get("widget_help", false)) {
            return
        }

        BaseValue.save("widget_help", false)

        if (response.hasEmergencyContact) {
            EventBus.getDefault().post(SecurityHelpEvent())
        } else {
            delay(500)
        }
    }

    suspend fun checkLock() = Network.get<LockEntity>("/passport/login/checklogin")

    /**
     * Returns only the nested riskControlTip field, not the whole RiskControlTip response.
     */
    suspend fun checkLightLock() = Network.get<RiskControlTip>("/passport/login/risk/control/tip/v2")
        .riskControlTip

    /**
     * Starts as a default ClientConfigResponse and is shared by all instances, so getConfig on one
     * instance changes what every other instance returns.
     */
    companion object {
        var config = ClientConfigResponse()
    }
}
