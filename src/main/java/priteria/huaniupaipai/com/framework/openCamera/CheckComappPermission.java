package priteria.huaniupaipai.com.framework.openCamera;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells whether the app holds a permission. The callers ask for it themselves when it is missing;
 * with request set, this asks for it too (request code 100).
 */
public class CheckComappPermission {
    public static final int REQUEST_CODE = 100;

    public static boolean checkPermission(Activity activity, String permission) {
        return checkPermission(activity, permission, false);
    }

    public static boolean checkPermission(Activity activity, String permission, boolean request) {
        boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted && request) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
        return granted;
    }
}
