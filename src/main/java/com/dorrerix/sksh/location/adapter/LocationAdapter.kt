/*
 * Turns a list of GeoLocusInfoResponse rows into a vertical timeline in a RecyclerView, followed
 * by one extra footer row. getItemViewType picks one of six holder types for each position, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder hands each data row to its
 * holder's setData, while the footer and need-VIP holders set themselves up in init. Several
 * holders look at the neighbouring rows to decide which dots, times, blank views and line joins to
 * draw. All holders share mSelectPosition: a click stores it and calls notifyDataSetChanged, each
 * rebind tints the selected row, and clearSelect resets it.
 */
package com.dorrerix.sksh.location.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseRecyclerViewAdapter
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.GeoLocusPoint
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isToday
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.toHHmmTime
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.view.LocationTextView
import com.dorrerix.sksh.web.startVipWebVew

// 静点
const val VIEW_TYPE_STILL = 1

// 活动
const val VIEW_TYPE_ACTIVITY = 2

// 求助
const val VIEW_TYPE_HELP = 3

// 底部
const val VIEW_TYPE_FOOTER = 4

/**
 * 空布局
 */
const val VIEW_TYPE_NO_DATA = 5

/**
 * 升级vip
 */
const val VIEW_TYPE_NEED_VIP = 6

/**
 * userId is only passed to isMine when deciding whether a row becomes the need-VIP prompt.
 * showFooter is fixed for the adapter's lifetime and is read only when a footer holder is created.
 * Row data comes from BaseRecyclerViewAdapter through getDatas().
 */
class LocationAdapter(val context: Context, val userId: String, val showFooter: Boolean = true) :
    BaseRecyclerViewAdapter<GeoLocusInfoResponse, RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these private codes and onCreateViewHolder matches on them; their
     * values equal the public VIEW_TYPE constants above.
     */
    companion object {
        // 时间线轨迹类型
        private const val TYPE_SIGNAL = 1
        private const val TYPE_ACTIVITY = 2
        private const val TYPE_HELP = 3
        private const val TYPE_NO_SIGNAL = 5
        private const val TYPE_NEED_VIP = 6

        private const val TYPE_FOOTER = 4
    }

    // 時間線背景选中item的position
    private var mSelectPosition: Int = -1

    /**
     * Sets the selection to -1, which no adapter position equals, then rebinds every row so each
     * holder repaints its background as transparent.
     */
    fun clearSelect() {
        mSelectPosition = -1
        mClickBottom = false
        notifyDataSetChanged()
    }

    /**
     * Stays uninitialised until setListener runs; every click handler checks
     * ::mListener.isInitialized first, so row clicks made before that still move the selection but
     * invoke nothing.
     */
    private lateinit var mListener: ListenerBuilder
    private var mClickBottom: Boolean = false

    /**
     * Builds a fresh ListenerBuilder, runs the caller's block on it to fill in the callbacks, then
     * replaces mListener, so callbacks from an earlier call are dropped rather than merged.
     */
    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        val listener = ListenerBuilder()
        listener.listenerBuilder()
        mListener = listener
    }

    /**
     * Maps each type code to its layout; TYPE_NEED_VIP falls to the else branch, as would any code
     * not listed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SIGNAL -> StillViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_list_item_still, parent, false)
            )
            TYPE_ACTIVITY -> ActivityViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_list_item_activity, parent, false)
            )
            TYPE_HELP -> HelpViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_list_item_help, parent, false)
            )
            TYPE_FOOTER -> FooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_list_footer, parent, false)
            )
            TYPE_NO_SIGNAL -> NoDataViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_list_item_no_data, parent, false)
            )
            else -> NeedVipViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_list_item_need_vip, parent, false)
            )
        }
    }

    /**
     * Always one more than the data size, for the footer: three responses give four items, with
     * the footer at position 3 and the last data row at 2, which is the itemCount - 2 test in
     * StillViewHolder. An empty list still yields the footer alone.
     */
    override fun getItemCount(): Int {
        return getDatas().size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Checked first so the footer position, which has no data entry, is never used to index
        // getDatas().
        if (position == itemCount - 1) return TYPE_FOOTER

        val response = getDatas()[position]
        // The first match wins. A needVip row is masked before its content is considered, and a
        // response with signal false shows as no-signal even if isActivity is true; help is tested
        // only for signalled, non-activity rows.
        return when {
            // A needVip row becomes the upgrade prompt only when isMine(userId) and isUserVip()
            // both return false.
            !isMine(userId) && response.needVip && !isUserVip() -> TYPE_NEED_VIP
            !response.signal -> TYPE_NO_SIGNAL
            response.isActivity -> TYPE_ACTIVITY
            isHelpViewHolder(response) -> TYPE_HELP
            else -> TYPE_SIGNAL
        }
    }

    /**
     * Footer and need-VIP holders are absent because they do all their setup once in init and read
     * no per-position data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is NoDataViewHolder -> holder.setData(position)
            is StillViewHolder -> holder.setData(position)
            is ActivityViewHolder -> holder.setData(position)
            is HelpViewHolder -> holder.setData(position)

        }
    }

    /**
     * True when the response is not marked helpStill and its last point is a help or safe point.
     * The non-empty check means every row routed to HelpViewHolder has a last point to read.
     */
    private fun isHelpViewHolder(response: GeoLocusInfoResponse): Boolean {
        val points = response.points
        return !response.helpStill &&
                points.isNotEmpty() &&
                (points.last().isHelp || points.last().isSafe)
    }

    /**
     * Draws a stationary row. Holders are recycled, so setData first hides every optional dot,
     * time and cover, then shows only those this position needs.
     */
    inner class StillViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setData(position: Int) {
            val response = getDatas()[position]
            gone(itemView.findViewById<LocationTextView>(R.ViewIds.tv_still_time_top))
            gone(itemView.findViewById<ImageView>(R.ViewIds.iv_still_time_dot_top))
            gone(itemView.findViewById<View>(R.ViewIds.top_dot_cover))

            gone(itemView.findViewById<LocationTextView>(R.ViewIds.tv_still_time_bottom))
            gone(itemView.findViewById<ImageView>(R.ViewIds.iv_still_time_dot_bottom))
            gone(itemView.findViewById<View>(R.ViewIds.bottom_dot_cover))
            gone(itemView.findViewById<View>(R.ViewIds.today_dot_cover))

            // For the top row, an endTime of today shows only the today cover; any other day
            // prints endTime at the top with its dot and cover.
            if (position == 0) {
                if (response.endTime.isToday()) {
                    visible(itemView.findViewById<View>(R.ViewIds.today_dot_cover))
                } else {
                    visible(itemView.findViewById<LocationTextView>(R.ViewIds.tv_still_time_top))
                    itemView.findViewById<LocationTextView>(R.ViewIds.tv_still_time_top).text =
                        response.endTime.toHHmmTime()
                    visible(itemView.findViewById<ImageView>(R.ViewIds.iv_still_time_dot_top))
                    visible(itemView.findViewById<View>(R.ViewIds.top_dot_cover))
                }
            }
            // The last data row sits just above the footer and prints startTime at the bottom. In
            // a one-item list, position 0 is also itemCount - 2, so one row can show both ends.
            if (position == itemCount - 2) {
                visible(itemView.findViewById<LocationTextView>(R.ViewIds.tv_still_time_bottom))
                itemView.findViewById<LocationTextView>(R.ViewIds.tv_still_time_bottom).text =
                    response.startTime.toHHmmTime()
                visible(itemView.findViewById<ImageView>(R.ViewIds.iv_still_time_dot_bottom))
                visible(itemView.findViewById<View>(R.ViewIds.bottom_dot_cover))
            }

            itemView.findViewById<ImageView>(R.ViewIds.iv_still)
                .setImageResource(if (response.safe) R.drawable.location_still_safe else R.drawable.location_still_danger)

            // The text view is written inside the callback given to getLocationStr, not from a
            // return value.
            response.getLocationStr { itemView.findViewById<TextView>(R.ViewIds.tv_location).text = it }
            itemView.findViewById<LocationTextView>(R.ViewIds.tv_duration).text = response.durationStr

            // 处理选中背景
            if (mSelectPosition == position) {
                itemView.findViewById<View>(R.ViewIds.bg_view)
                    .setBackgroundResource(response.selectColor)
            } else {
                itemView.findViewById<View>(R.ViewIds.bg_view)
                    .setBackgroundResource(android.R.color.transparent)
            }

            // item点击事件
            itemView.setOnClickListener {
                // Clicking the row that is already selected does nothing, so the callback fires
                // only when the selection changes. position and response are captured at bind
                // time; the notifyDataSetChanged below rebinds the rows and refreshes them.
                if (mSelectPosition == position) return@setOnClickListener

                if (::mListener.isInitialized) {
                    mListener.mClickAction?.invoke(response)
                }
                mSelectPosition = position

                // A full rebind lets the previously selected row clear its tint, and lets an
                // activity row just above the new selection repaint its bottom strip.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Draws a moving-activity row from endTime at the top to startTime at the bottom. Both dots
     * and the line use response.timeLineColor.
     */
    inner class ActivityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setData(position: Int) {
            val response = getDatas()[position]
            itemView.findViewById<LocationTextView>(R.ViewIds.tv_time_top).text =
                response.endTime.toHHmmTime()
            itemView.findViewById<LocationTextView>(R.ViewIds.tv_time_bottom).text =
                response.startTime.toHHmmTime()

            // 设置活动和对应图标及颜色
            itemView.findViewById<TextView>(R.ViewIds.tv_activity).apply {
                text = response.activityStr
                setCompoundDrawablesWithIntrinsicBounds(response.activityRes, 0, 0, 0)
            }
            val timeLineColor = ContextCompat.getColor(itemView.context, response.timeLineColor)
            itemView.findViewById<ImageView>(R.ViewIds.iv_time_dot_top).setColorFilter(timeLineColor)
            itemView.findViewById<ImageView>(R.ViewIds.iv_time_dot_bottom).setColorFilter(timeLineColor)
            itemView.findViewById<View>(R.ViewIds.time_line).setBackgroundColor(timeLineColor)

            itemView.findViewById<LocationTextView>(R.ViewIds.tv_distance).text = response.distanceStr
            // Shown on every bind because the neighbour check below may have hidden them on this
            // recycled view.
            visible(itemView.findViewById<LocationTextView>(R.ViewIds.tv_time_top))
            visible(itemView.findViewById<ImageView>(R.ViewIds.iv_time_dot_top))
            itemView.findViewById<LocationTextView>(R.ViewIds.tv_duration).text = response.durationStr

            // 如果上面还有(活动视图或者无网视图)，则不显示时间点
            if (position > 0 && (getDatas()[position - 1].isActivity || !getDatas()[position - 1].signal)) {
                gone(itemView.findViewById<LocationTextView>(R.ViewIds.tv_time_top))
                gone(itemView.findViewById<ImageView>(R.ViewIds.iv_time_dot_top))
            }

            // 下面如果是活动，底部衔接处使用下一个活动的线条颜色
            if (position < getDatas().size - 1 && getDatas()[position + 1].isActivity) {
                val nextActivityLineColor = ContextCompat.getColor(
                    itemView.context,
                    getDatas()[position + 1].timeLineColor
                )
                itemView.findViewById<View>(R.ViewIds.top_bottom_cover)
                    .setBackgroundColor(nextActivityLineColor)

                // 处理最底下那一层的选中
                if (mSelectPosition == position + 1) {
                    visible(itemView.findViewById<View>(R.ViewIds.bg_view_bottom))
                    itemView.findViewById<View>(R.ViewIds.bg_view_bottom)
                        .setBackgroundResource(getDatas()[position + 1].selectColor)
                } else {
                    gone(itemView.findViewById<View>(R.ViewIds.bg_view_bottom))
                }
            } else {
                // Resets a recycled view that last had an activity below it.
                itemView.findViewById<View>(R.ViewIds.top_bottom_cover)
                    .setBackgroundResource(android.R.color.transparent)
                gone(itemView.findViewById<View>(R.ViewIds.bg_view_bottom))
            }

            // 处理选中背景
            if (mSelectPosition == position) {
                itemView.findViewById<View>(R.ViewIds.bg_view_activity)
                    .setBackgroundResource(response.selectColor)
            } else {
                itemView.findViewById<View>(R.ViewIds.bg_view_activity)
                    .setBackgroundResource(android.R.color.transparent)
            }

            // item点击事件
            itemView.setOnClickListener {
                // Reselecting the same row is ignored, as in the stationary row.
                if (mSelectPosition == position) return@setOnClickListener

                if (::mListener.isInitialized) {
                    mListener.mClickAction?.invoke(response)
                }
                mSelectPosition = position

                notifyDataSetChanged()
            }
        }
    }

    /**
     * Draws a help or safe event row from the last entry in response.points; isHelpViewHolder has
     * already confirmed that such an entry exists.
     */
    inner class HelpViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setData(position: Int) {
            // Hidden first so a recycled view keeps none of the previous row's covers or blank
            // views.
            gone(itemView.findViewById<View>(R.ViewIds.top_dot_cover))
            gone(itemView.findViewById<View>(R.ViewIds.top_blank_view))
            gone(itemView.findViewById<View>(R.ViewIds.bottom_blank_view))

            val response = getDatas()[position]

            itemView.findViewById<LocationTextView>(R.ViewIds.tv_help_time).text =
                response.startTime.toHHmmTime()

            // The row's icons, location, highlight and click payload all come from this last
            // point.
            val point = response.points.last()

            point.getLocationStr { itemView.findViewById<TextView>(R.ViewIds.tv_help_location).text = it }

            // point.isHelp selects the danger icons; otherwise the point is a safe one, since
            // isHelpViewHolder admits only help or safe last points.
            if (point.isHelp) {
                itemView.findViewById<ImageView>(R.ViewIds.iv_help_icon)
                    .setImageResource(R.drawable.ic_danger)
                itemView.findViewById<ImageView>(R.ViewIds.iv_help_ic_right)
                    .setImageResource(R.drawable.timeline_ic_danger)
            } else {
                itemView.findViewById<ImageView>(R.ViewIds.iv_help_icon)
                    .setImageResource(R.drawable.ic_safe)
                itemView.findViewById<ImageView>(R.ViewIds.iv_help_ic_right)
                    .setImageResource(R.drawable.timeline_ic_safe)
            }

            // Unlike the stationary row, this shows only the cover and never a top time; the
            // single time shown is startTime.
            if (response.endTime.isToday() && position == 0) {
                visible(itemView.findViewById<View>(R.ViewIds.top_dot_cover))
            }

            // 如果上面还有(活动视图或者无网视图)，则只有圆点没有线
            if (position > 0 && (getDatas()[position - 1].isActivity || !getDatas()[position - 1].signal)) {
                visible(itemView.findViewById<View>(R.ViewIds.top_blank_view))
            }

            // 下面如果是(活动视图或者无网视图)，则只有圆点没有线
            if (position < getDatas().size - 1 && (getDatas()[position + 1].isActivity || !getDatas()[position + 1].signal)) {
                visible(itemView.findViewById<View>(R.ViewIds.bottom_blank_view))
            }

            // 处理选中背景
            if (mSelectPosition == position) {
                // The highlight colour comes from the point type, not from response.selectColor.
                itemView.findViewById<View>(R.ViewIds.bg_view_help)
                    .setBackgroundResource(if (point.isHelp) R.color.danger_select else R.color.safe_select)
            } else {
                itemView.findViewById<View>(R.ViewIds.bg_view_help)
                    .setBackgroundResource(android.R.color.transparent)
            }

            // item点击事件
            itemView.setOnClickListener {
                if (mSelectPosition == position) {
                    return@setOnClickListener
                }

                if (::mListener.isInitialized) {
                    // Unlike the other rows, this reports the GeoLocusPoint through
                    // mClickDangerOrSafeAction rather than passing the whole response.
                    mListener.mClickDangerOrSafeAction?.invoke(point)
                }
                mSelectPosition = position

                notifyDataSetChanged()
            }
        }
    }

    /**
     * Set up once in init because showFooter cannot change and the footer has no data to bind.
     * Exactly one of the feedback text and the blank spacer is visible.
     */
    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setOnClickListener {
                if (::mListener.isInitialized) {
                    mListener.mClickFeedbackAction?.invoke()
                }
            }
            itemView.findViewById<TextView>(R.ViewIds.tv_pos_feedback).setVisible(showFooter)
            itemView.findViewById<View>(R.ViewIds.blank_view).setVisible(!showFooter)
        }
    }

    /**
     * Draws a period without signal: endTime on top, startTime at the bottom and
     * response.noSignalReason as the message. It sets no click listener, so it never becomes
     * selected.
     */
    inner class NoDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setData(position: Int) {
            // Restored before the neighbour check so that a recycled view does not stay hidden.
            visible(itemView.findViewById<LocationTextView>(R.ViewIds.tv_time_top))
            visible(itemView.findViewById<ImageView>(R.ViewIds.iv_time_dot_top))
            val response = getDatas()[position]
            itemView.findViewById<LocationTextView>(R.ViewIds.tv_time_top).text =
                response.endTime.toHHmmTime()
            itemView.findViewById<LocationTextView>(R.ViewIds.tv_time_bottom).text =
                response.startTime.toHHmmTime()

            visible(itemView.findViewById<TextView>(R.ViewIds.tv_no_data))

            // 如果上面还有(活动视图或者无网视图)，则不显示时间点
            if (position > 0 && (getDatas()[position - 1].isActivity || !getDatas()[position - 1].signal)) {
                gone(itemView.findViewById<LocationTextView>(R.ViewIds.tv_time_top))
                gone(itemView.findViewById<ImageView>(R.ViewIds.iv_time_dot_top))
            }

            itemView.findViewById<TextView>(R.ViewIds.tv_no_data).text = response.noSignalReason
        }
    }

    /**
     * A click opens the VIP web view with the adapter's context. The row shows no response data,
     * so nothing is bound per position.
     */
    inner class NeedVipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setOnClickListener {
                startVipWebVew(context, 0)
            }
        }
    }

    /**
     * Receiver of the block passed to setListener. Each setter stores one nullable callback, and
     * any callback left unset stays null, so its click does nothing through ?.invoke.
     */
    inner class ListenerBuilder {
        // item点击事件
        internal var mClickAction: ((GeoLocusInfoResponse) -> Unit)? = null
        fun onClick(action: (GeoLocusInfoResponse) -> Unit) {
            mClickAction = action
        }

        // 点击位置或危险类型事件
        internal var mClickDangerOrSafeAction: ((GeoLocusPoint) -> Unit)? = null
        fun onClickDangerOrSafe(action: (GeoLocusPoint) -> Unit) {
            mClickDangerOrSafeAction = action
        }

        /**
         * Invoked by clicks on the footer row.
         */
        internal var mClickFeedbackAction: (() -> Unit)? = null
        fun onClickFeedBack(action: () -> Unit) {
            mClickFeedbackAction = action
        }
    }
}
