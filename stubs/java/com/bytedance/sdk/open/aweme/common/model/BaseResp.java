// Stand-in for the Douyin open SDK's BaseResp (not served): an answer from the Douyin app.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {
    public int errorCode;

    public int getType() {
        return 0;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
