/*
 * Holds the special-permission step of the permission guide as a ViewModel.
 * SpecialPermissionSettingCompat keeps two parallel Boolean arrays, one for granted and one for
 * tapped, seeded from the live permission state and sized by Android version. setting() handles a
 * tap, requests the permission and publishes the answer through one StateFlow per permission,
 * while checkAll() re-reads every permission from the system without asking. After each answer,
 * the page's completion goes into permissionPageStateMap and resetGuidePageStartIndex() moves the
 * stored guide start page. Once every array entry is granted, StackMessageChannel.eventPut() is
 * called.
 */
package com.dorrerix.sksh.permission

import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.PowerManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.extension.buildBaseDialog
import com.dorrerix.sksh.extension.cancelText
import com.dorrerix.sksh.extension.clickConfirm
import com.dorrerix.sksh.extension.confirmText
import com.dorrerix.sksh.extension.content
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.extension.locationPermissionString
import com.dorrerix.sksh.extension.runOnNextStart
import com.dorrerix.sksh.permission.compat.SpecialPermissionResourceCompat
import com.dorrerix.sksh.stack.StackMessageChannel
import com.dorrerix.sksh.util.umEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * As a ViewModel, the arrays and flows outlive configuration changes, and viewModelScope runs the
 * delayed eventPut calls.
 */
class PermissionMessageChannel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    var isClickGoSetting = false

    /**
     * Each permission flow starts at InitState, meaning not yet asked or tapped; Agree and Error
     * only come from setState results.
     */
    private val _notificationPermissionState = MutableStateFlow<PermissionState>(PermissionState.InitState)
    val notificationPermissionState: StateFlow<PermissionState> = _notificationPermissionState.asStateFlow()

    private val _ignoreSaveBattery = MutableStateFlow<PermissionState>(PermissionState.InitState)
    val ignoreSaveBattery: StateFlow<PermissionState> = _ignoreSaveBattery.asStateFlow()

    private val _oldLocation = MutableStateFlow<PermissionState>(PermissionState.InitState)
    val oldLocation: StateFlow<PermissionState> = _oldLocation.asStateFlow()

    /**
     * Set true only once every entry in clickStateArray is true.
     */
    private val _isShowNextStep = MutableStateFlow<Boolean>(false)
    val isShowNextStep: StateFlow<Boolean> = _isShowNextStep.asStateFlow()

    fun changeNextStepVisibility(boolean: Boolean) {
        _isShowNextStep.update { boolean }
    }

    sealed interface PermissionState {

        object InitState : PermissionState
        object Agree : PermissionState
        object Error : PermissionState

    }

    /**
     * Built together with the ViewModel, so both arrays reflect the permissions granted at that
     * moment, read through the application context.
     */
    private var specialPermissionCompat = SpecialPermissionSettingCompat()

    /**
     * True only when every granted flag is set; for example, on API 30 the array [true, false]
     * gives false.
     */
    fun isSettingFinish() = specialPermissionCompat.settingStateArray.fold(true) { result, b ->
        result && b
    }

    /**
     * Same fold over clickStateArray; a permission already granted at creation starts out as
     * clicked, because both arrays are seeded the same way.
     */
    fun hasAllSettingClicked() = specialPermissionCompat.clickStateArray.fold(true) { result, b ->
        result && b
    }

    fun getSpecialPermissionSettingList() = specialPermissionCompat.settingList

    fun specialSetting(activity: FragmentActivity, compat: SpecialPermissionResourceCompat) {
        specialPermissionCompat.setting(activity, compat)
    }

    fun checkAll(activity: FragmentActivity) {
        specialPermissionCompat.checkAll(activity)
    }

    /**
     * Status label sent with the "...Status" analytics events after a request returns.
     */
    fun getUmValue(allowed: Boolean) = if (allowed) "Allow" else "Refuse"

    // State indices: 0 = ignore battery optimization, 1 = notification, 2 = background location
    inner class SpecialPermissionSettingCompat {

        /**
         * Above Q, meaning API 30 and later, only battery optimization and notification are
         * tracked in two entries; on Q and below, a third entry holds background location.
         */
        val settingStateArray = if (SDK_INT > Build.VERSION_CODES.Q) {
            getSettingStateArrayAtLeastQ(SkshApplication.appContext)
        } else {
            getOldSettingStateArray(SkshApplication.appContext)
        }

        /**
         * Built by a separate call, so it is its own array, and marking a tap never changes
         * settingStateArray.
         */
        val clickStateArray = if (SDK_INT > Build.VERSION_CODES.Q) {
            getSettingStateArrayAtLeastQ(SkshApplication.appContext)
        } else {
            getOldSettingStateArray(SkshApplication.appContext)
        }

        private fun getSettingStateArrayAtLeastQ(context: Context) =
            BooleanArray(2).apply {

                val powerManager =
                    context.getSystemService(Context.POWER_SERVICE) as PowerManager
                this[0] = powerManager.isIgnoringBatteryOptimizations(context.packageName)
                this[1] = Permission.Notify.check(context)
            }

        private fun getOldSettingStateArray(context: Context) =
            BooleanArray(3).apply {

                val powerManager =
                    context.getSystemService(Context.POWER_SERVICE) as PowerManager
                this[0] = powerManager.isIgnoringBatteryOptimizations(context.packageName)
                this[1] = Permission.Notify.check(context)
                this[2] = Permission.Location.Background.check(context)
            }

        /**
         * The order in which entries are shown; on API 29 and below the background-location entry
         * comes first. This order differs from the array indices, which setting() and check() fix
         * per kind.
         */
        val settingList: List<SpecialPermissionResourceCompat> = if (SDK_INT > Build.VERSION_CODES.Q) {
            getSettingListAtLeastQ()
        } else {
            getOldSettingList()
        }

        private fun getOldSettingList(): List<SpecialPermissionResourceCompat> =
            listOf(
                SpecialPermissionResourceCompat.OldLocation(),
                SpecialPermissionResourceCompat.Notification(),
                SpecialPermissionResourceCompat.IgnoreSaveBattery()
            )

        private fun getSettingListAtLeastQ(): List<SpecialPermissionResourceCompat> =
            listOf(
                SpecialPermissionResourceCompat.Notification(),
                SpecialPermissionResourceCompat.IgnoreSaveBattery()
            )

        /**
         * Handles a tap on one entry. The three handled kinds follow the same steps: log, persist
         * the tap, mark the index clicked, refresh next-step visibility, then either finish at
         * once, stop if already granted, or request the permission and record the answer. Every
         * other kind does nothing.
         */
        fun setting(activity: FragmentActivity, compat: SpecialPermissionResourceCompat) {
            when (compat) {
                is SpecialPermissionResourceCompat.AutoStart -> {
                }

                is SpecialPermissionResourceCompat.DesktopWidget -> {
                }

                is SpecialPermissionResourceCompat.IgnoreSaveBattery -> {

                    activity.umEvent("BackgroundRunPermission"
                    )

                    // Persisted so that check() can later tell a refused entry from one never
                    // tapped.
                    BaseValueStorage.isClickIgnoreSaveBattery = true

                    setClick(0, true)

                    changeNextStepVisibility(hasAllSettingClicked())

                    // Everything is already granted, so the flow moves on without asking.
                    if (isSettingFinish()) {
                        StackMessageChannel.eventPut()
                        return
                    }

                    // This entry is granted but others are not, so there is nothing to request
                    // here.
                    if (getSettingState(0)) {
                        return
                    }

                    Permission.IgnoreSaveBattery.requestPermission(activity) {

                        activity.umEvent("BackgroundRunPermissionStatus",
                            mapOf("status" to getUmValue(it))
                        )

                        // setState writes the answer into the array and returns Agree or Error for
                        // the flow; the previous flow value is ignored.
                        _ignoreSaveBattery.update { state ->
                            setState(
                                0,
                                it
                            )
                        }

                        // The page state must be recorded before resetGuidePageStartIndex reads
                        // the map.
                        permissionPageState(PermissionPage.SpecialPermissionPage().index, isSettingFinish())
                        resetGuidePageStartIndex()

                        if (isSettingFinish()) {
                            // Unlike the immediate call at the top of this branch, this one goes
                            // through launchDelay with 200 ms on viewModelScope.
                            launchDelay(
                                viewModelScope,
                                200L
                            ) { StackMessageChannel.eventPut() }
                        }

                    }

                }

                is SpecialPermissionResourceCompat.PreciseLocation -> {

                }

                is SpecialPermissionResourceCompat.GPSSwitch -> {

                }

                is SpecialPermissionResourceCompat.Notification -> {

                    activity.umEvent("AuthorityToNotify"
                    )

                    BaseValueStorage.isClickNotification = true
                    // Same steps as the battery branch, using index 1.
                    setClick(1, true)

                    changeNextStepVisibility(hasAllSettingClicked())

                    if (isSettingFinish()) {
                        StackMessageChannel.eventPut()
                        return
                    }

                    if (getSettingState(1)) {
                        return
                    }

                    Permission.Notify.requestPermission(activity) {

                        activity.umEvent("AuthorityToNotifyStatus",
                            mapOf("status" to getUmValue(it))
                        )

                        _notificationPermissionState.update { state ->
                            setState(
                                1,
                                it
                            )
                        }

                        permissionPageState(PermissionPage.SpecialPermissionPage().index, isSettingFinish())
                        resetGuidePageStartIndex()

                        if (isSettingFinish()) {
                            launchDelay(
                                viewModelScope,
                                200L
                            ) { StackMessageChannel.eventPut() }
                        }

                    }

                }

                is SpecialPermissionResourceCompat.OldLocation -> {

                    activity.umEvent("LocationPermission-TinyOneStatus"
                    )

                    BaseValueStorage.isClickOldLocation = true
                    // Index 2 exists only in the three-entry array used on API 29 and below, which
                    // is the only list containing this entry.
                    setClick(2, true)

                    changeNextStepVisibility(hasAllSettingClicked())

                    if (isSettingFinish()) {
                        StackMessageChannel.eventPut()
                        return
                    }

                    if (getSettingState(2)) {
                        return
                    }

                    Permission.Location.Background.requestPermission(activity) {

                        activity.umEvent("LocationPermission-TinyOne-Status",
                            mapOf("status" to getUmValue(it))
                        )

                        _oldLocation.update { state -> setState(2, it) }

                        permissionPageState(PermissionPage.SpecialPermissionPage().index, isSettingFinish())
                        resetGuidePageStartIndex()

                        if (isSettingFinish()) {
                            launchDelay(
                                viewModelScope,
                                200L
                            ) { StackMessageChannel.eventPut() }
                        }

                        // On refusal, a dialog offers to open the app's system settings; only the
                        // confirm button has an action here.
                        if (!it) {

                            activity.buildBaseDialog {

                                content(
                                    activity.locationPermissionString()
                                )

                                confirmText(activity.getString(R.string.btn_go_setting))
                                cancelText(activity.getString(R.string.cancel))

                                clickConfirm {
                                    // Re-check once the user comes back from the system settings
                                    runOnNextStart(activity) {
                                        delay(200L)
                                        // Only a grant is recorded on return; if it is still
                                        // refused, the flow and the array keep their values.
                                        if (Permission.Location.Background.check(activity)) {
                                            _oldLocation.update { state -> setState(2, true) }

                                            permissionPageState(PermissionPage.SpecialPermissionPage().index, isSettingFinish())
                                            resetGuidePageStartIndex()

                                            if (isSettingFinish()) {
                                                launchDelay(
                                                    viewModelScope,
                                                    200L
                                                ) { StackMessageChannel.eventPut() }
                                            }
                                        }
                                    }
                                    // The re-check for the return is registered before leaving for
                                    // the settings screen.
                                    NavigateController.navigateToApplicationSetting()
                                }
                            }

                        }

                    }

                }

                is SpecialPermissionResourceCompat.StopSleep -> {

                }

                is SpecialPermissionResourceCompat.SaveBattery -> {

                }

            }
        }

        /**
         * Re-reads one permission without asking the user, and a grant also counts as a tap. The
         * flow shows Agree or Error only when the permission is granted or the entry was tapped
         * before, using the persisted flag. Otherwise the flow stays at InitState, so an untouched
         * entry is not shown as refused, while the array entry is still set false.
         */
        private fun check(
            compat: SpecialPermissionResourceCompat,
            activity: FragmentActivity,
        ) {
            when (compat) {
                is SpecialPermissionResourceCompat.AutoStart -> {

                }

                is SpecialPermissionResourceCompat.DesktopWidget -> {

                }

                is SpecialPermissionResourceCompat.IgnoreSaveBattery -> {
                    val allowed = Permission.IgnoreSaveBattery.checkPermission(activity)

                    if (allowed) {
                        setClick(0, true)
                    }

                    if (allowed || BaseValueStorage.isClickIgnoreSaveBattery) {
                        _ignoreSaveBattery.update { setState(0, allowed) }
                    } else {
                        setState(0, false)
                        _ignoreSaveBattery.update { PermissionState.InitState }
                    }

                }

                is SpecialPermissionResourceCompat.PreciseLocation -> {

                }

                is SpecialPermissionResourceCompat.GPSSwitch -> {

                }

                is SpecialPermissionResourceCompat.Notification -> {
                    val allowed = Permission.Notify.check(activity)

                    if (allowed) {
                        setClick(1, true)
                    }

                    if (allowed || BaseValueStorage.isClickNotification) {
                        _notificationPermissionState.update { setState(1, allowed) }
                    } else {
                        setState(1, false)
                        _notificationPermissionState.update { PermissionState.InitState }
                    }

                }

                is SpecialPermissionResourceCompat.OldLocation -> {
                    val allowed = Permission.Location.Background.check(activity)

                    if (allowed) {
                        setClick(2, true)
                    }

                    if (allowed || BaseValueStorage.isClickOldLocation) {
                        _oldLocation.update { setState(2, allowed) }
                    } else {
                        setState(2, false)
                        _oldLocation.update { PermissionState.InitState }
                    }

                }

                is SpecialPermissionResourceCompat.StopSleep -> {

                }

                is SpecialPermissionResourceCompat.SaveBattery -> {

                }

            }

            // Runs after every single check, so during checkAll the last call reflects all
            // entries.
            permissionPageState(PermissionPage.SpecialPermissionPage().index, isSettingFinish())
            resetGuidePageStartIndex()
        }

        /**
         * Checks entries in settingList order.
         */
        fun checkAll(activity: FragmentActivity) {
            settingList.forEach { compat ->
                check(compat, activity)
            }
        }

        /**
         * A null answer gives InitState and leaves the array alone. Otherwise the value is written
         * when the index fits the array, and the returned state is read back from it; for example,
         * setState(1, false) gives Error.
         */
        private fun setState(index: Int, state: Boolean?): PermissionState {
            if (state == null) return PermissionState.InitState
            settingStateArray.run {
                if (size > index) this[index] = state
            }
            return if (settingStateArray[index]) PermissionState.Agree else PermissionState.Error
        }

        /**
         * An index outside the array counts as not granted.
         */
        private fun getSettingState(index: Int): Boolean {
            settingStateArray.run {
                return if (size > index) this[index] else false
            }
        }

        /**
         * Writes only when the index fits the array, then returns the stored flag.
         */
        private fun setClick(index: Int, state: Boolean): Boolean {
            clickStateArray.run {
                if (size > index) this[index] = state
            }
            return clickStateArray[index]
        }

    }

    /**
     * Maps a page index to whether all of its permissions are granted. mutableMapOf keeps
     * insertion order, and resetGuidePageStartIndex iterates in that order rather than in index
     * order.
     */
    private var permissionPageStateMap = mutableMapOf<Int, Boolean>()

    fun permissionPageState(index: Int, result: Boolean) {
        permissionPageStateMap[index] = result
    }

    // Moves the guide start page past the leading run of pages whose permissions are all granted
    fun resetGuidePageStartIndex() {
        // result stays true only while every page seen so far is complete, so the first incomplete
        // page stops any further moves.
        var result = true
        val maxStartPage = PermissionPage.AutoStartPermissionPage().index
        permissionPageStateMap.forEach { (index, state) ->
            Timber.tag("resetGuidePageStartIndex").d("页面 ：$index $state $result")
            result = result && state
            if (result){
                // Example: the map {1=true} sets the start page to 2; a complete page 3 would also
                // give 2, the AutoStart page index, because of the cap.
                BaseValueStorage.startPermissionGuidePage = (index + 1).coerceAtMost(maxStartPage)
            }
        }
    }

}

/**
 * Turns a flow state back into an answer, with null standing for "not asked yet".
 */
fun PermissionMessageChannel.PermissionState.stateConvert(): Boolean? {
    return when (this) {
        PermissionMessageChannel.PermissionState.Agree -> true
        PermissionMessageChannel.PermissionState.Error -> false
        PermissionMessageChannel.PermissionState.InitState -> null
    }
}
