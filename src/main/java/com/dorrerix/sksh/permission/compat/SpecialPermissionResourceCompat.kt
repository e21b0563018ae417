/*
 * Supplies the icon, title, subtitle and button label shown for each special permission prompt,
 * with one subclass per permission kind. Every subclass fills all four values through default
 * arguments, so callers normally build one with no arguments and read its fields. The three text
 * fields are looked up through SkshApplication.localizedString at the moment each instance is
 * constructed.
 */
package com.dorrerix.sksh.permission.compat

import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication

/**
 * Because the class is sealed, a when expression over these subclasses can be exhaustive without
 * an else branch, so adding a subclass makes such expressions need a new case.
 */
sealed class SpecialPermissionResourceCompat {
    /**
     * Holds a drawable resource ID from R.drawable, not an image, so callers must resolve it
     * through resources before drawing.
     */
    abstract val mainIcon: Int
    abstract val title: String
    abstract val subTitle: String
    abstract val buttonText: String

    /**
     * Default arguments are evaluated on every construction, so an instance keeps the strings of
     * the language active when it was created; build a new instance to pick up a later language
     * change.
     */
    data class SaveBattery(
        override val mainIcon: Int = R.drawable.permission_icon_save_battery,
        override val title: String =  SkshApplication.localizedString(R.string.permission_save_battery_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_save_battery_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.btn_go_setting)
    ) : SpecialPermissionResourceCompat()

    /**
     * Data class equality compares all four fields, so two instances built with defaults under the
     * same language compare equal.
     */
    data class IgnoreSaveBattery(
        override val mainIcon: Int = R.drawable.permission_icon_autostart,
        override val title: String =  SkshApplication.localizedString(R.string.permission_ignore_save_battery_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_ignore_save_battery_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.btn_go_setting)
    ) : SpecialPermissionResourceCompat()

    /**
     * Uses the go_check_permission label, as StopSleep does, while every other subclass uses
     * btn_go_setting.
     */
    data class AutoStart(
        override val mainIcon: Int = R.drawable.permission_icon_selfstart,
        override val title: String =  SkshApplication.localizedString(R.string.permission_self_start_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_self_start_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.go_check_permission)
    ) : SpecialPermissionResourceCompat()

    data class StopSleep(
        override val mainIcon: Int = R.drawable.permission_icon_stopsleep,
        override val title: String =  SkshApplication.localizedString(R.string.permission_stop_sleep_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_stop_sleep_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.go_check_permission)
    ) : SpecialPermissionResourceCompat()

    data class OldLocation(
        override val mainIcon: Int = R.drawable.permission_icon_old_location,
        override val title: String =  SkshApplication.localizedString(R.string.permission_old_location_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_old_location_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.btn_go_setting)
    ) : SpecialPermissionResourceCompat()
    /**
     * Shares its icon with OldLocation, so only the title and subtitle tell the two apart on
     * screen.
     */
    data class PreciseLocation(
        override val mainIcon: Int = R.drawable.permission_icon_old_location,
        override val title: String =  SkshApplication.localizedString(R.string.permission_precise_location_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_precise_location_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.btn_go_setting)
    ) : SpecialPermissionResourceCompat()

    data class GPSSwitch(
        override val mainIcon: Int = R.drawable.permission_icon_gps,
        override val title: String =  SkshApplication.localizedString(R.string.permission_gps_switch_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_gps_switch_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.btn_go_setting)
    ) : SpecialPermissionResourceCompat()

    data class DesktopWidget(
        override val mainIcon: Int = R.drawable.permission_icon_settingwidget,
        override val title: String =  SkshApplication.localizedString(R.string.permission_desktop_widget_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_desktop_widget_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.btn_go_setting)
    ) : SpecialPermissionResourceCompat()

    /**
     * Any field can be overridden through the constructor; for example, Notification(buttonText =
     * x) keeps the default icon, title and subtitle and replaces only the label.
     */
    data class Notification(
        override val mainIcon: Int = R.drawable.permission_icon_notification,
        override val title: String =  SkshApplication.localizedString(R.string.permission_notification_title),
        override val subTitle: String =  SkshApplication.localizedString(R.string.permission_notification_subtitle),
        override val buttonText: String =  SkshApplication.localizedString(R.string.btn_go_setting)
    ) : SpecialPermissionResourceCompat()

}
