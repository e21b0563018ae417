// Stand-in for vivo push. Turning push on gives a regId made on this machine.
package com.vivo.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vivo.push.util.VivoPushException
import java.util.UUID

fun interface IPushActionListener {
    fun onStateChanged(state: Int)
}

class PushClient private constructor(private val context: Context) {
    /**
     * Always true here, unlike vivo's, which answers false on phones where vivo push cannot run.
     */
    val isSupport: Boolean get() = true

    var regId: String = ""
        private set

    @Throws(VivoPushException::class)
    fun initialize() {}

    fun turnOnPush(listener: IPushActionListener) {
        regId = UUID.nameUUIDFromBytes("vivo:${context.packageName}".toByteArray()).toString()
        Handler(Looper.getMainLooper()).post { listener.onStateChanged(0) }
    }

    companion object {
        private var instance: PushClient? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: PushClient(context.applicationContext ?: context).also { instance = it }
    }
}
