package com.dorrerix.webview

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The share panel of a web page: one row for each platform whose bit is set in [shareType]; a tap
 * shares through the page's callback and answers the page, closing the panel answers it unshared.
 */
class RecommendDialog(
    private val activity: FragmentActivity,
    private val shareType: Int,
    private val contentType: Int,
    private val manager: WebViewManager
) : Dialog(activity, R.style.tips_dialog) {
    var url: String? = null
    var description: String? = null
    var imageUrl: String? = null
    var title: String? = null
    private var shared = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = ShareAdapter()
        adapter.setData(PLATFORMS.filter { shareType and it.type != 0 })
        adapter.setOnItemClickListener(object : ShareAdapter.IListItemClickListener {
            override fun itemClick(platfrom: Platfrom?) {
                platfrom ?: return
                shared = true
                manager.webViewCallback.doShare(shareType, platfrom.type, url, title, description, imageUrl, activity)
                manager.callBackShare(true, platfrom.type)
                dismiss()
            }
        })
        setContentView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        })
        setOnDismissListener { if (!shared) manager.callBackShare(false, shareType) }
    }

    companion object {
        private val PLATFORMS = listOf(
            Platfrom("WeChat", 1), Platfrom("Moments", 2), Platfrom("QQ", 4), Platfrom("Qzone", 8), Platfrom("Weibo", 16)
        )
    }
}
