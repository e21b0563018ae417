/*
 * Screen listing the user's friends. FriendPresenter fetches the list and hands it back to
 * setFriends, which fills the adapter and toggles the empty-state view. The adapter gets
 * showStatusDialog as a callback that opens a FriendStatusDialog for an item. The activity is an
 * EventBus subscriber from onCreate to onDestroy, and each DeleteFriendEvent or RefreshFriendEvent
 * triggers a fresh fetch. The header buttons open the add-friend and friend-settings screens.
 */
package com.dorrerix.sksh.friend

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.event.DeleteFriendEvent
import com.dorrerix.sksh.event.RefreshFriendEvent
import com.dorrerix.sksh.friend.adapter.FriendAdapter
import com.dorrerix.sksh.friend.presenter.FriendPresenter
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.ContactListItemDecorator
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.view.FriendStatusDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class FriendActivity : MvpBaseActivity<FriendPresenter>() {

    /**
     * The adapter receives showStatusDialog as its per-item callback.
     */
    private val adapter by lazyDefault { FriendAdapter(this, ::showStatusDialog) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.friend_activity)
        setMobclickAgentPageName("My-friend-page")
        // Registered here and unregistered in onDestroy, so the reload handlers below receive
        // events for the activity's whole life.
        EventBus.getDefault().register(this)
        val backButton = findViewById<AppCompatImageView>(R.ViewIds.back)
        backButton.setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.ViewIds.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.ViewIds.recycler_view).addItemDecoration(ContactListItemDecorator())
        findViewById<RecyclerView>(R.ViewIds.recycler_view).adapter = adapter
        // This is the first load; later loads come only from the two event handlers below.
        presenter.getFriends()

        val addFriendButton = findViewById<ImageView>(R.ViewIds.img_add)
        addFriendButton.setOnClickListener {
            umEvent("My_friends-add")
            startActivity(Intent(this, AddFriendActivity::class.java))
        }

        val settingButton = findViewById<ImageView>(R.ViewIds.img_setting)
        settingButton.setOnClickListener {
            umEvent("My_friends-set")
            startActivity(Intent(this, FriendSettingActivity::class.java))
        }
    }

    fun setFriends(list: List<ProtectedUserListItem>) {
        adapter.setData(list)
        Timber.d(list.toString())
        // The empty view is visible only for an empty list, so a reload that returns items hides
        // it again.
        findViewById<TextView>(R.ViewIds.empty_layout).setVisible(list.isEmpty())
    }

    fun showStatusDialog(friendItem: ProtectedUserListItem) {
        FriendStatusDialog(this, friendItem).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; a deleted friend refetches the whole list rather than removing one
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteFriendEvent) {
        presenter.getFriends()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshFriendEvent) {
        presenter.getFriends()
    }
}
