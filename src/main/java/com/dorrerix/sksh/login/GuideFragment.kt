/*
 * Shows one page of a four-step guide. The host pager passes a "position" argument, and the
 * fragment uses it to pick that page's image, title, tip text, button label and indicator from
 * five parallel arrays. The button sends the same position back to GuideActivity.goNext, which
 * either moves to the next page or leaves the guide.
 */
package com.dorrerix.sksh.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dorrerix.sksh.R
import com.dorrerix.sksh.login.activity.GuideActivity

class GuideFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments bundle is missing, the page falls back to 0. The value must stay within
        // 0..3, because each array below holds exactly four entries and an index past them throws.
        val position = arguments?.getInt("position") ?: 0
        // Views are bound here, after onCreateView has returned the inflated layout, so
        // requireView() has a view to give back.
        requireView().apply {
            findViewById<ImageView>(R.ViewIds.iv_content).setImageResource(ivContentArray[position])
            findViewById<ImageView>(R.ViewIds.iv_title).setImageResource(ivTitleArray[position])
            findViewById<TextView>(R.ViewIds.tv_tips).text = tvTipsArray[position]
            findViewById<TextView>(R.ViewIds.tv_btn).text = tvBtnArray[position]
            findViewById<ImageView>(R.ViewIds.iv_indicator)
                .setImageResource(ivIndicatorArray[position])
            // The cast assumes GuideActivity is the only host; with any other activity the click
            // throws ClassCastException.
            findViewById<TextView>(R.ViewIds.tv_btn).setOnClickListener {
                (activity as GuideActivity).goNext(position)
            }
        }
    }
}

/**
 * Entry i of each of these five arrays belongs to guide page i. All of them must keep the same
 * order, and the same length as GuideActivity's page count.
 */
private val ivContentArray = arrayOf(
    R.drawable.guide_1,
    R.drawable.guide_2,
    R.drawable.guide_3,
    R.drawable.guide_4,
)

private val ivTitleArray = arrayOf(
    R.drawable.guide_text_1,
    R.drawable.guide_text_2,
    R.drawable.guide_text_3,
    R.drawable.guide_text_4,
)

private val tvTipsArray = arrayOf(
    "实时查看好友的具体位置及出行状态",
    "为你保留好友近30天的轨迹记录，确保好友安全",
    "你可以设置多个地点，\n当好友到达或离开时立即收到提醒，及时响应",
    "自动记录你的旅程"
)

private val tvBtnArray = arrayOf(
    "下一步",
    "下一步",
    "下一步",
    "立即体验",
)

private val ivIndicatorArray = arrayOf(
    R.drawable.guide_indicater_1,
    R.drawable.guide_indicater_2,
    R.drawable.guide_indicater_3,
    R.drawable.guide_indicater_4,
)
