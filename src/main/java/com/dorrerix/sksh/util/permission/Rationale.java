package com.dorrerix.sksh.util.permission;

/**
 * Rationale dialog.
 */
public interface Rationale extends Cancelable {

    /**
     * Resume request.
     */
    void resume();
}
