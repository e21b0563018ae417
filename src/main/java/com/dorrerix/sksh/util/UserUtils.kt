/*
 * Persists the signed-in user's profile, login key, VIP status and foreign-region flag as JSON
 * strings in BaseValue key-value storage through Moshi adapters, and runs the steps that follow a
 * login. Every getter re-reads and re-parses storage on each call, so nothing is cached in this
 * object. Parse failures give null, or a default ForeignInfo, instead of an exception.
 * loginSuccess stores the token, user and login key first, then prepares services and runs four
 * jobs concurrently, and waits for all of them before uploading base values.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.asyncSafe
import com.dorrerix.crash.DorrerixCrash
import com.dorrerix.location.permission.PermissionReporter
import com.dorrerix.network.Network
import com.dorrerix.sdk.common.CommonNetwork
import com.dorrerix.sksh.api.LoginKeyInfo
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.extension.getMoshi
import com.dorrerix.sksh.login.model.ForeignInfo
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.model.UserVipStatusResponse
import com.dorrerix.sksh.model.VipInfo
import com.dorrerix.third_party_push.DorrerixThirdPartyPush
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

object UserUtils {

    /**
     * Any exception while parsing gives null, including when the stored text is not valid JSON,
     * such as the empty default when nothing was saved.
     */
    fun getUserInfo(): UserInfo? {
        val json = BaseValue.get("kv_userinfo", "")
        return try {
            getMoshi().adapter(UserInfo::class.java).fromJson(json)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * If serialization throws, an empty string is saved, and getUserInfo then reads it back as
     * null.
     */
    fun setUserInfo(userInfo: UserInfo?) {
        val json = try {
            getMoshi().adapter(UserInfo::class.java).toJson(userInfo)
        } catch (_: Exception) {
            ""
        }
        BaseValue.save("kv_userinfo", json)
    }

    fun getLoginKeyInfo(): LoginKeyInfo? {
        val json = BaseValue.get("kv_login_key_info", "")
        return try {
            getMoshi().adapter(LoginKeyInfo::class.java).fromJson(json)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Same scheme as setUserInfo, under its own key. loginSuccess also writes an empty string here
     * directly to clear the key.
     */
    fun setLoginKeyInfo(loginKeyInfo: LoginKeyInfo?) {
        val json = try {
            getMoshi().adapter(LoginKeyInfo::class.java).toJson(loginKeyInfo)
        } catch (_: Exception) {
            ""
        }
        BaseValue.save("kv_login_key_info", json)
    }

    /**
     * The first call migrates the old single-status VIP record into a one-element
     * userVipInfoResponseList. For example, a stored status, end time and message become one
     * VipInfo with businessType 0, written back under the same key.
     */
    fun getVipInfo(): UserVipStatusResponse? {
        // One-time migration of the stored single-status vip info into the list format
        if (BaseValue.get("kv_isMigrateVipInfo",false)==false) {
            val json = BaseValue.get("kv_vipinfo", "")
            val info = try {
                getMoshi().adapter(UserVipStatusResponse::class.java).fromJson(json)
            } catch (_: Exception) {
                null
            }
            info?.let {
                val vipInfo = UserVipStatusResponse().apply {
                    userVipInfoResponseList = listOf(
                        VipInfo(
                            status = it.status,
                            vipEndTime = it.vipEndTime,
                            businessType = 0,
                            vipMessage = it.vipMessage
                        )
                    )
                }
                val infoJson = try {
                    getMoshi().adapter(UserVipStatusResponse::class.java).toJson(vipInfo)
                } catch (_: Exception) {
                    ""
                }
                BaseValue.save("kv_vipinfo", infoJson)
            }
            // The flag is set even when the old record was missing or failed to parse, so the
            // migration is tried only once.
            BaseValue.save("kv_isMigrateVipInfo", true)
        }
        // After migration the key is read and parsed again, so the caller gets the rewritten list
        // form.
        val json = BaseValue.get("kv_vipinfo", "")
        return try {
            getMoshi().adapter(UserVipStatusResponse::class.java).fromJson(json)
        } catch (_: Exception) {
            null
        }
    }

    fun setVipInfo(vipInfo: UserVipStatusResponse?) {
        val json = try {
            getMoshi().adapter(UserVipStatusResponse::class.java).toJson(vipInfo)
        } catch (_: Exception) {
            ""
        }
        BaseValue.save("kv_vipinfo", json)
        // Setting the flag here keeps a later getVipInfo from wrapping data that is already in the
        // list form.
        BaseValue.save("kv_isMigrateVipInfo", true)
    }

    fun setForeignInfo(foreignInfo: ForeignInfo) {
        val json = try {
            getMoshi().adapter(ForeignInfo::class.java).toJson(foreignInfo)
        } catch (_: Exception) {
            ""
        }
        // A failure while saving is swallowed, so callers never see a storage error.
        try {
            BaseValue.save("kv_foreign", json)
        } catch (_:Exception){}
    }

    /**
     * Never returns null. A storage read error, a parse error or a null parse result all fall back
     * to a default ForeignInfo.
     */
    fun getForeignInfo(): ForeignInfo {
        return try {
            val json = BaseValue.get("kv_foreign", "")
            try {
                getMoshi().adapter(ForeignInfo::class.java).fromJson(json)
            }catch (e:Exception){
                null
            }
                ?: ForeignInfo()
        }catch (e:Exception){
            ForeignInfo()
        }
    }

    fun isForeign():Boolean{
        // On a Google Play build this is true without reading storage. Otherwise the stored
        // foreign flag decides.
        return Constants.IS_GOOGLE_PLAY || getForeignInfo().foreign
    }

    fun getUserName(): String {
        // Gives an empty string when no user is stored or the field is null. The getters below
        // follow the same rule.
        return getUserInfo()?.userName ?: ""
    }

    fun getUserAvatar(): String {
        return getUserInfo()?.userAvatar ?: ""
    }

    fun getWxName(): String {
        return getUserInfo()?.wxNickname?:""
    }

    fun isBindWechat(): Boolean {
        // The WeChat binding and register flags are stored as separate booleans, apart from the
        // UserInfo JSON.
        return BaseValue.get("kv_is_bind_wx", false)
    }

    fun setBindWechat(bind: Boolean) {
        BaseValue.save("kv_is_bind_wx", bind)
    }

    fun isRegister(): Boolean {
        return BaseValue.get("kv_is_register", false)
    }

    fun setRegister(register: Boolean) {
        BaseValue.save("kv_is_register", register)
    }

    fun getMobile(): String {
        return getUserInfo()?.mobile ?: ""
    }

    fun getUserId(): String {
        return getUserInfo()?.userId ?: ""
    }

    // Property forms of the getters and setters above, as many callers use them.
    val userId: String @JvmName("userIdValue") get() = getUserId()
    /**
     * The JvmName renames avoid a JVM signature clash between each property's getter and the
     * explicit getX function of the same name.
     */
    val userName: String @JvmName("userNameValue") get() = getUserName()
    val userAvatar: String @JvmName("userAvatarValue") get() = getUserAvatar()
    val mobile: String @JvmName("mobileValue") get() = getMobile()
    val wxName: String @JvmName("wxNameValue") get() = getWxName()
    val isForeign: Boolean @JvmName("isForeignValue") get() = isForeign()
    /**
     * The setter is renamed too, because setBindWechat(Boolean) already exists as a function.
     */
    var isBindWechat: Boolean @JvmName("isBindWechatValue") get() = isBindWechat()
        @JvmName("setBindWechatValue") set(value) = setBindWechat(value)
    var userInfo: UserInfo? @JvmName("userInfoValue") get() = getUserInfo()
        @JvmName("setUserInfoValue") set(value) = setUserInfo(value)
    var vipInfo: UserVipStatusResponse? @JvmName("vipInfoValue") get() = getVipInfo()
        @JvmName("setVipInfoValue") set(value) = setVipInfo(value)
    var loginKeyInfo: LoginKeyInfo? @JvmName("loginKeyInfoValue") get() = getLoginKeyInfo()
        @JvmName("setLoginKeyInfoValue") set(value) = setLoginKeyInfo(value)

    suspend fun loginSuccess(context: Context, token: String, userInfo: UserInfo, loginKey: String): Unit = coroutineScope {
        // The token, permission report and user info are stored before the service preparation and
        // the concurrent jobs below run.
        BaseValue.saveToken(token)

        PermissionReporter.report(context, true)
        setUserInfo(userInfo)

        // A blank key clears the stored login key with an empty string, which getLoginKeyInfo
        // reads as null.
        if (loginKey.isNotBlank()){
            setLoginKeyInfo(LoginKeyInfo(loginKey, userInfo.mobile, userInfo.userAvatar))
        }else{
            BaseValue.save("kv_login_key_info","")
        }

        AppInitializer.prepareBaseService()
        DorrerixThirdPartyPush.reportPushToken(context)
        DorrerixCrash.setUserId(userInfo.userId)
        Timber.d("UserUtil loginSuccess, DorrerixCrash.setUserId")

        // The four jobs start concurrently inside this coroutineScope, and awaitAll suspends until
        // every one has finished.
        listOf(
            asyncSafe {
                FriendRepository.getData()
                Timber.d("UserUtil loginSuccess, MapRepository.getData()")
            },
            asyncSafe {
                getVipStatus()
                Timber.d("UserUtil loginSuccess, getVipStatus()")
            },
            asyncSafe {
                StoreUtil.check()
                Timber.d("UserUtil loginSuccess, StoreUtil.check()")
            },
            asyncSafe {
                getLocationStatusVisible()
            },
        ).awaitAll()

        // Runs only after all four jobs have completed, including the one that sets
        // isShowLocationStatus.
        CommonNetwork.uploadBaseValue(context)
        Timber.d("UserUtil loginSuccess, awaitAll()")
    }

    suspend fun resetUserInfo():Unit{
        // Fetches the current profile and overwrites the stored one.
        val userinfo = Network.get<UserInfo>("/rest/user")
        setUserInfo(userinfo)
    }

    suspend fun getLocationStatusVisible(){
        // Wraps OkHttp's callback API in a suspend call. Every path resumes with Unit, so callers
        // never receive an error from here.
        return suspendCancellableCoroutine { cont ->
            val url = Constants.HOST + "/rest/config/show/location/status"
            Network.getClient().newCall(Request.Builder().url(url).get().build()).enqueue(object : Callback {
                // On a network failure isShowLocationStatus keeps its previous value.
                override fun onFailure(call: Call, e: IOException) {
                    cont.resume(Unit)
                }

                override fun onResponse(call: Call, response: Response) {
                    kotlin.runCatching {
                        // parseBoolean is true only for "true" in any letter case. A null body or
                        // any other text, such as "1", gives false.
                        val status = java.lang.Boolean.parseBoolean(response.body?.string())
                        Timber.tag("getLocationStatusVisible").d("${status}")
                        BaseValueStorage.isShowLocationStatus = status
                    }.onSuccess {
                        cont.resume(Unit)
                    }.onFailure {
                        // An exception while reading the body still resumes, so the awaiting
                        // coroutine is not left suspended.
                        cont.resume(Unit)
                    }
                }
            })
        }
    }
}
