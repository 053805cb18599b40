// Stand-in for JsBridge's DefaultHandler (not served): answers page messages sent without a handler name.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("DefaultHandler response data");
    }
}
