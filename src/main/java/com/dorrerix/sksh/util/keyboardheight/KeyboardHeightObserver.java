/*
 * Receives a keyboard height value together with an orientation value.
 */
package com.dorrerix.sksh.util.keyboardheight;

public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
