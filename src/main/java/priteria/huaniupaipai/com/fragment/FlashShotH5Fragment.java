/*
 * Hosts the flash-shot H5 page in a bridge web view inside a lazy-loading fragment and routes the
 * page's JavaScript calls to native navigation. initData captures the activity and wires up the
 * views and pull-to-refresh. requestData then configures the web view, loads the page, registers
 * the named JS handlers and pushes the stored login token to the page. requestData depends on
 * initData having run first, because the web view field is only assigned in initView. A main-frame
 * load error swaps the web view for a no-data view with a refresh button, and onDestroyView stops
 * and destroys the web view.
 */
package priteria.huaniupaipai.com.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.NoDataView;

/**
 * The presenter reports back through the listener callbacks, but their bodies are empty, so any
 * results passed to them are dropped.
 */
public class FlashShotH5Fragment extends LazyLoadFragment<HomePageFragmentPresenter> implements CallBackListener<Object> {
    public static final String INTENT_KEY_URL = "link_url";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_SHOW_RIGHT = "show_right";

    /**
     * Holds the address most recently loaded by bindUrl.
     */
    private String url;
    private BridgeWebView web;
    private SmartRefreshLayout smartRefresh;
    /**
     * Captured in initData because the bridge handlers run later and use it to navigate and to
     * read the hosting intent's isTourist extra.
     */
    private Activity mActivity;
    private NoDataView noDataView;

    /**
     * The Bundle is attached empty. The page address is fixed in bindUrl rather than read from the
     * arguments.
     */
    public static FlashShotH5Fragment newInstance() {
        FlashShotH5Fragment contentActivity = new FlashShotH5Fragment();
        Bundle bundle = new Bundle();
        contentActivity.setArguments(bundle);
        return contentActivity;
    }

    /*********************************
     * 生命周期及父类方法重写
     ************************************/
    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_home_page_h5;
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView();
    }

    @Override
    public void requestData() {
        // Settings and clients are applied before loadUrl so that the first load already uses the
        // no-cache mode and reports errors to the custom client.
        initWeb();
        bindUrl();
        bindRegister();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected HomePageFragmentPresenter createPresenter() {
        return new HomePageFragmentPresenter(this);
    }

    @Override
    public void onRequestSucess(Object obj) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onOver() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroyView() {
        // web is null if the view is torn down before initView ran. Stopping before destroy halts
        // any in-flight load.
        if (web != null) {
            web.stopLoading();
            web.destroy();
        }
        super.onDestroyView();
    }

    /*********************************
     * UI初始化
     ************************************/
    private void initWeb() {
        // Clearing the cache and using LOAD_NO_CACHE makes every load and reload fetch the page
        // fresh from the network.
        web.clearCache(true);
        web.clearFormData();
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setDatabaseEnabled(true);
        web.getSettings().setAppCacheEnabled(false);                      //设置缓存模式
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置 缓存模式
        web.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        web.getSettings().setAllowFileAccess(true);
        // Receives messages the page sends without naming one of the handlers registered in
        // bindRegister.
        web.setDefaultHandler(new DefaultHandler());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The setter exists only from API 21. Compatibility mode lets a secure page load some
            // insecure subresources.
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Subclasses the bridge's own client so the bridge keeps its message handling. Each
        // override calls super to preserve that base behaviour.
        web.setWebViewClient(new BridgeWebViewClient(web) {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // The request-based overload exists from API 23 (M), and the older overload covers
            // earlier versions. Both replace the page with the no-data view. The request-based
            // form also fires for failed subresources, which are ignored here.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    showNoData("来晚了～页面不存在", R.mipmap.icon_no_data_page);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    showNoData("来晚了～页面不存在", R.mipmap.icon_no_data_page);
                }
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Hides the page and shows the placeholder with the given text and image. If the refresh tap
     * reloads into another error, the error client calls this again.
     */
    private void showNoData(String title, @DrawableRes int resId) {
        web.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(resId);
        noDataView.setNoDataText(title);
        noDataView.setNoDataTextBtn("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so only one reload is started.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                web.setVisibility(View.VISIBLE);
                web.reload();
                noDataView.setVisibility(View.GONE);
            }
        });
    }

    private void bindUrl() {
        // The relative path is appended to the shared H5 base, the same base the handlers below
        // use for their targets.
        url = RequestUrlMap.BaseH5Url + "flashshot/flashshot.html";
        web.loadUrl(url);
    }

    private void bindRegister() {
        // Handler names must match what the page calls. None of the handlers invoke the response
        // function, so the page never gets a reply.
        web.registerHandler("toBack", (data, function) -> {
            LogUtils.e("lee", "backClick =====   " + data);
            finishActivity();
        });
        web.registerHandler("toSearch", (data, function) -> {
            LogUtils.e("lee", "toSearch =====   " + data);
            // The last argument is true unless the hosting activity's intent carries isTourist set
            // to true.
            NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "home/search.html", "", false, !(mActivity.getIntent().getBooleanExtra("isTourist", false)));
        });
        web.registerHandler("toShotDetail", (data, function) -> {
            LogUtils.e("lee", "toShotDetail =====   " + data);
            try {
                // Expects data such as {"param":"shop/a.html"}, which opens base + "shop/a.html".
                // Malformed JSON or a missing param throws JSONException, which is caught and
                // printed, and no navigation happens.
                JSONObject jsonObject = new JSONObject(data);
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + jsonObject.getString("param"), "", false, !(mActivity.getIntent().getBooleanExtra("isTourist", false)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        web.registerHandler("toDetail", (data, function) -> {
            LogUtils.e("lee", "toDetail =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + jsonObject.getString("param"), "", false, !(mActivity.getIntent().getBooleanExtra("isTourist", false)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        web.registerHandler("toH5Link", (data, function) -> {
            LogUtils.e("lee", "toH5Link =====   " + data);
            try {
                // Here param is itself a JSON string: {"param":"{\"link\":\"b.html\"}"} opens base
                // + "b.html". A failure at either parse step skips navigation.
                JSONObject jsonObject = new JSONObject(data);
                String jsonStr = jsonObject.getString("param");
                JSONObject jsonObject2 = new JSONObject(jsonStr);
                String toUrl = jsonObject2.getString("link");
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + toUrl, "", false, !(mActivity.getIntent().getBooleanExtra("isTourist", false)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // The token is read from shared preferences under a key taken from a string resource. When
        // none is stored, the page receives the literal text "null" instead.
        String token = SPUtils.getInstance(mActivity).getString(mActivity.getResources().getString(R.string.sp_token), "");
        token = TextUtils.isEmpty(token) ? "null" : token;
        sendMessage("getAndroidToken", token);
    }

    private void sendMessage(String type, String valus) {
        // Calls the page's JavaScript handler named by type with the value as its data. The page's
        // reply is only logged.
        web.callHandler(type, valus, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.e("lee", "data =====   " + data);
            }
        });
    }

    private void finishActivity() {
        getActivity().finish();
        // The transition must be set right after finish so the closing activity slides out to the
        // right.
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void initView() {
        web = (BridgeWebView) mainView.findViewById(R.id.web);
        noDataView = (NoDataView) mainView.findViewById(R.id.NoDataView);
        smartRefresh = (SmartRefreshLayout) mainView.findViewById(R.id.smartRefresh);
        // Pull-to-refresh clears form data and reloads the page. The spinner is dismissed after
        // 500 ms whether or not the page has finished loading.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                web.clearFormData();
                web.reload();
                smartRefresh.finishRefresh(500);
            }
        });
    }
}
