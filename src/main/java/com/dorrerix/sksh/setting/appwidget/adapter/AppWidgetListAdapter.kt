/*
 * Binds each widget entry to a row and, when its add button is tapped, asks the launcher to pin
 * that widget. onBindViewHolder passes the entry to ViewHolder.setData, which fills the views and
 * sets the click handler. On vivo the click shows a tutorial dialog; otherwise it launches
 * addAppWidget in the host's lifecycleScope. addAppWidget uses isInstalled, backed by getIdList,
 * to check for placed instances before pinning and, on Xiaomi, again after a delay.
 */
package com.dorrerix.sksh.setting.appwidget.adapter

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseRecyclerViewAdapter
import com.dorrerix.sksh.databinding.ItemAppWidgetListBinding
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.setting.appwidget.entity.AppWidgetEntity
import com.dorrerix.sksh.util.SystemUtil
import com.dorrerix.sksh.view.dialog.ConfirmContentDialog
import com.dorrerix.sksh.setting.appwidget.dialog.SettingShortcutsDialog
import timber.log.Timber

class AppWidgetListAdapter(
    val context: Context,
    val lifecycleScope: LifecycleCoroutineScope,
    val fragmentManager: FragmentManager
) : BaseRecyclerViewAdapter<AppWidgetEntity, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemAppWidgetListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * datas is the list held by BaseRecyclerViewAdapter, replaced through setData by the activity.
     */
    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.setData(datas[position], position)
        }
    }

    /**
     * There is only one view type, so every row is a ViewHolder and the type check in
     * onBindViewHolder always passes.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    inner class ViewHolder(val binding: ItemAppWidgetListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(entity: AppWidgetEntity, position: Int) {
            binding.apply {
                ivIcon.setImageResource(entity.iconResource)
                tvTitle.text = entity.title
                tvMessage.text = entity.message
                ivAdd.setOnClickListener {
                    if (SystemUtil.isVivo()) {
                        ConfirmContentDialog(
                            context,
                            context.getString(R.string.activity_app_widget_list_describe),
                            context.getString(R.string.widget_tutorial),
                            Gravity.START,
                            confirmMethod = {}
                        ).show()
                    } else {
                        // Below Android O (API 26), pinning is unavailable, so only the
                        // low-version toast is shown. addAppWidget repeats this check because the
                        // retry dialog calls it directly.
                        lifecycleScope.launchSafe {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                addAppWidget(context, entity.cls)
                            } else {
                                context.getString(R.string.widget_low_version).toast()
                            }
                        }
                    }
                }
            }
        }

        /**
         * An already placed widget only produces a toast. Otherwise, if the launcher supports
         * pinning, requestPinAppWidget is called with no extras and no success callback. A true
         * result means only that the request was sent, not that the user placed the widget. A
         * false result is logged and nothing else.
         */
        private fun addAppWidget(context: Context, cls: Class<*>) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isInstalled(context, cls)) {
                    context.getString(R.string.widget_already_added).toast()
                } else {
                    val mAppWidgetManager = AppWidgetManager.getInstance(context)
                    if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
                        val result = mAppWidgetManager.requestPinAppWidget(
                            ComponentName(context, cls),
                            null,
                            null
                        )
                        Timber.d("小组件自动$result")
                        if (result) {
                            // Only on Xiaomi, launchDelay(1000) checks again. If no instance
                            // exists yet, SettingShortcutsDialog is shown and its callback calls
                            // addAppWidget again, so each retry can repeat the same cycle. Other
                            // devices get no follow-up.
                            if (SystemUtil.isXiaomi()) {
                                lifecycleScope.launchDelay(1000) {
                                    if (isInstalled(context, cls)) {
                                        context.getString(R.string.widget_added_success).toast()
                                    } else {
                                        var buy = SettingShortcutsDialog {
                                            addAppWidget(context, cls)
                                        }
                                        buy.show(
                                            fragmentManager,
                                            buy.tag
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                context.getString(R.string.widget_low_version).toast()
            }
        }

        /**
         * Returns the ids of this app's placed instances of the given provider; the component is
         * built from the package name and the class name.
         */
        fun getIdList(context: Context, cls: Class<*>): IntArray {
            val mAppWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context.packageName, cls.name)
            return mAppWidgetManager.getAppWidgetIds(componentName)
        }

        /**
         * For example, [] gives false, [0] gives false, [12] gives true and [0, 5] gives true,
         * because only the single-zero case is treated as empty.
         */
        fun isInstalled(context: Context, cls: Class<*>): Boolean {
            val idList = getIdList(context, cls)
            if (idList.isEmpty()) {
                return false
            } else if (idList.size == 1 && idList[0] == 0) {
                // a single id of 0 counts as no widget placed
                return false
            }
            return true
        }

    }

}
