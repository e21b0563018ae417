/*
 * Answers questions about the current user from state held in UserUtils: whether an id string is
 * the user's own, and which VIP entitlements are active in the cached vipInfo. The VIP checks read
 * UserUtils.vipInfo, return false when it is null, and count an entry as active only when
 * statusIsVip accepts its status. Two getVipStatus variants fill that cache from the server, one
 * through an Rx observer with a callback and one as a suspend function that parses the OkHttp
 * response itself. The checks see new entitlements only after one of those calls has stored a
 * response. uploadDorrerixLog throttles log uploads with a timestamp kept in BaseValue.
 */
package com.dorrerix.sksh.util

import com.squareup.moshi.Types
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.lglocation.entity.LogType
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.model.UserVipStatusResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import java.io.IOException
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/**
 * Plain equality with UserUtils.userId, so the answer depends on whichever id is stored there at
 * the moment of the call.
 */
fun String.isMine(): Boolean = UserUtils.userId == this
fun String.isNotMine() = !isMine()
// The other call forms of isMine: isMine(userId) and userId.isMine.
@JvmName("isMineOf") fun isMine(userId: String) = userId.isMine()
/**
 * The function isMine(), the top-level isMine(userId) and this getter would all compile to a
 * static isMine(String) on the JVM, which is why each form carries its own JvmName.
 */
val String.isMine: Boolean @JvmName("isMineValue") get() = isMine()

/**
 * The receiver is used as the group id, so "g1".isUserVip() also accepts an active group VIP for
 * g1.
 */
@JvmName("isUserVipOf") fun String.isUserVip() = isUserVip(this)

/**
 * With the default empty groupId only personal, family and team plans count. For example,
 * isUserVip("g1") with no active personal, family or team entry is true only if the group list has
 * g1 with status VIP or VIP_TRY.
 */
fun isUserVip(groupId: String = ""): Boolean {
    if (UserUtils.vipInfo == null) return false
    return isPersonVip() || isFamilyVip() || isTeamVip() || (groupId.isNotEmpty() && isGroupVip(groupId))
}

val isAdVip: Boolean @JvmName("isAdVipValue") get() = isAdVip()

/**
 * Broader than isUserVip: it also accepts an active AD_FREE entry and an active VIP in any group,
 * whatever the group id.
 */
fun isAdVip(): Boolean {
    if (UserUtils.vipInfo == null) return false
    return isAdFreeVip() || isPersonVip() || isFamilyVip() || isTeamVip() || isAnyGroupVip()
}

/**
 * The first PERSONAL entry with an active status returns true at once; entries of other business
 * types are skipped.
 */
fun isPersonVip(): Boolean {
    val vipInfo = UserUtils.vipInfo ?: return false
    if (vipInfo.userVipInfoResponseList.isNotEmpty()) {
        vipInfo.userVipInfoResponseList.forEach { userVipInfoResponse ->
            //识别是个人套餐
            if (userVipInfoResponse.businessTypeEnum == UserVipStatusResponse.BusinessTypeEnum.PERSONAL) {
                if (statusIsVip(userVipInfoResponse.vipStatusEnum)) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Same scan as isPersonVip, restricted to FAMILY entries.
 */
fun isFamilyVip(): Boolean {
    val vipInfo = UserUtils.vipInfo ?: return false
    if (vipInfo.userVipInfoResponseList.isNotEmpty()) {
        vipInfo.userVipInfoResponseList.forEach { userVipInfoResponse ->
            if (userVipInfoResponse.businessTypeEnum == UserVipStatusResponse.BusinessTypeEnum.FAMILY) {
                if (statusIsVip(userVipInfoResponse.vipStatusEnum)) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Same scan as isPersonVip, restricted to TEAM entries.
 */
fun isTeamVip(): Boolean {
    val vipInfo = UserUtils.vipInfo ?: return false
    if (vipInfo.userVipInfoResponseList.isNotEmpty()) {
        vipInfo.userVipInfoResponseList.forEach { userVipInfoResponse ->
            if (userVipInfoResponse.businessTypeEnum == UserVipStatusResponse.BusinessTypeEnum.TEAM) {
                if (statusIsVip(userVipInfoResponse.vipStatusEnum)) {
                    return true
                }
            }
        }
    }
    return false
}

fun isGroupVip(groupId: String): Boolean {
    // An empty id never matches, even if a group entry has an empty groupId.
    if (groupId.isEmpty()) return false
    // The group list may be null; then the let block is skipped and the result is false.
    UserUtils.vipInfo?.groupVipInfoResponseList?.let {
        if (it.isNotEmpty()) {
            it.forEach { response ->
                if (response.groupId == groupId) {
                    if (statusIsVip(response.vipStatusEnum)) {
                        return true
                    }
                }
            }
        }
    }
    return false
}

fun isAnyGroupVip(): Boolean {
    val vipInfo = UserUtils.vipInfo ?: return false
    // Any active group entry is enough; the group id is not checked.
    vipInfo.groupVipInfoResponseList?.forEach {
        if (statusIsVip(it.vipStatusEnum)) {
            return true
        }
    }
    return false
}

/**
 * Same scan as isPersonVip, restricted to AD_FREE entries.
 */
fun isAdFreeVip(): Boolean {
    val vipInfo = UserUtils.vipInfo ?: return false
    if (vipInfo.userVipInfoResponseList.isNotEmpty()) {
        vipInfo.userVipInfoResponseList.forEach { userVipInfoResponse ->
            if (userVipInfoResponse.businessTypeEnum == UserVipStatusResponse.BusinessTypeEnum.AD_FREE) {
                if (statusIsVip(userVipInfoResponse.vipStatusEnum)) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * 如果是所有权限的VIP，字段中包含一个广告vip则为false
 */
fun isSingleAdVip(): Boolean {
    // Two passes over the user list. The first returns false as soon as any non-AD_FREE entry is
    // active. The second then looks for an active AD_FREE entry. Example: [AD_FREE VIP, PERSONAL
    // VIP_TRY] gives false; [AD_FREE VIP, TEAM with a status other than VIP or VIP_TRY] gives
    // true. Group entries are not looked at.
    val vipInfo = UserUtils.vipInfo ?: return false
    if (vipInfo.userVipInfoResponseList.isNotEmpty()) {
        vipInfo.userVipInfoResponseList.forEach { userVipInfoResponse ->
            if (userVipInfoResponse.businessTypeEnum != UserVipStatusResponse.BusinessTypeEnum.AD_FREE
                && statusIsVip(userVipInfoResponse.vipStatusEnum)
            ) return false
        }
        // Reaching this loop means no non-AD_FREE entry is active.
        vipInfo.userVipInfoResponseList.forEach { userVipInfoResponse ->
            if (userVipInfoResponse.businessTypeEnum == UserVipStatusResponse.BusinessTypeEnum.AD_FREE
                && statusIsVip(userVipInfoResponse.vipStatusEnum)
            ) return true
        }
    }
    return false
}

fun isVip(): Boolean {
    // Any active entry in the user list counts, of any business type; group entries are ignored.
    val vipInfo = UserUtils.vipInfo ?: return false
    if (vipInfo.userVipInfoResponseList.isNotEmpty()) {
        vipInfo.userVipInfoResponseList.forEach { userVipInfoResponse ->
            if (statusIsVip(userVipInfoResponse.vipStatusEnum)) {
                return true
            }
        }
    }
    return false
}

/**
 * Trial status counts as active in every check that goes through here.
 */
fun statusIsVip(status: UserVipStatusResponse.STATUS): Boolean {
    return status == UserVipStatusResponse.STATUS.VIP || status == UserVipStatusResponse.STATUS.VIP_TRY
}

/**
 * Returns 0 when vipInfo is null, when the user list is empty, or when isAdVip holds. Otherwise it
 * returns DateUtil.getDifferenceDays from a chosen time to now.
 */
fun vipAdEndDay(): Long {
    val vipInfo = UserUtils.vipInfo ?: return 0
    if (vipInfo.userVipInfoResponseList.isNotEmpty()) {
        return if (isAdVip()) {
            0
        } else {
            //取最新vip结束时间
            val userVipInfoResponse =
                vipInfo.userVipInfoResponseList.reduce { acc, userVipInfoResponse ->
                    if (acc.vipEndTime < userVipInfoResponse.vipEndTime) userVipInfoResponse else acc
                }
            val endTime = userVipInfoResponse.vipEndTime
            // A largest end time of 0 means no entry has a positive vipEndTime. The register time
            // of UserUtils.userInfo is then used instead.
            return if (endTime == 0L) {
                // A missing userInfo or a zero registerTime both lead to 0.
                val register = UserUtils.userInfo?.registerTime ?: 0
                if (register == 0L) {
                    0
                } else {
                    DateUtil.getDifferenceDays(
                        Date(register),
                        Date()
                    )
                }
            } else {
                DateUtil.getDifferenceDays(
                    Date(endTime),
                    Date()
                )
            }
        }
    }
    return 0
}

/**
 * Takes any entry with a non-zero end time that is not a trial. vipStatusEnum is not checked, so
 * an entry found here need not be active.
 */
fun hasPayVip(): Boolean {
    val vipInfo = UserUtils.vipInfo ?: return false
    if (vipInfo.userVipInfoResponseList.isNotEmpty()) {
        vipInfo.userVipInfoResponseList.forEach {
            if (it.vipEndTime != 0L && !it.trial) return true
        }
    }

    return false
}

/**
 * Fetches /rest/user/getVipStatus and stores the response in UserUtils.vipInfo before running
 * block. Only onSuccess is overridden, so block runs only on that path.
 */
fun getVipStatus(block: () -> Unit = {}) {
    HttpBuilder("/rest/user/getVipStatus")
        .Obget(UserVipStatusResponse::class.java)
        .subscribe(object : BaseObserver<UserVipStatusResponse>() {
            override fun onSuccess(response: UserVipStatusResponse) {
                UserUtils.vipInfo = response
                block()
            }
        })
}

/**
 * Calls a different endpoint, /rest/vip/info/v2, and suspends until the OkHttp callback resumes
 * the continuation. Any exception reaches the caller, and the cache is then left unchanged.
 */
suspend fun getVipStatus(): UserVipStatusResponse {
    val data = suspendCancellableCoroutine { cont: CancellableContinuation<UserVipStatusResponse> ->
        val networkCall: NetworkCall =
            GetNetworkCall(NetworkCallParams("/rest/vip/info/v2", emptyMap(), true, false))
        try {
            val okHttpCall = networkCall.createCall()
            okHttpCall.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Timber.d("networklog onFailure")
                    // The IOException becomes a NetworkException; a null message becomes an empty
                    // string.
                    cont.resumeWithException(
                        NetworkException(
                            e.message ?: ""
                        )
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    Timber.d("networklog onResponse code: ${response.code}")
                    val requestParams = networkCall.extra//请求参数
                    Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                    // A 500 is also read, so an error payload in its body can go to
                    // HandleResponseUtil. Other non-success codes take the else branch at the
                    // bottom.
                    if (response.isSuccessful || response.code == 500) {
                        try {
                            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                            val url = response.request.url
                            // The body can be read only once. A missing body becomes an empty
                            // string, which fails with NetworkException just below.
                            var json = response.body?.string() ?: ""
                            val result = if (UserVipStatusResponse::class == Any::class && json.isEmpty()) {
                                Any()
                            } else {
                                if (json.isEmpty()) {
                                    throw NetworkException("response 数据为空")
                                }
                                // For a 500, a JSON object that HandleResponseUtil reports as an
                                // error goes to handleError. Every other 500 body throws
                                // ServerException.
                                if (response.code == 500) {
                                    if (isJSONObject(json)) {
                                        if (HandleResponseUtil.hasError(JSONObject(json))) {
                                            HandleResponseUtil.handleError(
                                                json,
                                                requestParams.showToast,
                                                url
                                            )
                                        } else {
                                            throw ServerException("服务器错误", 500)
                                        }
                                    } else {
                                        throw ServerException("服务器错误", 500)
                                    }
                                } else {
                                    // A success body that is a JSON object also goes through
                                    // handleError before parsing, so its behaviour decides whether
                                    // an error-shaped 2xx body stops here.
                                    if (isJSONObject(json)) {
                                        HandleResponseUtil.handleError(
                                            json,
                                            requestParams.showToast,
                                            url
                                        )
                                    }
                                }
                                // Secured responses carry "sign" and "data". checkSign must accept
                                // them, and the decrypted payload's qzRequestId must equal
                                // requestParams.requestId. Only then is its inner "data" parsed,
                                // and any failure throws ServerException.
                                if (requestParams.security) {
                                    // 安全校验
                                    val jsonObj = JSONObject(json)
                                    val data = jsonObj.optString("sign")
                                    val securityData = jsonObj.optString("data")
                                    if (SecurityUtil.checkSign(securityData, data)) {//接口安全
                                        val decryptData = SecurityUtil.decryptString(securityData)
                                        val obj = JSONObject(decryptData)
                                        val reqId = obj.optString("qzRequestId")
                                        // 检查reqId
                                        if (reqId != requestParams.requestId) {
                                            throw ServerException("服务器错误", 500)
                                        }
                                        val dataStr = obj.optString("data")
                                        if (UserVipStatusResponse::class == List::class) {
                                            val argType = typeOf<UserVipStatusResponse?>().arguments.first().type
                                            if (argType == null) {
                                                null
                                            } else {
                                                val type = if (argType.toString() == String::class.qualifiedName) String::class.java else Class.forName(
                                                    argType.toString()
                                                )
                                                val moshi = MoshiUtil.create().adapter<Any>(
                                                    Types.newParameterizedType(
                                                        List::class.java, type
                                                    )
                                                )
                                                moshi.fromJson(dataStr)
                                            }
                                        } else {
                                            // A null result from Moshi is turned into
                                            // ParseDataException by the elvis below.
                                            val moshi = MoshiUtil.create().adapter(UserVipStatusResponse::class.java)
                                            moshi.fromJson(dataStr)
                                        }
                                            ?: throw ParseDataException("moshi fromJson return null json: $dataStr")
                                    } else {
                                        throw ServerException("服务器错误", 500)
                                    }
                                } else if (UserVipStatusResponse::class == Any::class) {
                                    Any()
                                } else {
                                    if (UserVipStatusResponse::class == List::class) {
                                        if (json.isNotEmpty() && json != "{}") {
                                            //去掉服务器返回字符串中包含的data,容易和客户端实体中包含的data混淆
                                            var data = ""
                                            data = if (isJSONObject(json)) JSONObject(json).optString(
                                                "data"
                                            ) else json
                                            Types.newParameterizedType(
                                                List::class.java,
                                                (typeOf<UserVipStatusResponse>().arguments.first().type
                                                    ?: throw ParseDataException("typeOf return null")).let {
                                                    if (it.toString() == String::class.qualifiedName) String::class.java else Class.forName(
                                                        it.toString()
                                                    )
                                                }
                                            ).let { MoshiUtil.create().adapter<Any>(it).fromJson(data) }
                                                ?: throw ParseDataException("moshi fromJson return null json: $data")
                                        } else {
                                            Types.newParameterizedType(
                                                List::class.java,
                                                (typeOf<UserVipStatusResponse>().arguments.first().type
                                                    ?: throw ParseDataException("typeOf return null")).let {
                                                    if (it.toString() == String::class.qualifiedName) String::class.java else Class.forName(
                                                        it.toString()
                                                    )
                                                }
                                            ).let { MoshiUtil.create().adapter<Any>(it).fromJson("[]") }
                                                ?: throw ParseDataException("moshi fromJson return null json: []")
                                        }
                                    } else {
                                        val moshi = MoshiUtil.create().adapter<UserVipStatusResponse>(
                                            UserVipStatusResponse::class.java
                                        )
                                        // Parses the "data" field when it is present and not null,
                                        // otherwise the whole body. Example: {"data":{…}} parses
                                        // the inner object, while a body without "data" is parsed
                                        // as-is.
                                        val jsonObject = JSONObject(json)
                                        val jsonFromMyServer =
                                            if (!jsonObject.isNull("data")) jsonObject.optString("data") else json
                                        if (UserVipStatusResponse::class == String::class) {
                                            jsonFromMyServer
                                        } else {
                                            // A null result from Moshi throws ParseDataException,
                                            // with the raw body in the message.
                                            moshi.fromJson(jsonFromMyServer)
                                                ?: throw ParseDataException("moshi fromJson return null content: $json")
                                        }
                                    }
                                }
                            } as UserVipStatusResponse
                            Timber.d("okhttp result :$result")
                            // Every outcome of onResponse resumes the continuation exactly once:
                            // with this result, with the caught exception, or with the
                            // NetworkException below.
                            cont.resume(result)
                        } catch (ex: Exception) {
                            // Any exception thrown while parsing is logged through Network.log and
                            // then delivered to the suspended caller.
                            Network.log(ex.toStackTraceString())
                            cont.resumeWithException(ex)
                        }
                    } else {
                        // The body is never read on this path, so the response is closed here to
                        // release it.
                        response.close()
                        cont.resumeWithException(NetworkException(response.message))
                    }
                }
            })
            // Cancelling the coroutine also cancels the in-flight OkHttp call. A callback that
            // arrives after cancellation resumes an already cancelled continuation, and kotlinx
            // ignores that.
            cont.invokeOnCancellation {
                if (!okHttpCall.isCanceled()) {
                    okHttpCall.cancel()
                }
            }
        } catch (e: Exception) {
            // Failures while creating or enqueuing the call are wrapped into NetworkException.
            cont.resumeWithException(NetworkException(e.message ?: ""))
        }
    }
    // The cache is replaced only after a successful parse, because an exception leaves the
    // function before this line.
    UserUtils.vipInfo = data
    return data
}

fun uploadDorrerixLog(userId: String) {
    // The stored default of 0 means the first call ever always passes the window check.
    val time = BaseValue.get("kv_log_upload_time", 0L)
    val current = System.currentTimeMillis()
    // Skips the upload within 3 minutes (180000 ms) of the last stamp. Example: a stamp at 1000000
    // blocks calls until 1180000.
    if (current - time < 3 * 60 * 1000) return
    // The stamp is saved before upload is called, so calls inside the window are skipped however
    // that upload ends.
    BaseValue.save("kv_log_upload_time", current)
    DorrerixLog.upload(userId, LogType.Normal.value)
}
