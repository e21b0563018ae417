/*
 * Two-option toggle drawn by a MotionLayout. The click handlers here only report false for the
 * left label or true for the right one to onChangeListener. setStatus animates the MotionLayout to
 * its start state for false or its end state for true, so the caller moves the toggle.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationChangeTabLayoutBinding
import com.dorrerix.sksh.map.repository.FriendRepository

class LocationChangeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by MergeViewViewBindingDelegate(this, LocationChangeTabLayoutBinding::class.java)

    var onChangeListener: ((Boolean) -> Unit)? = null

    /**
     * initView runs on every attach, so the listeners are set again and the toggle jumps to the
     * repository state each time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
    }

    private fun initView() {
        binding.tvLeft.setOnClickListener {
            onChangeListener?.invoke(false)
        }
        binding.tvRight.setOnClickListener {
            onChangeListener?.invoke(true)
        }
        // Setting progress directly jumps to the state with no animation: 1 (end) when
        // FriendRepository.isShowOriginal is true, otherwise 0 (start).
        binding.motionLayout.progress = if (FriendRepository.isShowOriginal) 1f else 0f
    }

    /**
     * Unlike initView, this animates the transition, and it does not notify onChangeListener.
     */
    fun setStatus(isShowOriginal: Boolean) {
        if (!isShowOriginal) {
            binding.motionLayout.transitionToStart()
        } else {
            binding.motionLayout.transitionToEnd()
        }
    }
}
