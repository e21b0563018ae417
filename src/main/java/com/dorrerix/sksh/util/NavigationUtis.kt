package com.dorrerix.sksh.util

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.toast

/**
 * Shows a dialog that offers Baidu Map or AMap for navigating to the given coordinates and place
 * name. Each choice calls MapNavigationUtil with an origin of 0.0, 0.0 and a null origin name. If
 * that call throws, a toast names the missing app, and the dialog is dismissed either way. After
 * show(), the dialog's private title view is reached by reflection to color the title black.
 */
fun Context.showNavigationDialog(latitude: Double, longitude: Double, location: String) {
    val context = this
    val mapLabels = arrayOf(context.getString(R.string.baidu_map), context.getString(R.string.amap))
    val builder = AlertDialog.Builder(context)
    builder.setTitle(context.getString(R.string.select_map_title))
    // The order of mapLabels fixes the meaning of which: 0 opens Baidu and 1 opens AMap, so
    // reordering the array means reordering these branches.
    builder.setItems(mapLabels, DialogInterface.OnClickListener { dialogInterface, which ->
        when (which) {
            0 -> {
                try {
                    MapNavigationUtil.openBaiDuNavi(
                        context,
                        0.0,
                        0.0,
                        null,
                        latitude,
                        longitude,
                        location
                    )
                } catch (e: Exception) {
                    toast(context.getString(R.string.baidu_map_not_installed))
                }
            }
            1 -> {
                try {
                    MapNavigationUtil.openGaoDeNavi(
                        context,
                        0.0,
                        0.0,
                        null,
                        latitude,
                        longitude,
                        location
                    )
                } catch (e: Exception) {
                    toast(context.getString(R.string.amap_not_installed))
                }
            }
        }
        dialogInterface.dismiss()
    })
    val dialog = builder.show()
    // Reflection reads the private fields mAlert and then mTitleView; getDeclaredField throws
    // NoSuchFieldException if either name is absent from the class.
    val field = AlertDialog::class.java.getDeclaredField("mAlert")
    field.isAccessible = true
    val mAlert = field[dialog]
    //获得mTitleView之后运行设置即可
    val titleField = mAlert.javaClass.getDeclaredField("mTitleView")
    titleField.isAccessible = true
    val tvTitle = titleField.get(mAlert) as TextView
    tvTitle.setTextColor(Color.BLACK)
}
