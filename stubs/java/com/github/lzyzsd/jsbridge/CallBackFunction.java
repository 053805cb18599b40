// Stand-in for JsBridge's CallBackFunction (not served): receives a handler's answer.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
