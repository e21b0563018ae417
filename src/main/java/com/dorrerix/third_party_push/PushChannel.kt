/*
 * Maps vendor name strings to the integer sent as pushTokenType. format returns null for an
 * unknown name.
 */
package com.dorrerix.third_party_push

enum class PushChannel(val channel: Int, val channelName: String) {
    Huawei(7, "huawei"),
    Xiaomi(6, "xiaomi"),
    Oppo(4, "oppo"),
    Vivo(5, "vivo");

    companion object {
        fun format(name: String): PushChannel? {
            PushChannel.values().forEach {
                // Exact, case-sensitive match, so "Huawei" fails where "huawei" matches.
                if (it.channelName == name) return it
            }
            return null
        }
    }
}
