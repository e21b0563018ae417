/*
 * Base activity that draws the home screen layout but sends every tap on its controls, and each
 * touch-down on the map layer, to the subclass's check. Subclasses supply check and reach the
 * views through the protected binding. onCreate first sets dark status bar icons. It then turns
 * off decor fitting so content can draw behind transparent status and navigation bars, and finally
 * wires the listeners.
 */
package com.dorrerix.sksh.login.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityHomeBinding
import timber.log.Timber

/**
 * 伪主页面：展示主页外观，所有功能区域的操作都交由 [check] 处理。
 */
abstract class FakeHomepageActivity : BaseActivity() {

    protected val binding: ActivityHomeBinding by ActivityViewBindingDelegate(
        ActivityHomeBinding::class.java,
        this
    )

    /**
     * 点击页面上的功能区域或按下地图区域时调用，由子类实现。
     */
    abstract fun check()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("NoPrivacyHomePageActivity onCreate")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        window.statusBarColor = android.graphics.Color.TRANSPARENT

        // 以下区域的点击以及地图区域的按下都交给 check() 处理
        binding.gpsStateGroup.setOnClickListener { check() }
        binding.mapMode.setOnClickListener { check() }
        binding.checkPermission.setOnClickListener { check() }
        binding.mine.setOnClickListener { check() }
        binding.message.setOnClickListener { check() }
        binding.more.setOnClickListener { check() }
        binding.locationMe.setOnClickListener { check() }
        binding.friend.setOnClickListener { check() }
        // The listener returns true for every event, so the map layer consumes all touches and
        // nothing beneath it gets them. Only ACTION_DOWN calls check, so each gesture triggers it
        // once rather than on every move or lift.
        binding.mapEventLayer.setOnTouchListener { _, event ->
            if (event.action == android.view.MotionEvent.ACTION_DOWN) {
                check()
            }
            true
        }
    }

    /**
     * Returns false, keeping the root view unpadded to match the edge-to-edge window set up in
     * onCreate.
     */
    override fun shouldApplyRootWindowInsetsPadding(): Boolean = false
}
