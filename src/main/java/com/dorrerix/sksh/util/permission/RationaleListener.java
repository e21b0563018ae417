package com.dorrerix.sksh.util.permission;

/**
 * Rationale Listener.
 */
public interface RationaleListener {

    /**
     * This method will be called when the permission was disabled by the user.
     * So we should tell the user why we need this permission.
     *
     * @param requestCode request code to identify the authorization.
     * @param rationale   authorizer.
     */
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
