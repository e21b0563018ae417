/*
 * Counts home-page returns under the stored key backHomeCount, which defaults to 1, and opens the
 * favorable-comment prompt once, when the value read is 3.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.sdk.common.utils.goFavorableComment

class FavorableCommentUtil(val context: Context) {
    fun backHomePage() {
        val backHomeCount = BaseValue.get("backHomeCount", 1)
        //返回主页达到第三次弹出好评，计数到5后不再记录
        if (backHomeCount > 4) {
            return
        }
        if (backHomeCount == 3) {
            context.goFavorableComment()
        }
        BaseValue.save("backHomeCount", backHomeCount + 1)
    }
}
