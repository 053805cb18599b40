/*
 * Starts the camera app to take a picture into a new timestamped JPEG file under the app's
 * external pictures folder, or under the cache folder when that is unavailable. The file's
 * absolute path is kept in the static cameraPath for the activity to read in onActivityResult.
 * Because cameraPath is static, each call replaces the path left by the one before.
 */
package priteria.huaniupaipai.com.framework.openCamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera app. The picture goes to cameraPath; the activity gets the answer
 * in onActivityResult under request code 0.
 */
public class CameraUtil {
    public static final int REQUEST_CODE = 0;
    public static String cameraPath;
    private final AppCompatActivity activity;

    public CameraUtil(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void Photograph() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to handle the capture intent, it shows a toast and returns, and cameraPath
        // keeps its old value.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir != null ? dir : activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        // The authority has to match a FileProvider declared as the package name plus
        // ".fileprovider", whose paths cover this folder. Otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app writes through the content Uri, so it needs the write grant.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
