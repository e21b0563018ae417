/*
 * Extends Glide's RequestBuilder so option calls can be chained directly on the builder, and each
 * call returns GlideRequest instead of the base type. Every option setter follows one pattern. If
 * the builder's mutable options are already a GlideOptions, it sets the value there; otherwise it
 * copies the current requestOptions into a new GlideOptions with apply and sets the value on that
 * copy. It then stores the result in requestOptions and returns this. Setters therefore change
 * this builder in place, while clone gives a separate copy. The inherited builder methods are
 * overridden only to narrow their return type by a cast.
 */
package com.dorrerix.sksh.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A Glide extension to use RequestBuilder as the main entry point, and the RequestOptions methods
 * as documented in {@link com.bumptech.glide.request.RequestOptions}.
 */
@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Takes the state of another builder under a new transcode class. getDownloadOnlyRequest uses
     * it to turn this request into a File download.
     */
    @SuppressWarnings("unchecked")
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Entry constructor that GlideRequests.as uses, with the shared Glide instance and the request
     * manager that will track the request.
     */
    @SuppressWarnings("unchecked")
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Builds a File-typed request from this one's model and state, then applies Glide's
        // download-only preset to it.
        return new GlideRequest<>(File.class, this)
                .apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Sets the sizeMultiplier, see {@link RequestOptions#sizeMultiplier(float)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(float value) {
        // The first setter called on a builder whose options are plain RequestOptions takes the
        // else branch and converts them; later calls find a GlideOptions and set the value
        // directly. Glide accepts a multiplier from 0 to 1, so 0.5, for example, loads at half the
        // target width and height.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).sizeMultiplier(value);
        } else {
            // apply copies every option already set, so the conversion keeps earlier choices such
            // as a placeholder instead of dropping them.
            requestOptions = new GlideOptions().apply(requestOptions).sizeMultiplier(value);
        }
        // Returning this lets calls chain, and CheckResult warns when the returned builder is
        // ignored.
        return this;
    }

    /**
     * Sets the useUnlimitedSourceGeneratorsPool, see {@link RequestOptions#useUnlimitedSourceGeneratorsPool(boolean)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        // With true, the load runs on Glide's unlimited source executor instead of the bounded
        // one.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(flag);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).useUnlimitedSourceGeneratorsPool(flag);
        }
        return this;
    }

    /**
     * Sets the onlyRetrieveFromCache, see {@link RequestOptions#onlyRetrieveFromCache(boolean)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // With true, the load fails instead of fetching from the source when the resource is not
        // already cached.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(flag);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).onlyRetrieveFromCache(flag);
        }
        return this;
    }

    /**
     * Sets the diskCacheStrategy, see {@link RequestOptions#diskCacheStrategy(DiskCacheStrategy)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Chooses which data, original or transformed, is written to and read from the disk cache.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * Sets the priority, see {@link RequestOptions#priority(Priority)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        // Orders this load relative to other pending loads.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).priority(priority);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).priority(priority);
        }
        return this;
    }

    /**
     * Sets the placeholder, see {@link RequestOptions#placeholder(Drawable)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // Shown on the target while the load is running.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    /**
     * Sets the placeholder, see {@link RequestOptions#placeholder(int)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Resource id form of the placeholder; the drawable is resolved with the theme set through
        // theme, if any.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    /**
     * Sets the fallback, see {@link RequestOptions#fallback(Drawable)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        // Shown when the model passed to load is null. Without a fallback, Glide shows the error
        // drawable in that case.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fallback(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallback(drawable);
        }
        return this;
    }

    /**
     * Sets the fallback, see {@link RequestOptions#fallback(int)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fallback(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallback(resourceId);
        }
        return this;
    }

    /**
     * Sets the error, see {@link RequestOptions#error(Drawable)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        // Shown when the load fails.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).error(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).error(drawable);
        }
        return this;
    }

    /**
     * Sets the error, see {@link RequestOptions#error(int)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * Sets the theme, see {@link RequestOptions#theme(Resources.Theme)} .
     */
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        // Theme used when Glide loads drawables by resource id.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).theme(theme);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).theme(theme);
        }
        return this;
    }

    /**
     * Sets the skipMemoryCache, see {@link RequestOptions#skipMemoryCache(boolean)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        // With true, the load bypasses the in-memory cache; the disk cache is governed separately
        // by diskCacheStrategy.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * Sets the overrideWidth and overrideHeight, see {@link RequestOptions#override(int, int)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Loads at exactly this width and height in pixels instead of the target view's size.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * Sets the override, see {@link RequestOptions#override(int)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        // Square shorthand: override(200) requests 200 by 200.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).override(size);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(size);
        }
        return this;
    }

    /**
     * Sets the signature, see {@link RequestOptions#signature(Key)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        // The key becomes part of the cache key, so changing it makes Glide treat the same model
        // as new content.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).signature(key);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).signature(key);
        }
        return this;
    }

    /**
     * Applies an {@link Option} to the request, see {@link RequestOptions#set(Option, Object)}.
     */
    @CheckResult
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        // Generic setter for any decoder or encoder Option. A later value for the same option
        // replaces the earlier one.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).set(option, value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).set(option, value);
        }
        return this;
    }

    /**
     * Sets the decodeClass, see {@link RequestOptions#decode(Class)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
        // Sets the resource class Glide decodes into before transcoding.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).decode(clazz);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).decode(clazz);
        }
        return this;
    }

    /**
     * Sets the encodeFormat, see {@link RequestOptions#encodeFormat(Bitmap.CompressFormat)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        // Format used when Bitmaps from this request are encoded for the disk cache.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).encodeFormat(compressFormat);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeFormat(compressFormat);
        }
        return this;
    }

    /**
     * Sets the encodeQuality, see {@link RequestOptions#encodeQuality(int)}. {@link RequestOptions#encodeFormat(Bitmap.CompressFormat)}
     */
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        // Quality passed to Bitmap.compress, which takes 0 to 100. Lossless PNG ignores it.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).encodeQuality(quality);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeQuality(quality);
        }
        return this;
    }

    /**
     * Sets the format, see {@link RequestOptions#format(DecodeFormat)}.
     */
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        // Preferred bitmap config, for example PREFER_RGB_565 to use less memory than ARGB_8888.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).format(format);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).format(format);
        }
        return this;
    }

    /**
     * Sets the frame, see {@link RequestOptions#frame(long)}.
     */
    @SuppressWarnings({"unchecked"})
    @CheckResult
    public GlideRequest<TranscodeType> frame(long value) {
        // Time, in microseconds, of the frame to decode when the model is a video.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).frame(value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).frame(value);
        }
        return this;
    }

    /**
     * Sets the downsample, see {@link RequestOptions#downsample(DownsampleStrategy)}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // Controls how the decoded image is scaled down to the requested size.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).downsample(strategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).downsample(strategy);
        }
        return this;
    }

    /**
     * Sets the optionalCenterCrop, see {@link RequestOptions#optionalCenterCrop()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // Optional transformations apply only to resource types Glide knows how to transform.
        // Other types are left as they are, so their loads do not fail.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    /**
     * Sets the centerCrop, see {@link RequestOptions#centerCrop()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> centerCrop() {
        // Required transformation: if the decoded resource type cannot be transformed, the load
        // fails. It replaces any earlier transformation for the same resource classes.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * Sets the optionalFitCenter, see {@link RequestOptions#optionalFitCenter()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalFitCenter() {
        // Optional form of fitCenter, skipped for types it cannot transform.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    /**
     * Sets the fitCenter, see {@link RequestOptions#fitCenter()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> fitCenter() {
        // Scales the image to fit inside the target, keeping its aspect ratio.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * Sets the optionalCenterInside, see {@link RequestOptions#optionalCenterInside()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalCenterInside() {
        // Optional form of centerInside, skipped for types it cannot transform.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterInside();
        }
        return this;
    }

    /**
     * Sets the centerInside, see {@link RequestOptions#centerInside()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> centerInside() {
        // Like fitCenter, but an image already smaller than the target is not scaled up.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).centerInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    /**
     * Sets the optionalCircleCrop, see {@link RequestOptions#optionalCircleCrop()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        // Optional form of circleCrop, skipped for types it cannot transform.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCircleCrop();
        }
        return this;
    }

    /**
     * Sets the circleCrop, see {@link RequestOptions#circleCrop()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> circleCrop() {
        // Center-crops the image, then masks it to a circle.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * Sets the transform, see {@link RequestOptions#transform(Transformation<Bitmap>)}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Applies a custom Bitmap transformation as required. It replaces earlier ones such as
        // centerCrop instead of combining with them.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * Sets the optionalTransform, see {@link RequestOptions#optionalTransform(Transformation<Bitmap>)}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        // Optional form of the custom transformation, skipped for resource types it cannot handle.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(transformation);
        }
        return this;
    }

    /**
     * Sets the optionalTransform, see {@link RequestOptions#optionalTransform(Class<T>, Transformation<T>)}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public <T> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<T> clazz,
            @NonNull Transformation<T> transformation) {
        // Stores the transformation only for resources of clazz. For example, a GifDrawable
        // transformation leaves Bitmap loads untouched.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(clazz, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(clazz, transformation);
        }
        return this;
    }

    /**
     * Sets the transform, see {@link RequestOptions#transform(Class<T>, Transformation<T>)}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> clazz,
            @NonNull Transformation<T> transformation) {
        // Required per-class form: stored for clazz, replacing any earlier transformation for that
        // class.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transform(clazz, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(clazz, transformation);
        }
        return this;
    }

    /**
     * Sets the dontTransform, see {@link RequestOptions#dontTransform()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> dontTransform() {
        // Removes every transformation set so far on this builder's options.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    /**
     * Sets the dontAnimate, see {@link RequestOptions#dontAnimate()}.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> dontAnimate() {
        // Disables decoders that return animated resources, so a GIF is shown as a static image.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
        // Merges the given options into this builder's options. The cast holds because the base
        // method returns this builder.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        // Sets the animation used when the resource is shown. The cast holds for the same reason
        // as in apply.
        return (GlideRequest<TranscodeType>) super.transition(options);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Replaces any listener set before; null leaves none.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
        // Runs the given request alongside this one and shows its result until this request
        // finishes.
        return (GlideRequest<TranscodeType>) super.thumbnail(builder);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Thumbnail of this same model at a fraction of the target size, for example 0.25 for a
        // quarter-size preview.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // Generic model: Glide picks a loader from the model's runtime class.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // The string may be a URL, a file path or a content URI.
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @SuppressWarnings("deprecation")
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @SuppressWarnings("deprecation")
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        // Accepts raw and drawable resource ids alike.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        // Byte array holding encoded image data.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> clone() {
        // Because setters change this builder in place, clone is how to reuse a configured
        // request. The copy has its own options and keeps this runtime class, so the cast holds.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
