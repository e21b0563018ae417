package com.dorrerix.sksh.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * A RequestManager that returns {@link GlideRequest} builders.
 */
@SuppressWarnings("unused")
public class GlideRequests extends RequestManager {

    /**
     * Request manager that hands out GlideRequest builders, so the GlideOptions setters are
     * reachable straight from its calls.
     */
    public GlideRequests(
            @NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * Every typed builder is made here. asBitmap, asGif, asDrawable and the file variants go
     * through as(), which is why their casts to GlideRequest succeed.
     */
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass);
    }

    /**
     * Provides a method to force {@link android.graphics.Bitmap} resources from the returned
     * {@link com.bumptech.glide.RequestBuilder}.
     */
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * Provides a method to force {@link GifDrawable} resources from the returned {@link
     * com.bumptech.glide.RequestBuilder}.
     */
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * Provides a method to force {@link Drawable} resources from the returned {@link
     * com.bumptech.glide.RequestBuilder}.
     */
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Provides a method to load {@link Drawable} resources from the returned {@link
     * com.bumptech.glide.RequestBuilder}.
     */
    @SuppressWarnings("null")
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object object) {
        // A null model is accepted. The request then completes without a source, showing the
        // fallback or error if one is set.
        return (GlideRequest<Drawable>) super.load(object);
    }

    /**
     * Returns a new {@link com.bumptech.glide.RequestBuilder} that can be used to download images to a {@link java.io.File}
     * cache.
     */
    @SuppressWarnings("null")
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * Provides a method to download images to a {@link java.io.File} cache.
     */
    @SuppressWarnings("null")
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object object) {
        return (GlideRequest<File>) super.download(object);
    }

    /**
     * Provides a method to download images to a {@link java.io.File} cache.
     */
    @SuppressWarnings("null")
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options set on the manager are kept as GlideOptions. Copying through apply keeps every
        // setting already in toSet.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
