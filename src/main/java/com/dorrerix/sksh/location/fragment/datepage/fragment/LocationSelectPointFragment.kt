/*
 * Drives a horizontal scroller for picking a time point among a list of locations, keeping the
 * scroll position, the psv point view and the time label in step. Each scroll change asks psv for
 * the time at the screen centre. psv answers through a time-change listener and a select-location
 * listener, and a location with a new geoTime is posted as SelectOriginalPointEvent on EventBus.
 * The inTouch, inScroll, lastLocation and isInitialLocationSelection fields are shared by the
 * touch, scroll, timer and view callbacks. Data comes from the grandparent fragment's view model:
 * ShowOriginal resets the selection state and loads a list, and curLocation forwards a location
 * click.
 */
package com.dorrerix.sksh.location.fragment.datepage.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.FragmentLocationSelectPointBinding
import com.dorrerix.sksh.event.NextOriginalPointEvent
import com.dorrerix.sksh.event.PreOriginalPointEvent
import com.dorrerix.sksh.extension.collectSharedMessage
import com.dorrerix.sksh.location.event.SelectOriginalPointEvent
import com.dorrerix.sksh.location.viewmodel.LocationViewEffect
import com.dorrerix.sksh.location.viewmodel.LocationViewModel
import com.dorrerix.sksh.model.OriginalLocation
import com.dorrerix.sksh.util.formatTimeByZoneId
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

/**
 * 具体时间点的选择的Fragment
 */
class LocationSelectPointFragment: Fragment(R.layout.fragment_location_select_point) {

    private val binding: FragmentLocationSelectPointBinding by FragmentViewBindingDelegate(FragmentLocationSelectPointBinding::class.java,this)
    /**
     * Scoped to the parent of the parent fragment, so this fragment shares the view model with
     * that ancestor; requireParentFragment throws if either level is missing.
     */
    private val viewModel: LocationViewModel by viewModels({requireParentFragment().requireParentFragment()})
    private val date: Long by lazy { arguments?.getLong("key_view_date",0L) ?: 0L}
    /**
     * 是否在触摸 Scroll View
     */
    private var inTouch = false
    /**
     * 是否滚动状态
     */
    private var inScroll = false
    /**
     * 是否是页面初始，初始选中时只记录位置点信息，不发送事件
     */
    private var isInitialLocationSelection = true
    /**
     * 上一次位置点信息，用于监听焦点变化，防止多次设置
     */
    private var lastLocation: OriginalLocation? = null
    /**
     * ScrollView 滚动停止检测 Timer定时器
     */
    private var scrollStopTimer: Timer? = null

    /**
     * ScrollView回弹动画时长常量
     */
    private val animaTime = 500L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewClick()

        initListener()

        initObserver()
    }

    private fun initViewClick()
    {
        binding.llLocationPrevious.setOnClickListener {
            EventBus.getDefault().post(PreOriginalPointEvent())
        }
        binding.llLocationNext.setOnClickListener {
            EventBus.getDefault().post(NextOriginalPointEvent())
        }

    }

    private fun initListener()
    {
        binding.nsPointSelect.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            view?.let {
                // Converts the viewport centre to content coordinates; for example, scrollX 300 on
                // a 1080-wide view asks for distance 840.
                binding.psv.getTimeByDistance(scrollX + it.width / 2)
            }
            // Debounces scrolling: every scroll event while touching or already scrolling cancels
            // the pending timer and schedules a new one, so the task runs only after 500 ms with
            // no scroll events.
            if (inTouch || inScroll)
            {
                inScroll = true
                scrollStopTimer?.cancel()
                scrollStopTimer = Timer()
                scrollStopTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's background thread, so the snap-back is posted to the
                        // view's UI thread instead of touching views here.
                        inScroll = false
                        // 滚动停止且未在触摸时，回到中央位置
                        if (!inTouch)
                        {
                            view?.post {
                                // The posted action may run after the fragment is detached, so the
                                // binding is used only while it is still added and has a view.
                                if (isAdded && view != null)
                                    binding.psv.scrollTo(binding.nsPointSelect.scrollX + requireView().width / 2)
                            }
                            return
                        }
                    }
                },500L)
            }

        }
        binding.nsPointSelect.setOnTouchListener { _, event ->
            when (event.action) {
                // 手指按下
                MotionEvent.ACTION_DOWN -> {
                    inTouch = true
                }
                // 手指抬起
                MotionEvent.ACTION_UP -> {
                    inTouch = false
                    // 松手时未在滚动则直接回到中央位置
                    if (!inScroll) {
                        // Lifting the finger without scrolling snaps to the centre at once; if a
                        // scroll is in progress, the timer task snaps back when it stops.
                        binding.psv.scrollTo(binding.nsPointSelect.scrollX + requireView().width / 2)
                        return@setOnTouchListener false
                    }
                }
            }
            // Returning false leaves the event to the scroll view, so normal scrolling and
            // flinging still work.
            false
        }
        binding.psv.setTimeChangeListener { time, location ->
            binding.tvCurTime.text = time
            // The label always updates, but an event is posted only for a non-null location whose
            // geoTime differs from the last one.
            if (location != null && (lastLocation == null || lastLocation!!.geoTime != location.geoTime))
            {
                lastLocation = location
                EventBus.getDefault().post( SelectOriginalPointEvent(location))
            }
        }
        binding.psv.setSelectLocationListener { location, position, isCompleted, needChangeText ->
            view?.let {
                lifecycleScope.launchSafe {
                    delay(50)
                    if (needChangeText)
                    {
                        startAnima(binding.nsPointSelect.scrollX,(position - it.width / 2).toInt())
                    }else{
                        // Subtracting half the width centres the position; for example, position
                        // 900 on a 1080-wide view gives scrollX 360.
                        binding.nsPointSelect.scrollX = (position - it.width / 2).toInt()
                    }

                    // 等待回弹动画结束后再显示时间
                    if (needChangeText)
                    {
                        // Waits for the animaTime animation plus a margin, so the label changes
                        // only after the scroller settles.
                        delay(animaTime+50)
                    }

                    val locationTimeStr = location.geoTime.formatTimeByZoneId("HH:mm:ss",location.timeZone)
                    binding.tvCurTime.text = locationTimeStr
                }

                // The coroutine above runs later, so this check executes first; incomplete
                // selections only move the scroller and the label.
                if (!isCompleted)
                    return@setSelectLocationListener

                // The first completed selection after a load or reset is only recorded, so loading
                // data does not post an event.
                if (isInitialLocationSelection)
                {
                    // 初始选中时只记录，不发送事件
                    isInitialLocationSelection = false
                    lastLocation = location
                    return@setSelectLocationListener
                }
                // An event is posted only when a last location is recorded and the new geoTime
                // differs from it.
                if (lastLocation != null)
                {
                    if (lastLocation!!.geoTime != location.geoTime)
                    {
                        lastLocation = location
                        EventBus.getDefault().post(SelectOriginalPointEvent(location))
                    }
                }
            }
        }
    }

    private fun initObserver()
    {
        viewModel.viewEffects.collectSharedMessage(viewLifecycleOwner) { effect ->
            when (effect) {
                is LocationViewEffect.ShowOriginal -> {
                    lifecycleScope.launchSafe {
                        // 延迟后再重置选中状态并设置数据
                        delay(100)
                        // Clearing these before setLocations makes the first completed selection
                        // from the new list count as the initial one again.
                        lastLocation = null
                        isInitialLocationSelection = true
                        binding.psv.setLocations(effect.list)
                    }
                }
                else -> {}
            }
        }

        viewModel.curLocation.collectSharedMessage(viewLifecycleOwner){
            if (it != null)
                binding.psv.locationClick(it!!)
        }
    }

    private fun startAnima(start: Int, end: Int)
    {
        lifecycleScope.launchSafe {
            // The animator is started from lifecycleScope and moves scrollX from start to end over
            // animaTime milliseconds.
            val animator = ValueAnimator.ofInt(start,end)
            animator.duration = animaTime
            animator.addUpdateListener {
                val coordinate = it.animatedValue as Int
                binding.nsPointSelect.scrollX = coordinate
            }
            animator.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending snap-back task from running after the fragment is destroyed.
        scrollStopTimer?.cancel()
        scrollStopTimer = null
    }

}
