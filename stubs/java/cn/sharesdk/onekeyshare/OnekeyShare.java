// Stand-in for ShareSDK's OnekeyShare (not served; sharing is not rebuilt): records each share asked for.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    public static final List<Platform.ShareParams> shared = new ArrayList<>();
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback callback;

    public void setPlatform(String platform) {
        params.platform = platform;
    }

    public void setTitle(String title) {
        params.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        params.titleUrl = titleUrl;
    }

    public void setText(String text) {
        params.text = text;
    }

    public void setImageUrl(String imageUrl) {
        params.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        params.imageData = imageData;
    }

    public void setUrl(String url) {
        params.url = url;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike ShareSDK, which opens its share menu or shares straight away, this runs the callback
     * once and adds the parameters to shared.
     */
    public void show(Context context) {
        if (callback != null) callback.onShare(new Platform(params.platform), params);
        shared.add(params);
    }
}
