// Stand-in for Xiaomi MiPush: the SDK's log sink.
package com.xiaomi.channel.commonutils.logger

interface LoggerInterface {
    fun setTag(tag: String)
    fun log(content: String, t: Throwable)
    fun log(content: String)
}
