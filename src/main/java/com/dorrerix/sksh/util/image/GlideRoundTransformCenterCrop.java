/*
 * A Glide bitmap transformation that first center-crops the image to the requested size. It then
 * redraws the result with rounded corners of mRadius pixels. When isStroke is set, it also draws a
 * gray outline that is borderWidth wide. equals, hashCode and updateDiskCacheKey all depend on
 * radius and isStroke, so Glide treats two instances with the same values as the same
 * transformation when it reuses cached results.
 */
package com.dorrerix.sksh.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.base.SkshApplication;

import java.security.MessageDigest;

public class GlideRoundTransformCenterCrop extends CenterCrop {

    private int mRadius;
    private boolean isStroke;
    public GlideRoundTransformCenterCrop(int radius) {
        this(radius, false);
    }

    public GlideRoundTransformCenterCrop(int radius, boolean isStroke) {
        mRadius = radius;
        this.isStroke = isStroke;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop scales and crops to outWidth × outHeight, so roundCrop always works on a
        // bitmap of the target size.
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, source);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of the same size is reused when available. Otherwise a new one is
        // allocated. ARGB_8888 keeps an alpha channel for the cut-off corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels into the rounded shape. Because source and result
        // have the same size, CLAMP only matters at the edges.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same value is used for the x and y radii, so each corner is a quarter circle.
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        if (isStroke){
            Paint borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(Color.GRAY);
            borderPaint.setStyle(Paint.Style.STROKE);
            // A stroke is centered on the rectangle's edge, so only its inner half falls inside
            // the bitmap.
            borderPaint.setStrokeWidth(borderWidth);
            //矩形框在此处画<图片周围框>
            canvas.drawRoundRect(rectF, mRadius, mRadius, borderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class name is followed by the radius and the flag. For example, radius 8 without
        // stroke appends "8false".
        messageDigest.update((getClass().getName() + mRadius + isStroke).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundTransformCenterCrop) {
            GlideRoundTransformCenterCrop other = (GlideRoundTransformCenterCrop) o;
            return mRadius == other.mRadius && isStroke == other.isStroke;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, radius 8 with stroke adds 8 * 2 + 1 = 17 to the hashed class name times 31.
        return getClass().getName().hashCode() * 31 + mRadius * 2 + (isStroke ? 1 : 0);
    }

    /**
     * Instance initializers run before the constructor body, so this reads the one-dp dimension at
     * construction time. SkshApplication.appContext must already be set by then.
     */
    private float  borderWidth = SkshApplication.appContext.getResources().getDimension(R.dimen.dp1);
}
