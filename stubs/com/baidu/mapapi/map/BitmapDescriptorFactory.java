// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory: decodes or draws
// the icon bitmap (a 1x1 bitmap when there is nothing to decode).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

import java.io.File;
import java.io.InputStream;

public final class BitmapDescriptorFactory {
    /**
     * A null bitmap, for example from a failed decode, becomes a 1x1 blank bitmap here, where the
     * SDK returns null.
     */
    private static BitmapDescriptor of(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return of(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Context context = SDKInitializer.getContext();
        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return of(bitmap);
    }

    public static BitmapDescriptor fromAsset(String name) {
        try (InputStream in = SDKInitializer.getContext().getAssets().open(name)) {
            return of(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return of(null);
        }
    }

    public static BitmapDescriptor fromFile(String name) {
        return fromPath(new File(SDKInitializer.getContext().getFilesDir(), name).getAbsolutePath());
    }

    public static BitmapDescriptor fromPath(String path) {
        return of(BitmapFactory.decodeFile(path));
    }

    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return of(bitmap);
    }
}
