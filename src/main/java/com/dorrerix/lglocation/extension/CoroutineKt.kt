package com.dorrerix.lglocation.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 延迟 delayMs 后执行 block
 */
fun CoroutineScope.launchDelay(delayMs: Long, block: suspend CoroutineScope.() -> Unit): Job = launch {
    delay(delayMs)
    block()
}
