/*
 * Hosts the map screen: it reads the target user, chat, group and path from the launching intent
 * and passes them to MapFragment.attachContainer for the map container. Both onCreate and
 * onNewIntent run parseIntent and then attachMap, so a new intent replaces the stored values
 * before the map is attached again. onDestroy calls RoomListener.exitFriendRoom with the stored
 * user id.
 */
package com.dorrerix.sksh.map

import android.content.Intent
import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityNewMapBinding
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.socket.RoomListener

import timber.log.Timber

class MapActivity : BaseActivity() {
    private val binding by ActivityViewBindingDelegate(ActivityNewMapBinding::class.java, this)
    private var userId = ""
    private var chatId = ""
    private var groupId = ""
    private var groupName = ""
    private var user: ProtectedUserListItem? = null
    private var path: UniquePath = UniquePath.Friend
    override fun shouldApplyRootWindowInsetsPadding(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("MapActivityLifecycle").d("onCreate")
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
        }.init()
        parseIntent(intent)
        attachMap()
    }

    private fun parseIntent(intent: Intent?) {
        // Missing extras become empty strings, and a missing path becomes Friend. An exception is
        // swallowed, which leaves any fields already assigned with their new values and the rest
        // unchanged.
        try {
            user = intent?.getParcelableExtra("user")
            userId = intent?.getStringExtra("userId") ?: ""
            chatId = intent?.getStringExtra("chatId") ?: ""
            groupId = intent?.getStringExtra("groupId") ?: ""
            groupName = intent?.getStringExtra("groupName") ?: ""
            path = UniquePath.format(
                intent?.getIntExtra(
                    "path",
                    UniquePath.Friend.value
                ) ?: UniquePath.Friend.value
            )
        } catch (exception: Exception) {

        }
    }

    override fun onStart() {
        super.onStart()
        Timber.tag("MapActivityLifecycle").d("onStart")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it rather than the one the
        // activity was first started with.
        setIntent(intent)
        parseIntent(intent)
        attachMap()
        Timber.tag("MapActivityLifecycle").d("onNewIntent")

    }

    /**
     * attach地图页面
     */
    private fun attachMap() {
        MapFragment.attachContainer(
            supportFragmentManager,
            binding.mapContainer.id,
            path,
            userId, user, chatId, groupId, groupName
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        RoomListener.exitFriendRoom(userId)
    }

}
