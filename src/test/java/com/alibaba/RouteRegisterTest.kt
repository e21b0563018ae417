package com.alibaba

import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.register.RouteRegister
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouteRegisterTest {
    @Test
    fun tablesLoadWithoutDex() {
        RouteRegister.registerTables()
        ARouter.init(RuntimeEnvironment.getApplication())
        val s = ARouter.getInstance().build("/arouter/service/interceptor").navigation()
        assertTrue(s is InterceptorService)
    }
}
