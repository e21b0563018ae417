/*
 * Fills an SOS panel from a list of emergency contacts. It shows up to three circular avatars with
 * an overflow count, call buttons for the first two contacts and a fixed number, and a close
 * button. setUser does all the binding in one pass, so calling it again with a new list rewrites
 * visibility, text and listeners.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.SosLayoutMergeBinding
import com.dorrerix.sksh.model.EmergencyContactListItem
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.image.CommonImageLoader
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.visible

class SosLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binding for the merged layout, created by the delegate from this view.
     */
    private val binding by ViewViewBindingDelegate(
        this,
        SosLayoutMergeBinding::class.java
    )

    fun setUser(
        list: List<EmergencyContactListItem>,
        callListener: ((String) -> Unit),
        safely: () -> Unit
    ) {
        // An empty list leaves the panel as it was, listeners included, because list[0] is read
        // without a check below.
        if (list.isEmpty()) return
        // The size picks how many avatar groups show. For four or more, only two avatars load and
        // tvNum shows the full count, so a list of 5 reads "+5".
        when (list.size) {
            1 -> {
                binding.group2.gone()
                binding.group3.gone()
                binding.tvNum.gone()
                CommonImageLoader.displayImageCircle(list[0].userAvatar, binding.ivUser1)
            }
            2 -> {
                binding.group2.visible()
                binding.group3.gone()
                binding.tvNum.gone()
                CommonImageLoader.displayImageCircle(list[0].userAvatar, binding.ivUser1)
                CommonImageLoader.displayImageCircle(list[1].userAvatar, binding.ivUser2)
            }
            3 -> {
                binding.group2.visible()
                binding.group3.visible()
                binding.tvNum.gone()
                CommonImageLoader.displayImageCircle(list[0].userAvatar, binding.ivUser1)
                CommonImageLoader.displayImageCircle(list[1].userAvatar, binding.ivUser2)
                CommonImageLoader.displayImageCircle(list[2].userAvatar, binding.ivUser3)
            }
            else -> {
                binding.group2.visible()
                binding.group3.visible()
                binding.tvNum.visible()
                CommonImageLoader.displayImageCircle(list[0].userAvatar, binding.ivUser1)
                CommonImageLoader.displayImageCircle(list[1].userAvatar, binding.ivUser2)
                binding.tvNum.text = "+${list.size}"
            }
        }
        binding.btnCloseSos.setSafeOnClickListener {
            safely.invoke()
        }
        // The second call button appears only when a second contact exists; with one contact it is
        // hidden.
        if (list.size >= 2) {
            binding.tvCall3.visible()
            binding.tvCall3.text = list[1].userName
            binding.tvCall3.setOnClickListener {
                callListener.invoke(list[1].mobile)
            }
        } else {
            binding.tvCall3.gone()
        }
        // Every call goes out through callListener as a phone string; this button always passes
        // the literal "110".
        binding.tvCall110.setOnClickListener {
            callListener.invoke("110")
        }
        binding.tvCall2.text = list[0].userName
        binding.tvCall2.setOnClickListener {
            callListener.invoke(list[0].mobile)
        }
    }
}
