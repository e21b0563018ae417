/*
 * Shared base for the app's activities. Each instance is pushed onto the AppTaskManager activity
 * stack when it is created. It is popped again on finish or destroy, and destroy also cancels the
 * RxActionManager work registered for it. The class owns one loading dialog, driven by the
 * isLoading property, and calls onAppStart on the PushAgent instance in onCreate. Every activity
 * result and permission result is passed on to the QQ, WB, photo picker and permission helpers.
 * Subclasses that override these callbacks must call super to keep this bookkeeping.
 */
package com.dorrerix.sksh.base

import android.os.Bundle
import android.content.Intent
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import com.umeng.message.PushAgent
import com.dorrerix.base.permission.PermissionUtil
import com.dorrerix.base.ui.LoadingDialog
import com.dorrerix.photopicker.PhotoPickerNew
import com.dorrerix.qq.QQManager
import com.dorrerix.sina.WBManager
import com.dorrerix.sksh.network.rxjava.RxActionManager
import com.dorrerix.base.utils.delegateOf
import com.dorrerix.sksh.util.lazyDefault

open class BaseActivity : AppCompatActivity() {

    private val loadingDialog by lazyDefault { LoadingDialog(this) }
    /**
     * Page name checked by onResume and onPause; while it stays empty, both skip their branch.
     */
    protected var mobclickAgentPageName: String = ""

    /** The call form setMobclickAgentPageName(name) of [mobclickAgentPageName]. */
    @JvmName("setPageName") protected fun setMobclickAgentPageName(name: String) {
        mobclickAgentPageName = name
    }

    /**
     * Assigning true shows the dialog and false dismisses it, and the isShowing checks make
     * repeated assignments of the same value harmless.
     */
    var isLoading: Boolean by delegateOf(false) { newValue ->
        if (newValue && !loadingDialog.isShowing) {
            loadingDialog.show()
        } else if (!newValue && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /** The call form setLoading(b) of [isLoading]. */
    @JvmName("setLoadingOf") fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppTaskManager.getInstance().activityStack.push(this)
        val instance = PushAgent.getInstance(this)
        instance.onAppStart()
    }

    open fun shouldApplyRootWindowInsetsPadding(): Boolean = true

    protected fun setStatusBarColor(@ColorInt color: Int) {
        // The window must draw system bar backgrounds for statusBarColor to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    override fun onResume() {
        super.onResume()
        if (mobclickAgentPageName.isNotEmpty()) {
        }
    }

    override fun onPause() {
        super.onPause()
        if (mobclickAgentPageName.isNotEmpty()) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppTaskManager.getInstance().activityStack.pop(this)
        RxActionManager.getInstance().cancel(this)
    }

    override fun finish() {
        super.finish()
        AppTaskManager.getInstance().activityStack.pop(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQManager sees the result before super, and WBManager and PhotoPickerNew see it after;
        // each receives every request code and must ignore codes it did not start.
        QQManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        WBManager.onActivityResult(requestCode, resultCode, data)
        PhotoPickerNew.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
}
