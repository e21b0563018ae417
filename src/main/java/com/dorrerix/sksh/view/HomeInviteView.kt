/*
 * Shows three invite tiles. Each tile logs an analytics event through umEvent and then passes a
 * fixed type code to onClickEvent: 0 for family, 1 for best friends and 2 for a partner.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.HomeInviteLayoutBinding
import com.dorrerix.sksh.util.umEvent

class HomeInviteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by MergeViewViewBindingDelegate(this, HomeInviteLayoutBinding::class.java)

    /**
     * The default is a no-op, so taps made before a listener is set only log the event.
     */
    var onClickEvent: (type: Int) -> Unit = { }

    init {
        binding.familyView.setOnClickListener {
            context.umEvent("Invite_family")
            onClickEvent(0)
        }

        binding.friendView.setOnClickListener {
            context.umEvent("Invite_the_best_friends")
            onClickEvent(1)
        }

        binding.loversView.setOnClickListener {
            context.umEvent("Invite_boy+girlfriend")
            onClickEvent(2)
        }
    }
}
