/*
 * Holds the single camera state that the extension setters create lazily.
 */
package com.dorrerix.map.overlay

class CameraStateBuilder {

    internal var cameraState: CameraState? = null

}
