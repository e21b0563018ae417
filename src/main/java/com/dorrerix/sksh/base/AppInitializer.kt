package com.dorrerix.sksh.base

import com.dorrerix.base.utils.toast
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.register.RouteRegister
import com.dalnolio.storage.AppContext
import com.dorrerix.ad.AdManager
import com.dorrerix.aliauth.OneKeyLogin
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.qq.QQManager
import com.dorrerix.sina.WBManager
import com.dorrerix.third_party_push.DorrerixThirdPartyPush
import com.dorrerix.umeng.UmengManager
import com.dorrerix.wechat.WXManager
import com.dorrerix.base.BaseConstants
import com.dorrerix.base.BaseValue
import com.dorrerix.lglocation.LocationInitializer
import com.dorrerix.lglocation.LocationManagerCallBack
import com.dorrerix.lglocation.extension.buildInputData
import com.dorrerix.lglocation.entity.NotifyInfo
import com.dorrerix.lglocation.R as LgR
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.location.worker.WifiReportWorker
import com.dorrerix.crash.DorrerixCrash
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkResult
import com.dorrerix.sdk.common.CommonNetwork
import com.dorrerix.sdk.common.manager.ActivityLifecycleManager
import com.dorrerix.sdk.common.manager.HeadsetStateManager
import com.dorrerix.sdk.common.manager.ScreenStateManager
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sdk.uploader.Uploader
import com.dorrerix.sksh.R
import com.dorrerix.sksh.login.model.ForeignInfo
import com.dorrerix.sksh.service.TimerUpdateService
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.umeng.UmengPushHelper
import com.dorrerix.socket.SocketClient
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Start-up of the app's parts: [init] from the Application, the rest once the privacy agreement
 * is accepted and the user is logged in.
 */
object AppInitializer {
    private const val APP_NAME = "sksh"

    /** True once the base services (those of a logged-in user) run */
    var isServiceInitializer = false
        private set

    @JvmName("isServiceInitializerFun")
    fun isServiceInitializer() = isServiceInitializer

    /** Runs in Application.onCreate: values, hosts (asset config.properties), network. */
    fun init(app: Application) {
        AppContext.init(app)
        BaseValue.init(
            app, APP_NAME, "",
            colorAccent = ContextCompat.getColor(app, R.color.colorAccent),
            appIconRes = R.mipmap.logo
        )
        val apiHost = BaseValue.getHost("apiHost")
        val baseHost = BaseValue.getHost("baseHost")
        Network.init(app, apiHost, apiHost, baseHost, baseHost, log = { Timber.tag(Network.LOG_TAG).d(it) }) { if (it.showToast) app.toast(it.errorMessage) }
        DorrerixLog.init(app)
        Uploader.init(app)
        ActivityLifecycleManager.init(app)
        HeadsetStateManager.init(app)
        ScreenStateManager.init(app)
        SocketClient.get().initialize(app)
        SocketClient.get().chatNotificationResolver = com.dorrerix.sksh.chat.ChatSessionResolver::notificationRoute
        RouteRegister.registerTables()
        ARouter.init(app)
        // Links opened through PushUtil.push: http(s) in the web view, the app's own (findyou://) through
        // RouteTransferActivity, which opens their screens as for a deep link
        PushUtil.init(Page.Deeplink.Scheme, { _, url -> NavigateController.navigateToWeb(url) }) {
            registerUrl("${Page.Deeplink.Scheme}://.*") { context, url ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url), context, RouteTransferActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        AdManager.init(app, "YOUR_GDT_APP_ID", mapOf(AdPlatform.GDT to "YOUR_GDT_SPLASH_ID", AdPlatform.TT to "YOUR_TT_SPLASH_ID"))
        WXManager.init(app, "YOUR_WECHAT_APP_ID", BaseValue.appName)
        QQManager.init("YOUR_QQ_APP_ID", app, app.getString(R.string.app_name), app.packageName)
        WBManager.init(app, "YOUR_WEIBO_APP_KEY")
        UmengManager.preInit(app, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET")
        if (PrivacyAgreementDialog.isAgreedPrivacy()) onPrivacyAgreed(app)
    }

    /** What may run only after the privacy agreement: device id, crash reporting, location. */
    private fun onPrivacyAgreed(app: Application) {
        BaseValue.initDeviceId(app)
        DorrerixCrash.init(app)
        UmengManager.init(app, UmengPushHelper(app))
        DorrerixThirdPartyPush.init(app)
        OneKeyLogin.preLogin(app)
        // The location module's hooks that the app handles: the user of a log upload, a Wi-Fi change's report
        LocationManagerCallBack.getUserId = { UserUtils.getUserId() }
        LocationManagerCallBack.onWifiListChange = { context, list ->
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<WifiReportWorker>().setInputData(list.buildInputData()).build())
        }
        LocationInitializer.initialize(app, NotifyInfo("com.dorrerix.sksh.background.location", app.getString(LgR.string.lglocation_recording_track), "", R.mipmap.logo))
    }

    fun showPrivacyDialog(activity: Activity, onAgree: () -> Unit, onRefuse: () -> Unit) {
        PrivacyAgreementDialog(activity).apply {
            appName = activity.getString(R.string.app_name)
            agree = {
                onPrivacyAgreed(activity.application)
                onAgree()
            }
            disagree = onRefuse
            clickUserAgreement = { NavigateController.navigateToWeb(BaseConstants.userAgreementUrl) }
            clickPrivacyAgreement = { NavigateController.navigateToWeb(BaseConstants.privacyAgreementUrl) }
        }.show()
    }

    /** The app came to the foreground ([coldBoot]: first time in this process) or went to the background. */
    fun onAppForeground(coldBoot: Boolean) {
        if (PrivacyAgreementDialog.isAgreedPrivacy()) CommonNetwork.appStart(coldBoot)
    }

    fun onAppBackground() {
        if (PrivacyAgreementDialog.isAgreedPrivacy()) CommonNetwork.appStop()
    }

    /** On the splash of a logged-in user */
    suspend fun prepareOnSplash(scope: CoroutineScope) {
        prepareBaseService()
    }

    /**
     * Asks the server whether this client counts as abroad (its login choices depend on it) and
     * keeps the answer; without an answer the kept one stays.
     */
    suspend fun updateForeignInfo(): ForeignInfo {
        when (val result = Network.getResult<ForeignInfo>("/rest/user/foreign", showToast = false)) {
            is NetworkResult.Success -> UserUtils.setForeignInfo(result.data)
            is NetworkResult.Failed -> Timber.d("AppInitializer updateForeignInfo failed: ${result.error}")
        }
        return UserUtils.getForeignInfo()
    }

    /** Starts the services of a logged-in user, once. */
    fun prepareBaseService() {
        if (isServiceInitializer) return
        isServiceInitializer = true
        SocketClient.get().prepare()
        SkshApplication.appContext.startService(Intent(SkshApplication.appContext, TimerUpdateService::class.java))
        Timber.d("AppInitializer prepareBaseService")
    }

    /** Stops the services of the user that logs out. */
    fun closeService(context: android.content.Context) {
        isServiceInitializer = false
        SocketClient.get().close(false)
        context.stopService(Intent(context, TimerUpdateService::class.java))
        Timber.d("AppInitializer closeService")
    }

    /** Forgets the logged-out user's data. */
    fun resetData() {
        BaseValue.removeToken()
    }
}
