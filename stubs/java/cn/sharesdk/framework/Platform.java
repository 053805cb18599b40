// Stand-in for ShareSDK's Platform (not served): a share target by name and the parameters sent to it.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    public final String name;

    public Platform(String name) {
        this.name = name;
    }

    public static class ShareParams {
        public String platform, title, titleUrl, text, imageUrl, url, wxUserName, wxPath;
        public Bitmap imageData;
        public int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }
    }
}
