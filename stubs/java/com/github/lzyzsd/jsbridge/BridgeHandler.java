// Stand-in for JsBridge's handler interface (not served): a named Java handler a page can call.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
