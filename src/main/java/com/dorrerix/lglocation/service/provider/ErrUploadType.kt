package com.dorrerix.lglocation.service.provider

/**
 * Each case carries a fixed, distinct Int code in value.
 */
enum class ErrUploadType(val value: Int) {
    Delay(1),//定位超时
    Memory(2),//内存不足
    Permission(3),//权限问题
    GoSetting(4)//权限检测跳过去设置
}
