/*
 * Holds the server path used to request the message list.
 */
package com.dorrerix.sksh.message

private const val MESSAGE_LIST_PATH = "/rest/message/list/v2"
