/*
 * Drives a permission request from an Activity. request() builds a Request with code 11, registers
 * this object as its annotated callback, and starts it. The library then calls yes or no, which
 * forward the outcome to PermissionCallback. On denial, no can first open the settings flow with
 * title and msg. request() must run before no(), because no() uses the stored request.
 */
package com.dorrerix.sksh.util.permission;

import android.app.Activity;

import java.util.List;

/**
 * @Description: 申请权限
 */
public class PermissionRequest {

    private final int REQUEST_CODE = 11;
    private Activity mContext;
    private String title = "";
    private String msg = "";
    private Request request;
    /**
     * Defaults to true, so a denial opens settings unless the boolean constructor turns it off.
     */
    private boolean isShowSettingDialog = true;
    private PermissionCallback mCallback;

    public PermissionRequest(Activity context, PermissionCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public PermissionRequest(Activity context, PermissionCallback callback, String title, String msg) {
        this.mContext = context;
        this.mCallback = callback;
        this.title = title;
        this.msg = msg;
    }

    public PermissionRequest(Activity context, PermissionCallback callback, boolean isShow) {
        this.mContext = context;
        this.mCallback = callback;
        this.isShowSettingDialog = isShow;
    }

    public void request(String... permissions) {
        request = AndPermission.with(mContext)
                .requestCode(REQUEST_CODE)
                .permission(permissions)
                .callback(this);
        request.start();
    }

    public void request(String[]... permissions) {
        request = AndPermission.with(mContext)
                .requestCode(REQUEST_CODE)
                .permission(permissions)
                .callback(this);
        request.start();
    }

    @PermissionYes(REQUEST_CODE)
    public void yes(List<String> grantPermissions) {
        mCallback.onSuccessful();
    }

    @PermissionNo(REQUEST_CODE)
    public void no(List<String> deniedPermissions) {
        if (isShowSettingDialog) {
            // The settings flow is started before onFailure runs, so the callback fires while it
            // is showing.
            request.goSetting(title, msg);
        }
        mCallback.onFailure();
    }

    public interface PermissionCallback{
        void onSuccessful();
        void onFailure();
    }
}
