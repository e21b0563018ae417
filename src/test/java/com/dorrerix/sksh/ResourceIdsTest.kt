package com.dorrerix.sksh

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    @Test
    fun resourcesKeepTheIdsOfTheHandWrittenR() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals(0x7F110009, R.style.AppTheme)
        assertEquals("AppTheme", res.getResourceEntryName(R.style.AppTheme))
    }
}
