/*
 * Context and Activity helpers that check whether a package is installed, whether a service or
 * activity is currently running, and launch coroutines. The coroutines are tied to a lifecycle
 * when the receiver has one. The running checks ask ActivityManager for its list and scan the
 * entries, stopping at the first match.
 */
package com.dorrerix.sksh.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Any exception from the package lookup, including the not-found case, is reported as not
 * installed.
 */
fun Context.isInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: Exception) {
        false
    }
}

fun Context.launchCoroutine(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // A lifecycle-owning context gets a job that is cancelled with its lifecycle; any other
    // context gets a fresh scope that nothing here cancels, so the returned Job is the only handle
    // to stop it.
    return if (this is LifecycleOwner) {
        lifecycleScope.launch(dispatcher) {
            block()
        }
    } else {
        CoroutineScope(dispatcher).launch {
            block()
        }
    }
}

fun Activity.launchCoroutine(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return (this as LifecycleOwner).lifecycleScope.launch(dispatcher) {
        block()
    }
}

fun Context.isServiceON(className: String): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val list: List<ActivityManager.RunningServiceInfo> = manager.getRunningServices(Int.MAX_VALUE)
    for (info in list) {
        // This is a substring match, so a partial class name is enough to return true.
        if (info.service.className.contains(className)) {
            return true
        }
    }
    return false
}

fun isActivityRunning(context: Context, activityClass: Class<out Activity?>): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val tasks = activityManager.getRunningTasks(Int.MAX_VALUE)
    for (task in tasks) {
        if (task.topActivity?.className == activityClass.name) {
            return true
        }
    }
    return false
}
