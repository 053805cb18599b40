/*
 * Saves bitmaps to the gallery or to the app's picture folder, downloads them by URL, and overlays
 * a QR code onto a poster. Gallery saves tell the user by toast. saveBitmapAnt reports through an
 * EventBus Message, so a subscriber receives the file path. writeJpeg is the shared JPEG writer
 * and is also called from ImgFileUtils.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class FileUtils {

    /**
     * Saves the picture to the phone's gallery and tells the user how it went.
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap) {
        // Stays null if insertImage throws, and insertImage also returns null when it fails, so
        // both cases end in the failure toast.
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showCenterToast(activity, uri != null ? "保存成功" : "保存失败");
    }

    /**
     * Writes the picture as a JPEG under the app's picture folder + dir (named by the time when
     * name is empty), then posts EventBus message what with the file path, or what + 1 on failure.
     */
    public static void saveBitmapAnt(Activity activity, String dir, String name, int what, Bitmap bitmap) {
        Message msg = new Message();
        try {
            File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), dir);
            // The mkdirs result is not checked: an existing folder is fine, and a folder that
            // could not be made shows up as an exception from the write below.
            folder.mkdirs();
            // A given name is used exactly as passed, with no extension added.
            File file = new File(folder, android.text.TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : name);
            writeJpeg(bitmap, file);
            msg.what = what;
            msg.obj = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure obj stays null, so subscribers must check what before reading the path.
            msg.what = what + 1;
        }
        EventBus.getDefault().post(msg);
    }

    static void writeJpeg(Bitmap bitmap, File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // 100 is the highest JPEG quality setting. The finally block closes the stream even
            // when compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Loads the picture at url and saves it to the gallery.
     */
    public static void getBitmapAndSave(final FragmentActivity activity, String url, String name) {
        // Glide ties the request to the activity's lifecycle and delivers the bitmap on the main
        // thread, where saveBitmap shows its toast.
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                saveBitmap(activity, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.showCenterToast(activity, "保存失败");
            }

            // Nothing is kept from the resource, so there is nothing to release here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Downloads a picture; null when it cannot be had.
     */
    public static Bitmap getBitmap(String url) {
        try {
            // This is a blocking network read: on the main thread it throws
            // NetworkOnMainThreadException, which the catch turns into null. The result is also
            // null when the stream does not decode as an image.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The poster with the QR code drawn into its lower right corner.
     */
    public static Bitmap compoundBitmap(Activity activity, Bitmap background, Bitmap qrCode) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        // The margin is a twentieth of the width: a 1080x1920 poster with a 300x300 code gives a
        // margin of 54 and puts the code's top left at (726, 1566).
        int margin = background.getWidth() / 20;
        canvas.drawBitmap(qrCode, background.getWidth() - qrCode.getWidth() - margin,
                background.getHeight() - qrCode.getHeight() - margin, null);
        return result;
    }
}
