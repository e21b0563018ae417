/*
 * Hosts the four-page guide in a ViewPager and creates one GuideFragment per page, with the page
 * index as its "position" argument. Each page's button calls goNext. That call either advances the
 * pager or, from the final page, opens LoginActivity and finishes the guide.
 */
package com.dorrerix.sksh.login.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.login.GuideFragment

class GuideActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)

        ImmersionBar.with(this)
            .init()

        findViewById<ViewPager>(R.ViewIds.view_pager).apply {
            adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    // FragmentPagerAdapter keeps the fragments it has created, so getItem runs
                    // only when a page has no fragment yet. The position argument is fixed when
                    // the fragment is created.
                    return GuideFragment().apply {
                        val bundle = Bundle()
                        bundle.putInt("position", position)
                        arguments = bundle
                    }
                }

                override fun getCount(): Int {
                    // This count must match the four entries in each GuideFragment array and the
                    // last-page index 3 that goNext tests.
                    return 4
                }
            }
        }
    }

    // The last guide page leads to the login screen
    fun goNext(position: Int) {
        // Index 3 is the last of four zero-based pages. On any other page the pager simply moves
        // forward; from page 1, for example, it goes to page 2.
        if (position == 3) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        } else {
            findViewById<ViewPager>(R.ViewIds.view_pager).currentItem = position + 1
        }
    }
}
