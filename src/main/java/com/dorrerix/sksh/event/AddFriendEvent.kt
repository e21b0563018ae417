/*
 * Event object wrapping one MessageListItem, exposed unchanged as entity.
 */
package com.dorrerix.sksh.event

import com.dorrerix.sksh.model.MessageListItem

class AddFriendEvent(val entity: MessageListItem)
