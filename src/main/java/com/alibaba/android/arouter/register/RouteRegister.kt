package com.alibaba.android.arouter.register

import com.alibaba.android.arouter.core.LogisticsCenter

/**
 * Loads the committed route tables into ARouter the way its arouter-register Gradle plugin does:
 * one LogisticsCenter.register(className) call per table, which the plugin would write into
 * LogisticsCenter.loadRouterMap(). ARouter.init would otherwise find the tables by scanning the
 * app's dex files, and under the JVM host there are none. Call it before ARouter.init (init then
 * finds the interceptor service of arouter-api's own tables). A table that is not in the build is
 * skipped.
 */
object RouteRegister {
    private val tables = listOf(
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app",
    )

    fun registerTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        tables.filter { runCatching { Class.forName(it) }.isSuccess }.forEach { register.invoke(null, it) }
    }
}
