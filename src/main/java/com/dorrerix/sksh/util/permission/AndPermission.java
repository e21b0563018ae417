package com.dorrerix.sksh.util.permission;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class AndPermission {

    /**
     * Check whether a user has denied the permission item.
     *
     * @param context athe context.
     * @param permissions permission list.
     *
     * @return  true if any permission no longer shows a rationale, otherwise false.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        // An empty list gives false; a null list throws.
        if (permissions.size()==0){
            return false;
        }else {
            // The rationale query needs an Activity, so any other context gives false.
            if (!(context instanceof Activity)){
                return false;
            }
            for (String permission : permissions) {
                // The platform also returns false for a permission never requested, so true can
                // mean either never asked or denied permanently.
                if (!((Activity) context).shouldShowRequestPermissionRationale(permission)) return true;
            }
            return false;
        }
    }

    /**
     * Returns rationale dialog for permission.
     *
     * @param context    any context of activity.
     * @param rationale  user rationale.
     * @param tile       the title.
     * @param message    hint user's message.
     *
     * @return           {@link RationaleDialog}.
     */
    public static RationaleDialog rationaleDialog(Context context, Rationale rationale, String tile, String message) {
        // Empty title or message keeps the dialog's default string resources.
        RationaleDialog dialog = new RationaleDialog(context, rationale);
        if (!TextUtils.isEmpty(tile)) {
            dialog.setTitle(tile);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    /**
     * Returns setting dialog for permission.
     *
     * @param activity      an activity.
     * @param settingExecutor  user rationale.
     * @param title    the title.
     * @param message  hint user's message.
     *
     * @return      {@link SettingDialog}.
     */
    public static SettingDialog defaultSettingDialog(Activity activity, SettingExecutor settingExecutor, String title, String message) {
        // Same rule: empty text keeps the default title and message.
        SettingDialog dialog = new SettingDialog(activity, settingExecutor);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    /**
     * The request of permissions.
     *
     * @param activity an activity.
     * @return {@link DefaultRequest}.
     */
    public static Request with(Activity activity) {
        // Each call builds a new request bound to this activity.
        return new DefaultRequest(new AppActivityTarget(activity));
    }

}
