/*
 * Shows a list of timeline segments in a RecyclerView, choosing one of five row layouts per item
 * (still, activity, help, no-data, or a VIP prompt) from the item's flags and an optional VIP
 * check. Each bind reads the neighbouring items in currentList to decide which top and bottom
 * times, dots, line covers, delayed-report markers and time-zone labels to show. The adapter keeps
 * one selected position shared by all row types. Row taps, selection through select(), submitList
 * and clearSelect all change that position and ask the rows concerned to rebind. Row actions and
 * the pop-up menu report back through callbacks registered with setListener.
 */
package com.dorrerix.lglocation.view.segment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.inVisible
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.base.utils.setVisible
import com.dorrerix.base.utils.toColor
import com.dorrerix.base.utils.visible
import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.databinding.PopupWindowSegmentMoreOptionBinding
import com.dorrerix.lglocation.databinding.SegmentListItemActivityBinding
import com.dorrerix.lglocation.databinding.SegmentListItemHelpBinding
import com.dorrerix.lglocation.databinding.SegmentListItemNeedVipBinding
import com.dorrerix.lglocation.databinding.SegmentListItemNoDataBinding
import com.dorrerix.lglocation.databinding.SegmentListItemStillBinding
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.extension.min
import com.dorrerix.lglocation.util.ColorUtils
import com.dorrerix.lglocation.util.click
import com.dorrerix.lglocation.util.image
import com.dorrerix.lglocation.util.isToday
import com.dorrerix.lglocation.util.toHHmmTime
import com.dorrerix.lglocation.view.model.SegmentInfo
import com.dorrerix.lglocation.view.model.SportInfo

/**
 * The adapter owns the selection state and display colours. Every view holder is an inner class so
 * it can read currentList, the selection fields and mListener while binding.
 */
class SegmentListAdapter(val context: Context) :
    ListAdapter<SegmentInfo, RecyclerView.ViewHolder>(ItemCallback()) {

    /**
     * Set when the adapter is attached, and read only by select() to find the laid-out row of the
     * chosen item.
     */
    private var mRecyclerView: RecyclerView? = null

    /**
     * Index into currentList of the highlighted row, or -1 for none. lastSelectPosition keeps the
     * previous value so both rows can be refreshed when the selection moves.
     */
    private var mSelectPosition = -1
    private var lastSelectPosition = -1
    private var mClickBottom = false

    /**
     * Parsed with Color.parseColor on every bind of the still, help and activity rows, so it must
     * be a colour string that method accepts. A new value only reaches rows that are bound after
     * the change.
     */
    var colorStr = "#FF333333"
    /**
     * Drawable resource set on the activity row's more button during each bind. As with colorStr,
     * changing it does not refresh rows already on screen.
     */
    var moreIcon = R.drawable.ic_move_table_more_option_dark

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only 1, 2, 3 and 5 get dedicated layouts. Every other value, including the 6 that
        // getItemViewType returns for VIP-gated items, inflates the need-VIP layout.
        return when (viewType) {
            1 -> {
                val binding = SegmentListItemStillBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                StillViewHolder(binding)
            }
            2 -> {
                val binding = SegmentListItemActivityBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ActivityViewHolder(binding)
            }
            3 -> {
                val binding = SegmentListItemHelpBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                HelpViewHolder(binding)
            }
            5 -> {
                val binding = SegmentListItemNoDataBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                NoDataViewHolder(binding)
            }
            else -> {
                val binding = SegmentListItemNeedVipBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                NeedVipViewHolder(binding)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeping the RecyclerView lets select() report where the chosen row currently sits on
        // screen.
        mRecyclerView = recyclerView
    }

    override fun getItemViewType(position: Int): Int {
        val activityInfo = getItem(position)
        // The VIP gate is checked first and overrides every other flag. It applies only after
        // setListener has run and only when the isShowVip callback returns true for the item's
        // needVip value.
        if (::mListener.isInitialized && mListener.isShowVip?.invoke(activityInfo.needVip) == true) {
            return 6
        }
        // The order of the checks decides ties. For example, an item with dismiss and isActivity
        // both true gets 5, not 2, because dismiss is tested first. An item with none of the flags
        // also falls back to 5.
        return if (activityInfo.dismiss) {
            5
        } else if (activityInfo.isActivity) {
            2
        } else if (activityInfo.numPoint) {
            1
        } else if (activityInfo.sos) {
            3
        } else {
            5
        }
    }

    /**
     * Items count as the same row when their ids match. The contents check then decides whether
     * that row must be rebound.
     */
    class ItemCallback : DiffUtil.ItemCallback<SegmentInfo>() {
        override fun areItemsTheSame(oldItem: SegmentInfo, newItem: SegmentInfo): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SegmentInfo, newItem: SegmentInfo): Boolean {
            // Only these flags, the two times and three sportInfo fields are compared. A change
            // that touches only other fields counts as unchanged contents for the diff.
            return !((oldItem.isActivity != newItem.isActivity) ||
                    (oldItem.dismiss != newItem.dismiss) ||
                    (oldItem.inDanger != newItem.inDanger) ||
                    (oldItem.sos != newItem.sos) ||
                    (oldItem.startTime != newItem.startTime) ||
                    (oldItem.endTime != newItem.endTime) ||
                    (oldItem.sportInfo.type != newItem.sportInfo.type) ||
                    (oldItem.sportInfo.icon != newItem.sportInfo.icon) ||
                    (oldItem.sportInfo.colorSlider != newItem.sportInfo.colorSlider))
        }
    }

    override fun submitList(list: List<SegmentInfo>?) {
        // A new list clears the selection, because the stored positions point into the old list.
        mSelectPosition = -1
        lastSelectPosition = -1
        mClickBottom = false
        super.submitList(list)
        // Each row draws decorations from its neighbours. A full rebind after the diff also
        // refreshes rows whose own data is unchanged but whose neighbours moved or changed.
        notifyDataSetChanged()
    }

    /**
     * Replaces the selected item with cache.copy(info) and submits the result. Nothing happens
     * when no row is selected or the selected index is past the end of the list.
     */
    fun changeItemInfo(info: SportInfo) {
        val list = currentList
        val listSize = list.size
        // For example, with three items and mSelectPosition 3 or -1, the method returns without
        // changes.
        if (mSelectPosition < 0 || mSelectPosition >= listSize) return
        val newList = list.toMutableList()
        val cache = list[mSelectPosition]
        newList[mSelectPosition] = cache.copy(info)
        // Calls super.submitList directly, skipping this class's override, so the selection
        // survives. The row is rebound only if the diff sees a change in the compared sportInfo
        // fields.
        super.submitList(newList)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Delegates to the base implementation, which falls through to the two-argument bind. Any
        // payloads are therefore not used, and every update rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Need-VIP rows have no branch here. Their only behaviour is the click handler attached
        // when they are created.
        when (holder) {
            is NoDataViewHolder -> {
                holder.setData(position)
            }
            is StillViewHolder -> {
                holder.setData(position)
            }
            is ActivityViewHolder -> {
                holder.setData(position)
            }
            is HelpViewHolder -> {
                holder.setData(position)
            }
        }
    }

    /**
     * 更多操作弹窗
     */
    private fun initPopView(entity: SegmentInfo): PopupWindow {
        // Builds a new pop-up each time the more button is tapped. Each option passes the tapped
        // segment to its callback and then closes the pop-up.
        val bind = PopupWindowSegmentMoreOptionBinding.inflate(LayoutInflater.from(context))
        val view = bind.root
        val shareButton = bind.tvShare
        val mergeToPreButton = bind.tvMergePre
        val mergeToNextButton = bind.tvMergeNext
        val collectTrack = bind.tvColTrack
        val delete = bind.tvDelete
        // The final false makes the window non-focusable. Together with isOutsideTouchable, a tap
        // outside the pop-up dismisses it.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        //点击外部区域消失
        popupWindow.isOutsideTouchable = true

        // The five option handlers read mListener directly, so setListener must have run before
        // the menu can be opened.
        shareButton.setSafeOnClickListener {
            mListener.shareTrack?.invoke(entity)
            popupWindow.dismiss()
        }

        mergeToPreButton.setSafeOnClickListener {
            mListener.mergePreTrack?.invoke(entity)
            popupWindow.dismiss()
        }

        mergeToNextButton.setSafeOnClickListener {
            mListener.mergeNexTrack?.invoke(entity)
            popupWindow.dismiss()
        }

        collectTrack.setSafeOnClickListener {
            mListener.collectTrack?.invoke(entity)
            popupWindow.dismiss()
        }

        delete.setSafeOnClickListener {
            mListener.deleteTrack?.invoke(entity)
            popupWindow.dismiss()
        }

        return popupWindow
    }

    private fun getColorValue(entity: SegmentInfo, @ColorRes colorRes: Int): Int {
        // Footprint segments use their own sportInfo colour. All other segments resolve the given
        // colour resource through ContextCompat.
        return if (entity.activityEnum == SegmentInfo.ACTIVITY.FOOTPRINT) {
            entity.sportInfo.colorValue
        } else ContextCompat.getColor(context, colorRes)

    }

    /**
     * 列表项回调接口
     */
    inner class ListenerBuilder {
        //item内按钮回调
        internal var mClickDangerOrSafeAction: ((LGLocation) -> Unit)? = null
        /**
         * Every callback is optional and is called with ?.invoke, so a callback that was never
         * registered makes its action do nothing.
         */
        internal var mClickAction: ((SegmentInfo) -> Unit)? = null
        internal var mClickFeedbackAction: (() -> Unit)? = null
        internal var showNoLocationDialog: ((isToday: Boolean) -> Unit)? = null
        internal var jumpToMore: ((String) -> Unit)? = null
        internal var jumpToVipPage: (() -> Unit)? = null
        /**
         * This is the only callback whose result is used. It decides in getItemViewType whether an
         * item is replaced by the VIP prompt.
         */
        internal var isShowVip: ((needVip: Boolean) -> Boolean)? = null
        internal var editTrack: ((segmentInfo: SegmentInfo) -> Unit)? = null
        internal var deleteTrack: ((segmentInfo: SegmentInfo) -> Unit)? = null
        internal var shareTrack: ((segmentInfo: SegmentInfo) -> Unit)? = null
        internal var mergePreTrack: ((segmentInfo: SegmentInfo) -> Unit)? = null
        internal var mergeNexTrack: ((segmentInfo: SegmentInfo) -> Unit)? = null
        internal var collectTrack: ((segmentInfo: SegmentInfo) -> Unit)? = null
        internal var reportAction: ((segmentInfo: SegmentInfo) -> Unit)? = null


        /**
         * Each function just stores its lambda in the matching field, so a later call for the same
         * event replaces the earlier lambda.
         */
        fun onClickDangerOrSafe(action: (LGLocation) -> Unit) {
            mClickDangerOrSafeAction = action
        }

        fun onClick(action: (SegmentInfo) -> Unit) {
            mClickAction = action
        }

        fun onClickFeedBack(action: () -> Unit) {
            mClickFeedbackAction = action
        }

        fun showNoLocationDialog(action: (isToday: Boolean) -> Unit) {
            showNoLocationDialog = action
        }

        fun jumpToMore(action: (url: String) -> Unit) {
            jumpToMore = action
        }

        fun jumpToVipPage(action: () -> Unit) {
            jumpToVipPage = action
        }

        fun isShowVip(action: (needVip: Boolean) -> Boolean) {
            isShowVip = action
        }

        fun editTrack(action: (SegmentInfo) -> Unit) {
            editTrack = action
        }

        fun deleteTrack(action: (SegmentInfo) -> Unit) {
            deleteTrack = action
        }

        fun shareTrack(action: (SegmentInfo) -> Unit) {
            shareTrack = action
        }

        fun mergePreTrack(action: (SegmentInfo) -> Unit) {
            mergePreTrack = action
        }

        fun mergeNextTrack(action: (SegmentInfo) -> Unit) {
            mergeNexTrack = action
        }

        fun collectTrack(action: (SegmentInfo) -> Unit) {
            collectTrack = action
        }

        fun report(action: (SegmentInfo) -> Unit) {
            reportAction = action
        }
    }

    /**
     * Row clicks check isInitialized before use. The activity label, report area, more menu,
     * no-data links and VIP prompt read it directly, so setListener should be called before data
     * is submitted.
     */
    private lateinit var mListener: ListenerBuilder

    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        // Each call builds a fresh ListenerBuilder, so any callbacks registered by an earlier call
        // are dropped.
        mListener = ListenerBuilder().apply(listenerBuilder)
    }

    /**
     * Binds a stationary segment: location, duration, network and selection highlight, plus the
     * time labels and delayed-report markers that depend on the nearest rows.
     */
    inner class StillViewHolder(private val binding: SegmentListItemStillBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun setData(position: Int) {
            val entity = getItem(position)
            // The four time and dot views are reset first because recycled holders may still show
            // state from another position.
            binding.tvLocation.setTextColor(Color.parseColor(colorStr))
            //隐藏所有时间显示和圆点显示
            binding.tvStillTimeTop.gone()
            binding.ivStillTimeDotTop.gone()
            binding.tvStillTimeBottom.gone()
            binding.ivStillTimeDotBottom.gone()
            //当前item判断需要展示下时间线的逻辑
            val nextEntity = currentList.getOrNull(position + 1)
            // Takes the nearest earlier item that is not dismissed. At position 0 the sublist is
            // empty, so topValue is null and isTopDelay reduces to entity.delayReport.
            val topValue = currentList.subList(0, position)
                .findLast { !it.dismiss }
            // True when this segment was reported late but the visible segment above was not,
            // which means a run of delayed segments starts here.
            val isTopDelay = entity.delayReport && !(topValue?.delayReport ?: false)
            // Only the first row can show the top time. For later rows the top time and dot stay
            // hidden.
            val showTopBoard = position == 0 && isTopDelay
            // The bottom time appears only when the next item is another still segment that is not
            // a help item.
            val isShowBoard = nextEntity != null && nextEntity.isStill && !nextEntity.isHelp
            //第一条数据
            if (showTopBoard) {
                binding.tvStillTimeTop.inVisible()
                binding.ivStillTimeDotTop.inVisible()
            }
            binding.tvStillTimeBottom.setVisible(isShowBoard)
            binding.ivStillTimeDotBottom.setVisible(isShowBoard)

            //静止布局
            if (isShowBoard)
                // The bottom label gets the start time only when it is shown. A hidden label keeps
                // whatever text it had before.
                binding.tvStillTimeBottom.text = entity.startTime.toHHmmTime(entity.timeZone)
            binding.ivStill.setImageResource(
                if (entity.safe) {
                    // Safe segments choose between two safe icons by comparing
                    // BaseValue.getAppName() with a fixed name. Unsafe segments always use the
                    // danger icon.
                    if (BaseValue.getAppName() == "sksh") R.drawable.location_still_safe else R.drawable.location_still_safe_footprint
                } else {
                    R.drawable.location_still_danger
                }
            )

            // The title arrives through a callback. Blank or whitespace-only titles leave the
            // current text in place.
            entity.getLocationStr { title ->
                if (title.trim().isNotBlank()) {
                    binding.tvLocation.text = title
                }
            }
            binding.tvDuration.text = entity.durationStr
            val type = entity.userNetwork.type
            // Network type 2, 1 and 0 pick the Wi-Fi, cellular and no-network icons. Any other
            // type leaves the previous image while the name is still shown.
            if (entity.userNetwork.network.isNotBlank()) {
                binding.networkDot.visible()
                binding.ivNetworkIocn.visible()
                when (type) {
                    2 -> {
                        binding.ivNetworkIocn.setImageResource(R.drawable.icon_network_wifi)
                    }
                    1 -> {
                        binding.ivNetworkIocn.setImageResource(R.drawable.icon_network_cellular)
                    }
                    0 -> {
                        binding.ivNetworkIocn.setImageResource(R.drawable.icon_network_no_network)
                    }
                }
                binding.networkName.text = entity.userNetwork.network
            } else {
                binding.networkDot.gone()
                binding.ivNetworkIocn.gone()
                binding.networkName.text = ""
            }

            // The highlight uses the item's own selectColor resource. Every other row is reset to
            // transparent so a recycled holder does not keep an old highlight.
            if (mSelectPosition == position) {
                binding.bgView.setBackgroundResource(entity.selectColor)
            }else{
                binding.bgView.setBackgroundResource(android.R.color.transparent)
            }
            //延迟上报布局
            binding.llNoNetwork.gone()
            binding.viewNoNetwork.gone()
            binding.llNoNetworkTop.gone()

            // A delayed segment always shows its no-network strip, and shows the top banner only
            // at the start of a delayed run. A non-delayed row shows the bottom banner when the
            // next still segment is delayed and the bottom time is visible.
            if (entity.delayReport) {
                binding.viewNoNetwork.visible()
                if (isTopDelay) binding.llNoNetworkTop.visible()
            } else if (nextEntity != null && nextEntity.isStill && nextEntity.delayReport) {
                if (binding.tvStillTimeBottom.isVisible) {
                    binding.llNoNetwork.visible()
                }
            }
            // 时区展示
            binding.tvTimeZoneTop.gone()
            binding.tvTimeZoneBottom.gone()
            // Zone names follow the time labels and appear only beside a time that ended up
            // visible above.
            if (entity.isShowZoneName) {
                if (binding.tvStillTimeTop.isVisible) {
                    binding.tvTimeZoneTop.text = entity.zonePlaceName
                    binding.tvTimeZoneTop.visible()
                }
                if (binding.tvStillTimeBottom.isVisible) {
                    binding.tvTimeZoneBottom.text = entity.zonePlaceName
                    binding.tvTimeZoneBottom.visible()
                }
            }
            // Tapping the row that is already selected does nothing. Otherwise the click callback
            // runs first, and then the highlight moves.
            binding.root.setOnClickListener {
                if (mSelectPosition == position) return@setOnClickListener
                if (this@SegmentListAdapter::mListener.isInitialized) {
                    mListener.mClickAction?.invoke(entity)
                }
                // The previous position is saved before it is overwritten so that both the old and
                // new rows rebind.
                lastSelectPosition = mSelectPosition
                mSelectPosition = position
                notifyItemChanged(lastSelectPosition)
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Binds a gap or dismissed row: its reason text with an optional link, its start and end
     * times, and markers that depend on its neighbours.
     */
    inner class NoDataViewHolder(
        private val binding: SegmentListItemNoDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun setData(position: Int) {
            // Top time and dot are made visible before the checks below, so a recycled holder
            // starts from a known state.
            binding.tvTimeTop.visible()
            binding.ivTimeDotTop.visible()
            val entity = getItem(position)
            // Neighbours are read with getOrNull, so the first and last rows get null instead of
            // an index error.
            val topValue = currentList.getOrNull(position - 1)
            val bottomValue = currentList.getOrNull(position + 1)
            binding.tvTimeCenter.text = entity.startTime.toHHmmTime(entity.timeZone)
            binding.tvTimeTop.text = entity.endTime.toHHmmTime(entity.timeZone)
            binding.tvTimeBottom.text = entity.startTime.toHHmmTime(entity.timeZone)
            binding.tvNoData.visible()
            // With no more-info URL, only tagType 1 gets a tappable reason that opens the
            // no-location dialog. Any URL turns the reason into a learn-more link to it. The
            // movement method is what lets the link spans receive taps.
            if (entity.moreUrl.isEmpty()) {
                if (entity.tagType == 1) {
                    binding.tvNoData.movementMethod = LinkMovementMethod.getInstance()
                    binding.tvNoData.text =
                        buildReasonText(
                            entity.noSignalReason,
                            context.getString(R.string.lglocation_view_reason)
                        ) {
                            // The dialog flag is true only for the first row when its start time
                            // is today.
                            mListener.showNoLocationDialog?.invoke(position == 0 && entity.startTime.isToday())
                        }
                } else {
                    binding.tvNoData.text = entity.noSignalReason
                }
            } else {
                binding.tvNoData.movementMethod = LinkMovementMethod.getInstance()
                binding.tvNoData.text = buildReasonText(
                    entity.noSignalReason,
                    context.getString(R.string.lglocation_learn_more)
                ) {
                    mListener.jumpToMore?.invoke(entity.moreUrl)
                }
            }
            // The top time and dot are hidden when the row above is an activity or another type-5
            // row.
            if (position > 0 && (getItemViewType(position - 1) == 5 || getItem(
                    position - 1
                ).isActivity)
            ) {
                binding.tvTimeTop.gone()
                binding.ivTimeDotTop.gone()
            } else {
                binding.tvTimeTop.visible()
                binding.ivTimeDotTop.visible()
            }

            // The bottom time and dot are hidden when the row below is an activity.
            if (position < currentList.lastIndex && getItem(position + 1).isActivity) {
                binding.tvTimeBottom.gone()
                binding.ivTimeDotBottom.gone()
            } else {
                binding.tvTimeBottom.visible()
                binding.ivTimeDotBottom.visible()
            }

            // For any row but the first, when min() gives equal results for end and start,
            // onMinute collapses the row to a single centre time. Otherwise minutePlus shows
            // separate top and bottom times.
            if (position > 0 && (entity.endTime).min() == (entity.startTime).min()) {
                onMinute(binding, position)
            } else {
                minutePlus(binding)
            }
            binding.viewDelayBoundaryTop.gone()
            binding.viewDelayBoundaryBottom.gone()
            binding.viewDelayBoundaryCenter.gone()
            binding.llNoNetworkBottom.gone()
            binding.llNoNetworkCenter.gone()
            // isHead means the row above is a delayed still segment. isTail means the row below is
            // one.
            val isHead = topValue?.isStill == true && topValue.delayReport
            val isTail = bottomValue?.isStill == true && bottomValue.delayReport
            // The sublist includes this row itself. For example, if rows 0 to 2 are not dismissed
            // and this is row 3 and dismissed, topEntity is row 2, and the banner shows only if
            // row 2 was not delayed.
            val topEntity = currentList.subList(0, position + 1).findLast { !it.dismiss }
            val showDelayBoard = isTail && (topEntity == null || !topEntity.delayReport)
            // A centre time takes one shared boundary line. Otherwise each boundary is drawn only
            // beside a visible top or bottom time.
            if (binding.tvTimeCenter.isVisible && (isHead || isTail)) {
                binding.viewDelayBoundaryCenter.visible()
            } else {
                binding.viewDelayBoundaryTop.setVisible(isHead && binding.tvTimeTop.isVisible)
                binding.viewDelayBoundaryBottom.setVisible(isTail && binding.tvTimeBottom.isVisible)
            }

            // The no-network banner prefers the centre slot and falls back to the bottom slot. If
            // neither time is visible, no banner is shown.
            if (showDelayBoard) {
                if (binding.tvTimeCenter.visibility == View.VISIBLE) {
                    binding.llNoNetworkCenter.visible()
                } else if (binding.tvTimeBottom.isVisible) {
                    binding.llNoNetworkBottom.visible()
                }
            }
            // 时区
            binding.tvTimeZoneTop.gone()
            binding.tvTimeZoneBottom.gone()
            binding.tvTimeZoneCenter.gone()
            // Without a centre time, zone names go beside whichever of the top and bottom times
            // are visible.
            if (binding.tvTimeCenter.visibility != View.VISIBLE && entity.isShowZoneName) {
                if (binding.tvTimeTop.isVisible) {
                    binding.tvTimeZoneTop.text = entity.zonePlaceName
                    binding.tvTimeZoneTop.visible()
                }
                if (binding.tvTimeBottom.isVisible) {
                    binding.tvTimeZoneBottom.text = entity.zonePlaceName
                    binding.tvTimeZoneBottom.visible()
                }
            }
            // The centre zone is shown only when both the top and bottom times are hidden. The
            // early returns simply end the bind, since nothing follows.
            if (binding.tvTimeCenter.isVisible && entity.isShowZoneName) {
                if (binding.tvTimeTop.isVisible) return
                if (binding.tvTimeBottom.isVisible) return
                binding.tvTimeZoneCenter.text = entity.zonePlaceName
                binding.tvTimeZoneCenter.visible()
            }
        }

        /**
         * Collapses the row to one centre time and dot. Top and bottom times and dots are hidden,
         * and the when chooses which time lines to keep by whether the row is first, last or in
         * between.
         */
        private fun onMinute(binding: SegmentListItemNoDataBinding, position: Int) {
            when (position) {
                0 -> {
                    binding.topTimeLine.gone()
                    binding.bottomTimeLine.visible()
                }
                itemCount - 1 -> {
                    binding.bottomTimeLine.gone()
                    binding.topTimeLine.visible()
                }
                else -> {
                    binding.bottomTimeLine.visible()
                    binding.topTimeLine.visible()
                }
            }
            binding.tvTimeCenter.visible()
            binding.tvTimeTop.gone()
            binding.tvTimeBottom.gone()
            binding.ivTimeDotCenter.visible()
            binding.ivTimeDotBottom.gone()
            binding.ivTimeDotTop.gone()
            binding.topTimeLine.inVisible()
            binding.bottomTimeLine.inVisible()
        }

        /**
         * Two-time layout: both lines, times and end dots are shown, and the centre time and dot
         * are set with inVisible().
         */
        private fun minutePlus(binding: SegmentListItemNoDataBinding) {
            binding.topTimeLine.visible()
            binding.bottomTimeLine.visible()
            binding.tvTimeCenter.inVisible()
            binding.tvTimeTop.visible()
            binding.tvTimeBottom.visible()
            binding.ivTimeDotCenter.inVisible()
            binding.ivTimeDotBottom.visible()
            binding.ivTimeDotTop.visible()
        }

        private fun buildReasonText(
            reason: String,
            content: String,
            clickAction: () -> Unit
        ): SpannedString = buildSpannedString {
            // The reason and a space come first. Only the text appended after start is coloured
            // and made clickable.
            append("$reason ")
            val color = "#FF5F86D3".toColor()
            val colorSpan = ForegroundColorSpan(color)
            // start marks the first character of the link part. The colour span covers from there
            // to the end, including the icon added by image().
            val start = length
            click(clickAction) {
                append("$content ")
                image(context, R.drawable.icon_blue_go) { }
            }
            setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * Binds a help row: its time, the location of the last point, and a danger or safe icon that
     * also decides the selection colour.
     */
    inner class HelpViewHolder(private val binding: SegmentListItemHelpBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun setData(position: Int) {
            binding.topBlankView.gone()
            binding.bottomBlankView.gone()
            val activityInfo = getItem(position)
            binding.tvHelpTime.text = activityInfo.startTime.toHHmmTime(activityInfo.timeZone)
            // Without points only the time is set. Icons, highlight, zone label and the click
            // handler are left as they were.
            if (activityInfo.points.isEmpty()) return
            // The last point decides the row's icons and highlight, and is the value passed to the
            // danger-or-safe callback on tap.
            val entity = activityInfo.points.last()
            binding.tvHelpLocation.setTextColor(Color.parseColor(colorStr))
            activityInfo.getLocationStr(true) { title ->
                binding.tvHelpLocation.text = title
            }
            if (entity.isHelp()) {
                binding.ivHelpIcon.setImageResource(R.drawable.ic_danger)
                binding.ivHelpIcRight.setImageResource(R.drawable.timeline_ic_danger)
            } else {
                binding.ivHelpIcon.setImageResource(R.drawable.ic_safe)
                binding.ivHelpIcRight.setImageResource(R.drawable.timeline_ic_safe)
            }
            // Spacers are added above and below when the neighbour is an activity or a type-5 row.
            if (position > 0 && (getItem(position - 1).isActivity || getItemViewType(position - 1) == 5)) {
                binding.topBlankView.visible()
            }
            val hasBottom = position < currentList.lastIndex
            val bottomIsNoData = hasBottom && getItemViewType(position + 1) == 5
            if (hasBottom && (getItem(position + 1).isActivity || bottomIsNoData)) {
                binding.bottomBlankView.visible()
            }

            // The selected help row is tinted by danger state rather than by the item's
            // selectColor.
            if (mSelectPosition == position) {
                binding.root.setBackgroundResource(if (entity.isHelp()) R.color.danger_select else R.color.safe_select)
            } else {
                binding.root.setBackgroundResource(android.R.color.transparent)
            }
            //时区
            binding.tvTimeZone.gone()
            if (binding.tvHelpTime.isVisible && activityInfo.isShowZoneName) {
                binding.tvTimeZone.text = activityInfo.zonePlaceName
                binding.tvTimeZone.visible()
            }
            // Same selection flow as the other rows, but the callback receives the last LGLocation
            // instead of the segment.
            binding.root.setOnClickListener {
                if (mSelectPosition == position) return@setOnClickListener
                if (this@SegmentListAdapter::mListener.isInitialized) {
                    mListener.mClickDangerOrSafeAction?.invoke(entity)
                }
                lastSelectPosition = mSelectPosition
                mSelectPosition = position
                notifyItemChanged(position)
                notifyItemChanged(lastSelectPosition)
            }

        }
    }

    /**
     * The prompt has no per-item data. Rows of this type are created only for view type 6, which
     * getItemViewType returns only after mListener is set.
     */
    inner class NeedVipViewHolder(private val binding: SegmentListItemNeedVipBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                mListener.jumpToVipPage?.invoke()
            }
        }
    }

    /**
     * Binds a moving segment: icon and label by activity kind, coloured timeline, stats and
     * network. It also sets time labels and covers from its neighbours, and for selected footprint
     * segments adds edit controls.
     */
    inner class ActivityViewHolder(private val binding: SegmentListItemActivityBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun setData(position: Int) {
            val entity = getItem(position)
            // The report area follows needUserReport, except that footprint segments hide it again
            // in the when below.
            binding.consReport.setVisible(entity.needUserReport)
            // The drawable, the more button and the icon tint are cleared first because only
            // selected footprint rows set them. A recycled holder would otherwise keep them.
            binding.tvActivity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.ivMore.gone()
            binding.tvActivity.setTextColor(Color.parseColor(colorStr))
            binding.tvTimeTop.text = entity.endTime.toHHmmTime(entity.timeZone)
            binding.tvTimeBottom.text = entity.startTime.toHHmmTime(entity.timeZone)
            binding.ivMore.setImageResource(moreIcon)
            binding.tvActivity.text = entity.activityStr
            binding.ivActivity.clearColorFilter()

            // NULL and STILL hide both the label and the icon. WALK picks its icon by safe. The
            // other moving kinds use activityRes. FOOTPRINT uses the sport's name, drawable and
            // tint.
            when (entity.activityEnum) {
                SegmentInfo.ACTIVITY.NULL -> {
                    binding.tvActivity.text = ""
                    binding.tvActivity.gone()
                    binding.ivActivity.gone()
                }
                SegmentInfo.ACTIVITY.STILL -> {
                    binding.tvActivity.text = ""
                    binding.tvActivity.gone()
                    binding.ivActivity.gone()
                }
                SegmentInfo.ACTIVITY.WALK -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.ivActivity.setImageResource(
                        if (entity.safe) R.drawable.icon_walk
                        else R.drawable.icon_walk_danger
                    )
                }
                SegmentInfo.ACTIVITY.RUN -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.ivActivity.setImageResource(entity.activityRes)
                }
                SegmentInfo.ACTIVITY.BIKE -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.ivActivity.setImageResource(entity.activityRes)
                }
                SegmentInfo.ACTIVITY.CAR -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.ivActivity.setImageResource(entity.activityRes)
                }
                SegmentInfo.ACTIVITY.PLANE -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.ivActivity.setImageResource(entity.activityRes)
                }
                SegmentInfo.ACTIVITY.MOVE -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.ivActivity.setImageResource(entity.activityRes)
                }
                SegmentInfo.ACTIVITY.FOOTPRINT -> {
                    binding.consReport.gone()
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    // An empty sport name falls back to the generic move string.
                    binding.tvActivity.text = entity.sportInfo.name.ifEmpty { context.getString(R.string.lglocation_activity_move) }
                    binding.ivActivity.setImageResource(entity.sportInfo.drawble)
                    binding.ivActivity.setColorFilter(entity.sportInfo.colorValue)
                }
            }
            // The same colour tints the timeline and both end dots. For footprint segments it
            // comes from sportInfo, otherwise from timeLineColor.
            val colorValue = getColorValue(entity, entity.timeLineColor)
            binding.timeLine.setBackgroundColor(colorValue)
            binding.tvDistance.text = entity.distanceStr
            binding.tvDuration.text = entity.durationStr
            // One decimal place in the default locale. For example, a speed of 12.345 gives
            // "12.3km/h" in an English locale.
            binding.tvAverSpeed.text = "%.1f".format(entity.speed)+"km/h"
            val type = entity.userNetwork.type
            if (entity.userNetwork.network.isNotBlank()) {
                binding.networkDot.visible()
                binding.ivNetworkIcon.visible()
                when (type) {
                    2 -> {
                        binding.ivNetworkIcon.setImageResource(R.drawable.icon_network_wifi)
                    }
                    1 -> {
                        binding.ivNetworkIcon.setImageResource(R.drawable.icon_network_cellular)
                    }
                    0 -> {
                        binding.ivNetworkIcon.setImageResource(R.drawable.icon_network_no_network)
                    }
                }
                binding.networkName.text = entity.userNetwork.network
            } else {
                binding.networkDot.gone()
                binding.ivNetworkIcon.gone()
                binding.networkName.text = ""
            }
            binding.ivTimeDotBottom.visible()
            binding.tvTimeBottom.visible()
            binding.ivTimeDotTop.setColorFilter(colorValue)
            binding.ivTimeDotBottom.setColorFilter(colorValue)
            // Neighbour view types are computed only when the neighbour exists, so they stay null
            // at either end of the list.
            val topValue = currentList.getOrNull(position - 1)
            val bottomValue = currentList.getOrNull(position + 1)
            val topViewType = topValue?.let { getItemViewType(position - 1) }
            val bottomViewType = bottomValue?.let { getItemViewType(position + 1) }
            // When the row above is an activity, the line runs on without a break, so the top
            // time, dot and cover are hidden. Otherwise the grey cover shows only when there is a
            // row above that is not type 1 or 5.
            if (topValue != null && topValue.isActivity) {
                binding.topDotCover.gone()
                binding.tvTimeTop.gone()
                binding.ivTimeDotTop.gone()
            } else {
                binding.topDotCover.setBackgroundColor("#DDDDDD".toColorInt())
                binding.topDotCover.setVisible(topValue != null &&
                        topViewType != 1 &&
                        topViewType != 5)
                binding.tvTimeTop.visible()
                binding.ivTimeDotTop.visible()
            }

            // The bottom cover takes the next activity's timeline colour so the line flows into
            // it. It is grey for other rows and hidden at the end of the list or before type 1 and
            // 5 rows.
            if (bottomValue == null){
                binding.topBottomCover.gone()
            } else {
                if (bottomViewType == 1 || bottomViewType == 5) {
                    binding.topBottomCover.gone()
                } else {
                    if (bottomValue.isActivity){
                        val newColor = getColorValue(bottomValue, bottomValue.timeLineColor)
                        binding.topBottomCover.setBackgroundColor(newColor)
                        binding.topBottomCover.visible()
                    } else {
                        binding.topBottomCover.setBackgroundColor("#DDDDDD".toColorInt())
                        binding.topBottomCover.visible()
                    }
                }
            }

            binding.llNoNetwork.gone()
            binding.viewNoNetwork.gone()
            binding.llNoNetworkTop.gone()
            binding.viewDelayBoundaryTop.gone()
            // True when both times are visible. bothTimesHidden is true when both are hidden.
            val bothTimesVisible = binding.tvTimeTop.visibility == View.VISIBLE &&
                    binding.tvTimeBottom.visibility == View.VISIBLE
            val bothTimesHidden = binding.tvTimeTop.visibility != View.VISIBLE &&
                    binding.tvTimeBottom.visibility != View.VISIBLE

            // The top banner shows only when this delayed row starts a run. It is hidden again
            // when the row above is also delayed and not dismissed.
            if (entity.delayReport) {
                binding.viewNoNetwork.visible()
                if (bothTimesVisible || bothTimesHidden)
                    binding.llNoNetworkTop.visible()
                // Position 0 has no row above, so it is never treated as continuing a delayed run.
                val topIsDelay =
                    position != 0 && getItem(position - 1).delayReport && !getItem(position - 1).dismiss
                if (topIsDelay) {
                    binding.llNoNetworkTop.gone()
                }
            } else if (bottomValue != null && bottomValue.delayReport && !bottomValue.dismiss) {
                if (binding.tvTimeBottom.visibility == View.VISIBLE) {
                    binding.llNoNetwork.visible()
                }
            }
            // A non-delayed activity directly under a delayed still segment gets a boundary line
            // at its top time, if that time is visible.
            if (!entity.delayReport && topValue != null && topValue.isStill && topValue.delayReport) {
                if (binding.tvTimeTop.visibility == View.VISIBLE) {
                    binding.viewDelayBoundaryTop.visible()
                }
            }
            //显示时区
            binding.tvTimeZoneTop.gone()
            binding.tvTimeZoneBottom.gone()
            // Zone names are placed only beside the time labels left visible by the steps above.
            if (entity.isShowZoneName) {
                if (binding.tvTimeTop.visibility == View.VISIBLE) {
                    binding.tvTimeZoneTop.text = entity.zonePlaceName
                    binding.tvTimeZoneTop.visible()
                }
                if (binding.tvTimeBottom.visibility == View.VISIBLE) {
                    binding.tvTimeZoneBottom.text = entity.zonePlaceName
                    binding.tvTimeZoneBottom.visible()
                }
            }
            // The highlight is the timeline colour with alpha 0.1. Only selected footprint rows
            // get the more button and the edit icon after the label.
            if (mSelectPosition == position) {
                val colorValue = getColorValue(entity, entity.timeLineColor)
                binding.bgViewActivity.setBackgroundColor(
                    ColorUtils.changeColorAlpha(
                        colorValue,
                        0.1f
                    )
                )
                if (entity.activityEnum == SegmentInfo.ACTIVITY.FOOTPRINT) {
                    binding.ivMore.visible()
                    binding.tvActivity.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.icon_modify,
                        0
                    )
                }
            } else {
                binding.bgViewActivity.setBackgroundResource(android.R.color.transparent)
            }


            // Same selection flow as the still row: ignore repeat taps, notify the callback, then
            // rebind the old and new rows.
            binding.root.setOnClickListener {
                if (mSelectPosition == position) return@setOnClickListener
                if (this@SegmentListAdapter::mListener.isInitialized) {
                    mListener.mClickAction?.invoke(entity)
                }
                lastSelectPosition = mSelectPosition
                mSelectPosition = position
                notifyItemChanged(lastSelectPosition)
                notifyItemChanged(position)
            }

            // The label is tappable even when no edit icon is shown, so every activity row passes
            // its segment to editTrack.
            binding.tvActivity.setSafeOnClickListener {
                mListener.editTrack?.invoke(entity)
            }

            binding.ivMore.setSafeOnClickListener {
                // The content is measured with unspecified specs before showing, so its size is
                // known when the pop-up is placed beside the icon.
                binding.ivMore.post {
                    val popupWindow = initPopView(entity)
                    val widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    val heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    popupWindow.contentView.measure(widthMeasureSpec, heightMeasureSpec)
                    val array = IntArray(2)
                    binding.ivMore.getLocationOnScreen(array)
                    // The pop-up sits 4 px left of the icon, vertically centred on it. For
                    // example, an icon at (900, 500) with height 40 and a 300×200 pop-up gives
                    // (596, 420).
                    val startX = array[0] - popupWindow.contentView.measuredWidth - 4
                    val startY = array[1] + (binding.ivMore.height / 2) - (popupWindow.contentView.measuredHeight / 2)
                    popupWindow.showAtLocation(
                        binding.ivMore,
                        Gravity.NO_GRAVITY,
                        startX,
                        startY
                    )
                }
            }

            // Passes the segment to the report callback, which is only reachable while the report
            // area is visible.
            binding.consReport.setSafeOnClickListener {
                mListener.reportAction?.invoke(entity)
            }
        }
    }

    /**
     * Selects the first item whose id matches and returns the top of its row view. It returns -1
     * when the id is absent or the row is not currently laid out.
     */
    fun select(id: String): Int {
        lastSelectPosition = mSelectPosition
        val list = currentList
        var mapSelectIndex = -1
        // The search runs in a linear pass and stops at the first match, so with duplicate ids the
        // earliest one wins.
        for (index in list.indices) {
            val item = list[index]
            if (id == item.id) {
                mapSelectIndex = index
                break
            }
        }
        // On a miss the current selection stays as it was.
        if (mapSelectIndex < 0) return -1
        mSelectPosition = mapSelectIndex
        notifyItemChanged(mSelectPosition)
        notifyItemChanged(lastSelectPosition)
        // The row must be laid out for findViewHolderForAdapterPosition to find it, so an
        // off-screen match also yields -1.
        val viewHolder = mRecyclerView?.findViewHolderForAdapterPosition(mapSelectIndex)
        return viewHolder?.itemView?.top ?: -1
    }

    /**
     * Drops the selection and rebinds every row so that no highlight or edit controls remain.
     */
    fun clearSelect() {
        lastSelectPosition = -1
        mSelectPosition = -1
        mClickBottom = false
        notifyDataSetChanged()
    }

}
