/*
 * Reads the display size in pixels from the context's resources, and renders a view's current
 * drawing into a new bitmap.
 */
package com.dorrerix.sksh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenUtils {
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** What the view shows now, drawn into a bitmap of its size. */
    public static Bitmap getViewBmp(View view) {
        // A view not laid out yet has a width or height of 0, and createBitmap throws on 0, so
        // each side is at least 1 px; for example, 0×300 gives a 1×300 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
