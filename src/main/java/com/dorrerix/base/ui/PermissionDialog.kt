/*
 * Builds its layout in code: two stacked TextViews, title at 16sp and content at 14sp, in a padded
 * vertical LinearLayout.
 */
package com.dorrerix.base.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 申请权限时在顶部说明权限用途
 */
class PermissionDialog(activity: Activity, private val title: String, private val content: String) :
    Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts 16dp to pixels; at density 3.0 this gives 48px of padding on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = title; textSize = 16f })
            addView(TextView(context).apply { text = content; textSize = 14f })
        })
        // Top gravity pins the window to the top of the screen instead of the default centre.
        window?.setGravity(Gravity.TOP)
    }
}
