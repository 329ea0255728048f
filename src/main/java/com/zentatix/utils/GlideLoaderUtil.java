/*
 * Loads a url into an ImageView through Glide with rounded corners of radius 10. The helpers
 * differ in crop transform, disk caching, placeholder and error image, and what shows while
 * loading. Each helper builds a fresh RequestOptions, applies it to one request from
 * Glide.with(context) and targets the view, which replaces any earlier request on that view. The
 * loading variants reuse the same options for a thumbnail request of the loading drawable, so the
 * spinner is fitted and rounded like the final image.
 */
package com.zentatix.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.zentatix.lcwxlhphone.R;

public class GlideLoaderUtil {
    /**
     * 加载图片 网络请求
     */
    public static void doLoadImageByUrlCenterCropWithDisCache(Context context,
                                                              String url, ImageView imageView) {
        // Transforms run in order: the image is center-cropped to the view first, and then the
        // corners are rounded on the cropped bitmap.
        RequestOptions fitCenter = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(10));
        // The options are applied to this request only, so they do not change the defaults of the
        // RequestManager that Glide.with(context) returns. thumbnail(0.5f) shows a half-size load
        // of the same url first.
        Glide.with(context)
                .load(url)
                .apply(fitCenter)
                .thumbnail(0.5f)
                .into(imageView);

    }

    public static void doLoadImageByUrlCenterCropWithDisCacheLoading(Context context,
                                                                     String url, ImageView imageView) {
        RequestOptions fitCenter = new RequestOptions()
                .transforms(new FitCenter(), new RoundedCorners(10));
        // The returned options are not kept; the call takes effect because RequestOptions updates
        // the instance it is called on. ALL caches both the source data and the transformed
        // result.
        fitCenter.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(url)
                .apply(fitCenter)
                .thumbnail(Glide.with(context).load(R.drawable.loading).apply(fitCenter))
                .into(imageView);

    }
    public static void doLoadImageByUrlfitCenterCropWithDisCacheLoading(Context context,
                                                                     String url, ImageView imageView,
                                                                     int errorPicture,
                                                                     RequestListener requestListener) {
        RequestOptions fitCenter = new RequestOptions()
                .transforms(new FitCenter(), new RoundedCorners(10));
        // The same resource id serves as placeholder and error image, so the view shows it until a
        // load lands and keeps it if the url fails.
        fitCenter.diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(errorPicture)
                .error(errorPicture);


        Glide.with(context)
                .load(url)
                .apply(fitCenter)
                .thumbnail(Glide.with(context).load(R.drawable.loading).apply(fitCenter))
                .listener(requestListener)
                .into(imageView);

    }
    public static void doLoadImageByUrlCenterCropWithDisCache(Context context,
                                                              String url, ImageView imageView,
                                                              int errorPicture) {
        RequestOptions fitCenter = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(10));
        fitCenter.diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(errorPicture)
                .error(errorPicture);

        Glide.with(context)
                .load(url)
                .apply(fitCenter)
                .thumbnail(0.5f)
                .into(imageView);

    }
}
