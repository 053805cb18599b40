/*
 * Writes a bitmap to the given file as JPEG at quality 50, returning that file on success, or null
 * when the bitmap is null or the write throws.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * 压缩图片大小
     */
    public static File compressImage(Bitmap image, File mFile) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (image != null) {
            // The image is first encoded fully into memory, then written to the file in one call.
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);

            try (FileOutputStream fos = new FileOutputStream(mFile)) {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                return mFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
