/*
 * Static helpers for runtime permissions: they check grant results and current grants, decide
 * whether a rationale should be shown for an Activity or a Fragment, collect permissions still to
 * request, and show alert dialogs. The class holds no state and has only a private constructor.
 */
package com.dorrerix.sksh.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 一些权限相关的操作
 */
public class PermissionUtils {

    private PermissionUtils() {
    }


    /**
     * True only if every entry equals PERMISSION_GRANTED. An empty array returns true, because the
     * loop never runs.
     */
    public static boolean verifyPermissions(int... grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares against PERMISSION_GRANTED, so a permission denied through app ops also counts as
     * missing. With no permissions passed it returns true.
     */
    public static boolean hasSelfPermissions(final Context context, final String... permissions) {
        for (final String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as any one permission needs a rationale, and false when none does or
     * the list is empty.
     */
    public static boolean shouldShowRequestPermissionRationale(
            final Activity activity, final String... permissions) {
        for (final String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same any-match rule as the Activity overload, but it asks the Fragment instead.
     */
    public static boolean shouldShowRequestPermissionRationale(final Fragment fragment, final String... permissions) {
        for (final String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static void showMessageOK(Context context, String message, DialogInterface.OnClickListener okListener) {
        // Uses the Material alert theme from API 21 and Holo light below that. The only button is
        // the positive one, and it runs okListener.
        new AlertDialog.Builder(context, Build.VERSION.SDK_INT >= 21 ? android.R.style.Theme_Material_Light_Dialog_Alert : AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("重要提示")
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .create()
                .show();
    }

    public static void showMessageTitleAndContent(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        // Same theme choice as showMessageOK. The negative button only dismisses the dialog, so
        // declining runs no caller code.
        new AlertDialog.Builder(context, Build.VERSION.SDK_INT >= 21 ? android.R.style.Theme_Material_Light_Dialog_Alert : AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("去开启", okListener)
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * addPermission 添加需要申请权限的 list
     *
     * @param permissionsList 申请权限的 list
     * @param permission      申请的权限
     */
    public static void addPermission(Context context, List<String> permissionsList, String... permission) {
        // Appends each permission not yet granted, in argument order. It does not check whether
        // the list already holds that permission, so repeated calls can add duplicates.
        for (String perm : permission) {
            if (PermissionChecker.checkSelfPermission(context, perm) != PermissionChecker.PERMISSION_GRANTED) {
                permissionsList.add(perm);
            }
        }
    }

}
