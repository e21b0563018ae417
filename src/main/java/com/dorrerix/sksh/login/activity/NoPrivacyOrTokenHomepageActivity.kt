/*
 * Shows the home map to a user who has not agreed to the privacy policy or has no token, and sends
 * them on to login. init() runs in both onCreate and onStart, so map attachment and layer
 * visibility are refreshed each time the activity returns to the foreground. umentEvent() records
 * analytics on creation and on each new intent. Both init() and umentEvent() upload the
 * authorization-skip event under the same condition. check() tests privacy agreement before the
 * token.
 */
package com.dorrerix.sksh.login.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.map.MapFragment
import com.dorrerix.sksh.map.UniquePath
import com.dorrerix.sksh.util.umEvent
import timber.log.Timber

class NoPrivacyOrTokenHomepageActivity : FakeHomepageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("NoPrivacyHomePageActivity onCreate")
        init()
        umentEvent()
    }

    /**
     * A re-delivered intent only records analytics here; layer refresh comes from init() in
     * onStart.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        umentEvent()
    }

    /**
     * Picks the skip or disagree event from privacy state alone, then adds the authorization-skip
     * event for logged-in users without a completed permission guide.
     */
    private fun umentEvent() {
        if (PrivacyAgreementDialog.isAgreedPrivacy()) {
            umEvent("InformalHomePage-LoginPageSkip")
        } else {
            umEvent("InformalHomePage-PrivacyPolicyPopupDisagree")
        }

        if (BaseValueStorage.isLogin && !BaseValueStorage.completePermissionGuide) {
            //判断用户已账户登录并未完成权限授权，则上传授权页跳过事件
            umEvent("InformalHomePage-AuthorizationPageSkip")
        }
    }

    /**
     * Running init() here lets privacy agreement made while the activity was stopped update the
     * map and layers on return.
     */
    override fun onStart() {
        super.onStart()
        init()
    }

    private fun init() {
        if (BaseValueStorage.isLogin && !BaseValueStorage.completePermissionGuide) {
            //判断用户已账户登录并未完成权限授权，则上传授权页跳过事件
            umEvent("InformalHomePage-AuthorizationPageSkip")
        }
        if (PrivacyAgreementDialog.isAgreedPrivacy()) {//同意协议
            // This guard prevents a second MapFragment, since init() runs on both onCreate and
            // onStart.
            if (!MapFragment.hasAttach(supportFragmentManager)) {
                MapFragment.attachContainer(supportFragmentManager, R.ViewIds.mapContainer, UniquePath.Home)
            }
            binding.mapLayer.visibility = View.GONE
            binding.mapEventLayer.visibility = View.GONE
        } else {//未同意协议
            binding.mapLayer.visibility = View.VISIBLE
            binding.mapEventLayer.visibility = View.VISIBLE
        }
    }

    override fun check() {
        Timber.d("NoPrivacyHomePageActivity check")
        //未同意隐私政策则强制显示隐私政策
        if (!PrivacyAgreementDialog.isAgreedPrivacy()) {
            // goLogin is passed as the first callback and a no-op as the second, and the return
            // defers the token check until after agreement.
            AppInitializer.showPrivacyDialog(this, { goLogin() }, {})
            return
        }
        // This is reached only once privacy is agreed. An empty token goes to login, and a
        // non-empty one leaves the user here.
        if (BaseValue.getToken().isEmpty()) {
            goLogin()
        }
        //已登录则不需要任何判断
    }

    private fun goLogin() {
        NavigateController.navigateToLogin(this)
    }
}
