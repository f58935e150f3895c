/*
 * Stand-in for the camera of the garreza mirror library, a device that this build does not
 * drive: it keeps the chosen camera and does nothing on refresh or release.
 */
package com.garreza.mirror.camera.helper

object CameraHelper {
    /** the camera that a MirrorView shows; 0 is the back camera */
    var cameraId = 0

    /** refreshes the picture of the camera; no camera, nothing to refresh */
    fun refresh() {
    }

    /** frees the camera; none was taken */
    fun release() {
    }
}
