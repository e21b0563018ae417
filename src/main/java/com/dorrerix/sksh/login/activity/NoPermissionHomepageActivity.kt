/*
 * Shows the home map to a user who is signed in but has not finished the permission guide, and
 * routes them onward. onCreate registers with the default EventBus, attaches the map fragment and
 * logs an analytics event. check() sends the user home if the guide is complete, otherwise it
 * opens PermissionCheckActivity. A PermissionCompleteEvent posted on the bus also goes home.
 * Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.dorrerix.sksh.login.activity

import android.content.Intent
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.view.View
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.handler.PermissionCompleteEvent
import com.dorrerix.sksh.map.MapFragment
import com.dorrerix.sksh.map.UniquePath
import com.dorrerix.sksh.permission.PermissionCheckActivity
import com.dorrerix.sksh.util.umEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class NoPermissionHomepageActivity : FakeHomepageActivity() {

    /**
     * Read lazily from the launching intent, defaulting to false when the extra is absent, and
     * passed to both home navigations below.
     */
    private val isShowLoginOutDialog by lazy { intent.getBooleanExtra("isShowLoginOutMindDialog", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("NoPermissionHomepageActivity onCreate")
        EventBus.getDefault().register(this)

        MapFragment.attachContainer(supportFragmentManager, R.ViewIds.mapContainer, UniquePath.Home)
        // The event layer is shown only while the permission guide has not been browsed.
        binding.mapEventLayer.visibility = if (BaseValueStorage.hasBrowsePermissionGuide) View.GONE else View.VISIBLE

        umEvent("InformalHomePage-LoginPageSucessful")
    }

    override fun check() {
        Timber.d("NoPermissionHomepageActivity check")
        //未完成权限授权，前往权限详情页判断
        if (BaseValueStorage.completePermissionGuide) {
            NavigateController.navigateToHomeWithNewTask(isShowLoginOutDialog)
            return
        }
        val intent = Intent(this, PermissionCheckActivity::class.java)
        try {
            startActivity(intent)
        } catch (e: AndroidRuntimeException) {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Delivered on the main thread, and only between registration in onCreate and unregistration
     * in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PermissionCompleteEvent) {
        NavigateController.navigateToHomeWithNewTask(isShowLoginOutDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
