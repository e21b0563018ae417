/*
 * Wraps one EmergencyContactListItem, exposed as data, with no other state or logic.
 */
package com.dorrerix.sksh.event

import com.dorrerix.sksh.model.EmergencyContactListItem

class ContactShowLocationEvent(val data: EmergencyContactListItem)
