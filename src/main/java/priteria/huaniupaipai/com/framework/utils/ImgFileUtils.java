package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.List;

public class ImgFileUtils {

    /**
     * Writes a poster under the app's picture folder and keeps its path in PosterXQImgCache for
     * the share that follows.
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap, String name) throws Exception {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, name);
        FileUtils.writeJpeg(bitmap, file);
        List<String> cache = PosterXQImgCache.getInstance().getImgCache();
        synchronized (cache) {
            if (!cache.contains(file.getAbsolutePath())) {
                cache.add(file.getAbsolutePath());
            }
        }
    }
}
