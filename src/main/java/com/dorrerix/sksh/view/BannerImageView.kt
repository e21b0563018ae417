/*
 * Shows a looping, auto-advancing banner of ads with up to three indicator dots and a collapsed
 * state that slides aside. initData installs a BannerAdapter and jumps to a middle position
 * aligned to the first ad, so the user can swipe both ways. Auto-scroll is a runnable that posts
 * itself on the pager; each change to attachment, visibility, open state or scroll state goes
 * through refreshAutoScroll, which cancels any pending post and posts again only while
 * canAutoScroll holds. The optional Listener receives the selected, clicked or closed BarAdEntity,
 * never a raw index.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorrerix.base.utils.inVisible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.ViewBannerImageBinding
import com.dorrerix.sksh.extension.dp
import com.dorrerix.sksh.extension.roundDp
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.visible
import kotlin.math.abs
import kotlin.math.min
import timber.log.Timber

class BannerImageView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    companion object {
        private const val AUTO_SCROLL_INTERVAL = 2000L
    }

    private lateinit var binding: ViewBannerImageBinding

    var listener: Listener? = null

    private var adList: List<BarAdEntity> = emptyList()

    private var isOpen = true
    /**
     * Holds the last value given to onWindowVisibilityChanged.
     */
    private var windowVisible = true

    /**
     * Checks the gate again on every tick, so a stale post ends the loop. Because the animated
     * scroll passes through non-idle states, the page callback cancels and posts again once the
     * scroll is idle, so the next tick is timed from when the scroll settles.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (!canAutoScroll()) {
                return
            }
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            binding.viewPager.postDelayed(this, AUTO_SCROLL_INTERVAL)
        }
    }

    init {
        binding = ViewBannerImageBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_banner_image, this)
        )
        initView()
    }

    /**
     * 降低viewPager的滚动速度
     */
    private fun reduceScrollSpeed() {
        // The cast depends on ViewPager2's first child being its internal RecyclerView. A fling
        // faster than 1000 moves exactly one page and is consumed; a slower fling returns false
        // and keeps the normal handling.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                val minimumVelocity = 1000
                if (abs(velocityX) > minimumVelocity) {
                    // 降低速度
                    if (velocityX > 0) {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
                    } else {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
                    }
                    return true
                }
                return false
            }
        }
    }

    fun initView() {
        binding.apply {
            reduceScrollSpeed()
            // 监听页面的切换
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Guards against modulo by zero when there are no ads.
                    if (adList.isEmpty()){
                        return
                    }
                    val realPosition = position % adList.size
                    listener?.selected(adList[realPosition])

                    updateIndicator(realPosition)
                }

                // Any drag or settle stops auto-scroll, and idle restarts the full interval, so a
                // manual swipe is never followed at once by an automatic jump.
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        refreshAutoScroll()
                    } else {
                        stopAutoScroll()
                    }
                }
            })

            closeAdBgView.setSafeOnClickListener {
                if (adList.isEmpty()) {
                    return@setSafeOnClickListener
                }
                val realPosition = viewPager.currentItem % adList.size
                listener?.close(adList[realPosition])
            }

            // 消费掉事件，避免穿透
            consRoot.setSafeOnClickListener {
                Timber.d("BannerImageView:click consRoot")
            }
        }
    }

    /**
     * The click callback reads adList and isOpen at tap time, so when the banner is collapsed a
     * tap expands it instead of opening the ad.
     */
    fun initData(list: List<BarAdEntity>) {
        adList = list
        val adapter = BannerAdapter(adList) { realPosition ->
            if (isOpen) {
                listener?.picClick(adList[realPosition])
            } else {
                expand()
            }
        }

        binding.viewPager.adapter = adapter

        // The dots are built before the jump below, so a page selection from that jump can find
        // them.
        setupIndicators(adList.size)
        if (adList.isNotEmpty()) {
            // Starting in the middle lets the user swipe backwards, and subtracting the remainder
            // lands on the first ad; with 4 ads, 1073741823 − 3 = 1073741820.
            val initialPosition = Int.MAX_VALUE / 2
            binding.viewPager.setCurrentItem(initialPosition - initialPosition % adList.size, false)
        }
        refreshAutoScroll()
    }

    /**
     * A single ad never auto-scrolls, and a collapsed or hidden banner never does.
     */
    private fun canAutoScroll(): Boolean = adList.size > 1 && isOpen && isShown && windowVisible

    private fun refreshAutoScroll() {
        // Stopping first keeps at most one pending post, however many events call this.
        stopAutoScroll()
        if (canAutoScroll()) {
            binding.viewPager.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL)
        }
    }

    private fun stopAutoScroll() {
        binding.viewPager.removeCallbacks(autoScrollRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisible = visibility == View.VISIBLE
        refreshAutoScroll()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        refreshAutoScroll()
    }

    private fun updateIndicator(position: Int) {
        val count = adList.size
        if (count == 0) return
        val showCount = min(count, 3)
        // Only three dots exist, so later ads all light the last dot; with 5 ads, ads 2, 3 and 4
        // all select dot 2.
        val activeIndex = min(position, showCount - 1)
        for (i in 0 until showCount) {
            val view = binding.indicatorLayout.getChildAt(i) ?: continue
            view.background = if (i == activeIndex) {
                AppCompatResources.getDrawable(context, R.drawable.home_ad_dot_selected)
            } else {
                AppCompatResources.getDrawable(context, R.drawable.home_ad_dot_unselected)
            }
        }
    }

    /**
     * Rebuilt on each initData; every dot starts unselected until updateIndicator marks one.
     */
    private fun setupIndicators(count: Int) {
        binding.indicatorLayout.removeAllViews()
        val showCount = min(count, 3)
        for (i in 0 until showCount) {
            val dotView = View(context).apply {
                val params = LinearLayout.LayoutParams(6.roundDp, 6.roundDp)
                params.setMargins(2.roundDp, 0, 2.roundDp, 0)
                layoutParams = params
                background = AppCompatResources.getDrawable(context, R.drawable.home_ad_dot_unselected)
            }
            binding.indicatorLayout.addView(dotView)
        }
    }

    fun collapse() {
        binding.apply {
            if (!isOpen) {
                return
            }
            // The flag flips before the posted animation, so auto-scroll stops at once and a page
            // tap now expands the banner.
            isOpen = false
            refreshAutoScroll()
            // Hides the dots and slides the root sideways on a later message-loop turn, after any
            // pending layout.
            consRoot.post {
                indicatorLayout.inVisible() // 隐藏指示器
                consRoot.animate()
                    .translationX(16.dp + 35.dp) // 平移到 51dp
                    .setDuration(250)
                    .start()
            }
        }
    }

    /**
     * Also reached from a page tap while the banner is collapsed.
     */
    fun expand() {
        if (isOpen) {
            return
        }

        binding.apply {
            isOpen = true
            refreshAutoScroll()
            consRoot.post {
                indicatorLayout.visible() // 显示指示器
                consRoot.animate()
                    .translationX(0f) // 平移回原位
                    .setDuration(250)
                    .start()
            }
        }
    }

    interface Listener {
        fun picClick(bar: BarAdEntity)
        fun selected(bar: BarAdEntity)
        fun close(bar: BarAdEntity)
    }
}
