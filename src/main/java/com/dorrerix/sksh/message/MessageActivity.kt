/*
 * Shows the user's messages in a pull-to-refresh, load-more list and lets them mark messages read
 * or delete them all. onCreate logs the launching intent, wires the views, observes the view
 * model's message list and then starts the first load. The first page arrives through the observed
 * messageList, while refresh and load-more results come back as call results and go to the adapter
 * directly. Every paging call ends the list's matching loading state, whether it succeeds or
 * fails.
 */
package com.dorrerix.sksh.message

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.onFailed
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityMessageBinding
import com.dorrerix.sksh.event.RestUserEvent
import com.dorrerix.sksh.home.adapter.MessageAdapter
import com.dorrerix.sksh.model.MessageListItem
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.view.DeleteAllMessageDialog
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class MessageActivity : BaseActivity() {
    private val adapter: MessageAdapter by lazyDefault { MessageAdapter(this) }
    private val viewModel by viewModels<MessageViewModel>()
    private val binding by ActivityViewBindingDelegate(ActivityMessageBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData(intent)
        initView()
        initObserver()
        initData()
    }

    private fun initObserver() {
        viewModel.messageList.observe(this) {
            // hasMore is read from the view model when the list arrives, not passed along with it.
            getMessageSuccess(it, viewModel.hasMore)
        }
    }

    private fun initView() {
        setStatusBarColor(Color.parseColor("#FFFFFFFF"))
        binding.back.setOnClickListener {
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                refresh()
            }

            override fun onLoadMore() {
                loadMore()
            }
        })
        binding.recyclerView.setFootViewText("", " ")
        // The adapter reports one read message at a time, and the view model marks it.
        adapter.onReadMessage = {
            viewModel.readMessage(it)
        }

        binding.ivDeleteAllView.setSafeOnClickListener {
            val list = viewModel.messageList.value
            // The confirmation dialog opens only when the current list is non-null and has at
            // least one item, so a null or empty list does nothing.
            if (list.isNullOrEmpty().not())
                deleteAllMessage()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replace the stored intent so later reads of intent see the new one, not the launch
        // intent.
        this.intent = intent
        getIntentData(intent)
    }

    /**
     * Only logs the action, the string extra key1 and the key1 query parameter of the data URI;
     * any null along the chain is logged as null.
     */
    private fun getIntentData(intent: Intent?) {
        Timber.tag("pushLog").d("getIntentData ${intent?.action} ${intent?.extras?.getString("key1")}")
        val uri = intent?.data
        val extraVal1 = uri?.getQueryParameter("key1" )
        Timber.tag("pushLog").d("uri val1: $extraVal1")
    }

    private fun initData() {
        viewModel.getMessage()
        // All messages are marked read as soon as the screen opens.
        readAllMessage()
    }

    private fun loadMore() {
        lifecycleScope.launchSafe {
            viewModel.loadMore()
                .onSuccess {
                    // The loading footer is ended on success and on failure, so it never stays in
                    // its loading state.
                    binding.recyclerView.loadMoreComplete()
                    getMessageSuccess(it.entries, it.hasMore)
                }
                .onFailed {
                    binding.recyclerView.loadMoreComplete()
                }
        }
    }

    private fun readAllMessage() {
        lifecycleScope.launchSafe {
            viewModel.readAllMessage()
                .onSuccess {
                    // Only a successful read-all posts the event, and a failure is ignored here.
                    EventBus.getDefault().post(RestUserEvent())
                }
        }
    }

    private fun deleteAllMessage() {
        val deleteAllMessageDialog = DeleteAllMessageDialog(
            this
        ) {
            // Runs only from the dialog's confirm callback, and a successful delete reloads the
            // list through refresh.
            lifecycleScope.launchSafe {
                viewModel.deleteAllMessage()
                    .onSuccess {
                        refresh()
                    }
            }
        }
        deleteAllMessageDialog.show()
    }

    private fun refresh() {
        lifecycleScope.launchSafe {
            viewModel.refresh()
                .onSuccess {
                    binding.recyclerView.refreshComplete()
                    // Clear before adding because getMessageSuccess only appends, which would
                    // otherwise put the fresh first page after the old rows.
                    adapter.clear()
                    getMessageSuccess(it.entries, it.hasMore)
                }
                .onFailed { binding.recyclerView.refreshComplete() }
        }
    }

    /**
     * Appends rather than replaces: a first page of 20 followed by a loaded page of 20 leaves 40
     * rows. When hasMore is false, the list is marked as having no more pages.
     */
    fun getMessageSuccess(list: List<MessageListItem>, hasMore: Boolean) {
        adapter.addData(list)
        binding.recyclerView.setNoMore(!hasMore)
    }

}
