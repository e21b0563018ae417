/*
 * A helper Activity that is started with permission names and a mode in its intent extras, and
 * reports back through an EventBus PermissionEvent. Mode 1 asks the system for the permissions and
 * posts the grant results. Mode 2 posts whether any permission still shows a rationale. Mode 3
 * shows the settings dialog and posts when it is cancelled. Each branch finishes the Activity once
 * its outcome is posted or the settings screen returns. The package-private keys let classes in
 * this package build the starting intent.
 */
package com.dorrerix.sksh.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public final class PermissionActivity extends Activity {

    static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    static final String KEY_INTO_TYPE = "KEY_INTO_TYPE";
    static final String KEY_INTO_TITLE = "KEY_INTO_TITLE";
    static final String KEY_INTO_MSG = "KEY_INTO_MSG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String[] permissions = intent.getStringArrayExtra(KEY_INPUT_PERMISSIONS);
        // A missing mode defaults to 1, a plain permission request.
        int intoType = intent.getIntExtra(KEY_INTO_TYPE, 1);
        if (permissions == null) {
            finish();
            return;
        }

        if (intoType == 2) {
            boolean rationale = false;
            // The loop stops at the first permission that needs a rationale. For example, with [A,
            // B] where only B does, rationale goes false, then true, and true is posted. False is
            // posted only when none does.
            for (String permission : permissions) {
                rationale = shouldShowRequestPermissionRationale(permission);
                if (rationale) break;
            }
            EventBus.getDefault().post(new PermissionEvent(rationale, 2));
            finish();
        } else if (intoType == 3) {
            String tile = getIntent().getStringExtra(KEY_INTO_TITLE);
            String message = getIntent().getStringExtra(KEY_INTO_MSG);
            SettingDialog dialog = AndPermission.defaultSettingDialog(PermissionActivity.this, new SettingExecutor(new AppActivityTarget(this),3){
                @Override
                public void cancel() {
                    super.cancel();
                    // Cancelling posts type 3 with rationale true before closing.
                    EventBus.getDefault().post(new PermissionEvent(true, 3));
                    PermissionActivity.this.finish();
                }
            }, tile, message);
            dialog.show();
        }
        if (intoType == 1) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are forwarded unchanged. When the system interrupts the request they can be
        // empty.
        EventBus.getDefault().post(new PermissionEvent(permissions, grantResults, 1));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3 is the code given to the SettingExecutor above, so returning from that flow closes
        // this Activity.
        if (requestCode == 3) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
