/*
 * Sets up Glide for the whole app. Every GlideUrl is fetched through OkHttp. The memory cache is a
 * fixed-size LRU cache. Manifest-declared Glide modules are not scanned.
 */
package com.dorrerix.sksh.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * @Description:
 *
 * Glide4.x 的使用
 *
 * 由于 glide4.x 不再使用 xml 来进行配置，因此需要如下的方式来配置全局的加载：
 * 1、所有的图片网络请求都走OKHttp
 * 2、内存缓存的大小设置为10M（10 * 1024 * 1024）,设置不要超过当前运行可用内存
 *
 */
public class CustomAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, not append, drops Glide's built-in URL loader so OkHttp handles every GlideUrl.
        // The client here is a new one with default settings.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(new OkHttpClient()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes of decoded resources are kept before the least
        // recently used ones are evicted.
        builder.setMemoryCache(new LruResourceCache(10 * 1024 * 1024));
    }
}
