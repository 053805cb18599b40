// Stand-in for the Douyin open SDK's DouYinOpenApi (not served; the Douyin app is not here): records each request.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.douyin.ShareToContact;

import java.util.ArrayList;
import java.util.List;

public class DouYinOpenApi {
    public static final List<BaseReq> requests = new ArrayList<>();

    public DouYinOpenApi(Activity activity) {
    }

    public boolean authorize(Authorization.Request request) {
        requests.add(request);
        return false;
    }

    // no Douyin app is installed to take a shared file
    public boolean isShareSupportFileProvider() {
        return false;
    }

    public boolean shareToContacts(ShareToContact.Request request) {
        requests.add(request);
        return false;
    }

    // only the Douyin app sends answers, so any intent reaching here is not one
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        handler.onErrorIntent(intent);
        return false;
    }
}
