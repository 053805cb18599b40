// Stand-in for JPush's JPushInterface (not served; push is not rebuilt): records the setup calls.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    public static final List<String> calls = new ArrayList<>();

    public static void setDebugMode(boolean debug) {
        calls.add("setDebugMode " + debug);
    }

    public static void init(Context context) {
        calls.add("init");
    }

    // no push server registers this device, so there is no id
    public static String getRegistrationID(Context context) {
        return "";
    }
}
