/*
 * Static helpers that build Glide requests and load the result into an ImageView. Each helper
 * picks a source (a string URL, a drawable resource id, a Uri or a File) and may add a bitmap
 * transform (rounded corners, circle crop or center crop). Most set placeholder and error
 * drawables. String URLs go through initUrl first, except in loadVideoScreenshot, which loads the
 * raw URL. The helpers share no state, so each call stands alone and they can be called in any
 * order.
 */
package com.m7.imkfsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.m7.imkfsdk.R;

import java.io.File;
import java.security.MessageDigest;

public class GlideUtil {
    /**
     * Adds the style query parameter with "&" when the URL already holds a "?", and with "?"
     * otherwise. For example, "a.jpg" becomes "a.jpg?x-oss-process=style/hnpp" and "a.jpg?v=1"
     * becomes "a.jpg?v=1&x-oss-process=style/hnpp". TextUtils.isEmpty is true for both null and
     * "", so either one is returned unchanged.
     */
    private static String initUrl(String url){
        if(!TextUtils.isEmpty(url)) {
            if (url.contains("?"))
                url +="&x-oss-process=style/hnpp";
            else
                url +="?x-oss-process=style/hnpp";
        }
       return url;
    }


    /**
     * Always rounds the corners with a fixed 8dp radius; the caller chooses the placeholder and
     * error drawables.
     */
    public static void loadHeader(Context context,String url,int placeHolder,int errId, ImageView imageView){
        RoundedCorners corners = new RoundedCorners(PixelUtil.dp2px(8f));
        RequestOptions options = RequestOptions.bitmapTransform(corners);
        Glide.with(context).load(initUrl(url))
                .placeholder(placeHolder)
                .error(errId)
                .apply(options)
                .into(imageView);

    }
    /**
     * The dp radius is turned into pixels by PixelUtil.dp2px before RoundedCorners gets it. Both
     * the placeholder and the error image are the loading icon.
     */
    public static void loadImage(Context context,String url,float dp, ImageView imageView) {
            // The float is compared exactly, so only 0f skips the transform; any other value, such
            // as 0.5f, takes the rounded-corners branch.
            if(dp == 0f){
                Glide.with(context).load(initUrl(url))
                        .placeholder(R.drawable.icon_loading)
                        .error(R.drawable.icon_loading)
                        .into(imageView);
            }else {
                RoundedCorners corners = new RoundedCorners(PixelUtil.dp2px(dp));
                RequestOptions options = RequestOptions.bitmapTransform(corners);
                Glide.with(context).load(initUrl(url))
                        .placeholder(R.drawable.icon_loading)
                        .error(R.drawable.icon_loading)
                        .apply(options)
                        .into(imageView);
            }
    }

    /**
     * Works like the overload above, but the caller's drawable serves as both placeholder and
     * error image.
     */
    public static void loadImage(Context context,String url,float dp,int defUrl, ImageView imageView) {
        if(dp == 0f){
            Glide.with(context).load(initUrl(url))
                    .placeholder(defUrl)
                    .error(defUrl)
                    .into(imageView);
        }else {
            RoundedCorners corners = new RoundedCorners(PixelUtil.dp2px(dp));
            RequestOptions options = RequestOptions.bitmapTransform(corners);
            Glide.with(context).load(initUrl(url))
                    .placeholder(defUrl)
                    .error(defUrl)
                    .apply(options)
                    .into(imageView);
        }
    }
    /**
     * Always center-crops the bitmap and shows the loading icon while loading and on failure.
     */
    public static void loadImage(Context context,String url, ImageView imageView,boolean isLoacl) {
            CenterCrop corners = new CenterCrop();
            RequestOptions options = RequestOptions.bitmapTransform(corners);
            Glide.with(context).load(initUrl(url))
                    .placeholder(R.drawable.icon_loading)
                    .error(R.drawable.icon_loading)
                    .apply(options)
                    .into(imageView);
    }

    /**
     * 加载圆角图片
     * @param context
     * @param url
     * @param imageView
     */

    public static void loadImage(Context context,String url, ImageView imageView) {
        // Passes an 8dp radius, so the rounded-corners branch is taken.
        loadImage(context, url,8f, imageView);
    }

    /**
     * 无圆角图片加载
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageNoConner(Context context,String url, ImageView imageView) {
        // Passing 0f picks the branch that applies no bitmap transform.
        loadImage(context, url,0f, imageView);
    }

    /**
     * 加载视频第一帧
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadFirstFrame(Context context,String url, ImageView imageView) {
        // CenterCrop is applied through bitmapTransform, so the frame fills the view and the
        // overflow is cropped.
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop());
        // frame(0L) asks Glide for the frame at time 0 microseconds. No placeholder is set, so the
        // view keeps its old content until the load finishes or the error icon appears.
        Glide.with(context).load(initUrl(url))
                .error(R.drawable.icon_loading)
                .apply(options)
                .frame(0L)
                .into(imageView);
    }

    /**
     * The listener gets Glide's load-failed and resource-ready callbacks; no transform is applied
     * to the image.
     */
    public static void loadImage(Context context,String url,ImageView imageView,RequestListener<Drawable> listener){
        Glide.with(context).load(initUrl(url))
                .addListener(listener)
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_loading)
                .into(imageView);

    }
    /**
     * 加载圆形图片
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {

        // CircleCrop cuts the bitmap to a circle whose diameter is the shorter side of the target
        // size.
        CircleCrop corners = new CircleCrop();
        RequestOptions options = RequestOptions.bitmapTransform(corners);
        Glide.with(context).load(initUrl(url))
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_loading)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载本地圆形图片
     * @param context
     * @param localId
     * @param imageView
     */
    public static void loadLocalCircleImage(Context context, int localId, int errimg , ImageView imageView) {

        CircleCrop corners = new CircleCrop();
        RequestOptions options = RequestOptions.bitmapTransform(corners);
        // A resource id is not a URL, so initUrl is skipped. errimg is shown both while loading
        // and on failure.
        Glide.with(context).load(localId)
                .placeholder(errimg)
                .error(errimg)
                .apply(options)
                .into(imageView);

    }

    public static void loadLocalImage(Context context, int localId, int rinse , ImageView imageView) {

        // rinse is read as a corner radius in dp and turned into pixels.
        RoundedCorners corners = new RoundedCorners(PixelUtil.dp2px(rinse));
        RequestOptions options = RequestOptions.bitmapTransform(corners);
        Glide.with(context).load(localId)
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_loading)
                .apply(options)
                .into(imageView);

    }

    /**
     * 加载本地地址图片为圆形
     * @param context
     * @param path
     * @param imageView
     */
    public static void loadCircleImage(Context context, Uri path, ImageView imageView) {
        CircleCrop corners = new CircleCrop();
        RequestOptions options = RequestOptions.bitmapTransform(corners);
        // A Uri is passed straight to Glide without initUrl, so no query parameter is added.
        Glide.with(context).load(path)
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_loading)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载本地地址图片--无圆角
     * @param context
     * @param path
     * @param imageView
     */
    public static void loadLocalPathImage(Context context, Uri path, ImageView imageView) {
        // Center-crops a Uri source and adds no rounding.
        CenterCrop corners = new CenterCrop();
        RequestOptions options = RequestOptions.bitmapTransform(corners);
        Glide.with(context).load(path)
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_loading)
                .apply(options).into(imageView);
    }


    /**
     * The File overload builds the same request as the Uri version above.
     */
    public static void loadLocalPathImage(Context context, File path, ImageView imageView) {
        CenterCrop corners = new CenterCrop();
        RequestOptions options = RequestOptions.bitmapTransform(corners);
        Glide.with(context).load(path)
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_loading)
                .apply(options).into(imageView);
    }


    /**
     * 加载视频截图
     * @param url
     * @param imageView
     */
    public  void loadVideoScreenshot(Context context, String  url, ImageView imageView, long frameTimeMicros) {


        //请求选项
        RequestOptions options = RequestOptions.frameOf(frameTimeMicros);
        // 取帧方式
        options.set(VideoDecoder.FRAME_OPTION,  3);
        //自定义的变换
        options.transform(new BitmapTransformation() {
          // Glide mixes these bytes into the disk-cache key of transformed results. They depend
          // only on the package name, so every call within one app yields the same key.
          @Override
          public void updateDiskCacheKey(MessageDigest messageDigest) {
            try {
              // getBytes with a charset name declares a checked UnsupportedEncodingException, so
              // the call has to be wrapped in try/catch.
              messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          @Override
          protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
          // Returns the input bitmap itself, so this transform changes no pixels.
          return toTransform ;
        }});

        // The URL is loaded as given, without initUrl. Because this method is not static, callers
        // need a GlideUtil instance to reach it.
        Glide.with(context).load(url).apply(options).into(imageView);

    }

    /**
     * Circle-crops a string URL and uses the caller's resource as both placeholder and error
     * image.
     */
    public static void loadCircleImage(Context context, String url,int res, ImageView imageView) {

        CircleCrop corners = new CircleCrop();
        RequestOptions options = RequestOptions.bitmapTransform(corners);
        Glide.with(context).load(initUrl(url))
                .placeholder(res)
                .error(res)
                .apply(options)
                .into(imageView);
    }
}
