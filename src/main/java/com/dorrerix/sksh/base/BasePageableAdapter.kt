/*
 * Base RecyclerView adapter for paged lists that can grow at both ends, with an optional header
 * row at position 0 and an optional footer row after the data. When the footer or a loading header
 * is attached to the window, it posts onLoadMore or onLoadPrevious to the subclass. The subclass
 * answers with loadData or loadPrevious, which add rows and clear the shared isLoading flag. Most
 * data changes are posted to the attached RecyclerView and are skipped while none is attached.
 * Subclasses receive data indexes with the header offset already removed.
 */
package com.dorrerix.sksh.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.databinding.ItemLoadFootBinding
import com.dorrerix.sksh.databinding.ItemPreEmptyHeaderBinding
import com.dorrerix.sksh.databinding.ItemPreHeaderBinding
import com.dorrerix.sksh.extension.rotateForever
import timber.log.Timber

abstract class BasePageableAdapter<T : Any> : RecyclerView.Adapter<BaseLoadHolder>() {

    val dataList: MutableList<T> = mutableListOf()
    /**
     * Shared by both directions, so at most one load-more or load-previous request is outstanding
     * at a time; only loadData and loadPrevious reset it.
     */
    private var isLoading = false

    open val hasLoadFooter = true
    var hasMore = false
    private val hasPreHeader = true
    var hasPrevious = false
    var mRecyclerView: RecyclerView? = null


    companion object {
        /**
         * Reserved view types at the top of the Int range; customMyViewType must not return these
         * values, or data rows would get footer or header holders.
         */
        const val LOAD_FOOTER_TYPE = Int.MAX_VALUE
        const val LOAD_HEADER_TYPE = Int.MAX_VALUE - 1
        const val LOAD_EMPTY_HEADER_TYPE = Int.MAX_VALUE - 2
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    override fun onViewAttachedToWindow(holder: BaseLoadHolder) {
        super.onViewAttachedToWindow(holder)
        // Attaching the footer or header to the window is what starts the next page load.
        if (holder is BasePageableAdapter<*>.LoadMoreFootHolder) {
            if (hasMore) {
                autoLoadMore()
            }
        } else if (holder is BasePageableAdapter<*>.PreHeaderHolder) {
            if (hasPrevious) {
                autoLoadPrevious()
            }
        }
    }


    open fun getHasPreHeader(): Boolean {
        return hasPreHeader
    }

    abstract fun getMainDataHolder(parent: ViewGroup, viewType: Int): BaseLoadHolder
    abstract fun onLoadMore()
    abstract fun onLoadPrevious()
    abstract fun customerBind(baseViewHolder: BaseLoadHolder, position: Int)
    abstract fun customMyViewType(position: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseLoadHolder {
        return if (viewType == LOAD_FOOTER_TYPE) {
            getLoadMoreHolder(parent)
        } else if (viewType == LOAD_HEADER_TYPE) {
            getHeaderHolder(parent)
        } else if (viewType == LOAD_EMPTY_HEADER_TYPE) {
            getEmptyHeaderHolder(parent)
        } else {
            getMainDataHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseLoadHolder, position: Int) {
        if (holder is BasePageableAdapter<*>.LoadMoreFootHolder) {
            holder.bind(position)
        } else if (holder is BasePageableAdapter<*>.PreHeaderHolder) {
            holder.bind(position)
        } else {
            // Any other holder goes to customerBind with the header offset subtracted, so the
            // first data row binds as index 0.
            customerBind(holder, position - getLoadPreViewCount())
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example with 5 items, hasMore true and the header on: the count is 7, and position 6 (5
        // + 1) is the footer. Position 0 is the loading or empty header, depending on hasPrevious,
        // and positions 1 to 5 map to the view types of items 0 to 4.
        return if (getLoadMOreViewCount() == 1 && position == dataList.size + getLoadPreViewCount()) {
            //footer
            LOAD_FOOTER_TYPE
        } else if (getLoadPreViewCount() == 1) {
            if (position == 0) {
                if (hasPrevious) {
                    //Header
                    LOAD_HEADER_TYPE
                } else {
                    LOAD_EMPTY_HEADER_TYPE
                }
            } else {
                customMyViewType(position - 1)
            }
        } else {
            customMyViewType(position)
        }
    }

    private fun autoLoadMore() {
        if (!isLoading) {
            isLoading = true
            // isLoading is set before posting, so a second attach that happens before the callback
            // runs is ignored.
            mRecyclerView?.post {
                onLoadMore()
            }
        }
    }

    private fun autoLoadPrevious() {
        if (!isLoading) {
            isLoading = true
            mRecyclerView?.post {
                onLoadPrevious()
            }
        }
    }

    /**
     * 加载完成
     */
    private fun loadComplete() {
        isLoading = false
        if (getLoadMOreViewCount() > 0) {
            // Rebinds the footer, which sits right after the data; when hasMore is now false the
            // footer count is 0 and nothing is notified.
            notifyItemChanged(dataList.size + getLoadPreViewCount())
        }
    }

    private fun loadPreviousComplete() {
        isLoading = false
        if (getLoadPreViewCount() > 0) {
            notifyItemChanged(0)
        }
    }

    /**
     * Returns 1 only when footers are enabled, the list is non-empty and hasMore is true; an empty
     * list has neither footer nor header, so getItemCount returns 0.
     */
    protected fun getLoadMOreViewCount(): Int {
        if (!hasLoadFooter) {
            return 0
        }
        return if (dataList.isEmpty()) 0 else if (hasMore) 1 else 0
    }

    protected fun getLoadPreViewCount(): Int {
        if (!getHasPreHeader()) {
            return 0
        }
        return if (dataList.isEmpty()) 0 else if (getHasPreHeader()) 1 else 0
    }

    open fun refreshData(list: List<T>, hasMore: Boolean, hasPrevious: Boolean) {
        // Replaces the whole list and both flags, then redraws everything; both branches end with
        // the same contents.
        mRecyclerView?.post {
            this.hasMore = hasMore
            this.hasPrevious = hasPrevious
            if (dataList.isEmpty()) {
                dataList.addAll(list)
                notifyDataSetChanged()
            } else {
                dataList.clear()
                dataList.addAll(list)
                notifyDataSetChanged()

            }

        }
    }

    open fun loadData(list: List<T>, hasMore: Boolean) {
        mRecyclerView?.post {
            this.hasMore = hasMore
            val oldSize = dataList.size
            dataList.addAll(list)
            this.hasMore = hasMore
            // Example with 5 old items, a header and 3 new items: positions 6 to 8 are inserted,
            // then loadComplete rebinds the footer at 9 if hasMore is still true.
            notifyItemRangeInserted(oldSize + getLoadPreViewCount(), list.size)
            loadComplete()
        }
    }

    open fun loadPrevious(list: List<T>, hasPrevious: Boolean = false) {
        Timber.tag("loadPrevious").d("hasPrevious $hasPrevious")
        mRecyclerView?.post {
            this.hasPrevious = hasPrevious
            dataList.addAll(0, list)
            // New items go in after the header at position 0, which stays in place and is rebound
            // by loadPreviousComplete.
            notifyItemRangeInserted(getLoadPreViewCount(), list.size)
            loadPreviousComplete()
            isLoading = false
        }
    }

    /**
     * 用[data]替换全部数据，并通知从[start]起的[count]项已更改
     */
    open fun update(data: List<T>, start: Int, count: Int) {
        mRecyclerView?.post {
            dataList.clear()
            dataList.addAll(data)
            // start and count are adapter positions, so callers include the header offset
            // themselves.
            notifyItemRangeChanged(start, count)
        }
    }

    /**
     * 通知从[start]起的[count]项已移除，并用[data]替换全部数据
     */
    open fun remove(data: List<T>, start: Int, count: Int) {
        mRecyclerView?.post {
            notifyItemRangeRemoved(start, count)
            dataList.clear()
            dataList.addAll(data)

        }
    }

    open fun removeAt(compare: (T) -> Boolean) {
        // Removes only the first match and runs at once instead of being posted; the notified
        // position adds the header offset to the data index.
        val index = dataList.indexOfFirst { compare.invoke(it) }
        if (index < 0) return
        dataList.removeAt(index)
        notifyItemRemoved(index + getLoadPreViewCount())
    }

    private fun getLoadMoreHolder(parent: ViewGroup): LoadMoreFootHolder {
        val binding = ItemLoadFootBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LoadMoreFootHolder(binding)
    }

    private fun getHeaderHolder(parent: ViewGroup): PreHeaderHolder {
        val binding = ItemPreHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PreHeaderHolder(binding)
    }

    private fun getEmptyHeaderHolder(parent: ViewGroup): EmptyPreHeaderHolder {
        val binding = ItemPreEmptyHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EmptyPreHeaderHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size + getLoadMOreViewCount() + getLoadPreViewCount()
    }

    /**
     * Shown at position 0 while hasPrevious is true; EmptyPreHeaderHolder takes its place
     * otherwise.
     */
    inner class PreHeaderHolder(override val viewBinding: ItemPreHeaderBinding) :
        BaseLoadHolder(viewBinding) {
        fun bind(position: Int) {
            viewBinding.loading.rotateForever()
        }
    }

    inner class EmptyPreHeaderHolder(override val viewBinding: ItemPreEmptyHeaderBinding) :
        BaseLoadHolder(viewBinding)

    inner class LoadMoreFootHolder(override val viewBinding: ItemLoadFootBinding) :
        BaseLoadHolder(viewBinding) {
        fun bind(position: Int) {
            viewBinding.loading.rotateForever()
        }
    }
}
