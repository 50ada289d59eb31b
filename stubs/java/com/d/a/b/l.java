// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * ImageLoaderConfiguration.Builder: b(n) threadPoolSize, a(n) threadPriority, a()
 * denyCacheImageMultipleSizesInMemory, a(generator) diskCacheFileNameGenerator, c(bytes)
 * diskCacheSize, a(order) tasksProcessingOrder, b() writeDebugLogs, a(cache) diskCache, d(n)
 * diskCacheFileCount, c() build.
 */
public class l {
    final ImageLoaderConfiguration.Builder builder;

    public l(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public l b(int threadPoolSize) {
        builder.threadPoolSize(threadPoolSize);
        return this;
    }

    public l a(int threadPriority) {
        builder.threadPriority(threadPriority);
        return this;
    }

    public l a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public l a(FileNameGenerator generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    public l c(int maxCacheSize) {
        builder.diskCacheSize(maxCacheSize);
        return this;
    }

    public l a(QueueProcessingType type) {
        builder.tasksProcessingOrder(type);
        return this;
    }

    public l b() {
        builder.writeDebugLogs();
        return this;
    }

    public l a(DiskCache diskCache) {
        builder.diskCache(diskCache);
        return this;
    }

    public l d(int maxFileCount) {
        builder.diskCacheFileCount(maxFileCount);
        return this;
    }

    public j c() {
        return new j(builder.build());
    }
}
