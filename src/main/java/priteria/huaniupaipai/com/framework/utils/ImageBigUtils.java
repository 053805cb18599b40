/*
 * Opens a full-screen preview of one or more image addresses through GPreviewBuilder, wrapping
 * each string in a UserViewInfo and starting at a chosen index. Each previewing method first
 * returns on empty or null input, then refuses to preview and shows a toast if any address
 * contains "gif". The three-argument variant also calls isNetwork first and only proceeds with a
 * connection. openBigImgSingle and openBigImgArray have empty bodies and do nothing.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;

import priteria.huaniupaipai.com.framework.bean.UserViewInfo;

public class ImageBigUtils {

    //空实现
    public static void openBigImgSingle(Activity activity, String image) {
    }

    //显示单个图片详情
    public static void openBigImgSingleInCurrentPage(Activity activity, String image) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        // This is a substring match anywhere in the address, so a path containing "gif" in a
        // folder name is refused too.
        if (image.contains("gif")){
            ToastUtil.showToast(activity,"不支持gif格式图片放大");
            return;
        }
        // The builder takes a list even for one picture, so the address becomes a one-element list
        // shown at index 0.
        ArrayList<UserViewInfo> data = new ArrayList<>();
        UserViewInfo info = new UserViewInfo(image);
        data.add(info);
        GPreviewBuilder.from(activity)
                .setData(data)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setDrag(false)
                .setFullscreen(true)
                .start();

    }


    //空实现
    public static void openBigImgArray(Activity activity, ArrayList<String> image) {

    }


    //显示多个图片详情
    public static void openBigImgArrayInCurrentPage(Activity activity, ArrayList<String> image) {
        // Only null is rejected; an empty list passes and the preview is still started with no
        // data.
        if (image == null) {
            return;
        }
        ArrayList<UserViewInfo> data = new ArrayList<>();

        // One gif entry refuses the whole list; null entries are still added to data but skipped
        // by the check.
        boolean isGif = false;
        for (int i = 0; i < image.size(); i++) {
            data.add(new UserViewInfo(image.get(i)));
            if (image.get(i) != null && image.get(i).contains("gif")){
                isGif = true;
            }
        }
        if (isGif){
            ToastUtil.showToast(activity,"不支持gif格式图片放大");
            return;
        }
        GPreviewBuilder.from(activity)
                .setData(data)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setDrag(false)
                .setFullscreen(true)
                .start();

    }

    //显示多个图片详情，需联网
    public static void openBigImgArrayInCurrentPage(Activity activity, ArrayList<String> image, int currentImagePosition) {
        // The network is checked before the list, so without a connection even a null list gets
        // the no-network toast.
        boolean connected = isNetwork(activity);
        if (connected) {
            if (image == null) {
                return;
            }
            ArrayList<UserViewInfo> data = new ArrayList<>();
            boolean isGif = false;

            for (int i = 0; i < image.size(); i++) {
                data.add(new UserViewInfo(image.get(i)));
                if (image.get(i) != null && image.get(i).contains("gif")){
                    isGif = true;
                }
            }
            if (isGif){
                ToastUtil.showToast(activity,"不支持gif格式图片放大");
                return;
            }

            // currentImagePosition is passed on without a range check; with three images, 2 opens
            // on the last one.
            GPreviewBuilder.from(activity)
                    .setData(data)
                    .setCurrentIndex(currentImagePosition)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setFullscreen(true)
                    .start();
        } else {
            ToastUtil.showToast(activity, "未连接网络");
        }
    }


    /**
     * Returns true only when an active network exists and reports itself available; with no active
     * network the info is null and the result is false.
     */
    public static boolean isNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }
}
