package priteria.huaniupaipai.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import priteria.huaniupaipai.com.JobTest;
import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.activity.confirmOrder.ConfirmOrderActivity;
import org.robolectric.shadows.ShadowWebView;

public class H5ContainerJobTest extends JobTest {
    /** Does what the WebView engine does for a page: fetches it, reports it loaded and titled. */
    private String loadPage(WebView web) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        String html;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            html = r.body().string();
        }
        // The callbacks run in engine order, started before finished, and the title comes last,
        // taken from the first <title> match; a page without a title sends no title callback.
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebViewClient().onPageFinished(web, url);
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        if (title.find()) shadow.getWebChromeClient().onReceivedTitle(web, title.group(1));
        return html;
    }

    /** What the page's script does with WebViewJavascriptBridge.callHandler(name, data). */
    private void pageCalls(WebView web, String handler, String data) throws Exception {
        // The object registered under AndroidBridge is found and its send method is called through
        // reflection; setAccessible lets the call succeed even when the bridge class is not
        // public.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, null);
        // settle runs before the caller looks for the activity the handler starts.
        settle();
    }

    @Test
    public void pageFromBackendLoadsAndItsBridgeCallsReachTheApp() throws Exception {
        Intent caller = new Intent();
        caller.putExtra("link_url", RequestUrlMap.BaseH5Url + "userServiceList/agreement/privacyAgreement.html");
        caller.putExtra("title", "");
        caller.putExtra("show_title", true);
        caller.putExtra("true_token", false);
        MallWebDetailActivity screen = launch(MallWebDetailActivity.class, caller.getExtras());
        WebView web = screen.findViewById(R.id.web);
        assertEquals(backend.h5Url() + "userServiceList/agreement/privacyAgreement.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(loadPage(web).contains("隐私"));
        assertTrue(backend.takeRequest("/h5/userServiceList/agreement/privacyAgreement.html", 1000) != null);
        // With an empty title extra and show_title true, the shown title is expected to come from
        // the page's <title>.
        assertTrue(texts(screen), texts(screen).contains("隐私政策"));

        // The data object holds param as a JSON string nested inside it, hence the double
        // escaping; the inner object carries productId 501 and num 2.
        pageCalls(web, "toBuyNow", "{\"param\":\"{\\\"productId\\\":501,\\\"num\\\":2}\"}");
        Intent next = nextStarted(screen);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getIntExtra("productId", 0));
        assertEquals(2, next.getIntExtra("num", 0));

        // toLogin must open LoginActivity and also finish the container.
        pageCalls(web, "toLogin", "{}");
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondContainerAlsoLoadsAndAnswersItsPage() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("link_url", RequestUrlMap.BaseH5Url + "userServiceList/agreement/userAgreement.html");
        extras.putString("title", "用户协议");
        MallWebDetailActivityV2 screen = launch(MallWebDetailActivityV2.class, extras);
        WebView web = screen.findViewById(R.id.web);
        assertTrue(loadPage(web).contains("用户协议"));
        // The V2 container answers toGetAddress by opening the address manager.
        pageCalls(web, "toGetAddress", "{}");
        assertEquals(priteria.huaniupaipai.com.activity.addressManager.AddressManagerActivity.class.getName(),
                nextStarted(screen).getComponent().getClassName());
    }
}
