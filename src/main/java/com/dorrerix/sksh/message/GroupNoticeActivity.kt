/*
 * Shows a paged list of notices for the group named by the groupId intent extra, and marks a
 * notice read when it is tapped. Each action runs a coroutine on lifecycleScope that calls
 * GroupNoticeViewModel and then updates the XRecyclerView. Pull-to-refresh replaces the list,
 * load-more appends to it, and the first load leaves the items to the noticeList observer.
 */
package com.dorrerix.sksh.message

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.onFailed
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityGroupNoticeBinding
import com.dorrerix.sksh.event.RestUserEvent
import com.dorrerix.sksh.model.GroupNoticeItem
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.setSafeOnClickListener
import org.greenrobot.eventbus.EventBus

class GroupNoticeActivity : BaseActivity() {

	private val adapter by lazyDefault {
		GroupNoticeAdapter(this)
	}

	private val viewModel: GroupNoticeViewModel by viewModels()
	private val binding by ActivityViewBindingDelegate(ActivityGroupNoticeBinding::class.java, this)
	private val groupId by lazy { intent.getStringExtra(EXTRA_GROUP_ID).orEmpty() }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without a group id there is nothing to query, so the screen closes before any view or
		// observer is set up.
		if (groupId.isEmpty()) {
			finish()
			return
		}
		initView()
		initObserver()
		// When the view model reports it has already loaded, its current list comes through the
		// observer instead of a new fetch.
		if (!viewModel.loaded) {
			loadFirst()
		}
	}

	private fun initView() {
		setStatusBarColor(Color.parseColor("#FFFFFFFF"))
		binding.back.setSafeOnClickListener {
			finish()
		}
		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		binding.recyclerView.adapter = adapter
		binding.recyclerView.setFootViewText("", " ")
		binding.recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
			override fun onRefresh() {
				refresh()
			}

			override fun onLoadMore() {
				loadMore()
			}
		})
		adapter.clickFun = { item ->
			readMessage(item)
		}
		binding.emptyView.setSafeOnClickListener {
			loadFirst()
		}
	}

	private fun initObserver() {
		viewModel.noticeList.observe(this) {
			showNotices(it, viewModel.hasMore, true)
		}
	}

	private fun loadFirst() {
		lifecycleScope.launchSafe {
			viewModel.getNotices(groupId)
				.onSuccess {
					// Only the no-more flag is set here; on this path the items reach the adapter
					// through the noticeList observer.
					binding.recyclerView.setNoMore(!it.hasMore)
				}.onFailed {
					binding.emptyView.visibility = View.VISIBLE
				}
		}
	}

	private fun loadMore() {
		lifecycleScope.launchSafe {
			viewModel.loadMore(groupId)
				.onSuccess {
					binding.recyclerView.loadMoreComplete()
					showNotices(it.entries, it.hasMore)
				}.onFailed {
					// The loading state is ended on failure too, so the user can trigger load-more
					// again.
					binding.recyclerView.loadMoreComplete()
				}
		}
	}

	private fun refresh() {
		lifecycleScope.launchSafe {
			viewModel.refresh(groupId)
				.onSuccess {
					binding.recyclerView.refreshComplete()
					showNotices(it.entries, it.hasMore, true)
				}.onFailed {
					binding.recyclerView.refreshComplete()
				}
		}
	}

	private fun readMessage(item: GroupNoticeItem) {
		// Read items need no request, so repeated taps do not post the event again.
		if (item.read) {
			return
		}
		lifecycleScope.launchSafe {
			viewModel.readMessage(item.id)
				.onSuccess {
					adapter.markRead(item)
					EventBus.getDefault().post(RestUserEvent())
				}
		}
	}

	private fun showNotices(list: List<GroupNoticeItem>, hasMore: Boolean, replace: Boolean = false) {
		if (replace) {
			adapter.setData(list)
		} else {
			adapter.addData(list)
		}
		binding.recyclerView.setNoMore(!hasMore)
		// Any result, even an empty list, hides the empty view; only a failed first load shows it
		// again.
		binding.emptyView.visibility = View.GONE
	}

	companion object {
		private const val EXTRA_GROUP_ID = "groupId"
	}
}
