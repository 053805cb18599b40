package priteria.huaniupaipai.com.framework.utils.aop;

import android.os.SystemClock;
import android.view.View;

/**
 * Decides whether a tap follows the previous tap on the same view too closely.
 */
public class XClickUtil {
    public static final long INTERVAL = 1000;
    private static long mLastClickTime = -1;
    private static int mLastClickViewId;

    public static boolean isFastDoubleClick(View v, long intervalMillis) {
        long time = SystemClock.elapsedRealtime();
        int viewId = v.getId();
        if (mLastClickTime >= 0 && viewId == mLastClickViewId && time - mLastClickTime < intervalMillis) {
            return true;
        }
        mLastClickTime = time;
        mLastClickViewId = viewId;
        return false;
    }
}
