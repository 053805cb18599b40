/*
 * Small device and package queries: the app's version name, whether external storage is mounted,
 * and its free and total size in whole megabytes.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

public class AppUtils {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string, not null, when the package cannot be found.
            return "";
        }
    }

    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free space of the external storage in MB.
     */
    public static long getSDFreeSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The counts are multiplied as longs before two integer divisions, which truncate:
        // 2,000,000 free blocks of 4096 bytes give 7812 MB.
        return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024;
    }

    /**
     * Total size of the external storage in MB.
     */
    public static long getSDAllSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return sf.getBlockCountLong() * sf.getBlockSizeLong() / 1024 / 1024;
    }
}
