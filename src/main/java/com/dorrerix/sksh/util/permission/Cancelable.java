/*
 * A single operation that can be called off; Rationale extends it.
 */
package com.dorrerix.sksh.util.permission;

public interface Cancelable{
    /**
     * Cancel.
     */
    void cancel();
}
