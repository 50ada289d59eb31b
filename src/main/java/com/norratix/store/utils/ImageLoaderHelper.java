/*
 * Wraps Universal Image Loader for the app's screens. The constructor configures the shared
 * loader, and each display method picks a DisplayImageOptions set that fixes the placeholder
 * drawable, caching and fade-in before handing url and view to displayImage. Option sets come
 * either from fields filled on first use or from build methods run per call. displayAppLogo and
 * displayAppImage first turn an app id into a logo URL through AppData's task list. The loader
 * must be initialised before any display call, and the constructor is the only place in this class
 * that does so.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.AppInfo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Every display call is a no-op for an empty url or a null target. All calls go through the shared
 * ImageLoader.getInstance().
 */
public class ImageLoaderHelper
{
    /**
     * These fields are built on first use and reused afterwards. The build methods make a new
     * DisplayImageOptions on every call.
     */
    DisplayImageOptions placeholderOptions = null;
    /**
     * Filled by getRoundedOptions, which only displayAppLogo uses; displayRoundedImage builds its
     * own set instead.
     */
    DisplayImageOptions roundedOptions = null;
    /**
     * Filled by getCachedOptions for displayImage and the aliases routed to it.
     */
    DisplayImageOptions cachedOptions = null;
    /**
     * Filled by getLoadingOptions for displayLoadingImage.
     */
    DisplayImageOptions loadingOptions = null;
    /**
     * Filled by getIconOptions for displayThumbnail and its aliases.
     */
    DisplayImageOptions iconOptions = null;
    /**
     * Filled by getCachedThumbOptions for displayCachedImage and the face aliases.
     */
    DisplayImageOptions defaultOptions = null;

    public ImageLoaderHelper(Context context)
    {
        // Runs for each new helper, so ImageLoader.getInstance() receives a fresh config every time
        // one is constructed.
        ImageLoader.getInstance().init(buildLoaderConfig(context));
    }

    /**
     * Uses default_placeholder for empty, failed and pending loads, with EXACTLY scaling and a 300
     * ms fade-in. Memory caching is not requested, and a new set is built on each
     * displayRoundedImage call.
     */
    private DisplayImageOptions buildRoundedOptions()
    {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.norratix.store.R.drawable.default_placeholder)
                .showImageOnFail(com.norratix.store.R.drawable.default_placeholder)
                .showStubImage(com.norratix.store.R.drawable.default_placeholder)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Same settings as buildRoundedOptions, except that the caller picks the drawable and no scale
     * type is set, so the library default applies.
     */
    private DisplayImageOptions buildOptionsWithResource(int resId)
    {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .showStubImage(resId)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Uses three worker threads, and LIFO order loads the most recently requested image first.
     * Only one decoded size per URI is kept in memory. Disk files are named by the MD5 of the URI
     * inside an UnlimitedDiskCache in the app's own cache subdirectory, and writeDebugLogs turns
     * on the library's debug logging.
     */
    private ImageLoaderConfiguration buildLoaderConfig(Context context)
    {
        String cachePath = "imageloader/Cache";
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, cachePath);
        // The diskCacheSize argument is 100 * 1024 * 1024 = 104,857,600. The cache path is relative
        // and is handed to getOwnCacheDirectory together with the context.
        return new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheFileCount(100)
                .build();
    }

    /**
     * Uses getDefaultImageResId for every placeholder state, with EXACTLY scaling, disk caching
     * and a 300 ms fade-in.
     */
    private DisplayImageOptions getCachedOptions()
    {
        if(cachedOptions == null) {
            cachedOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(getDefaultImageResId())
                    .showImageOnFail(getDefaultImageResId())
                    .showStubImage(getDefaultImageResId())
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }
        return cachedOptions;
    }

    /**
     * The only option set built without a FadeInBitmapDisplayer. It also uses EXACTLY_STRETCHED in
     * place of EXACTLY.
     */
    private DisplayImageOptions buildExactStretchedOptions(int resId)
    {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .showStubImage(resId)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
    }

    /**
     * Stored in defaultOptions. Uses the watchface thumb drawable and turns memory caching off, so
     * repeat displays are read back from the disk cache rather than from memory.
     */
    private DisplayImageOptions getCachedThumbOptions()
    {
        if(defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.watchface_default_item_thumb)
                    .showImageOnFail(R.drawable.watchface_default_item_thumb)
                    .showStubImage(R.drawable.watchface_default_item_thumb)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .cacheInMemory(false)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }
        return defaultOptions;
    }

    /**
     * Looks the id up in AppData's taskList and returns its logo URL, or null with an error log
     * when nothing matches. Both callers skip the display when the URL is null or empty.
     */
    private String getLogoUrl(int appId) {
        String logoUrl = null;
        AppInfo info = AppData.getInstance().taskList.findById(appId);
        if(info != null)
            logoUrl = info.getLogoUrl();
        else
            Log.e("", "-------------- appid = " + appId + " : logo url is null");
        return logoUrl;
    }

    /**
     * Shares watchface_default_item_thumb with getCachedThumbOptions, but calls showImageOnLoading
     * where that set calls showStubImage.
     */
    private DisplayImageOptions getIconOptions()
    {
        if(iconOptions == null) {
            iconOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.watchface_default_item_thumb)
                    .showImageForEmptyUri(R.drawable.watchface_default_item_thumb)
                    .showImageOnFail(R.drawable.watchface_default_item_thumb)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build();
        }
        return iconOptions;
    }

    /**
     * Caches in memory and on disk with the default drawable and a slower 500 ms fade-in.
     */
    private DisplayImageOptions getRoundedOptions()
    {
        if(roundedOptions == null) {
            roundedOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getDefaultImageResId())
                    .showImageForEmptyUri(getDefaultImageResId())
                    .showImageOnFail(getDefaultImageResId())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(500))
                    .build();
        }
        return roundedOptions;
    }

    /**
     * Shows default_loading_thumb for every state, caches in memory and on disk, and sets no
     * displayer, so there is no fade-in.
     */
    private DisplayImageOptions getLoadingOptions()
    {
        if(loadingOptions == null) {
            loadingOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_loading_thumb)
                    .showImageForEmptyUri(R.drawable.default_loading_thumb)
                    .showImageOnFail(R.drawable.default_loading_thumb)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return loadingOptions;
    }

    /**
     * Shared by displayAppImage and displayPlaceholderImage. It has the same drawable and caching
     * as getRoundedOptions but no fade-in.
     */
    private DisplayImageOptions getPlaceholderOptions()
    {
        if(placeholderOptions == null) {
            placeholderOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getDefaultImageResId())
                    .showImageForEmptyUri(getDefaultImageResId())
                    .showImageOnFail(getDefaultImageResId())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return placeholderOptions;
    }

    /**
     * Feeds the cached, rounded and placeholder sets. Because those sets are kept after first use,
     * a change here reaches a helper only for sets it has not built yet.
     */
    private int getDefaultImageResId()
    {
        return R.drawable.loading_image;
    }

    /**
     * Blocks the calling thread until the image loads or fails, passes no option set, and returns
     * null for an empty url.
     */
    public Bitmap loadBitmap(String url)
    {
        return TextUtils.isEmpty(url) ? null : ImageLoader.getInstance().loadImageSync(url);
    }

    /**
     * Ids of zero or below and a null target return at once; an unknown id or an empty logo URL
     * shows nothing.
     */
    public void displayAppLogo(int appId, ImageView target) {
        if(appId <= 0 || target == null) return;
        String url = getLogoUrl(appId);
        if(!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, target, getRoundedOptions());
        }
    }

    /**
     * Uses the lazily built set from getCachedOptions, with EXACTLY scaling and fade-in.
     */
    public void displayImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, getCachedOptions());
        }
    }

    /**
     * Same id checks and lookup as displayAppLogo, but displays with the placeholder set, so there
     * is no fade-in.
     */
    public void displayAppImage(int appInfoId, ImageView target)
    {
        if(appInfoId <= 0 || target == null) return;
        String url = getLogoUrl(appInfoId);
        if(!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, target, getPlaceholderOptions());
        }
    }

    /**
     * Uses the watchface thumb placeholder with memory caching off.
     */
    public void displayCachedImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, getCachedThumbOptions());
        }
    }

    /**
     * Shows the watchface thumb while loading, with memory caching and no fade-in.
     */
    public void displayThumbnail(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, getIconOptions());
        }
    }

    /**
     * Same option set as displayAppImage, but takes the URL directly instead of an app id.
     */
    public void displayPlaceholderImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, getPlaceholderOptions());
        }
    }

    /**
     * Builds a fresh option set on every call rather than reusing the roundedOptions field.
     */
    public void displayRoundedImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, buildRoundedOptions());
        }
    }

    /**
     * Uses default_loading_thumb for all states, with no fade-in.
     */
    public void displayLoadingImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, getLoadingOptions());
        }
    }

    /**
     * Does the same as displayImageWithPlaceholder: each call builds a new fading set around
     * default_loading_thumb.
     */
    public void displayImageWithFallback(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, buildOptionsWithResource(R.drawable.default_loading_thumb));
        }
    }

    public void displayImageWithPlaceholder(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, buildOptionsWithResource(R.drawable.default_loading_thumb));
        }
    }

    public void displayImageDefault(String url, ImageView target)
    {
        displayImageWithPlaceholder(url, target);
    }

    /**
     * Stretches the image to the target size with default_placeholder and no fade-in;
     * displayBackground routes here.
     */
    public void displayStretchedImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, buildExactStretchedOptions(R.drawable.default_placeholder));
        }
    }

    /**
     * Same drawable as displayStretchedImage, but with the 300 ms fade-in and no explicit scale
     * type.
     */
    public void displayFallbackImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            ImageLoader.getInstance().displayImage(url, target, buildOptionsWithResource(R.drawable.default_placeholder));
        }
    }

    // The names the screens call these displays by.
    public void a(String url, ImageView target) { displayImage(url, target); }
    public void loadImage(String url, ImageView target) { displayImage(url, target); }
    public void displayAppIcon(int appId, ImageView target) { displayAppLogo(appId, target); }
    /**
     * Overloaded by argument type: an int id goes through the app lookup, while a String URL goes
     * straight to displayRoundedImage.
     */
    public void displayAppIcon(String url, ImageView target) { displayRoundedImage(url, target); }
    public void displayAvatar(String url, ImageView target) { displayRoundedImage(url, target); }
    public void loadAvatar(String url, ImageView target) { displayRoundedImage(url, target); }
    public void displayHeadPic(String url, ImageView target) { displayRoundedImage(url, target); }
    public void displayBackground(String url, ImageView target) { displayStretchedImage(url, target); }
    public void displayFaceIcon(String url, ImageView target) { displayCachedImage(url, target); }
    public void displayFaceImage(String url, ImageView target) { displayCachedImage(url, target); }
    public void displayIcon(String url, ImageView target) { displayThumbnail(url, target); }
    public void loadIcon(String url, ImageView target) { displayThumbnail(url, target); }
    public void loadLogo(String url, ImageView target) { displayThumbnail(url, target); }
    public void loadPreview(String url, ImageView target) { displayImageWithFallback(url, target); }
}
