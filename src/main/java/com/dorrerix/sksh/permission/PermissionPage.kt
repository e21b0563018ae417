/*
 * Lists the permission guide's pages in order, each pairing a fixed position index with the
 * fragment shown for it. pages() returns them in index order, so an index is also a position in
 * that list, which PermissionProcessor's subList relies on.
 */
package com.dorrerix.sksh.permission

import com.dorrerix.sksh.stack.StackFragmentAdapter

sealed interface PermissionPage {

    val index: Int

    val page: StackFragmentAdapter.StackPage

    // 定位，后台定位，gps
    data class LocationPermissionPage(
        override val index: Int = 0
    ) : PermissionPage {

        /**
         * A getter rather than a stored value, so every read builds a new fragment.
         */
        override val page: LocationPermissionFragment
            get() = LocationPermissionFragment()

    }

    data class SpecialPermissionPage(
        override val index: Int = 1
    ) : PermissionPage {

        override val page: SpecialPermissionFragment
            get() = SpecialPermissionFragment()

    }

    // 自启动
    data class AutoStartPermissionPage(
        override val index: Int = 2
    ) : PermissionPage {

        override val page: AutoStartPermissionFragment
            get() = AutoStartPermissionFragment()

    }

    // 后台锁定
    data class LockAppPage(
        override val index: Int = 3
    ) : PermissionPage {

        override val page: LockAppFragment
            get() = LockAppFragment()

    }

    companion object {

        fun pages(): List<PermissionPage> {
            return listOf(
                LocationPermissionPage(),
                SpecialPermissionPage(),
                AutoStartPermissionPage(),
                LockAppPage()
            )
        }

    }

}
