// Stand-in for the Douyin open SDK's MediaContent (not served): what a share carries.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;
}
