package com.galronor.number.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.okex.runner.R;

import java.io.File;

/**
 * 在Glide v4中,其实已经多了一层封装，也就是说 使用的是Glide的with()方法传入的是可以是four 系统一样的组件对象，
 * 比如说Activity或者Fragment，而getApplicationContext只能返回一个applicationContext、因此不推荐使用
 */

public class ImageUtils {

    /**
     * 使用Glide来加载圆角的图片
     *
     * @param context 上下文
     * @param url     图片的url
     * @param imageV  显示图片的imageView
     * @param radius  图片的圆角大小
     */
    public static void loadImageByGlide(Context context, String url,
                                        ImageView imageV, int radius) {
        // A radius of zero or less skips RoundedCorners, so the bitmap is shown untransformed.
        if (radius <= 0) {
            Glide.with(context).asBitmap().load(url).into(imageV);
        } else {
            Glide.with(context).asBitmap()
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                    .into(imageV);
        }
    }

    /**
     * RoundedCorners takes only a radius above zero; a radius of zero or less gives plain options.
     */
    private static RequestOptions roundedCorners(int radius) {
        return radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(radius)) : new RequestOptions();
    }

    /**
     * 使用Glide加载图片
     *
     * @param context       上下文
     * @param url           url 地址
     * @param imageV        显示的imageView
     * @param radius        圆角大小
     * @param defaultImgId  加载错误的显示
     * @param loadingImgId  加载时的图片显示
     */
    public static void loadImageByGlide(Context context, String url,
                                        ImageView imageV,
                                        int radius, int defaultImgId,
                                        int loadingImgId) {
        // As in the four-argument overload, a radius of zero or less leaves the bitmap unrounded.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(
                        roundedCorners(radius)
                                .error(defaultImgId)
                                .placeholder(loadingImgId)
                )
                .into(imageV);
    }

    /**
     * 使用Glide加载居中裁剪的图片
     *
     * @param context       上下文
     * @param url           url 地址
     * @param imageV        显示的imageView
     * @param defaultImgId  加载错误的显示
     * @param loadingImgId  加载时的图片显示
     */
    public static void loadImageByGlide(Context context, String url,
                                        ImageView imageV,
                                        int defaultImgId,
                                        int loadingImgId) {
        // Center crop takes the place of rounding; the error and loading images come from the
        // caller.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.centerCropTransform()
                        .error(defaultImgId)
                        .placeholder(loadingImgId)

                )
                .into(imageV);

    }

    /**
     * 使用Glide来加载图片
     *
     * @param context 上下文
     * @param url     图片的url
     * @param imageV  显示图片的imageView
     */
    public static void loadImageByGlide(Context context, String url,
                                        ImageView imageV) {
        Glide.with(context).asBitmap().load(url)
                .into(imageV);
    }

    /**
     * 当加载图片返回图片为空,并不会显示默认的图片；
     */
    public static void loadImageByGlideNoDefault(Context context, String url, ImageView imageV, int radius) {
        // Without an error option, a failed load shows no fallback image.
        Glide.with(context).asBitmap()
                .load(url)
                .apply(roundedCorners(radius))
                .into(imageV);
    }

    /**
     * 加载本地图片
     */
    public static void loadLocalityImageByGlideNoDefault(Context context, int resourceId, ImageView imageV, int radius) {
        // resourceId is an Android resource id, loaded through the Integer overload.
        Glide.with(context).asBitmap()
                .load(resourceId)
                .apply(roundedCorners(radius))
                .into(imageV);
    }

    /**
     * 加载本地文件图片（圆角），失败时显示错误图片
     */
    public static void loadPhotoLocalityImageByGlideNoDefault(Context context, String path,
                                                              ImageView imageV, int radius) {
        // path is wrapped as a File, so it must be a local filesystem path rather than a URL.
        Glide.with(context).asBitmap()
                .load(new File(path))
                .apply(roundedCorners(radius)
                        .error(R.mipmap.ico_image_error))
                .into(imageV);
    }

    /**
     * 加载本地图片
     */
    public static void loadPhotoLocalityImageByGlideNoDefault(Context context, String path,
                                                              ImageView imageV) {
        // Center-cropped with no rounding; shows the fixed error icon on failure.
        Glide.with(context).asBitmap()
                .load(new File(path))
                .apply(RequestOptions.centerCropTransform()
                        .error(R.mipmap.ico_image_error))
                .into(imageV);
    }

}
