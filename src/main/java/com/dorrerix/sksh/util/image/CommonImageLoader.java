/*
 * Static helpers that load any Glide model into an ImageView, as a circle, with rounded corners or
 * plain. Each first calls checkFinishing and returns without loading when it reports true. The
 * circular variants show R.drawable.icon_avatar until the image arrives. The rounded variant hands
 * its radius to GlideRoundTransformCenterCrop. The listener variant reports the outcome through
 * IDisplayListener. The no-argument private constructor keeps the class from being instantiated.
 */
package com.dorrerix.sksh.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.base.SkshApplication;

/**
 * 图片加载
 */
public final class CommonImageLoader {

    private CommonImageLoader() {

    }


    /**
     * Returns true when loading must be skipped: the view is null, it has no context, or its
     * context is an Activity that is finishing. A context that is not itself an Activity, such as
     * a wrapper, is not checked for finishing, so loading goes ahead.
     */
    private static final boolean checkFinishing(ImageView imageView) {
        return imageView == null
                || imageView.getContext() == null
                || (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isFinishing());
    }

    /**
     * 加载圆形图片
     */
    public static final void displayImageCircle(Object model, ImageView imageView) {
        if (checkFinishing(imageView)) return;
        RequestOptions options = RequestOptions.circleCropTransform();
        // Uses the application context, so this request follows the application's lifecycle rather
        // than the view's screen and is not cleared when that screen stops.
        Glide.with(SkshApplication.appContext)
                .load(model).apply(options).placeholder(R.drawable.icon_avatar).into(imageView);
    }

    /**
     * 圆形加载，启用缓存
     *
     * @param context   Context
     * @param model     model
     * @param imageView ImageView
     */
    public static final void displayImageCircleCache(Context context, Object model, ImageView imageView) {
        if (checkFinishing(imageView)) return;
        RequestOptions options = RequestOptions.circleCropTransform();
        // DiskCacheStrategy.ALL keeps both the fetched data and the circle-cropped result on disk,
        // and skipMemoryCache(false) keeps the memory cache in use. The request follows the
        // lifecycle of the passed context.
        Glide.with(context)
                .load(model)
                .apply(options)
                .placeholder(R.drawable.icon_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(imageView);
    }

    public static final void displayImage(Object model, ImageView imageView) {
        if (checkFinishing(imageView)) return;
        // Glide.with(view) ties the request to the Fragment or Activity that holds the view.
        Glide.with(imageView)
                .load(model)
                .into(imageView);
    }

    public static final void displayImageCircle(Object model, ImageView imageView, IDisplayListener listener) {
        if (checkFinishing(imageView)) return;
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(imageView)
                .load(model)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks lets Glide still apply the error or the
                    // loaded drawable to the ImageView after the listener runs. The listener is
                    // called first.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Glide declares the exception nullable, so onError may receive null.
                        listener.onError(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onSuccess(resource);
                        return false;
                    }
                })
                .placeholder(R.drawable.icon_avatar).into(imageView);
    }


    /**
     * glide形状加载
     *
     * @param model     要加载的资源
     * @param imageView 目标ImageView
     * @param radius    imageView的圆角
     */
    public static final void displayImageRadius(Object model, ImageView imageView, int radius) {
        if (checkFinishing(imageView)) return;
        // The transform center-crops to the view size first, so radius is measured in pixels of
        // the cropped bitmap.
        Glide.with(imageView)
                .load(model)
                .transform(new GlideRoundTransformCenterCrop(radius))
                .into(imageView);
    }

    /**
     * Outcome callback for the listener variant of displayImageCircle, called on each success or
     * failure of that load.
     */
    public interface IDisplayListener {

        /**
         * 成功
         *
         * @param resource Drawable
         */
        void onSuccess(Drawable resource);

        /**
         * 异常
         *
         * @param e Exception
         */
        void onError(Exception e);
    }
}
