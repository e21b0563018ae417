// Stands in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): a RecyclerView that asks its
// LoadingListener for the next page when scrolled to the end, until told there is no more.
package com.jcodecraeer.xrecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    interface LoadingListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private var listener: LoadingListener? = null
    private var loadingMore = false
    private var noMore = false

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !canScrollVertically(1)) loadMore()
            }
        })
    }

    private fun loadMore() {
        if (loadingMore || noMore) return
        listener?.let { loadingMore = true; it.onLoadMore() }
    }

    fun setLoadingListener(l: LoadingListener) { listener = l }
    fun setFootViewText(loading: String, noMore: String) = Unit
    fun loadMoreComplete() { loadingMore = false }
    fun refreshComplete() { loadingMore = false }
    fun setNoMore(noMore: Boolean) { loadingMore = false; this.noMore = noMore }
}
