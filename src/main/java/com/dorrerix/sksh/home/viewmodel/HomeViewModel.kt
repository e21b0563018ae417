/*
 * HomeViewModel backs the home screen. It starts repository calls in viewModelScope through
 * launchSafe and reports their outcomes to the UI as one-shot HomeViewEffect events on a single
 * shared flow, while uiState mirrors FriendRepository.dataSource. onPageCreated starts the page's
 * loads: the ad, friend data, the image ad, config, and a report of the location mode. Other
 * methods run one request each in response to user actions. hasShowLoginOutDialog lives in
 * SavedStateHandle, so it survives process recreation, while the other flags are plain fields that
 * reset with the instance.
 */
package com.dorrerix.sksh.home.viewmodel

import android.graphics.drawable.Drawable

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target

import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.home.repository.HomePageRepository
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.util.UserUtils

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class HomeViewModel(private val state: SavedStateHandle) : ViewModel() {
    private val repository = HomePageRepository()
    /**
     * Built with no replay or buffer, so an effect emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _viewEffects = MutableSharedFlow<HomeViewEffect>()
    val viewEffects: SharedFlow<HomeViewEffect> = _viewEffects.asSharedFlow()
    /**
     * Stays null until FriendRepository.dataSource emits its first value after onPageCreated.
     */
    val uiState: MutableStateFlow<HomeUiState?> = MutableStateFlow(null)
    var isFirst = true

    /**
     * Read by checkLock so the logout dialog is shown at most once per saved state. A missing key
     * reads as false.
     */
    var hasShowLoginOutDialog: Boolean
        get() = state["hasShowLoginOutDialog"] ?: false
        set(value) {
            state["hasShowLoginOutDialog"] = value
        }
    var awaitAddFriendId = ""
    var awaitAddFriendGroupId = ""
    var mShowedInvite = false

    /**
     * Lets the UI push an effect into the same stream from a non-suspending call site, since emit
     * has to suspend.
     */
    fun viewEffect(viewEffect: HomeViewEffect) {
        viewModelScope.launchSafe(block = {
            _viewEffects.emit(viewEffect)
        })
    }

    fun pasteInvite(text: String) {
        // Empty text returns before any network call. Only the "group" and "friend" types clear
        // the clipboard, so any other text stays where it is. FriendRepository.getData() runs for
        // every non-empty paste, whatever type comes back.
        viewModelScope.launchSafe(block = {
            if (text.isEmpty()) {
                return@launchSafe
            }
            val inviteData = repository.pasteInvite(text)
            if (inviteData.type == "group" || inviteData.type == "friend") {
                _viewEffects.emit(HomeViewEffect.ClearClipboard(text))
            }
            FriendRepository.getData()
            when (inviteData.type) {
                "group" -> {
                    _viewEffects.emit(HomeViewEffect.ShowToast(R.string.invite_code_joined_group))
                    // The group page opens only when the response carries a group. The toast is
                    // shown either way.
                    inviteData.group?.let {
                        _viewEffects.emit(HomeViewEffect.OpenGroupPage(it.id, it.name))
                    }
                }

                "friend" -> {
                    _viewEffects.emit(HomeViewEffect.ShowToast(R.string.invite_code_added_friend))
                }
            }
        })
    }

    private fun getAd() {
        viewModelScope.launchSafe(block = {
            val data = repository.getAd()
            _viewEffects.emit(HomeViewEffect.ShowAd(data))
        })
    }

    fun resetUser() {
        // User info is stored before ResetUser is emitted, so a UI that reads UserUtils on that
        // effect sees the new data.
        viewModelScope.launchSafe(block = {
            val data = repository.resetUser()
            UserUtils.setUserInfo(data)
            _viewEffects.emit(HomeViewEffect.ResetUser)
        })
    }

    fun widgetHelp() {
        viewModelScope.launchSafe {
            repository.widgetHelp()
        }
    }

    fun onPageCreated() {
        getAd()
        // collect does not return while the flow stays open, so it gets its own coroutine.
        // Otherwise the loads after it would never start.
        viewModelScope.launchSafe {
            try {
                FriendRepository.dataSource.collect {
                    uiState.value = HomeUiState(it)
                }
            } catch (ignore: Exception) {
            }
        }
        getImageAd()
        getConfig()
        // HeightAccuracy is reported as 1 and SaveBattery as 2. Any other mode sends no report.
        when (LocationManager.locationMode){
            LocationManager.Mode.HeightAccuracy -> reportLocationMode(1)
            LocationManager.Mode.SaveBattery -> reportLocationMode(2)
        }
    }

    private fun getConfig() {
        // Two separate launches keep a failed config request from cancelling the
        // trajectory-version request, and the other way round.
        viewModelScope.launchSafe {
            repository.getConfig()
        }
        viewModelScope.launchSafe {
            repository.getTrajectoryVersion()
        }
    }

    fun alert(type: Int) {
        viewModelScope.launchSafe {
            val data = repository.alert(type)
            _viewEffects.emit(HomeViewEffect.ShowAlertDialog(data))
        }
    }

    fun help(location: LGLocation?) {
        viewModelScope.launchSafe {
            // The effect is emitted from the repository's callback, so emit is wrapped in a new
            // launch there.
            repository.help(location){
                viewModelScope.launchSafe {
                    _viewEffects.emit(HomeViewEffect.Help)
                }
            }
        }
    }

    fun safe(location: LGLocation?) {
        viewModelScope.launchSafe {
            repository.safe(location){
                viewModelScope.launchSafe {
                    _viewEffects.emit(HomeViewEffect.ReportSafe)
                }
            }
        }
    }

    fun checkGuess() {
        viewModelScope.launchSafe {
            // The guess dialog is emitted only on a successful result.
            repository.checkGuess().onSuccess {
                viewModelScope.launchSafe { _viewEffects.emit(HomeViewEffect.ShowGuessDialog(it)) }
            }
        }
    }

    fun reportLocationMode(mode: Int) {
        viewModelScope.launchSafe {
            repository.reportLocationMode(mode)
        }
    }

    private fun getImageAd() {
        viewModelScope.launchSafe {
            try {
                val list = repository.getImageAd()
                // Only the first entry is used, and only when both its id and its image are
                // non-empty.
                if (list.isNotEmpty()) {
                    list.first().let {
                        if (it.id.isNotEmpty() && it.image.isNotEmpty()) {
                            val url = it.image
                            val request: ImageRequest =
                                ImageRequest.Builder(SkshApplication.instance)
                                    .data(url).target(object : Target {
                                        override fun onStart(placeholder: Drawable?) {

                                        }

                                        override fun onSuccess(result: Drawable) {
                                            // The dialog effect waits until Coil has decoded the
                                            // drawable, so the dialog opens with the image ready.
                                            // Load errors are ignored and show nothing.
                                            viewModelScope.launch {
                                                _viewEffects.emit(
                                                    HomeViewEffect.ShowImageAdDialog(it, result)
                                                )
                                            }
                                        }

                                        override fun onError(error: Drawable?) {
                                        }
                                    }).build()
                            // A new ImageLoader is built on each call.
                            val imageLoader =
                                ImageLoader.Builder(SkshApplication.instance).build()
                            imageLoader.enqueue(request)
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    fun reportAd(action: Int, id: String) {
        viewModelScope.launchSafe {
            // The repository takes id first and action second, the reverse of this method's
            // parameters.
            repository.reportAd(id, action)
        }
    }

    /**
     * Without isShowLoginOutDialog, only the hard lock is checked. With it, both checks run at
     * once and the hard lock wins. For example, lock=false and lightLock=true with the flag unset
     * shows the logout dialog and sets the flag. A second call with the same results shows
     * nothing.
     */
    fun checkLock(
        isShowLoginOutDialog: Boolean,
        showLockDialog: () -> Unit,
        showLoginOutDialog: () -> Unit,
    ) {
        // Inside this method, calls to checkLock() resolve to this local suspend helper, not to
        // the outer function.
        suspend fun checkLock(): Boolean {
            return repository.checkLock().lock
        }
        suspend fun checkLightLock(): Boolean {
            return repository.checkLightLock()
        }
        if (isShowLoginOutDialog) {
            var lock = false
            var lightLock = false
            viewModelScope.launchSafe {
                val check1 = async {
                    lock = checkLock()
                }
                val check2 = async {
                    lightLock = checkLightLock()
                }
                // Both results must be in before lock and lightLock are read, because the async
                // blocks write those variables.
                awaitAll(check2, check1)
                if (lock) {
                    showLockDialog()
                } else {
                    if (lightLock) {
                        if (!hasShowLoginOutDialog) {
                            // The flag is set before the callback runs, so a second pass cannot
                            // show the dialog again.
                            hasShowLoginOutDialog = true
                            showLoginOutDialog()
                        }
                    }
                }
            }
        } else {
            viewModelScope.launchSafe {
                val lock = checkLock()
                if (lock) {
                    showLockDialog()
                }
            }
        }
    }

    fun checkPermissionClick() {
        viewModelScope.launchSafe {
            repository.checkPermissionClick()
        }
    }
}
