/*
 * Loads images into an ImageView through Glide from a URL string, a java.net.URI, an
 * android.net.Uri or a File. Each method builds a fresh RequestOptions that skips the memory cache
 * and caches the transformed resource on disk, adds a pixel size where width and height are
 * passed, and starts the request with Glide.with(context), which ties it to that context. Some
 * overloads also set a placeholder shown while the image loads.
 */
package com.zx.xdt_ring.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zx.xdt_ring.R;

import java.io.File;
import java.net.URI;

/**
 * 图片加载封装
 */
public class GlideUtil {

    /**
     * 加载网络图片
     */
    public static void loadImageUrl(Context context, String url, ImageView iv_view) {
        RequestOptions options = new RequestOptions();
        // skipMemoryCache sends every load past the in-memory cache; DiskCacheStrategy.RESOURCE
        // stores only the decoded, transformed image on disk, not the source bytes.
        options.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(url).apply(options).into(iv_view);
    }


    /**
     * 加载网络图片
     */
    public static void loadImageUrl(Context context, String url, int width, int heght, ImageView iv_view, int defaultIconId) {
        RequestOptions options = new RequestOptions();
        // override requests width by heght pixels instead of the ImageView's measured size; a
        // resource cached at another size is not reused.
        options.skipMemoryCache(true)
                .override(width, heght)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The placeholder, a resource id here, shows in iv_view while the load runs.
        Glide.with(context)
                .load(url)
                .apply(options)
                .placeholder(defaultIconId).into(iv_view);
    }

    /**
     * 加载网络图片
     */
    public static void loadImageUrl(Context context, String url, int width, int heght, ImageView iv_view, Drawable holderDrawable) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true)
                .override(width, heght)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Same as the overload above, but the placeholder is a Drawable instead of a resource id.
        Glide.with(context)
                .load(url)
                .apply(options)
                .placeholder(holderDrawable).into(iv_view);
    }

    /**
     * This overload takes a java.net.URI; the next takes an android.net.Uri, and otherwise the two
     * are identical.
     */
    public static void loadImageUri(Context context, URI uri, int width, int heght, ImageView iv_view) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true)
                .override(width, heght)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(uri).apply(options).into(iv_view);
    }

    public static void loadImageUri(Context context, Uri uri, int width, int heght, ImageView iv_view) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true)
                .override(width, heght)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(uri).apply(options).into(iv_view);
    }

    /**
     * 加载本地图片
     */
    public static void loadImageFile(Context context, File file, ImageView iv_view) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(iv_view);
    }

    /**
     * 加载本地图片
     */
    public static void loadImageFile(Context context, File file, int width, int height, ImageView iv_view) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(iv_view);
    }
    /**
     * 加载本地图片
     */
    public static void loadHeadImageFile(Context context, File file, int width, int height, ImageView iv_view) {
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // head_default goes on the builder before apply(options); options sets no placeholder, so
        // it stays in effect.
        Glide.with(context)
                .load(file)
                .placeholder(R.mipmap.head_default)
                .apply(options)
                .into(iv_view);
    }
}
