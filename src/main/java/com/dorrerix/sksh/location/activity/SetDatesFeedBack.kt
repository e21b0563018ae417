/*
 * Opens a web view on the position feedback page. Its URL is built from the feedback base address,
 * the tracked user id and the date of the current pager page.
 */
package com.dorrerix.sksh.location.activity

import android.content.Intent

import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.web.WebViewActivity

internal class SetDatesFeedBack(private val owner: SetDatesListener) :
    () -> Unit {
    override fun invoke() {
        // Own positions are reported without a user id
        val userId = if (owner.activity.mUserId.isMine()) {
            ""
        } else {
            owner.activity.mUserId
        }
        owner.activity.activity.apply {
            startActivity(Intent(this, WebViewActivity::class.java).apply {
                putExtra(
                    "extra_web_view_url",
                    "${Constants.POS_FEEDBACK_URL}?userId=$userId&date=${owner.activity.presenter.getDateList()[owner.activity.view_pager.currentItem]}"
                )
            })
        }
    }
}
