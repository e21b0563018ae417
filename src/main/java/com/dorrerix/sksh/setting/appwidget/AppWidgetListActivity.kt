/*
 * Shows a list of three home-screen widget types and hands them to AppWidgetListAdapter, which
 * handles the add action for each row. onCreate runs initView, initClick and initData in that
 * order. initView attaches the adapter to the RecyclerView before initData fills it, so setData
 * reaches an adapter that is already bound. When SystemUtil.isVivo() is true, the screen uses a
 * different title and shows a description block.
 */
package com.dorrerix.sksh.setting.appwidget

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrerix.lglocation.util.SystemUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityAppWidgetListBinding
import com.dorrerix.sksh.setting.appwidget.adapter.AppWidgetListAdapter
import com.dorrerix.sksh.setting.appwidget.entity.AppWidgetEntity
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.widget.friendelectricty.FriendElectricityWidgetProvider
import com.dorrerix.sksh.widget.friendexpression.FriendExpressionWidgetProvider
import com.dorrerix.sksh.widget.icon.IconWidgetProvider

/**
 * 小组件列表
 */
class AppWidgetListActivity : BaseActivity() {

    private val binding: ActivityAppWidgetListBinding by ActivityViewBindingDelegate(
        ActivityAppWidgetListBinding::class.java,
        this
    )

    /**
     * Built on first access in initView; the activity's lifecycleScope and supportFragmentManager
     * are passed in so the adapter's coroutines and dialogs are tied to this activity.
     */
    private val mAdapter by lazyDefault {
        AppWidgetListAdapter(this, lifecycleScope, supportFragmentManager)
    }

    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initClick()
        initData()
    }

    private fun initView(){
        // The default is the add-widget title. On vivo it is replaced by the plain widget title
        // and consDescribe is made visible, matching the adapter, which shows a tutorial there
        // instead of pinning.
        title = getString(R.string.add_widget)
        if (SystemUtil.isVivo()){
            binding.consDescribe.visible()
            title = getString(R.string.widget)

        }
        binding.tvTitle.text = title

        // Rows are stacked vertically, one widget type per row.
        binding.rvAppWidget.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvAppWidget.adapter = mAdapter
    }

    private fun initClick(){
        binding.back.setOnClickListener {
            finish()
        }
    }

    /**
     * Insertion order is display order: electricity, expression, icon. Each entry pairs an icon,
     * title and description with the provider class that the adapter passes to the pin request.
     */
    private fun initData(){
        var list = mutableListOf<AppWidgetEntity>().apply {
            add(
                AppWidgetEntity(
                    R.drawable.ic_app_widget_list_friend_electricity,
                    getString(R.string.widget_power_title),
                    getString(R.string.widget_power_desc),
                    FriendElectricityWidgetProvider::class.java
                )
            )
            add(
                AppWidgetEntity(
                    R.drawable.ic_app_widget_list_friend_expression,
                    getString(R.string.widget_emoji_title),
                    getString(R.string.widget_emoji_desc),
                    FriendExpressionWidgetProvider::class.java
                )
            )
            add(
                AppWidgetEntity(
                    R.drawable.ic_app_widget_list_icon,
                    getString(R.string.widget_icon_title),
                    getString(R.string.widget_icon_desc),
                    IconWidgetProvider::class.java
                )
            )
        }
        mAdapter.setData(list)
    }
}
