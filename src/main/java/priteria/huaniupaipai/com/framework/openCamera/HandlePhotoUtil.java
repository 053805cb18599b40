/*
 * Looks for the media-store image row whose DATA column equals the file's absolute path. If found,
 * it returns EXTERNAL_CONTENT_URI with that row's id appended. Otherwise it falls back to a plain
 * file Uri.
 */
package priteria.huaniupaipai.com.framework.openCamera;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The media-store Uri of a picture file, or its file Uri when the media store does not hold it.
 */
public class HandlePhotoUtil {

    public static Uri getImageContentUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();
        // Try-with-resources closes the cursor, and a null cursor is allowed.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught, and they lead to the file-Uri fallback below.
            e.printStackTrace();
        }
        return Uri.fromFile(imageFile);
    }
}
