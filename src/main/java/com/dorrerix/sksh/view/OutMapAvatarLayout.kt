/*
 * Holds one NewOutMapUserView per user, each tagged with its user id so later calls can find, test
 * or remove it by that id. Markers are added with alpha 0, so they stay invisible until their
 * alpha is raised, and a tap forwards the id through clickItemListener.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.view.children
import com.dorrerix.sksh.model.ProtectedUserListItem

class OutMapAvatarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var clickItemListener: (String) -> Unit = {}

    fun addUser(entity: ProtectedUserListItem, angle: Double) {
        val userView = NewOutMapUserView(context)
        userView.tag = entity.userId
        userView.layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        userView.setOnClickListener {
            clickItemListener(entity.userId)
        }
        userView.setData(entity, angle)
        // Params without gravity place the marker at the top-left corner of this layout instead of
        // centering it.
        userView.layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT) // 这里保证默认方向不居中而是居左
        addView(userView)

        userView.alpha = 0F
    }

    fun removeUser(userId: String) {
        try {
            // An unknown id returns with no change; if tags repeat, only the first match is
            // removed.
            val view = children.find { it.tag == userId } ?: return
            removeView(view)
        } catch (e: Exception) { }
    }

    fun equalsUser(userId: String): Boolean {
        return userId in children.map(View::getTag)
    }

    /**
     * The id must already have been added, since findViewWithTag gives null for an unknown tag and
     * the return type is non-null.
     */
    fun getUserView(userId: String): NewOutMapUserView {
        return findViewWithTag(userId)
    }
}
