// Stand-in for ShareSDK's ShareContentCustomizeCallback (not served): lets the app change the parameters for one platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
