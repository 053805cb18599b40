/*
 * Puts plain text on the system clipboard, either through an activity's UI thread or directly on
 * the caller's thread.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtils {

    public static void copyTextToClipboard(final Activity mActivity, final String text) {
        // runOnUiThread runs at once on the UI thread and otherwise posts the copy, so callers on
        // background threads can use this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData mClipData = ClipData.newPlainText("playerId", text);
                cm.setPrimaryClip(mClipData);
            }
        });

    }

    /*
     * 复制链接
     **/
    public static void copyLink(Context mContext, String str) {
        // Runs on the calling thread, unlike copyTextToClipboard.
        ClipboardManager cmb = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("app_copy", str);
        cmb.setPrimaryClip(clip); //将ClipData内容放到系统剪贴板里。
    }
}
