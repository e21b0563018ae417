/*
 * Shows a horizontal strip of titled tabs kept in step with a ViewPager2, with LinearSnapHelper
 * settling a tab at the centre. A tab tap scrolls the strip, and once scrolling goes idle the
 * pager moves to the first visible item. A pager page change also scrolls the strip, but it clears
 * needScrollPage so that idle stop does not set the pager again. mSelectPosition drives the bold
 * highlight in onBindViewHolder, and setViewPager must run before any tab can be bound or tapped.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R
import com.dorrerix.sksh.location.event.ScrollToMiddleEvent
import com.dorrerix.sksh.location.fragment.datepage.adapter.LocationFragmentPagerAdapter
import com.dorrerix.sksh.location.helper.SmoothScrollLayoutManager
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.umEvent
import org.greenrobot.eventbus.EventBus

class PagerSlidingTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RecyclerView(context, attrs, defStyle) {

    private val mScreenWidth = ScreenUtils.getScreenW(context)
    private val mTabWidth = (context.resources.getDimension(R.dimen.dp80)).toInt() //标签宽度

    /**
     * With a 1080-pixel screen and tabs measuring 240 pixels, the padding is 540 − 120 = 420 on
     * each side, so tab 0 starts exactly where a centred tab would sit.
     */
    private val mPaddingLeft =
        mScreenWidth / 2 - mTabWidth / 2 //把recyclerView的padding位置挪动到和Item一样，方便之后的计算

    /*
    mIsMovedMiddle：第一个标签从最左边滑动至最中间
    mCurrentPosition：记录ViewPager的当前页
    mScrollX：记录RecyclerView总共滑动了多少
    mSelectPosition：记录标签的选中情况
     */
    private var mIsMovedMiddle = false
    private var mCurrentPosition = 0 //当前页
    private var mScrollX = 0
    private var mSelectPosition = 0 //当前选中的标签
    private var mPager: ViewPager2? = null
    private val mMyOnPageChangeListener by lazy { MyOnPageChangeListener() }
    private val mMyOnScrollListener by lazy { MyOnScrollListener() }
    private lateinit var mAdapter: TabAdapter
    private val scrollManager = SmoothScrollLayoutManager(context, HORIZONTAL)
    private val snapHelper = LinearSnapHelper()
    /**
     * True means the next idle stop should drive the pager. selectPage sets it false for one stop,
     * and onScrollStop sets it back.
     */
    private var needScrollPage = true

    init {
        snapHelper.attachToRecyclerView(this)
        scrollManager.orientation = HORIZONTAL
        setLayoutManager(scrollManager)
        setPadding(
            mPaddingLeft,
            resources.getDimension(R.dimen.dp8).toInt(),
            mPaddingLeft,
            resources.getDimension(R.dimen.dp8).toInt()
        )
    }

    //外部调用入口
    fun setViewPager(pager: ViewPager2) {
        // The adapter is built from the pager, so the pager's adapter must already be set and must
        // be a LocationFragmentPagerAdapter. The scroll and selection counters return to 0 to
        // match a fresh strip.
        mAdapter = TabAdapter(pager)
        setAdapter(mAdapter)
        mScrollX = 0
        mSelectPosition = 0
        mCurrentPosition = 0
        mPager = pager
        pager.registerOnPageChangeCallback(mMyOnPageChangeListener)
        addOnScrollListener(mMyOnScrollListener)
    }

    fun clear() {
        mPager?.unregisterOnPageChangeCallback(mMyOnPageChangeListener)
        removeOnScrollListener(mMyOnScrollListener)
    }

    //作用：选择TextView的功能，让标签居中
    private fun selectTab(position: Int) {
        // Tapping the tab that is already selected does nothing, not even a scroll.
        if (hasSelect(position)) return
        needScrollPage = true
        smoothScrollToPosition(position)
        // Both the old and new positions are rebound on the next layout pass, after
        // mSelectPosition below has changed, so the old tab is drawn normal and the new one bold.
        mAdapter.notifyItemChanged(mSelectPosition)
        mAdapter.notifyItemChanged(position) //更新标签的字体颜色和样式
        mSelectPosition = position
    }

    /*
    作用：保证滑动ViewPager至某一页的时候，标签也会相应移动，并且居中
     */
    private fun selectPage(position: Int) {
        if (hasSelect(position)) return
        // Clearing the flag keeps onScrollStop from calling setCurrentItem when this scroll
        // settles, so the pager is not set again from the strip it just moved.
        needScrollPage = false
        smoothScrollToPosition(position)
        mAdapter.notifyItemChanged(mSelectPosition)
        mAdapter.notifyItemChanged(position)
        mSelectPosition = position
    }

    private fun onScrollStop(position: Int) {
        // Unless a pager-driven scroll is pending, the settled item becomes the pager page without
        // animation. The flag then returns to true, so a later drag of the strip by the user also
        // moves the pager.
        if (needScrollPage) mPager?.setCurrentItem(position, false)
        needScrollPage = true
    }

    private fun hasSelect(position: Int) = mSelectPosition == position

    inner class TabAdapter(val pager: ViewPager2) :
        Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.psts_tab, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return pager.adapter!!.itemCount
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is ViewHolder) return

            val tvTitle = holder.itemView.findViewById<TextView>(R.ViewIds.psts_tab_title)
            tvTitle.text = (pager.adapter as LocationFragmentPagerAdapter).getTitle(position)
            if (position == mSelectPosition) {
                tvTitle.setTextColor("#B3000000".toColor())
                tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tvTitle.setTextColor(Color.parseColor("#FF6C6C6C"))
                tvTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            //Item点击事件
            holder.itemView.setOnClickListener {
                selectTab(position)
                // ScrollToMiddleEvent is posted only on the first tab tap in this view's lifetime,
                // since setViewPager never resets mIsMovedMiddle.
                if (!mIsMovedMiddle) {
                    mIsMovedMiddle = true
                    EventBus.getDefault().post(ScrollToMiddleEvent())
                }
            }
        }
    }

    /*
    MyOnPageChangeListener：回调，用于监听ViewPager的滑动
    作用：滑动ViewPager的时候，使标签也相应的选择到合适的位置
     */
    internal inner class MyOnPageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Repeated selections of the current page are ignored. Position 1 also calls umEvent
            // with a fixed key before the strip follows.
            if (position != mCurrentPosition) {
                if (position == 1) umEvent(context, "yesterday-details")
                selectPage(position)
            }
            mCurrentPosition = position
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    internal inner class MyOnScrollListener : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 在手指滑动以及松手之后，RecyclerView依赖惯性的滑动的时候不做处理
            if (newState == SCROLL_STATE_IDLE) {
                // The first visible item is read as the settled tab, which relies on the padding
                // placing the centred tab at the start of the content area.
                val scrollPosition = scrollManager.findFirstVisibleItemPosition()
                onScrollStop(scrollPosition)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            mScrollX += dx
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
