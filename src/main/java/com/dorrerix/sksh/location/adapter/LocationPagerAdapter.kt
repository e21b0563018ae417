/*
 * A ViewPager adapter that builds one page per entry in dates and labels each tab with that date's
 * time text. Each page shows either a list of locations or a statistics view, depending on the
 * mode stored in the activity's tabStatus. The presenter supplies the data for a page through
 * callbacks. Pages hold their position as a string tag, which changeTabStatus and the two update
 * methods use to find the attached pages again. Non-VIP users viewing another user's past dates
 * get a VIP page that carries no tag, so none of those methods touch it.
 */
package com.dorrerix.sksh.location.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.location.activity.LocationActivity
import com.dorrerix.sksh.location.presenter.LocationPresenter
import com.dorrerix.sksh.location.statistic.StatisticView
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.StatisticResponse
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.child
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isNotToday
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.toLocationTabTime
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.view.LocationChangeTabView
import com.dorrerix.sksh.web.startVipWebVew

/**
 * Position n stands for dates[n]. The getCount, getPageTitle and statistics requests all index
 * that list with the page position.
 */
class LocationPagerAdapter(
    val viewPager: ViewPager,
    val context: Context,
    val userId: String,
    val dates: List<Long>,
    val presenter: LocationPresenter,
    val activity: LocationActivity,
    val isScrollViewTopListener: (Int, Boolean) -> Unit,
    val clickListener: LocationAdapter.ListenerBuilder.() -> Unit
) : PagerAdapter() {

    /**
     * instantiateItem returns the page view itself as the key object, so identity comparison is
     * enough here.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getPageTitle(position: Int): CharSequence = dates[position].toLocationTabTime()

    override fun getCount() = dates.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val time = dates[position]
        // The VIP page is shown only when all three checks hold: the user is not VIP, userId is
        // not the current user, and the date is not today. For example, a friend's page for
        // yesterday gets the VIP layout, while today's page, or any page of your own, is loaded
        // normally.
        val view = if (!isUserVip() && !isMine(userId) && isNotToday(time)) {
            View.inflate(context, R.layout.location_page_vip, null).apply {
                findViewById<ImageView>(R.ViewIds.tv_vip).setOnClickListener {
                    startVipWebVew(this@LocationPagerAdapter.context, 0)
                }
                container.addView(this)
            }
        } else {
            //填充布局
            addView(position).also {
                container.addView(it)
            }
        }

        return view
    }

    /**
     * 加载页面
     */
    private fun addView(position: Int): View {
        val view = View.inflate(context, R.layout.location_page_item, null)
        val recyclerView = view.findViewById<RecyclerView>(R.ViewIds.rv_content)
        val statisticsView = view.findViewById<StatisticView>(R.ViewIds.statistics_view)
        val tvNoData = view.findViewById<TextView>(R.ViewIds.tv_no_data)
        val tabView = view.findViewById<LocationChangeTabView>(R.ViewIds.location_change_tab_view).apply {
            // Every page listens to its own tab control. Setting the status from
            // activity.tabStatus makes a newly created page open in the mode the user last chose.
            setOnChangeListener(::changeTabStatus)
            setStatus(activity.tabStatus)
        }

        val scrollView = view.findViewById<NestedScrollView>(R.ViewIds.scroll_view)

        // The listener reports the position with the scroll check, so the caller knows which page
        // is at the top (scrollY of 0).
        scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            isScrollViewTopListener(position, scrollY == 0)
        }

        //填充数据
        presenter.getPagerGeoList(position) { list ->
            if(activity.isDetail()) {
                // In detail mode an empty result shows the no-data text. Only position 0 gets a
                // message; other positions show an empty string.
                if (list.isEmpty()) {
                    tvNoData.visible()
                    tvNoData.text = if (position == 0) {
                        "没有新的定位"
                    } else {
                        ""
                    }
                } else {
                    recyclerView.visible()
                }
            }

            // The LocationAdapter is set here inside the callback. changeTabStatus and
            // updateRecyclerViewData cast this adapter, so they expect this callback to have run
            // already.
            recyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
            recyclerView.adapter = LocationAdapter(context, userId).apply {
                listener = clickListener
            }.apply { setData(list) }
        }

        //填充统计数据
        presenter.getStatisticList(dates[position]) { list ->
            if(!activity.isDetail()) {
                if (list.isEmpty()) {
                    tvNoData.visible()
                } else {
                    statisticsView.visible()
                }
            }
            // The statistics data is loaded whatever the mode is, so switching to statistics later
            // only has to change visibility and refresh.
            statisticsView.setData(list, userId, dates[position])
        }
        // The tag lets code outside this method map an attached child view back to its position.
        view.tag = position.toString()
        return view
    }

    /**
     * 切换模式
     */
    private fun changeTabStatus(status: Int) {
        if(status == LocationActivity.TAB_STATISTIC){
            if(isMine(userId)){
                umEvent(context, "MyDetails-statistics")
            } else {
                umEvent(context, "FriendDetails-statistics")
            }
        }
        // The new status is stored before the loop, ahead of the isDetail checks below.
        activity.tabStatus = status
        // Only children that are currently attached are updated. Pages created afterwards pick up
        // the status in addView.
        viewPager.child.forEach { v ->
            v.tag?.let { tag ->
                val recyclerView = v.findViewById<RecyclerView>(R.ViewIds.rv_content)
                val statisticsView = v.findViewById<StatisticView>(R.ViewIds.statistics_view)
                val tvNoData = v.findViewById<TextView>(R.ViewIds.tv_no_data)
                val p = tag.toString().toInt()
                v.findViewById<LocationChangeTabView>(R.ViewIds.location_change_tab_view)
                    .setStatus(status)
                if(activity.isDetail()) {
                    statisticsView.gone()
                    //填充数据
                    presenter.getPagerGeoList(p) { list ->
                        MyLog.d("ytylog", "list: $list")
                        if (list.isEmpty()) {
                            tvNoData.visible()
                            recyclerView.gone()
                        } else {
                            tvNoData.gone()
                            recyclerView.visible()
                            (recyclerView.adapter as LocationAdapter).setData(list)
                        }
                    }
                } else {
                    recyclerView.gone()
                    //填充数据
                    presenter.getStatisticList(dates[p]) { list ->
                        if(!activity.isDetail()) {
                            if (list.isEmpty()) {
                                tvNoData.visible()
                                statisticsView.gone()
                            } else {
                                tvNoData.gone()
                                statisticsView.visible()
                            }
                        }
                        statisticsView.setData(list, userId, dates[p])
                    }
                }

            }
        }
    }

    /**
     * 更新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateRecyclerViewData(list: List<GeoLocusInfoResponse>, position: Int) {
        // This method looks for the attached page whose tag equals position. If that page is not
        // attached or is a VIP page, nothing happens.
        viewPager.child.forEach { v ->
            v.tag?.let { tag ->
                val p = tag.toString().toInt()
                if (p == position) {
                    val recyclerView = v.findViewById<RecyclerView>(R.ViewIds.rv_content)
                    (recyclerView.adapter as LocationAdapter).setData(list)
                }
            }
        }
    }
    fun updateStatisticViewData(list: List<StatisticResponse>, position: Int) {
        viewPager.child.forEach { v ->
            v.tag?.let { tag ->
                val p = tag.toString().toInt()
                if (p == position) {
                    val statisticsView = v.findViewById<StatisticView>(R.ViewIds.statistics_view)
                    // The date passed in comes from dates at the same position that the tag
                    // matched.
                    statisticsView.setData(list, userId, dates[position])
                }
            }
        }
    }

    /**
     * This removes the view that instantiateItem added to the container.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        //销毁父view下的子view
        container.removeView(obj as View)
    }
}
