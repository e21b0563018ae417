/*
 * Event class constructed from a single ProtectedUserListItem argument and declaring no body.
 */
package com.dorrerix.sksh.event

import com.dorrerix.sksh.model.ProtectedUserListItem

class HasReadMessageEvent(user: ProtectedUserListItem)
