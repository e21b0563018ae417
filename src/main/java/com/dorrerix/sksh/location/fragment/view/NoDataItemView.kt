/*
 * Renders one no-data row of a location timeline: a reason text, optionally followed by a link,
 * plus top, centre and bottom time labels with their dots and connecting lines. setData is the
 * only entry point. It reads the item at position and its neighbours in the same list to decide
 * which edge markers to show. It then hands off to minutePlus or onMinute. minutePlus turns every
 * edge marker on, so setData re-hides the edges it ruled out afterwards.
 */
package com.dorrerix.sksh.location.fragment.view

import android.content.Context
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.dorrerix.base.utils.inVisible
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationListItemNoDataBinding
import com.dorrerix.sksh.extension.click
import com.dorrerix.sksh.extension.image
import com.dorrerix.sksh.extension.min
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.toHHmmTime
import com.dorrerix.sksh.util.visible

class NoDataItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LocationListItemNoDataBinding by ViewViewBindingDelegate(this, LocationListItemNoDataBinding::class.java)

    /**
     * 设置数据
     * @param list 列表数据
     * @param position 当前显示数据下标
     */
    fun setData(
        list: List<GeoLocusInfoWrapper>,
        position: Int
    ) {
        binding.apply {
            tvTimeTop.visible()
            ivTimeDotTop.visible()

            // Throws if position is outside list; callers must pass a valid index.
            val data = list[position]
            tvTimeCenter.text = data.info.startTime.toHHmmTime()
            // The top label shows the end time and the bottom label shows the start time.
            tvTimeTop.text = data.info.endTime.toHHmmTime()
            tvTimeBottom.text = data.info.startTime.toHHmmTime()

            // 设置文本显示
            tvNoData.visible()
            // With no URL, a tagType of 1 still gets the link styling but with an empty click
            // action; any other tagType shows the bare reason.
            if (data.info.moreUrl.isEmpty()) {

                if (data.info.tagType == 1) {
                    // The movement method is needed for the clickable span to receive taps.
                    tvNoData.movementMethod = LinkMovementMethod.getInstance()
                    tvNoData.text = buildReasonText(
                        data.info.noSignalReason,
                        context.getString(R.string.status_bar_btn_show_reason_text),
                        {},
                    )
                } else {
                    tvNoData.text = data.info.noSignalReason
                }

            } else {
                tvNoData.movementMethod = LinkMovementMethod.getInstance()
                tvNoData.text = buildReasonText(
                    data.info.noSignalReason,
                    context.getString(R.string.learn_more)
                ) {
                    NavigateController.navigateToWeb(data.info.moreUrl)
                }
            }

            // 设置时间和点
            val showTop = position <= 0 || (getItemViewType(list[position - 1]) != 5 && !list[position - 1].isActivity)
            if (showTop) {
                tvTimeTop.visible()
                ivTimeDotTop.visible()
            } else {
                tvTimeTop.gone()
                ivTimeDotTop.gone()
            }

            // The bottom edge shows at the last position or when the next item is not an activity.
            val showBottom = position >= list.lastIndex || !list[position + 1].isActivity
            if (showBottom) {
                tvTimeBottom.visible()
                ivTimeDotBottom.visible()
            } else {
                tvTimeBottom.gone()
                ivTimeDotBottom.gone()
            }

            // At position 0, or whenever min() of the end and start times differs, the row takes
            // the two-label layout. Otherwise it collapses to a single centre label.
            if (
                position <= 0 ||
                data.info.endTime.min() != data.info.startTime.min()
            ) {
                // 不是整分
                minutePlus(binding)
                // minutePlus has just made every edge marker visible, so the showTop and
                // showBottom decisions must be reapplied here.
                if (!showTop) {
                    tvTimeTop.gone()
                    ivTimeDotTop.gone()
                }
                if (!showBottom) {
                    tvTimeBottom.gone()
                    ivTimeDotBottom.gone()
                }
            } else {
                onMinute(binding, position)
            }
        }
    }

    /**
     * 将内容构造成链接格式的文本
     */
    private fun buildReasonText(
        reason: String,
        content: String,
        onClickListener: () -> Unit
    ): SpannedString {
        // Builds "reason content [icon]", where only the content and the arrow icon are coloured
        // and clickable.
        return buildSpannedString {
            append("$reason ")

            color("#FF5F86D3".toColor()) {
                click(onClickListener) {
                    append("$content ")
                    image(context, R.drawable.icon_blue_go) {}
                }
            }
        }
    }

    /**
     * 是整分情况
     */
    private fun onMinute(
        binding: LocationListItemNoDataBinding,
        position: Int
    ) {
        // Shows only the centre time and centre dot. Both time lines end up invisible, because the
        // last two calls override the position-based choice above.
        binding.apply {
            // 整分情况
            if (position == 0) {
                topTimeLine.gone()
                bottomTimeLine.visible()
            } else {
                bottomTimeLine.visible()
                topTimeLine.visible()
            }
            tvTimeCenter.visible()
            tvTimeTop.gone()
            tvTimeBottom.gone()
            ivTimeDotCenter.visible()
            ivTimeDotBottom.gone()
            ivTimeDotTop.gone()
            topTimeLine.inVisible()
            bottomTimeLine.inVisible()
        }
    }

    /**
     * 有时间分钟情况
     */
    private fun minutePlus(
        binding: LocationListItemNoDataBinding
    ) {
        // Centre label and dot stay invisible rather than gone, so they keep their layout space.
        binding.apply {

            topTimeLine.visible()
            bottomTimeLine.visible()
            tvTimeCenter.inVisible()
            tvTimeTop.visible()
            tvTimeBottom.visible()
            ivTimeDotCenter.inVisible()
            ivTimeDotBottom.visible()
            ivTimeDotTop.visible()
        }
    }

    /**
     * 根据数据获取条目类型
     */
    fun getItemViewType(data: GeoLocusInfoWrapper): Int {
        if (data.dismiss) {
            return 5
        }
        if (data.isActivity) {
            return 2
        }
        if (data.numPoint) {
            return 1
        }
        if (data.sos) {
            return 3
        }
        return 5
    }
}
