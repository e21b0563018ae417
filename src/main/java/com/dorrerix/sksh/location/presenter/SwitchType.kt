/*
 * Numeric switch codes that changeSet sends to the server as switchType.
 */
package com.dorrerix.sksh.location.presenter

enum class SwitchType(val value: Int) {
    EMERGENCY_CONTACT(1), // 紧急联系人
    HIDE_LOCATION(2),     // 隐藏位置
    REPEAT_HIDE_LOCATION(3)
}
