// Stand-in for the Douyin open SDK's BaseReq (not served): a request to the Douyin app.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseReq {
}
