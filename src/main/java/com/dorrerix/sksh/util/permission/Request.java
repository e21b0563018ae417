package com.dorrerix.sksh.util.permission;

/**
 * Request.
 */
public interface Request {

    /**
     * Request code, every call of the square belongs to a task.
     *
     * @param requestCode the request code, used to distinguish whether multiple permission requests 
     * and permissions are the same.
     * @return {@link Request}.
     */
    Request requestCode(int requestCode);

    /**
     * Request permissions, one or more permissions are allowed.
     *
     * @param permissions one or more permissions.
     */
    Request permission(String... permissions);

    /**
     * Request group permissions.
     *
     * @param groupPermissions Permission group.
     */
    Request permission(String[]... groupPermissions);

    /**
     * Set a callback.
     *
     * @param callback Objects, must be annotated by {@link PermissionYes}, {@link PermissionNo} objects.
     */
    Request callback(Object callback);

    /**
     * Call it when the user disabled a permission before, explain why you need this permission,
     * and then request again.
     *
     * @param listener {@link RationaleListener}.
     */
    Request rationale(RationaleListener listener);

    /**
     * Start request permission.
     */
    void start();

    /**
     * Go to permission settings page, user manually operates.
     */
    void goSetting(String title, String msg);

    /**
     * Send a request.
     *
     * @deprecated please use start() instead.
     */
    @Deprecated
    void send();
}
