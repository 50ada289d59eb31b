package com.norratix.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.AppInfo;
import com.d.a.b.c.b;
import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;

import java.io.File;

/**
 * Every display call is a no-op for an empty url or a null target. All calls go through the shared
 * g_2.a() instance.
 */
public class ImageLoaderHelper
{
    /**
     * These fields are built on first use and reused afterwards. The build methods make a new d_2
     * on every call.
     */
    d_2 placeholderOptions = null;
    d_2 roundedOptions = null;
    d_2 cachedOptions = null;
    d_2 loadingOptions = null;
    d_2 iconOptions = null;
    /**
     * Filled by getCachedThumbOptions, not by a getter of its own name.
     */
    d_2 defaultOptions = null;

    public ImageLoaderHelper(Context context)
    {
        // Runs for each new helper, so g_2.a() receives a fresh config every time one is
        // constructed.
        g_2.a().a(buildLoaderConfig(context));
    }

    /**
     * Uses default_placeholder for all three resource setters, unlike getRoundedOptions, which
     * uses loading_image.
     */
    private d_2 buildRoundedOptions()
    {
        return new f_2()
                .c(com.norratix.store.R.drawable.default_placeholder)
                .d(com.norratix.store.R.drawable.default_placeholder)
                .a(com.norratix.store.R.drawable.default_placeholder)
                .a(true)
                .c(true)
                .a(com.d.a.b.a.e.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .d(true)
                .a(new b(300))
                .a();
    }

    private d_2 buildOptionsWithResource(int resId)
    {
        return new f_2()
                .c(resId)
                .d(resId)
                .a(resId)
                .a(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .d(true)
                .a(new b(300))
                .a();
    }

    private com.d.a.b.j buildLoaderConfig(Context context)
    {
        String cachePath = "imageloader/Cache";
        File cacheDir = com.d.a.c.h.a(context, cachePath);
        // The c() argument is 100 * 1024 * 1024 = 104,857,600. The cache path is relative and is
        // handed to h.a together with the context.
        return new com.d.a.b.l(context)
                .b(3)
                .a(3)
                .a()
                .a(new com.d.a.a.a.b.c())
                .c(100 * 1024 * 1024)
                .a(com.d.a.b.a.h.LIFO)
                .b()
                .a(new com.d.a.a.a.a.b(cacheDir))
                .d(100)
                .c();
    }

    private d_2 getCachedOptions()
    {
        // getDefaultImageResId is read only on the first call; later changes to it do not reach
        // the stored set.
        if(cachedOptions == null) {
            cachedOptions = new f_2()
                    .c(getDefaultImageResId())
                    .d(getDefaultImageResId())
                    .a(getDefaultImageResId())
                    .a(true)
                    .c(true)
                    .a(com.d.a.b.a.e.EXACTLY)
                    .a(Bitmap.Config.RGB_565)
                    .d(true)
                    .a(new b(300))
                    .a();
        }
        return cachedOptions;
    }

    /**
     * The only option set built without b(300). It also uses EXACTLY_STRETCHED in place of
     * EXACTLY.
     */
    private d_2 buildExactStretchedOptions(int resId)
    {
        return new f_2()
                .c(resId)
                .d(resId)
                .a(resId)
                .a(true)
                .c(true)
                .a(com.d.a.b.a.e.EXACTLY_STRETCHED)
                .a(Bitmap.Config.RGB_565)
                .d(true)
                .a();
    }

    private d_2 getCachedThumbOptions()
    {
        if(defaultOptions == null) {
            defaultOptions = new f_2()
                    .c(R.drawable.watchface_default_item_thumb)
                    .d(R.drawable.watchface_default_item_thumb)
                    .a(R.drawable.watchface_default_item_thumb)
                    .a(true)
                    .c(true)
                    .b(false)
                    .a(com.d.a.b.a.e.EXACTLY)
                    .a(Bitmap.Config.RGB_565)
                    .d(true)
                    .a(new b(300))
                    .a();
        }
        return defaultOptions;
    }

    /**
     * Looks the id up in taskList. Returns null and logs when the id is absent, so the callers
     * load nothing.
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
     * Shares watchface_default_item_thumb with getCachedThumbOptions, but calls b(resId) where
     * that set calls a(resId).
     */
    private d_2 getIconOptions()
    {
        if(iconOptions == null) {
            iconOptions = new f_2()
                    .b(R.drawable.watchface_default_item_thumb)
                    .c(R.drawable.watchface_default_item_thumb)
                    .d(R.drawable.watchface_default_item_thumb)
                    .c(true)
                    .b(true)
                    .a(Bitmap.Config.RGB_565)
                    .d(true)
                    .a();
        }
        return iconOptions;
    }

    private d_2 getRoundedOptions()
    {
        if(roundedOptions == null) {
            roundedOptions = new f_2()
                    .b(getDefaultImageResId())
                    .c(getDefaultImageResId())
                    .d(getDefaultImageResId())
                    .b(true)
                    .c(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(new b(500))
                    .a();
        }
        return roundedOptions;
    }

    private d_2 getLoadingOptions()
    {
        if(loadingOptions == null) {
            loadingOptions = new f_2()
                    .b(R.drawable.default_loading_thumb)
                    .c(R.drawable.default_loading_thumb)
                    .d(R.drawable.default_loading_thumb)
                    .b(true)
                    .c(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .a();
        }
        return loadingOptions;
    }

    private d_2 getPlaceholderOptions()
    {
        if(placeholderOptions == null) {
            placeholderOptions = new f_2()
                    .b(getDefaultImageResId())
                    .c(getDefaultImageResId())
                    .d(getDefaultImageResId())
                    .b(true)
                    .c(true)
                    .d(true)
                    .a(Bitmap.Config.RGB_565)
                    .a();
        }
        return placeholderOptions;
    }

    /**
     * Single source for the default image of the cached, rounded and placeholder sets.
     */
    private int getDefaultImageResId()
    {
        return R.drawable.loading_image;
    }

    public Bitmap loadBitmap(String url)
    {
        // Returns null for a null or empty url without calling the loader.
        return TextUtils.isEmpty(url) ? null : g_2.a().a(url);
    }

    public void displayAppLogo(int appId, ImageView target) {
        // Ids of zero or below are rejected before the taskList lookup.
        if(appId <= 0 || target == null) return;
        String url = getLogoUrl(appId);
        if(!TextUtils.isEmpty(url)) {
            // Uses the stored rounded set, not buildRoundedOptions as displayRoundedImage does.
            g_2.a().a(url, target, getRoundedOptions());
        }
    }

    public void displayImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, getCachedOptions());
        }
    }

    public void displayAppImage(int appInfoId, ImageView target)
    {
        if(appInfoId <= 0 || target == null) return;
        String url = getLogoUrl(appInfoId);
        if(!TextUtils.isEmpty(url)) {
            // Same options as displayPlaceholderImage; only the url source differs.
            g_2.a().a(url, target, getPlaceholderOptions());
        }
    }

    public void displayCachedImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, getCachedThumbOptions());
        }
    }

    public void displayThumbnail(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, getIconOptions());
        }
    }

    public void displayPlaceholderImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, getPlaceholderOptions());
        }
    }

    public void displayRoundedImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, buildRoundedOptions());
        }
    }

    public void displayLoadingImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, getLoadingOptions());
        }
    }

    /**
     * Same options as displayImageWithPlaceholder, which displayImageDefault also calls.
     */
    public void displayImageWithFallback(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, buildOptionsWithResource(R.drawable.default_loading_thumb));
        }
    }

    public void displayImageWithPlaceholder(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, buildOptionsWithResource(R.drawable.default_loading_thumb));
        }
    }

    public void displayImageDefault(String url, ImageView target)
    {
        displayImageWithPlaceholder(url, target);
    }

    public void displayStretchedImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, buildExactStretchedOptions(R.drawable.default_placeholder));
        }
    }

    public void displayFallbackImage(String url, ImageView target)
    {
        if(!TextUtils.isEmpty(url) && target != null) {
            g_2.a().a(url, target, buildOptionsWithResource(R.drawable.default_placeholder));
        }
    }

    // The names the screens call these displays by.
    public void a(String url, ImageView target) { displayImage(url, target); }
    public void loadImage(String url, ImageView target) { displayImage(url, target); }
    public void displayAppIcon(int appId, ImageView target) { displayAppLogo(appId, target); }
    public void displayAppIcon(String url, ImageView target) { displayRoundedImage(url, target); }
    public void displayAvatar(String url, ImageView target) { displayRoundedImage(url, target); }
    public void loadAvatar(String url, ImageView target) { displayRoundedImage(url, target); }
    public void displayBackground(String url, ImageView target) { displayStretchedImage(url, target); }
    public void displayFaceIcon(String url, ImageView target) { displayCachedImage(url, target); }
    public void displayFaceImage(String url, ImageView target) { displayCachedImage(url, target); }
    public void displayIcon(String url, ImageView target) { displayThumbnail(url, target); }
    public void loadIcon(String url, ImageView target) { displayThumbnail(url, target); }
    public void loadLogo(String url, ImageView target) { displayThumbnail(url, target); }
    public void loadPreview(String url, ImageView target) { displayImageWithFallback(url, target); }
}
