// Stand-in for JsBridge's BridgeWebView (not served): a WebView whose named Java handlers the page calls and that calls the page's handlers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    // page side: window.WebViewJavascriptBridge with registerHandler/callHandler/send/init, backed by AndroidBridge
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
            + "function s(d){return d==null?null:(typeof d=='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,d,f){var id=null;if(f){id='js_'+(++n);c[id]=f;}AndroidBridge.send(k,s(d),id);},"
            + "send:function(d,f){this.callHandler(null,d,f);},init:function(f){this._default=f;},"
            + "_handle:function(k,d,id){var f=h[k]||this._default;if(f)f(d,function(r){if(id)AndroidBridge.response(id,s(r));});},"
            + "_response:function(id,d){var f=c[id];delete c[id];if(f)f(d);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private BridgeHandler defaultHandler;
    private boolean injected;
    private int nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(), "AndroidBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String name, String data, CallBackFunction callBack) {
        String id = null;
        if (callBack != null) {
            id = "java_" + (++nextId);
            callbacks.put(id, callBack);
        }
        run("WebViewJavascriptBridge._handle(" + quote(name) + "," + quote(data) + "," + quote(id) + ");");
    }

    void pageStarted() {
        injected = false;
    }

    void injectBridge() {
        injected = true;
        evaluateJavascript(BRIDGE_JS, null);
        for (String js : pending) evaluateJavascript(js, null);
        pending.clear();
    }

    // calls made before the page has the bridge wait for it
    private void run(String js) {
        if (injected) evaluateJavascript(js, null);
        else pending.add(js);
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    private class PageSide {
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            post(() -> {
                BridgeHandler h = name == null ? defaultHandler : handlers.get(name);
                if (h == null) h = defaultHandler;
                if (h == null) return;
                h.handler(data, response -> {
                    if (callbackId != null) run("WebViewJavascriptBridge._response(" + quote(callbackId) + "," + quote(response) + ");");
                });
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            post(() -> {
                CallBackFunction f = callbacks.remove(callbackId);
                if (f != null) f.onCallBack(data);
            });
        }
    }
}
