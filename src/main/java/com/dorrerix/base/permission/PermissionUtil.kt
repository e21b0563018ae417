/*
 * Runs a runtime-permission flow for one Activity at a time, keeping its state in singleton
 * fields: requestWithReason drops already granted permissions and validates the input, then
 * request walks the remaining ones one label group at a time. For each group it shows either an
 * explanation dialog plus the system prompt, or a go-to-settings dialog for permissions that
 * cannot be prompted. The host Activity must forward onRequestPermissionsResult and
 * onActivityResult here, because both re-enter request to move to the next group or to re-check
 * after settings. Results come out through the success or failed callback, and the suspend
 * variants turn those into a Boolean.
 */
package com.dorrerix.base.permission

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.ui.PermissionDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

object PermissionUtil {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private const val REQUEST_CODE_PERMISSION = 111
    /**
     * Request code for the settings screen started by goSetting; onActivityResult only resumes the
     * flow for this code.
     */
    private const val REQUEST_CODE_SETTING = 112

    /**
     * Only permissions listed here can be requested: the label names the permission in dialog
     * titles and messages, and permissions sharing a label (e.g. the four Bluetooth ones) form one
     * group that is prompted together.
     */
    private val permissionMap = mapOf(
        Manifest.permission.CAMERA to "相机",
        Manifest.permission.RECORD_AUDIO to "麦克风",
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "存储",
        Manifest.permission.READ_MEDIA_IMAGES to "照片和视频",
        Manifest.permission.READ_MEDIA_VIDEO to "照片和视频",
        Manifest.permission.BLUETOOTH to "蓝牙",
        Manifest.permission.BLUETOOTH_SCAN to "蓝牙",
        Manifest.permission.BLUETOOTH_ADVERTISE to "蓝牙",
        Manifest.permission.BLUETOOTH_CONNECT to "蓝牙",
        Manifest.permission.ACCESS_MEDIA_LOCATION to "位置信息",
        Manifest.permission.ACCESS_FINE_LOCATION to "定位",
        Manifest.permission.ACCESS_COARSE_LOCATION to "定位",
        Manifest.permission.ACCESS_BACKGROUND_LOCATION to "后台定位",
        Manifest.permission.POST_NOTIFICATIONS to "通知",
        Manifest.permission.SYSTEM_ALERT_WINDOW to "悬浮窗",
        Manifest.permission.CALL_PHONE to "打电话",
        Manifest.permission.READ_CONTACTS to "通讯录",
    )

    // 状态管理
    private var reason: String = ""
    /**
     * When false, any permission that needs the settings screen fails the whole request instead of
     * showing a dialog.
     */
    private var showGoSettingDialog: Boolean = true
    /**
     * Still-ungranted permissions of the current flow, in caller order; its first element decides
     * which group request handles next.
     */
    private var permissionList: MutableList<String> = mutableListOf()
    /**
     * Rebuilt by updateRequestPermissionGroup from permissionList and keyed by label; the default
     * map keeps insertion order, so groups follow the order in which their first permission
     * appeared.
     */
    private var permissionGroup: MutableMap<String, MutableList<String>> = mutableMapOf()
    /**
     * Explanation dialog shown beside the system prompt; it is cancelled when results arrive or
     * when the flow fails.
     */
    private var dialog: PermissionDialog? = null
    /**
     * success and failed are each cleared after being invoked, so each stored callback fires at
     * most once; the result handlers treat both being non-null as a flow still in progress.
     */
    private var success: (() -> Unit)? = null
    private var failed: (() -> Unit)? = null
    /**
     * Optional replacement for the built-in settings dialog; it receives the permissions, the
     * Activity, an action that fails the request and an action that opens the settings screen for
     * the given permissions.
     */
    private var onShowGoSettingDialog: ((List<String>, Activity, () -> Unit, (List<String>, Activity) -> Unit) -> Unit)? = null

    /**
     * 协程同步请求权限
     * @param activity 当前 Activity
     * @param function 权限功能描述，会拼接"需要开启以下权限才能正常使用"
     * @param permissions 需要请求的权限列表
     * @param showGoSetting 是否显示设置跳转对话框（默认 true）
     * @param onShowGoSettingDialog 自定义设置跳转对话框回调（可选）
     * @return 权限是否全部授予
     */
    suspend fun requestSync(
        activity: Activity,
        function: String,
        permissions: List<String>,
        showGoSetting: Boolean = true,
        onShowGoSettingDialog: ((List<String>, Activity, () -> Unit, (List<String>, Activity) -> Unit) -> Unit)? = null
    ): Boolean {
        // For example, function "录音" yields the reason "录音需要开启以下权限才能正常使用".
        return requestWithReasonSync(
            activity,
            "${function}需要开启以下权限才能正常使用",
            permissions,
            showGoSetting,
            onShowGoSettingDialog
        )
    }

    /**
     * 请求权限
     * @param activity 当前 Activity
     * @param function 权限功能描述，会拼接"需要开启以下权限才能正常使用"
     * @param permissions 需要请求的权限列表
     * @param showGoSetting 是否显示设置跳转对话框（默认 true）
     * @param onShowGoSettingDialog 自定义设置跳转对话框回调（可选）
     * @param failed 权限被拒绝时的回调
     * @param success 权限全部授予时的回调
     */
    fun request(
        activity: Activity,
        function: String,
        permissions: List<String>,
        showGoSetting: Boolean = true,
        onShowGoSettingDialog: ((List<String>, Activity, () -> Unit, (List<String>, Activity) -> Unit) -> Unit)? = null,
        failed: () -> Unit = {},
        success: () -> Unit
    ) {
        // Builds the same reason text as requestSync, but delivers the outcome through failed or
        // success instead of a return value.
        requestWithReason(
            activity,
            "${function}需要开启以下权限才能正常使用",
            permissions,
            showGoSetting,
            onShowGoSettingDialog,
            failed,
            success
        )
    }

    /**
     * 协程同步请求权限（带自定义说明）
     * @param activity 当前 Activity
     * @param reason 权限使用说明，会在权限弹窗中显示
     * @param permissions 需要请求的权限列表
     * @param showGoSetting 是否显示设置跳转对话框（默认 true）
     * @param onShowGoSettingDialog 自定义设置跳转对话框回调（可选）
     * @return 权限是否全部授予
     */
    suspend fun requestWithReasonSync(
        activity: Activity,
        reason: String,
        permissions: List<String>,
        showGoSetting: Boolean = true,
        onShowGoSettingDialog: ((List<String>, Activity, () -> Unit, (List<String>, Activity) -> Unit) -> Unit)? = null
    ): Boolean = suspendCancellableCoroutine { cont ->
        requestWithReason(
            activity,
            reason,
            permissions,
            showGoSetting,
            onShowGoSettingDialog,
            { cont.resume(false) },
            { cont.resume(true) }
        )
    }

    /**
     * 完整版权限请求方法
     * @param activity 当前 Activity
     * @param reason 权限使用说明，会在权限弹窗中显示
     * @param permissions 需要请求的权限列表
     * @param showGoSetting 是否显示设置跳转对话框（默认 true）
     * @param onShowGoSettingDialog 自定义设置跳转对话框回调（可选）
     * @param failed 权限被拒绝时的回调
     * @param success 权限全部授予时的回调
     */
    fun requestWithReason(
        activity: Activity,
        reason: String,
        permissions: List<String>,
        showGoSetting: Boolean = true,
        onShowGoSettingDialog: ((List<String>, Activity, () -> Unit, (List<String>, Activity) -> Unit) -> Unit)? = null,
        failed: () -> Unit = {},
        success: () -> Unit
    ) {
        Timber.e("testccc   requestWithReason:${reason}")
        // The callbacks are stored before any check so that every early exit below reports through
        // them; a call made while another flow is pending replaces that flow's callbacks.
        this.failed = failed
        this.success = success
        var needRequestPermissions = getNeedRequestPermissions(activity, permissions)
        // If everything is already granted, the request succeeds at once with no dialog, even when
        // reason is empty.
        if (needRequestPermissions.isEmpty()) {
            successPermission()
            return
        }
        // An empty reason is rejected only when something still has to be asked, because reason is
        // the text of every dialog.
        if (reason.isEmpty()) {
            Timber.e("PermissionUtil error: reason is empty")
            failedPermission()
            return
        }
        // Every pending permission needs a label, because request looks up its group with !! by
        // the first permission's label and would throw otherwise; e.g. an ungranted
        // READ_PHONE_STATE fails the request here.
        val needRegisterPermission = needRequestPermissions.filter { permissionMap[it] == null }
        if (needRegisterPermission.isNotEmpty()) {
            Timber.e("PermissionUtil error: ${needRegisterPermission.joinToString()} is not registered in the permissionMap")
            failedPermission()
            return
        }
        // Shared state is overwritten only after validation passes; the list is refilled in place
        // with the ungranted permissions in caller order.
        permissionList.clear()
        permissionList.addAll(needRequestPermissions)
        this.reason = reason
        this.showGoSettingDialog = showGoSetting
        this.onShowGoSettingDialog = onShowGoSettingDialog
        request(activity)
    }

    private fun request(activity: Activity) {
        // Recomputes what is still ungranted, so permissions granted in settings or in an earlier
        // prompt drop out; if nothing is left, the flow succeeds.
        if (updateRequestPermissionGroup(activity)) {
            successPermission()
            return
        }
        // 将某一组全部跳转设置
        val goSettingPermission =
            permissionGroup[permissionMap[permissionList.first()]]!!.firstOrNull { needGoSetting(activity, it, false) }
        // If even one permission of the current group can never be prompted (overlay, or
        // notifications before Android 13), the whole group goes to the settings dialog instead of
        // the system prompt.
        if (goSettingPermission != null) {
            showGoSettingDialog(activity, permissionGroup[permissionMap[permissionList.first()]]!!)
            return
        }
        // Otherwise the whole group is prompted at once; e.g. with pending [RECORD_AUDIO,
        // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE], the 麦克风 group [RECORD_AUDIO] comes first
        // and both storage permissions follow together in a later prompt.
        showRequestDialog(activity, permissionGroup[permissionMap[permissionList.first()]]!!)
    }

    /**
     * Must be called from the host Activity's callback of the same name.
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Both callbacks still being set means a flow is pending; after success or failure one of
        // them is null, so late results are ignored.
        if (requestCode == REQUEST_CODE_PERMISSION && success != null && failed != null) {
            // Empty arrays, which Android delivers when a request is interrupted, return early and
            // leave the flow pending without a result.
            if (permissions.isEmpty()) return
            if (grantResults.isEmpty()) return
            dialog?.cancel()
            val goSetPermissionList = mutableListOf<String>()
            // A single denial that can still be prompted again ends the whole request as failed;
            // denials the system will no longer prompt for are collected for the settings dialog.
            for (i in grantResults.indices) {
                val permission = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // With afterRequest true, a denied permission for which
                    // shouldShowRequestPermissionRationale now returns false counts as no longer
                    // promptable.
                    if (!needGoSetting(activity, permission, true)) {
                        failedPermission()
                        return
                    } else {
                        goSetPermissionList.add(permission)
                    }
                } else {
                    if (!isGranted(permission, activity)) {
                        Timber.e("PermissionUtil error: ${permission} onRequestPermissionsResult is PERMISSION_GRANTED, but isGranted == false")
                    }
                    // Granted permissions leave the list; request recomputes it anyway.
                    permissionList.remove(permission)
                }
            }
            // Permissions that can no longer be prompted go to the settings dialog, and the flow
            // resumes through onActivityResult when the user returns.
            if (goSetPermissionList.isNotEmpty()) {
                showGoSettingDialog(activity, goSetPermissionList)
                return
            }
            // Every permission in this group was granted, so the flow continues with the next
            // group, or succeeds if none remain.
            request(activity)
        }
    }

    /**
     * Called when the user comes back from the settings screen; request re-checks all pending
     * permissions, because resultCode does not say what was changed.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SETTING && success != null && failed != null) {
            request(activity)
        }
    }

    private fun showRequestDialog(activity: Activity, permissionList: List<String>) {
        Timber.d("PermissionUtil showRequestDialog ${permissionList.joinToString()}")
        val permissionName = permissionMap[permissionList.first()]
        // The title is the group's label followed by 权限使用说明 and the body is reason; the dialog is
        // shown before the system prompt is requested.
        dialog = PermissionDialog(activity, "${permissionName}权限使用说明", reason).apply { show() }
        // All permissions of the group go into one system request, so onRequestPermissionsResult
        // receives them together.
        activity.requestPermissions(permissionList.toTypedArray(), REQUEST_CODE_PERMISSION)
    }

    private fun showGoSettingDialog(activity: Activity, permissionList: List<String>) {
        Timber.d("PermissionUtil showGoSettingDialog ${permissionList.joinToString()}")
        // With showGoSetting false, reaching this point fails the request.
        if (!showGoSettingDialog) {
            failedPermission()
            return
        }
        val permissionName = permissionMap[permissionList.first()]
        // A custom handler replaces the built-in dialog; until it calls one of its two actions,
        // the flow stays pending.
        if (onShowGoSettingDialog != null) {
            onShowGoSettingDialog?.invoke(permissionList, activity, { failedPermission() }) { permissions, act ->
                goSetting(permissions, act)
            }
        } else {
            // The label comes from the first permission passed in, e.g. ACCESS_FINE_LOCATION ends
            // the message with 定位权限 after two line breaks.
            val message = "${reason}，您需要去应用程序设置当中手动开启\n\n${permissionName}权限"
            CommonConfirmDialog(activity, message, "去设置", "", false, Gravity.START,
                {
                    // The first action reports failure; the trailing one opens the settings
                    // screen.
                    failedPermission()
                }) {
                goSetting(permissionList, activity)
            }.show()
        }
    }

    private fun goSetting(permissionList: List<String>, activity: Activity) {
        try {
            // The overlay screen is opened without package extras, because the apply below only
            // attaches to the else branch.
            val intent = if (permissionList.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            } else {
                when {
                    // On Android 8.0 and later, notifications get the app notification settings
                    // screen; below that they fall back to the app details screen.
                    permissionList.contains(Manifest.permission.POST_NOTIFICATIONS) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_CHANNEL_ID, activity.applicationInfo.uid)
                        }
                    else -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                }.apply {
                    // EXTRA_APP_PACKAGE is set on both inner screens from Android 8.0 on; only the
                    // details screen also takes the package URI as data.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    }
                    if (action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
                        data = Uri.parse("package:${activity.packageName}")
                    }
                }
            }
            // Started for result with REQUEST_CODE_SETTING so that onActivityResult resumes the
            // flow on return.
            activity.startActivityForResult(intent, REQUEST_CODE_SETTING)
        } catch (e: ActivityNotFoundException) {
            // If the chosen screen is unavailable, the app details screen is opened instead; an
            // exception thrown by this fallback is not caught.
            val fallbackIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:${activity.packageName}")
            }
            activity.startActivityForResult(fallbackIntent, REQUEST_CODE_SETTING)
        }
    }

    /**
     * Cancels the explanation dialog, then invokes failed once; clearing it also makes the result
     * handlers ignore later results.
     */
    private fun failedPermission() {
        dialog?.cancel()
        failed?.invoke()
        failed = null
    }

    /**
     * Invokes success at most once by clearing it afterwards; unlike failedPermission, it leaves
     * dialog untouched.
     */
    private fun successPermission() {
        success?.invoke()
        success = null
    }

    private fun getNeedRequestPermissions(activity: Activity, permissions: List<String>): List<String> {
        // Keeps the ungranted permissions in their original order; duplicates in the input stay
        // duplicated.
        return permissions.mapNotNull { if (!isGranted(it, activity)) it else null }
    }

    private fun isGranted(permission: String, activity: Activity): Boolean {
        // Notifications and overlay are checked through NotificationManagerCompat and
        // Settings.canDrawOverlays instead of checkSelfPermission.
        return when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> NotificationManagerCompat.from(activity).areNotificationsEnabled()
            Manifest.permission.SYSTEM_ALERT_WINDOW -> Settings.canDrawOverlays(activity)
            else -> ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun updateRequestPermissionGroup(activity: Activity): Boolean {
        // permissionList is replaced by a new list holding only what is still ungranted.
        permissionList = getNeedRequestPermissions(activity, permissionList).toMutableList()
        if (permissionList.isEmpty()) return true
        permissionGroup.clear()
        permissionList.forEach { permission ->
            val group = permissionMap[permission] ?: return@forEach
            permissionGroup.getOrPut(group) { mutableListOf() }.add(permission)
        }
        return false
    }

    /**
     * afterRequest is false when deciding before a prompt and true when interpreting a denial.
     */
    private fun needGoSetting(activity: Activity, permission: String, afterRequest: Boolean): Boolean {
        return when {
            // The overlay permission can only be granted in settings.
            permission == Manifest.permission.SYSTEM_ALERT_WINDOW -> true
            // Before Android 13, notifications have no runtime prompt, so they always need the
            // settings screen.
            permission == Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> true
            // Before a prompt, only the two cases above need settings; after a denial, a false
            // rationale marks the permission as no longer promptable.
            afterRequest -> !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            else -> false
        }
    }
}
