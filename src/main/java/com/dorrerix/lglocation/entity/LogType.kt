/*
 * Maps each log kind to a fixed integer code: 0, 4 or 11.
 */
package com.dorrerix.lglocation.entity

enum class LogType(val value: Int) {
    Normal(0), // 普通日志

    Monitor(4), // Monitor专用

    CloudStorage(11) // CloudStorage专用
}
