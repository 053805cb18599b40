package priteria.huaniupaipai.com.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.Locale;

public class Utils {
    private static long lastClickTime = -1;

    /**
     * True when the previous tap came less than 500 ms ago; such a tap is to be dropped.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    public static boolean isFastDoubleClick(long interval) {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Logged in while a token is saved and the user id has not been reset to -1 by a logout.
     */
    public static boolean isLogin(Context context) {
        SPUtils sp = SPUtils.getInstance(context);
        return !android.text.TextUtils.isEmpty(sp.getString("token", "")) && sp.getInt("userId", -1) != -1;
    }

    public static String getRegisterId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * Seconds left as hh:mm:ss, e.g. 3725 gives 01:02:05.
     */
    public static String getTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Whether the app may post notifications.
     */
    public static boolean isPermissionOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Size of a file or of everything under a directory; sizeType 1 = B, 2 = KB, 3 = MB, 4 = GB.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        double size = sizeOf(new File(filePath));
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Length of a local video in whole seconds, 0 when it cannot be read.
     */
    public static int getLocalVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
