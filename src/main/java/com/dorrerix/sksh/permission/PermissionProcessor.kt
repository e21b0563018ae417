/*
 * Hosts the permission guide as a stack of page fragments, beginning at the page index given to
 * open().
 */
package com.dorrerix.sksh.permission

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.stack.StackBaseFragment
import com.dorrerix.sksh.stack.StackFragmentAdapter

class PermissionProcessor : StackBaseFragment() {

    private val startPageIndex: Int by lazy {
        arguments?.getInt("ArgPageIndex", 0) ?: 0
    }

    override val pages: List<StackFragmentAdapter.StackPage>
        get() {
            // A start of 0 on API 29 and below skips the location page and gives three pages; on
            // API 30 and later it gives all four. Any other start slices from that index through
            // LockApp, so a start of 2 gives AutoStart and LockApp.
            if (startPageIndex == 0) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    return listOf(
                        PermissionPage.SpecialPermissionPage().page,
                        PermissionPage.AutoStartPermissionPage().page,
                        PermissionPage.LockAppPage().page
                    )
                }
                return PermissionPage.pages().map { it.page }
            }
            return PermissionPage.pages().subList(startPageIndex, PermissionPage.LockAppPage().index + 1)
                .map { it.page }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Child fragments left over from an earlier instance are removed, each in its own
        // transaction, before the pages are put.
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            fragments.forEach { item ->
                childFragmentManager.beginTransaction().apply {
                    remove(item)
                    commit()
                }
            }
        }
        // messageChannel.put() runs through launchDelay after 100 ms on the fragment's
        // lifecycleScope.
        launchDelay(lifecycleScope, 100) {
            messageChannel.put()
        }
    }

    companion object {
        /**
         * Replaces whatever fills the activity's content view with a new processor. ArgPageIndex
         * is read back as startPageIndex, which defaults to 0 when it is absent.
         */
        fun open(activity: FragmentActivity, pageIndex: Int, allowQuit: Boolean = true) {
            val baseStackFragment = PermissionProcessor()
            baseStackFragment.arguments = bundleOf(
                "ArgAllowQuit" to allowQuit,
                "ArgPageIndex" to pageIndex
            )
            activity.supportFragmentManager.beginTransaction().apply {
                replace(android.R.id.content, baseStackFragment)
                commit()
            }
        }
    }

}
