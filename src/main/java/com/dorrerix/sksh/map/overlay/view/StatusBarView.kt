/*
 * An overlay status bar built on NativeOverlayView that shows a message and a button wired to an
 * action from the caller. Its visibility, pause and resume hooks do nothing.
 */
package com.dorrerix.sksh.map.overlay.view

import android.content.Context
import android.util.AttributeSet
import com.dorrerix.map.overlay.NativeOverlayView
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.StatusBarLayoutBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeOverlayView(context, attrs) {

    override fun visibleOnScreenChange(visible: Boolean) {}

    override fun pause() {}
    override fun resume() {}


    /**
     * The binding is public, so callers can reach the layout's views directly, not only through
     * setData.
     */
    val binding by ViewViewBindingDelegate(this, StatusBarLayoutBinding::class.java)


    /**
     * Both texts and the click action are set together, and each call replaces all three.
     */
    fun setData(text: String, btnText: String, action: () -> Unit) {
        binding.tvStatusBarText.text = text
        binding.tvStatusBarBtn.text = btnText
        binding.tvStatusBarBtn.setSafeOnClickListener {
            action()
        }
    }
}
