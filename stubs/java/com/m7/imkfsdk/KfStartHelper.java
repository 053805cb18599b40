// Stand-in for the 7moor kf SDK's KfStartHelper (not served; the chat service is not rebuilt): records each chat start.
package com.m7.imkfsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KfStartHelper {
    public static final List<String> calls = new ArrayList<>();

    public KfStartHelper(Context context) {
    }

    public void initSdkChat(String accessId, String userId, String userName) {
        calls.add("initSdkChat " + accessId + " " + userId + " " + userName);
    }
}
