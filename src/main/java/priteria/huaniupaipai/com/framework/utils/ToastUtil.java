/*
 * Shows toast messages through the application context or a caller's context. showToast and the
 * centered methods share one static Toast, so a new message replaces the visible one instead of
 * queueing behind it. showToast reuses that instance, while the centered variants discard it and
 * build a fresh centered one.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import priteria.huaniupaipai.com.framework.application.MyApplication;

public class ToastUtil {

    /**
     * Shared by showToast, showCenterToast and showCenterToastLong; whichever ran last decides the
     * gravity and duration that showToast reuses.
     */
    private static Toast toast;

    public static String toastText="暂未开放，敬请期待";

    public static void toastShort(String message) {
        // Prefixing "" turns a null message into the text "null" instead of throwing.
        Toast.makeText(MyApplication.mContext, "" + message,
                Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String message) {
        Toast.makeText(MyApplication.mContext, "" + message, Toast.LENGTH_LONG)
                .show();
    }
    /**
     * Builds a new toast on each call, so it does not touch the shared instance.
     */
    public static void toastLong(String message,int gravity) {
        Toast toast = Toast.makeText (MyApplication.mContext, "" + message, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
    public static void showToast(Context context, String message) {
        try {
            // Reusing the toast and only changing its text makes rapid calls update one toast
            // instead of stacking several.
            if (toast == null) {
                toast = Toast.makeText(context, "" + message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }catch (Exception e){
            // Retries on the main thread for threads without a Looper, so the calling thread goes
            // on at once.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (toast == null) {
                    toast = Toast.makeText(context, "" + message, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(message);
                }
                toast.show();
            });
        }
    }

    public static void showCenterToast(Context context, String message){
        // Gravity is set only when a toast is created, so the old instance is cancelled and
        // dropped to force a new centered one; the else branch cannot run after this.
        if(toast != null){
            toast.cancel();
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
    /**
     * Toast居中显示
     */
    public static void showCenterToastLong(Context context, String message){
        if(toast != null){
            toast.cancel();
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

}
