/*
 * Supplies, for several permissions and settings, an ordered set of drawable ids and tip texts
 * chosen by which SystemUtil check returns true. A sealed root declares one abstract list of
 * (drawable id, text) pairs. Each kind of permission is a nested sealed class whose data-class
 * subclasses fill that list through a default constructor argument. Each kind's companion object
 * exposes title and subTitle getters and a compat getter, and every kind except SaveBatteryCompat
 * also has a resources getter; these getters run an ordered when over SystemUtil checks and build
 * the matching subclass. All companion getters use get(), so they recompute on every access, call
 * localizedString again and keep no state between calls.
 */
package com.dorrerix.sksh.permission.compat

import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.util.SystemUtil

/**
 * Because the root is sealed, a when over its seven nested kinds is exhaustive without an else
 * branch, and so is a when over the subclasses of any one nested sealed kind.
 */
sealed class PermissionResourceCompat {
    /**
     * Ordered steps of one guide. The first value is an Android drawable resource id (an
     * R.drawable constant, or 0). The second is a tip already passed through
     * SkshApplication.localizedString. Entries keep the written order, so step 01 comes before
     * step 02.
     */
    abstract val resources: List<Pair<Int, String>>

    /**
     * Accessibility-permission kind. Each subclass computes its resources default when the
     * instance is constructed, so every new instance fetches its tip strings again rather than
     * sharing one list.
     */
    sealed class AccessibilityPermissionCompat : PermissionResourceCompat() {

        // Three steps, each pairing permission_xiaomi_accessibility0N with the tip string of the
        // same number N. As a data class, two default-built instances are equal when their fetched
        // strings are equal, even though they are distinct objects.
        data class XiaomiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_xiaomi_accessibility01,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_xiaomi01)
                ),
                Pair(
                    R.drawable.permission_xiaomi_accessibility02,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_xiaomi02)
                ),
                Pair(
                    R.drawable.permission_xiaomi_accessibility03,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_xiaomi03)
                ),
            )
        ) : AccessibilityPermissionCompat()

        // Two steps. The compat getter returns this class when isHuawei() or isHonor() is true.
        // The resources getter returns its list when isHuawei() is true.
        data class HuaweiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_huawei_accessibility01,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_huawei01)
                ),
                Pair(
                    R.drawable.permission_huawei_accessibility02,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_huawei02)
                ),
            )
        ) : AccessibilityPermissionCompat()

        // Two steps built from the vivo accessibility drawables and tips 01 and 02.
        data class VivoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_vivo_accessibility01,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_vivo01)
                ),
                Pair(
                    R.drawable.permission_vivo_accessibility02,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_vivo02)
                ),
            )
        ) : AccessibilityPermissionCompat()

        // Three steps, numbered 01 to 03, matching the drawable and tip suffixes.
        data class OppoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_oppo_accessibility01,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_oppo01)
                ),
                Pair(
                    R.drawable.permission_oppo_accessibility02,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_oppo02)
                ),
                Pair(
                    R.drawable.permission_oppo_accessibility03,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_oppo03)
                ),
            )
        ) : AccessibilityPermissionCompat()

        // Three steps. Both companion getters reach this class only after the isHuawei(),
        // isXiaomi(), isVivo() and isOppo() checks have all returned false.
        data class SamsungCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_samsung_accessibility01,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_samsung01)
                ),
                Pair(
                    R.drawable.permission_samsung_accessibility02,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_samsung02)
                ),
                Pair(
                    R.drawable.permission_samsung_accessibility03,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_samsung03)
                ),
            )
        ) : AccessibilityPermissionCompat()

        // Fallback with a single step that has text only. The 0 in the drawable slot is Android's
        // Resources.ID_NULL, which names no resource, so any code that loads this id as an image
        // has to allow for it.
        data class SpecialCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    0,
                    SkshApplication.localizedString(R.string.permission_accessibility_tips_android01)
                ),
            )
        ) : AccessibilityPermissionCompat()

        // Lets callers reach the accessibility guide through the sealed class itself, for example
        // AccessibilityPermissionCompat.compat, without choosing a subclass.
        companion object {
            // A computed property with no backing field, so each read returns whatever
            // localizedString gives at that moment.
            val title: String
                get() = SkshApplication.localizedString(R.string.permission_accessibility_title)

            val subTitle: String
                get() = SkshApplication.localizedString(R.string.permission_accessibility_subtitle)

            // Builds a fresh subclass only to read its list, then discards the instance. Branches
            // are tried top to bottom and the first true check wins: if isHuawei() and isXiaomi()
            // both returned true, the two HuaweiCompat steps would be returned and XiaomiCompat
            // would never be built.
            val resources: List<Pair<Int, String>>
                get() = when {
                    SystemUtil.isHuawei() -> HuaweiCompat().resources
                    SystemUtil.isXiaomi() -> XiaomiCompat().resources
                    SystemUtil.isVivo() -> VivoCompat().resources
                    SystemUtil.isOppo() -> OppoCompat().resources
                    // Reached only after the four checks above it are false. If every check is
                    // false, the else branch yields SpecialCompat's single text-only step.
                    SystemUtil.isSamsung() -> SamsungCompat().resources
                    else -> SpecialCompat().resources
                }

            // Returns a new instance on every read, so two reads never give the same object. Code
            // that compares results has to rely on data-class equality, not identity. If no check
            // is true, the result is SpecialCompat.
            val compat: AccessibilityPermissionCompat
                get() = when {
                    // isHonor() is grouped with isHuawei() here. With isHuawei() false and
                    // isHonor() true, compat still yields HuaweiCompat and its two steps.
                    SystemUtil.isHuawei() || SystemUtil.isHonor() -> HuaweiCompat()
                    SystemUtil.isXiaomi() -> XiaomiCompat()
                    SystemUtil.isVivo() -> VivoCompat()
                    SystemUtil.isOppo() -> OppoCompat()
                    SystemUtil.isSamsung() -> SamsungCompat()
                    else -> SpecialCompat()
                }
        }
    }

    /**
     * Location-permission kind, with the same companion getters as the accessibility kind. The
     * companion is written before the subclasses it names; Kotlin resolves names within a class
     * regardless of declaration order.
     */
    sealed class LocationPermissionCompat : PermissionResourceCompat() {

        companion object {
            /**
             * Computed on each read; LocationPermissionCompat2 returns these same two strings for
             * its title and subTitle.
             */
            val title: String
                get() = SkshApplication.localizedString(R.string.permission_location_title)

            val subTitle: String
                get() = SkshApplication.localizedString(R.string.permission_location_subtitle)

            /**
             * First true check wins. When none matches, the result is SpecialCompat's two steps,
             * both text-only.
             */
            val resources: List<Pair<Int, String>>
                get() = when {
                    SystemUtil.isHuawei() -> HuaweiCompat().resources
                    SystemUtil.isXiaomi() -> XiaomiCompat().resources
                    SystemUtil.isVivo() -> VivoCompat().resources
                    SystemUtil.isOppo() -> OppoCompat().resources
                    SystemUtil.isSamsung() -> SamsungCompat().resources
                    else -> SpecialCompat().resources
                }

            /**
             * Uses the same branch order as resources, with isHonor() also routed to HuaweiCompat,
             * and SpecialCompat as the fallback.
             */
            val compat: LocationPermissionCompat
                get() = when {
                    SystemUtil.isHuawei() || SystemUtil.isHonor() -> HuaweiCompat()
                    SystemUtil.isXiaomi() -> XiaomiCompat()
                    SystemUtil.isVivo() -> VivoCompat()
                    SystemUtil.isOppo() -> OppoCompat()
                    SystemUtil.isSamsung() -> SamsungCompat()
                    else -> SpecialCompat()
                }
        }

        /**
         * Two steps using the xiaomi_location_01 and _02 drawables with tips 01 and 02.
         */
        data class XiaomiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.xiaomi_location_01,
                    SkshApplication.localizedString(R.string.permission_location_tips_xiaomi01)
                ),
                Pair(
                    R.drawable.xiaomi_location_02,
                    SkshApplication.localizedString(R.string.permission_location_tips_xiaomi02)
                ),
            )
        ) : LocationPermissionCompat()

        /**
         * Three steps, the longest list of this kind; it is chosen for isHuawei(), and for
         * isHonor() through compat.
         */
        data class HuaweiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.huawei_location_01,
                    SkshApplication.localizedString(R.string.permission_location_tips_huawei01)
                ),
                Pair(
                    R.drawable.huawei_location_02,
                    SkshApplication.localizedString(R.string.permission_location_tips_huawei02)
                ),
                Pair(
                    R.drawable.huawei_location_03,
                    SkshApplication.localizedString(R.string.permission_location_tips_huawei03)
                ),
            )
        ) : LocationPermissionCompat()

        /**
         * Two steps from the samsung_location drawables.
         */
        data class SamsungCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.samsung_location_01,
                    SkshApplication.localizedString(R.string.permission_location_tips_samsung01)
                ),
                Pair(
                    R.drawable.samsung_location_02,
                    SkshApplication.localizedString(R.string.permission_location_tips_samsung02)
                ),
            )
        ) : LocationPermissionCompat()

        /**
         * Two steps from the vivo_location drawables.
         */
        data class VivoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.vivo_location_01,
                    SkshApplication.localizedString(R.string.permission_location_tips_vivo01)
                ),
                Pair(
                    R.drawable.vivo_location_02,
                    SkshApplication.localizedString(R.string.permission_location_tips_vivo02)
                ),
            )
        ) : LocationPermissionCompat()

        /**
         * Two steps from the oppo_location drawables.
         */
        data class OppoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.oppo_location_01,
                    SkshApplication.localizedString(R.string.permission_location_tips_oppo01)
                ),
                Pair(
                    R.drawable.oppo_location_02,
                    SkshApplication.localizedString(R.string.permission_location_tips_oppo02)
                ),
            )
        ) : LocationPermissionCompat()

        /**
         * Two text-only steps, each with 0 (Resources.ID_NULL) in the drawable slot, so this
         * fallback supplies text and no images.
         */
        data class SpecialCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    0,
                    SkshApplication.localizedString(R.string.permission_location_tips_android01)
                ),
                Pair(
                    0,
                    SkshApplication.localizedString(R.string.permission_location_tips_android02)
                ),
            )
        ) : LocationPermissionCompat()

    }

    /**
     * Second location kind, built from the location2 drawables and strings. Its title and subTitle
     * getters read the same string resources as LocationPermissionCompat, so both location kinds
     * return identical headings.
     */
    sealed class LocationPermissionCompat2 : PermissionResourceCompat() {

        companion object {
            val title: String
                get() = SkshApplication.localizedString(R.string.permission_location_title)

            val subTitle: String
                get() = SkshApplication.localizedString(R.string.permission_location_subtitle)

            /**
             * Branch order matches the other kinds. When no check is true, this getter returns
             * XiaomiCompat's four steps.
             */
            val resources: List<Pair<Int, String>>
                get() = when {
                    SystemUtil.isHuawei() -> HuaweiCompat().resources
                    SystemUtil.isXiaomi() -> XiaomiCompat().resources
                    SystemUtil.isVivo() -> VivoCompat().resources
                    SystemUtil.isOppo() -> OppoCompat().resources
                    SystemUtil.isSamsung() -> SamsungCompat().resources
                    else -> XiaomiCompat().resources
                }

            /**
             * When no check is true, this returns SpecialCompat, whose three steps carry no
             * images. isHonor() joins the HuaweiCompat branch.
             */
            val compat: LocationPermissionCompat2
                get() = when {
                    SystemUtil.isHuawei() || SystemUtil.isHonor() -> HuaweiCompat()
                    SystemUtil.isXiaomi() -> XiaomiCompat()
                    SystemUtil.isVivo() -> VivoCompat()
                    SystemUtil.isOppo() -> OppoCompat()
                    SystemUtil.isSamsung() -> SamsungCompat()
                    else -> SpecialCompat()
                }
        }

        /**
         * Four steps: three xiaomi_location2 images, then common_location_precise. That last
         * drawable is the fourth step of all five image-backed subclasses of this kind, and each
         * pairs it with its own tip string, here tips_xiaomi04.
         */
        data class XiaomiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.xiaomi_location2_01,
                    SkshApplication.localizedString(R.string.permission_location2_tips_xiaomi01)
                ),
                Pair(
                    R.drawable.xiaomi_location2_02,
                    SkshApplication.localizedString(R.string.permission_location2_tips_xiaomi02)
                ),
                Pair(
                    R.drawable.xiaomi_location2_03,
                    SkshApplication.localizedString(R.string.permission_location2_tips_xiaomi03)
                ),
                Pair(
                    R.drawable.common_location_precise,
                    SkshApplication.localizedString(R.string.permission_location2_tips_xiaomi04)
                ),
            )
        ) : LocationPermissionCompat2()

        /**
         * Same four-step layout: huawei_location2_01 to _03, then the shared
         * common_location_precise drawable with tips_huawei04.
         */
        data class HuaweiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.huawei_location2_01,
                    SkshApplication.localizedString(R.string.permission_location2_tips_huawei01)
                ),
                Pair(
                    R.drawable.huawei_location2_02,
                    SkshApplication.localizedString(R.string.permission_location2_tips_huawei02)
                ),
                Pair(
                    R.drawable.huawei_location2_03,
                    SkshApplication.localizedString(R.string.permission_location2_tips_huawei03)
                ),
                Pair(
                    R.drawable.common_location_precise,
                    SkshApplication.localizedString(R.string.permission_location2_tips_huawei04)
                ),
            )
        ) : LocationPermissionCompat2()

        /**
         * Same four-step layout, ending with common_location_precise and tips_samsung04.
         */
        data class SamsungCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.samsung_location2_01,
                    SkshApplication.localizedString(R.string.permission_location2_tips_samsung01)
                ),
                Pair(
                    R.drawable.samsung_location2_02,
                    SkshApplication.localizedString(R.string.permission_location2_tips_samsung02)
                ),
                Pair(
                    R.drawable.samsung_location2_03,
                    SkshApplication.localizedString(R.string.permission_location2_tips_samsung03)
                ),
                Pair(
                    R.drawable.common_location_precise,
                    SkshApplication.localizedString(R.string.permission_location2_tips_samsung04)
                ),
            )
        ) : LocationPermissionCompat2()

        /**
         * Same four-step layout, ending with common_location_precise and tips_vivo04.
         */
        data class VivoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.vivo_location2_01,
                    SkshApplication.localizedString(R.string.permission_location2_tips_vivo01)
                ),
                Pair(
                    R.drawable.vivo_location2_02,
                    SkshApplication.localizedString(R.string.permission_location2_tips_vivo02)
                ),
                Pair(
                    R.drawable.vivo_location2_03,
                    SkshApplication.localizedString(R.string.permission_location2_tips_vivo03)
                ),
                Pair(
                    R.drawable.common_location_precise,
                    SkshApplication.localizedString(R.string.permission_location2_tips_vivo04)
                ),
            )
        ) : LocationPermissionCompat2()

        /**
         * Same four-step layout, ending with common_location_precise and tips_oppo04.
         */
        data class OppoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.oppo_location2_01,
                    SkshApplication.localizedString(R.string.permission_location2_tips_oppo01)
                ),
                Pair(
                    R.drawable.oppo_location2_02,
                    SkshApplication.localizedString(R.string.permission_location2_tips_oppo02)
                ),
                Pair(
                    R.drawable.oppo_location2_03,
                    SkshApplication.localizedString(R.string.permission_location2_tips_oppo03)
                ),
                Pair(
                    R.drawable.common_location_precise,
                    SkshApplication.localizedString(R.string.permission_location2_tips_oppo04)
                ),
            )
        ) : LocationPermissionCompat2()

        /**
         * Three text-only steps, each with 0 (Resources.ID_NULL) as its drawable id. That is one
         * step fewer than the four-step subclasses, and the shared common_location_precise image
         * is not used here.
         */
        data class SpecialCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    0,
                    SkshApplication.localizedString(R.string.permission_location2_tips_android01)
                ),
                Pair(
                    0,
                    SkshApplication.localizedString(R.string.permission_location2_tips_android02)
                ),
                Pair(
                    0,
                    SkshApplication.localizedString(R.string.permission_location2_tips_android03)
                ),
            )
        ) : LocationPermissionCompat2()

    }

    /**
     * Battery-saving kind. Its companion has no resources getter, so within this code the list is
     * reached only by reading compat.resources.
     */
    sealed class SaveBatteryCompat : PermissionResourceCompat() {

        companion object {
            /**
             * Computed on each read from the save-battery title string.
             */
            val title: String
                get() = SkshApplication.localizedString(R.string.permission_save_battery_title)

            val subTitle: String
                get() = ""

            /**
             * This kind has no SpecialCompat. When no check is true, the result is HuaweiCompat,
             * the same class returned for isHuawei() or isHonor(). For example, with every check
             * false you get the two HuaweiCompat steps.
             */
            val compat: SaveBatteryCompat
                get() = when {
                    SystemUtil.isHuawei() || SystemUtil.isHonor() -> HuaweiCompat()
                    SystemUtil.isXiaomi() -> XiaomiCompat()
                    SystemUtil.isVivo() -> VivoCompat()
                    SystemUtil.isOppo() -> OppoCompat()
                    SystemUtil.isSamsung() -> SamsungCompat()
                    else -> HuaweiCompat()
                }
        }

        /**
         * One step: permission_xiaomi_save_battery01 with its tip.
         */
        data class XiaomiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_xiaomi_save_battery01,
                    SkshApplication.localizedString(R.string.permission_save_battery_tips_xiaomi01)
                ),
            )
        ) : SaveBatteryCompat()

        /**
         * Two steps. This class is returned both for its own checks and as the fallback of compat.
         */
        data class HuaweiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_huawei_save_battery01,
                    SkshApplication.localizedString(R.string.permission_save_battery_tips_huawei01)
                ),
                Pair(
                    R.drawable.permission_huawei_save_battery02,
                    SkshApplication.localizedString(R.string.permission_save_battery_tips_huawei02)
                ),
            )
        ) : SaveBatteryCompat()

        /**
         * One step, reached only after the four earlier checks have failed.
         */
        data class SamsungCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_samsung_save_battery01,
                    SkshApplication.localizedString(R.string.permission_save_battery_tips_samsung01)
                ),
            )
        ) : SaveBatteryCompat()

        /**
         * One step, for the isVivo() branch.
         */
        data class VivoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_vivo_save_battery01,
                    SkshApplication.localizedString(R.string.permission_save_battery_tips_vivo01)
                ),
            )
        ) : SaveBatteryCompat()

        /**
         * Three steps, the longest list of this kind.
         */
        data class OppoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_oppo_save_battery01,
                    SkshApplication.localizedString(R.string.permission_save_battery_tips_oppo01)
                ),
                Pair(
                    R.drawable.permission_oppo_save_battery02,
                    SkshApplication.localizedString(R.string.permission_save_battery_tips_oppo02)
                ),
                Pair(
                    R.drawable.permission_oppo_save_battery03,
                    SkshApplication.localizedString(R.string.permission_save_battery_tips_oppo03)
                ),
            )
        ) : SaveBatteryCompat()

    }

    /**
     * Ignore-battery-saving kind, with only three subclasses: XiaomiCompat, VivoCompat and
     * OppoCompat. It has no HuaweiCompat, SamsungCompat or SpecialCompat.
     */
    sealed class IgnoreSaveBatteryCompat : PermissionResourceCompat() {

        companion object {
            /**
             * Computed on each read from the ignore-savebattery title string.
             */
            val title: String
                get() = SkshApplication.localizedString(R.string.permission_ignore_savebattery_title)

            val subTitle: String
                get() = ""

            /**
             * Both branches build XiaomiCompat, so this getter returns its single step whatever
             * isHuawei() returns.
             */
            val resources: List<Pair<Int, String>>
                get() = when {
                    SystemUtil.isHuawei() -> XiaomiCompat().resources
                    else -> XiaomiCompat().resources
                }

            /**
             * Consults only isXiaomi(), isVivo() and isOppo(), in that order. When all three are
             * false, the else branch returns VivoCompat and its two steps. For example, when only
             * isSamsung() would be true, the result is still VivoCompat.
             */
            val compat: IgnoreSaveBatteryCompat
                get() = when {
                    SystemUtil.isXiaomi() -> XiaomiCompat()
                    SystemUtil.isVivo() -> VivoCompat()
                    SystemUtil.isOppo() -> OppoCompat()
                    else -> VivoCompat()
                }
        }

        /**
         * One step: permission_xiaomi_ignore_savebattery01 with its tip.
         */
        data class XiaomiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_xiaomi_ignore_savebattery01,
                    SkshApplication.localizedString(R.string.permission_ignore_savebattery_tips_xiaomi01)
                ),
            )
        ) : IgnoreSaveBatteryCompat()

        /**
         * Two steps. This class is both the isVivo() branch and the fallback of compat.
         */
        data class VivoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_vivo_ignore_savebattery01,
                    SkshApplication.localizedString(R.string.permission_ignore_savebattery_tips_vivo01)
                ),
                Pair(
                    R.drawable.permission_vivo_ignore_savebattery02,
                    SkshApplication.localizedString(R.string.permission_ignore_savebattery_tips_vivo02)
                ),
            )
        ) : IgnoreSaveBatteryCompat()

        /**
         * Two steps, returned by compat when isXiaomi() and isVivo() are false and isOppo() is
         * true.
         */
        data class OppoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_oppo_ignore_savebattery01,
                    SkshApplication.localizedString(R.string.permission_ignore_savebattery_tips_oppo01)
                ),
                Pair(
                    R.drawable.permission_oppo_ignore_savebattery02,
                    SkshApplication.localizedString(R.string.permission_ignore_savebattery_tips_oppo02)
                ),
            )
        ) : IgnoreSaveBatteryCompat()

    }

    /**
     * Auto-start kind, with the same structure as the accessibility kind: five subclasses matched
     * by checks, plus SpecialCompat as the fallback for both getters.
     */
    sealed class AutoStartPermissionCompat : PermissionResourceCompat() {

        companion object {
            /**
             * Computed on each read from the auto-start title string.
             */
            val title: String
                get() = SkshApplication.localizedString(R.string.permission_auto_start_title)

            val subTitle: String
                get() = SkshApplication.localizedString(R.string.permission_auto_start_subtitle)

            /**
             * First true check wins. With every check false, the else branch returns
             * SpecialCompat's single text-only step.
             */
            val resources: List<Pair<Int, String>>
                get() = when {
                    SystemUtil.isHuawei() -> HuaweiCompat().resources
                    SystemUtil.isXiaomi() -> XiaomiCompat().resources
                    SystemUtil.isVivo() -> VivoCompat().resources
                    SystemUtil.isOppo() -> OppoCompat().resources
                    SystemUtil.isSamsung() -> SamsungCompat().resources
                    else -> SpecialCompat().resources
                }

            /**
             * Returns a new instance per read. isHonor() shares the HuaweiCompat branch, so with
             * only isHonor() true the result has two steps.
             */
            val compat: AutoStartPermissionCompat
                get() = when {
                    SystemUtil.isHuawei() || SystemUtil.isHonor() -> HuaweiCompat()
                    SystemUtil.isXiaomi() -> XiaomiCompat()
                    SystemUtil.isVivo() -> VivoCompat()
                    SystemUtil.isOppo() -> OppoCompat()
                    SystemUtil.isSamsung() -> SamsungCompat()
                    else -> SpecialCompat()
                }
        }

        /**
         * One step: permission_xiaomi_auto_start01 with its tip.
         */
        data class XiaomiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_xiaomi_auto_start01,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_xiaomi01)
                ),
            )
        ) : AutoStartPermissionCompat()

        /**
         * Two steps, for the isHuawei() branch and, through compat, for isHonor().
         */
        data class HuaweiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_huawei_auto_start01,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_huawei01)
                ),
                Pair(
                    R.drawable.permission_huawei_auto_start02,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_huawei02)
                ),
            )
        ) : AutoStartPermissionCompat()

        /**
         * One step, for the isVivo() branch.
         */
        data class VivoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_vivo_auto_start01,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_vivo01)
                ),
            )
        ) : AutoStartPermissionCompat()

        /**
         * Two steps, for the isOppo() branch.
         */
        data class OppoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_oppo_auto_start01,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_oppo01)
                ),
                Pair(
                    R.drawable.permission_oppo_auto_start02,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_oppo02)
                ),
            )
        ) : AutoStartPermissionCompat()

        /**
         * Three steps, the longest list of this kind, reached only after the four earlier checks
         * fail.
         */
        data class SamsungCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_samsung_auto_start01,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_samsung01)
                ),
                Pair(
                    R.drawable.permission_samsung_auto_start02,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_samsung02)
                ),
                Pair(
                    R.drawable.permission_samsung_auto_start03,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_samsung03)
                ),
            )
        ) : AutoStartPermissionCompat()

        /**
         * A single text-only step with 0 (Resources.ID_NULL) in the drawable slot.
         */
        data class SpecialCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    0,
                    SkshApplication.localizedString(R.string.permission_auto_start_tips_android01)
                ),
            )
        ) : AutoStartPermissionCompat()

    }

    /**
     * System-sleep kind, with three subclasses and no SpecialCompat. Its vivo subclass is spelled
     * ViVoCompat, unlike the VivoCompat of the other kinds, so references must use that exact
     * spelling.
     */
    sealed class SystemSleepCompat : PermissionResourceCompat() {

        companion object {
            /**
             * Computed on each read from the system-sleep title string.
             */
            val title: String
                get() = SkshApplication.localizedString(R.string.permission_system_sleep_title)

            val subTitle: String
                get() = SkshApplication.localizedString(R.string.permission_system_sleep_subtitle)

            /**
             * Tests isVivo() before isOppo(), so if both returned true the result would be
             * ViVoCompat's two steps. When all three checks fail, it returns HuaweiCompat's three
             * steps.
             */
            val resources: List<Pair<Int, String>>
                get() = when {
                    SystemUtil.isHuawei() -> HuaweiCompat().resources
                    SystemUtil.isVivo() -> ViVoCompat().resources
                    SystemUtil.isOppo() -> OppoCompat().resources
                    else -> HuaweiCompat().resources
                }

            /**
             * Tests isOppo() before isVivo(), so if both returned true the result would be
             * OppoCompat. The fallback is HuaweiCompat, and isHonor() is not consulted in this
             * kind.
             */
            val compat: SystemSleepCompat
                get() = when {
                    SystemUtil.isHuawei() -> HuaweiCompat()
                    SystemUtil.isOppo() -> OppoCompat()
                    SystemUtil.isVivo() -> ViVoCompat()
                    else -> HuaweiCompat()
                }
        }

        /**
         * Two steps from the vivo system-sleep drawables.
         */
        data class ViVoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_vivo_system_sleep01,
                    SkshApplication.localizedString(R.string.permission_system_sleep_tips_vivo01)
                ),
                Pair(
                    R.drawable.permission_vivo_system_sleep02,
                    SkshApplication.localizedString(R.string.permission_system_sleep_tips_vivo02)
                ),
            )
        ) : SystemSleepCompat()

        /**
         * Three steps. This class is both the isHuawei() branch and the fallback of both getters.
         */
        data class HuaweiCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_huawei_system_sleep01,
                    SkshApplication.localizedString(R.string.permission_system_sleep_tips_huawei01)
                ),
                Pair(
                    R.drawable.permission_huawei_system_sleep02,
                    SkshApplication.localizedString(R.string.permission_system_sleep_tips_huawei02)
                ),
                Pair(
                    R.drawable.permission_huawei_system_sleep03,
                    SkshApplication.localizedString(R.string.permission_system_sleep_tips_huawei03)
                ),
            )
        ) : SystemSleepCompat()

        /**
         * Three steps, for the isOppo() branch.
         */
        data class OppoCompat(
            override val resources: List<Pair<Int, String>> = listOf(
                Pair(
                    R.drawable.permission_oppo_system_sleep01,
                    SkshApplication.localizedString(R.string.permission_system_sleep_tips_oppo01)
                ),
                Pair(
                    R.drawable.permission_oppo_system_sleep02,
                    SkshApplication.localizedString(R.string.permission_system_sleep_tips_oppo02)
                ),
                Pair(
                    R.drawable.permission_oppo_system_sleep03,
                    SkshApplication.localizedString(R.string.permission_system_sleep_tips_oppo03)
                ),
            )
        ) : SystemSleepCompat()

    }

}
