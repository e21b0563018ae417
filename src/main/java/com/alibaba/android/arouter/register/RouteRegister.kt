package com.alibaba.android.arouter.register

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Loads the committed route tables into ARouter the way its arouter-register Gradle plugin does:
 * one LogisticsCenter.register(className) call per table, which the plugin would write into
 * LogisticsCenter.loadRouterMap(). ARouter.init would otherwise find the tables by scanning the
 * app's dex files, and under the JVM host there are none. Call it before ARouter.init (init then
 * finds the interceptor service of arouter-api's own tables). A table that is not in the build is
 * skipped; while the app's root table is not (it names every group), [GroupsInBuild] stands for it.
 */
object RouteRegister {
    private const val ROUTES = "com.alibaba.android.arouter.routes.ARouter\$\$"
    private val tables = listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app")
    private val groups = listOf("address", "bind", "friend", "home", "login", "page", "sdk", "setting", "web")

    private fun table(name: String) = runCatching { Class.forName(ROUTES + name) }.getOrNull()

    fun registerTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        tables.filter { table(it) != null }.forEach { register.invoke(null, ROUTES + it) }
        if (table("Root\$\$app") == null) register.invoke(null, GroupsInBuild::class.java.name)
    }

    /** The app's root table as far as its group tables are in the build. */
    class GroupsInBuild : IRouteRoot {
        @Suppress("UNCHECKED_CAST")
        override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
            groups.forEach { g -> table("Group\$\$$g")?.let { routes[g] = it as Class<out IRouteGroup> } }
        }
    }
}
