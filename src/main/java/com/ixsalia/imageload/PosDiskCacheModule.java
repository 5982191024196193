/*
 * Configures Glide through the GlideModule hooks. applyOptions sizes the memory cache from the
 * heap limit, fixes the bitmap pool at 300 MB, picks a disk cache directory with two fallbacks,
 * and prefers RGB_565 decoding for every request by default. registerComponents adds nothing.
 */
package com.ixsalia.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import storage.CacheDirProvider;

public class PosDiskCacheModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置内存缓存大小为最大内存的 1/8
        int MEMORY_CACHE_CAPACITY = (int) Runtime.getRuntime().maxMemory() / 8;
        // The cast applies to maxMemory() before the division, so a 512 MB heap limit gives
        // 536,870,912 / 8 = 67,108,864 bytes as the LRU size bound.
        builder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_CAPACITY));

        // 设置图片池大小为 300MB
        builder.setBitmapPool(new LruBitmapPool(1024 * 1024 * 300));

        // 磁盘缓存目录, 取不到时使用外部缓存目录
        File cacheDir = CacheDirProvider.getCacheDir();
        // Fallback order is the provider's directory, then the external cache directory (null when
        // external storage is unavailable), then internal cache, so getPath below has a directory.
        if (cacheDir == null) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // 设置磁盘缓存大小为 300MB
        final int DISK_CACHE_CAPACITY = (1024 * 1024) * 300;
        // Images go in the product_image_cache subfolder; 1024 * 1024 * 300 = 314,572,800 bytes,
        // which fits in an int.
        builder.setDiskCache(new DiskLruCacheFactory(cacheDir.getPath(), "product_image_cache", DISK_CACHE_CAPACITY));

        // 设置默认的解码格式为 RGB_565
        builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565));
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // No-op.
    }
}
