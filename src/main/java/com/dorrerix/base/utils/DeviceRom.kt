/*
 * Lists phone ROM families, with UNKNOWN for any device not listed.
 */
package com.dorrerix.base.utils

enum class DeviceRom {
    HUAWEI, XIAOMI, HONOR, VIVO, OPPO, ONEPLUS, UNKNOWN
}
