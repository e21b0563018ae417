/*
 * Bus signals that add a page or remove the top page.
 */
package com.dorrerix.sksh.stack

sealed interface StackEvent {
    object Put : StackEvent
    object Remove : StackEvent
}
