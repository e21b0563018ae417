/*
 * Holds the pageSource values that go into the member centre URL.
 */
package com.dorrerix.sksh.web

object MemberPageSource {
    const val GROUP = "group"
    const val MEMBER_CENTER = "memberCenter"
}
