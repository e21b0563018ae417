package com.dorrerix.lglocation.service.autosetting

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * 无障碍服务：用户在系统设置中开启，权限页据此判断是否已开启
 */
class MyAccessService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }
}
