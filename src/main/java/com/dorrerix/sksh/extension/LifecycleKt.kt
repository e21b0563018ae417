package com.dorrerix.sksh.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects while the owner is at least in minState; stops and restarts with the lifecycle. */
fun <T> Flow<T>.collectWithLifeCycle(
    owner: LifecycleOwner,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend (T) -> Unit
): Job = owner.lifecycleScope.launch {
    owner.repeatOnLifecycle(minState) { collect { block(it) } }
}

@JvmName("collectFlowWithLifeCycle")
fun <T> collectWithLifeCycle(flow: Flow<T>, owner: LifecycleOwner, minState: Lifecycle.State, block: suspend (T) -> Unit) =
    flow.collectWithLifeCycle(owner, minState, block)

/** Like collectWithLifeCycle; an exception thrown by block is dropped and collecting goes on. */
fun <T> Flow<T>.safeCollectWithLifeCycle(owner: LifecycleOwner, block: suspend (T) -> Unit) =
    collectWithLifeCycle(owner) {
        try {
            block(it)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/** For one-shot messages (a SharedFlow of effects): every value is handed on while the owner lives. */
fun <T> Flow<T>.collectSharedMessage(owner: LifecycleOwner, block: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch { collect { block(it) } }

fun CoroutineScope.launchDelay(timeMillis: Long, block: suspend CoroutineScope.() -> Unit): Job = launch {
    delay(timeMillis)
    block()
}

@JvmName("launchDelayIn")
fun launchDelay(scope: CoroutineScope, timeMillis: Long, block: suspend CoroutineScope.() -> Unit) =
    scope.launchDelay(timeMillis, block)

/**
 * Counts down from total (seconds): onStart, then onTick(total), onTick(total - 1) ... onTick(1)
 * a second apart, then onFinish(null). A cancelled count ends with onFinish(the cancellation).
 */
fun countDown(
    scope: CoroutineScope,
    total: Long,
    onTick: (Long) -> Unit,
    onStart: () -> Unit = {},
    onFinish: (Throwable?) -> Unit = {}
): Job = scope.launch {
    onStart()
    try {
        for (left in total downTo 1) {
            onTick(left)
            delay(1000)
        }
    } catch (e: CancellationException) {
        onFinish(e)
        throw e
    }
    onFinish(null)
}

@JvmName("countDownIn")
fun CoroutineScope.countDown(total: Long, onTick: (Long) -> Unit, onStart: () -> Unit, onFinish: (Throwable?) -> Unit) =
    countDown(this, total, onTick, onStart, onFinish)

/** Runs onFinish once timeMillis have passed (a single timer, e.g. how long a value stays valid). */
fun CoroutineScope.countDown(timeMillis: Long, onFinish: () -> Unit): Job = launchDelay(timeMillis) { onFinish() }

/** Runs block at the owner's next event (not at the replay of the state it is already in). */
private fun LifecycleOwner.runOnNext(target: Lifecycle.Event, block: suspend CoroutineScope.() -> Unit) {
    var armed = false
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event != target || !armed) return
            source.lifecycle.removeObserver(this)
            source.lifecycleScope.launch(block = block)
        }
    })
    armed = true
}

/** Runs block the next time the owner resumes (e.g. back from a settings page). */
fun LifecycleOwner.runOnNextResume(block: suspend CoroutineScope.() -> Unit) = runOnNext(Lifecycle.Event.ON_RESUME, block)

fun LifecycleOwner.runOnNextStart(block: suspend CoroutineScope.() -> Unit) = runOnNext(Lifecycle.Event.ON_START, block)

@JvmName("runOnNextStartOf")
fun runOnNextStart(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) = owner.runOnNextStart(block)
