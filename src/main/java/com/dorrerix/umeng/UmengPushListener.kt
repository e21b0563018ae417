package com.dorrerix.umeng

import android.content.Context

/**
 * What the app does with Umeng push: the device token and the messages UmengManager hands on.
 */
interface UmengPushListener {
    fun registerSuccess(token: String)

    fun handleMessage(context: Context?, msg: UMessage?)

    fun dealWithNotificationMessage(context: Context, msg: UMessage)

    fun dealWithCustomAction(context: Context?, msg: UMessage?)
}
