// Stand-in for the Umeng analytics SDK: events are dropped.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO }

    @JvmStatic fun setPageCollectionMode(mode: PageMode) {}
    @JvmStatic fun onEvent(context: Context, id: String) {}
    @JvmStatic fun onEvent(context: Context, id: String, label: String) {}
    @JvmStatic fun onEvent(context: Context, id: String, map: Map<String, String>) {}
}
