/*
 * Signs the user out in a fixed order: stop services and reset data through AppInitializer, clear
 * RoomListener's current chat and browse users, post a LoginoutEvent on the default EventBus, then
 * navigate to login. The JVM-named wrapper gives the same steps as a plain function.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.event.LoginoutEvent
import com.dorrerix.socket.RoomListener
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

fun Context.loginOut() {
    Timber.tag("LoginActivity").d("loginOut")
    AppInitializer.closeService(this)
    AppInitializer.resetData()
    RoomListener.currentChatUser.clear()
    RoomListener.currentBrowseUser.clear()
    EventBus.getDefault().post(LoginoutEvent())
    NavigateController.navigateLoginWhenSignOut()
}

/** The plain call form loginOut(context). */
@JvmName("loginOutOf") fun loginOut(context: Context) = context.loginOut()
