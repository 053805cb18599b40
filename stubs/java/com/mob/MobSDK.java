// Stand-in for MobSDK (not served; sharing is not rebuilt): keeps the context and the privacy grant.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    public static boolean policyGranted;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return context;
    }
}
