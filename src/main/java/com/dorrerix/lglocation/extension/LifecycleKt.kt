package com.dorrerix.lglocation.extension

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 页面下一次回到前台（先离开再 onResume）时执行一次 block
 */
fun FragmentActivity.runOnNextResume(block: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        private var paused = false

        override fun onPause(owner: LifecycleOwner) {
            paused = true
        }

        override fun onResume(owner: LifecycleOwner) {
            if (!paused) return
            owner.lifecycle.removeObserver(this)
            block()
        }
    })
}
