package com.dorrerix.sksh.address

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.extension.dp

/**
 * Leaves a thin gap under each row of the frequent places list.
 */
class AddressListItemDecorator : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = 1.dp.toInt()
    }
}
