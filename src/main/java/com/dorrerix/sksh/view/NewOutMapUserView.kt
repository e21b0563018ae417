/*
 * Avatar marker with a direction indicator: setData loads the user's avatar cropped to a circle
 * and turns the indicator child by the given angle in degrees. changeDic updates only that
 * rotation, so later heading changes do not reload the image.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import coil.transform.CircleCropTransformation
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.ViewNewOutMapUserBinding
import com.dorrerix.sksh.model.ProtectedUserListItem

class NewOutMapUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewBinding by ViewViewBindingDelegate(this, ViewNewOutMapUserBinding::class.java)

    fun setData(user: ProtectedUserListItem, angle: Double) {
        // 偏移（在箭头控件中实现）
        viewBinding.dic.rotation = angle.toFloat()

        // 头像
        viewBinding.avatar.load(user.userAvatar) {
            transformations(CircleCropTransformation())
        }
    }

    fun changeDic(angle: Double) {
        viewBinding.dic.rotation = angle.toFloat()
    }
}
