package com.dorrerix.sksh.util.permission;

import java.util.List;

/**
 * onSucceed receives the granted permissions and onFailed the denied ones, each with the code
 * passed to Request.requestCode.
 */
public interface PermissionListener {

    /**
     * Called when permission application, not PermissionYes and PermissionNo permission application results.
     *
     * @param requestCode request code.
     * @param grantedPermissions permissions that have been authorized.
     */
    void onSucceed(int requestCode, List<String> grantedPermissions);

    /**
     * Called when permission application fails, not PermissionYes and PermissionNo permission application results.
     *
     * @param requestCode request code.
     * @param deniedPermissions permissions that are denied.
     */
    void onFailed(int requestCode, List<String> deniedPermissions);
}
