/*
 * Wraps a non-cancelable AlertDialog builder with default rationale texts. The positive button
 * resumes the Rationale and the negative one cancels it. The setters override the texts and return
 * this for chaining. show() builds and displays the dialog.
 */
package com.dorrerix.sksh.util.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorrerix.sksh.R;

public class RationaleDialog {

    private AlertDialog.Builder mBuilder;
    private Rationale mRationale;

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * buttons are set. mRationale is read only on a click, after the constructor has assigned it.
     */
    private DialogInterface.OnClickListener mClickListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                mRationale.cancel();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                mRationale.resume();
                break;
        }
    };

    RationaleDialog(Context context, Rationale rationale) {
        // setCancelable(false) blocks back presses and outside taps, so the dialog closes only
        // through one of the two buttons.
        mBuilder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_rationale)
                .setMessage(R.string.permission_message_permission_rationale)
                .setPositiveButton(R.string.permission_resume, mClickListener)
                .setNegativeButton(R.string.permission_cancel, mClickListener);
        this.mRationale = rationale;
    }

    public RationaleDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public RationaleDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public RationaleDialog setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    public RationaleDialog setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    public void show() {
        // Each call creates and shows a new dialog from the same builder.
        mBuilder.show();
    }
}
