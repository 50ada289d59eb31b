// Short names of Universal Image Loader 1.9.5 (com.nostra13.universalimageloader), handing on to the served library.
package com.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * DisplayImageOptions.Builder: a(res) showStubImage, b(res) showImageOnLoading, c(res)
 * showImageForEmptyUri, d(res) showImageOnFail; a(bool) resetViewBeforeLoading, b(bool)
 * cacheInMemory, c(bool) cacheOnDisk, d(bool) considerExifParams; a(type) imageScaleType,
 * a(config) bitmapConfig, a(displayer) displayer; a() build.
 */
public class f_2 {
    final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public f_2 a(int imageRes) {
        builder.showStubImage(imageRes);
        return this;
    }

    public f_2 b(int imageRes) {
        builder.showImageOnLoading(imageRes);
        return this;
    }

    public f_2 c(int imageRes) {
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    public f_2 d(int imageRes) {
        builder.showImageOnFail(imageRes);
        return this;
    }

    public f_2 a(boolean resetViewBeforeLoading) {
        builder.resetViewBeforeLoading(resetViewBeforeLoading);
        return this;
    }

    public f_2 b(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public f_2 c(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public f_2 d(boolean considerExifParams) {
        builder.considerExifParams(considerExifParams);
        return this;
    }

    public f_2 a(ImageScaleType imageScaleType) {
        builder.imageScaleType(imageScaleType);
        return this;
    }

    public f_2 a(Bitmap.Config bitmapConfig) {
        builder.bitmapConfig(bitmapConfig);
        return this;
    }

    public f_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    public d_2 a() {
        return new d_2(builder.build());
    }
}
