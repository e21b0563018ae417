/*
 * Shows a short toast through the application context, so callers need no Context.
 */
package com.dorrerix.sksh.util;

import android.widget.Toast;

import com.dorrerix.sksh.base.SkshApplication;

public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(SkshApplication.Companion.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
