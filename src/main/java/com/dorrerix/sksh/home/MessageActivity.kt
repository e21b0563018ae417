package com.dorrerix.sksh.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.home.adapter.MessageAdapter
import com.dorrerix.sksh.home.presenter.MessagePresenter
import com.dorrerix.sksh.model.MessageListItem
import com.dorrerix.sksh.util.lazyDefault

class MessageActivity : MvpBaseActivity<MessagePresenter>() {

    private val adapter: MessageAdapter by lazyDefault { MessageAdapter(this) }
    private val back: View by lazy { findViewById<View>(R.ViewIds.back) }
    private val recycler_view: XRecyclerView by lazy { findViewById<XRecyclerView>(R.ViewIds.recycler_view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        setStatusBarColor(Color.parseColor("#FFF9F9F9"))

        back.setOnClickListener {
            finish()
        }

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter

        presenter.getMessage()

        presenter.readAllMessage()

        recycler_view.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                presenter.loadMore()
            }

            override fun onRefresh() {
                presenter.refresh()
            }

        })
        recycler_view.setFootViewText("", " ")
    }

    // Appends to the adapter and is shared by the first load, load more and refresh. A false
    // hasMore turns on the no-more state, so the list stops asking for another page.
    fun getMessageSuccess(list: List<MessageListItem>, hasMore: Boolean) {
        adapter.addData(list)
        recycler_view.setNoMore(!hasMore)
    }

    fun loadMoreSuccess(list: List<MessageListItem>, hasMore: Boolean) {
        recycler_view.loadMoreComplete()
        getMessageSuccess(list, hasMore)
    }

    fun refreshSuccess(list: List<MessageListItem>, hasMore: Boolean) {
        recycler_view.refreshComplete()
        // Cleared here so a refresh replaces the list instead of appending the first page after
        // the pages already shown.
        adapter.clear()
        getMessageSuccess(list, hasMore)
    }
}
