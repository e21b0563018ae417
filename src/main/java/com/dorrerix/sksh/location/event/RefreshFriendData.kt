/*
 * Class with no fields, and no equals override, so instances differ only by identity.
 */
package com.dorrerix.sksh.location.event

class RefreshFriendData
