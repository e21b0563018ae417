/*
 * Builds ViewPager2 pages, one per entry in the date list, giving each date either a VIP prompt
 * page or a full location page for that day. Tab titles format each entry's time in the given time
 * zone, and clear() empties the list so the pager shows no pages.
 */
package com.dorrerix.sksh.location.fragment.datepage.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorrerix.sksh.location.entity.result.GeoDatesListTimeResult
import com.dorrerix.sksh.location.fragment.datepage.LocationPagerFragment
import com.dorrerix.sksh.location.fragment.datepage.LocationVipPagerFragment
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.toLocationTabTime
import com.dorrerix.sksh.util.isUserVip

class LocationFragmentPagerAdapter(
    fragment: Fragment,
    private val mUserId: String,
    private val mDates: MutableList<GeoDatesListTimeResult>,
    private val mUser: ProtectedUserListItem? = null,
    private val mTimeZone: String,
    private val mGroupId: String = ""
) : FragmentStateAdapter(fragment) {


    override fun getItemCount(): Int = mDates.size

    fun getTitle(position: Int) = mDates[position].time.toLocationTabTime(mTimeZone)

    // Non-VIP users only see the full page for purchased dates
    override fun createFragment(position: Int): Fragment {
        return if (!isUserVip(mGroupId) && mDates[position].type != GeoDatesListTimeResult.GeoDateTimeType.BUY.type) {
            // This page gets only the user id, not the date entry.
            LocationVipPagerFragment().apply {
                userId = mUserId
            }
        } else {
            LocationPagerFragment().apply {
                userId = mUserId
                this.position = position
                data = mDates[position]
                user = mUser
                timeZone = mTimeZone
            }
        }
    }


    fun clear() {
        mDates.clear()
        // A full refresh is needed because every item is removed and getItemCount() drops to zero.
        notifyDataSetChanged()
    }
}
