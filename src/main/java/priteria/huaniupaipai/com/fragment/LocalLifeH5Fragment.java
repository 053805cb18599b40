/*
 * Shows a local-life H5 page inside a JS-bridge WebView and exchanges data with it. initData finds
 * the views and wires pull-to-refresh. requestData then configures the WebView, loads the page and
 * registers the bridge handlers, in that order. It also pushes the stored coordinates, city and
 * login token to the page. The url field is set once loading starts, and it gates address pushes.
 * A city picked in the region screen returns through onActivityResult with request code 1001, is
 * saved and is pushed again. A main-frame load error swaps the WebView for a no-data view whose
 * button reloads the page.
 */
package priteria.huaniupaipai.com.fragment;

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
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.NoDataView;

public class LocalLifeH5Fragment extends LazyLoadFragment<HomePageFragmentPresenter> implements CallBackListener<Object> {


    public static final String INTENT_KEY_URL = "link_url";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_SHOW_RIGHT = "show_right";
    private SmartRefreshLayout smartRefresh;
    private NoDataView noDataView;
    private BridgeWebView web;
    private Activity mActivity;
    private String url;

    public static LocalLifeH5Fragment newInstance() {

        LocalLifeH5Fragment f = new LocalLifeH5Fragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    protected HomePageFragmentPresenter createPresenter() {
        return new HomePageFragmentPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView();
    }

    /**
     * Dereferences web, so initView (reached through initData) must have run first. Clearing the
     * cache, disabling app cache and using LOAD_NO_CACHE make every load fetch the page fresh. DOM
     * storage and the database API stay enabled because the page may keep state in them.
     */
    private void initWeb() {
        //清除缓存
        web.clearCache(true);
        //清除表单数据
        web.clearFormData();
        web.getSettings().setDomStorageEnabled(true);//1、WebStorage的存储  2、LocalStorage 的存储
        web.getSettings().setDatabaseEnabled(true);//4、数据库存储API 也就是经常说的SQL，目前APP中使用的
        web.getSettings().setAppCacheEnabled(false);//5、应用缓存 API
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        web.getSettings().setAllowFileAccess(true);


        web.setDefaultHandler(new DefaultHandler());


        // setMixedContentMode exists only from Lollipop, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许加载混合内容（兼容模式）
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        web.setWebViewClient(new BridgeWebViewClient(web) {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed subresources are ignored; only the main page failing shows the no-data view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    showNoData("来晚了～页面不存在", R.mipmap.icon_no_data_page);
                }
            }

            // This overload handles the older error path, where no request object tells the main
            // frame from subresources, so any error shows the no-data view. The version check
            // leaves releases newer than M to the overload above.
            @SuppressWarnings("deprecation")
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
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Replaces the WebView with the no-data view. The refresh button reverses the swap and reloads
     * the current page. isFastDoubleClick drops rapid repeat taps, so one burst of taps triggers
     * only one reload. The button listener is set again on each call.
     */
    private void showNoData(String NoData, int resId) {
        web.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(resId);
        noDataView.setNoDataText(NoData);
        noDataView.setNoDataTextBtn("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                web.setVisibility(View.VISIBLE);
                web.reload();
                noDataView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets url before loading. setAndroidAddress and onActivityResult treat a non-empty url as the
     * sign that the page exists and can take messages.
     */
    private void bindUrl() {
        url = RequestUrlMap.BaseH5Url + "localLife/localLife.html";
        web.loadUrl(url);
    }


    /**
     * Registers the handlers the page calls by name. toShotDetail and toDetail expect JSON whose
     * "param" is a path relative to BaseH5Url. toH5Link expects "param" to be a JSON string
     * itself: {"param":"{\"link\":\"a.html\"}"} opens BaseH5Url + "a.html". Malformed JSON is
     * printed and otherwise ignored. The last navigation flag is true unless the host activity's
     * intent carries isTourist = true.
     */
    private void bindRegister() {
        web.registerHandler("toAddress", (data, function) -> {
            LogUtils.e("lee", "searchClick =====   " + data);
            // Request code 1001 is the one onActivityResult checks for the chosen city.
            NavigationUtils.navigationToRegionSelectionActivity(mActivity, 1001);
        });
        web.registerHandler("toBack", (data, function) -> {
            LogUtils.e("lee", "backClick =====   " + data);
            finishActivity();
        });
        web.registerHandler("toSearch", (data, function) -> {
            LogUtils.e("lee", "toSearch =====   " + data);
            NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "home/search.html", "", false, !mActivity.getIntent().getBooleanExtra("isTourist", false));
        });
        web.registerHandler("toShotDetail", (data, function) -> {
            LogUtils.e("lee", "toShotDetail =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String param = jsonObject.getString("param");
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + param, "", false, !mActivity.getIntent().getBooleanExtra("isTourist", false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        web.registerHandler("toDetail", (data, function) -> {
            LogUtils.e("lee", "toDetail =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String param = jsonObject.getString("param");
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + param, "", false, !mActivity.getIntent().getBooleanExtra("isTourist", false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        web.registerHandler("toH5Link", (data, function) -> {
            LogUtils.e("lee", "toH5Link =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String param = jsonObject.getString("param");
                JSONObject data1 = new JSONObject(param);
                String link = data1.getString("link");
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + link, "", false, !mActivity.getIntent().getBooleanExtra("isTourist", false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


        // After the handlers are registered, stored values are pushed to the page. Missing values
        // arrive as empty strings.
        String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
        String currentCity = SPUtils.getInstance(mActivity).getString("currentCity", "");
        setAndroidLatitude(latitudeInfo);
        setAndroidAddress(currentCity);

        String token = SPUtils.getInstance(mActivity).getString(mActivity.getResources().getString(R.string.sp_token), "");
        // An empty token is sent as the literal text "null" rather than an empty string.
        sendMessage("getAndroidToken", TextUtils.isEmpty(token) ? "null" : token);
    }

    /**
     * The page's reply is only logged; none of the callers use it.
     */
    private void sendMessage(String methodName, String data) {
        web.callHandler(methodName, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.e("lee", "data =====   " + data);
            }
        });
    }

    /**
     * overridePendingTransition must follow finish directly, so that the slide-right animation
     * applies to this exit.
     */
    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }


    private void initView() {
        web = (BridgeWebView) mainView.findViewById(R.id.web);
        noDataView = (NoDataView) mainView.findViewById(R.id.NoDataView);
        smartRefresh = (SmartRefreshLayout) mainView.findViewById(R.id.smartRefresh);
        // Pull-to-refresh reloads the page and hides the indicator after a fixed 500 ms, whether
        // or not the reload has finished.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                web.clearFormData();
                web.reload();
                smartRefresh.finishRefresh(500);
            }
        });
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_home_page_h5;
    }

    @Override
    protected void initEvent() {

    }



    @Override
    public void requestData() {
        initWeb();
        bindUrl();
        bindRegister();
    }


    @Override
    public void onRequestSucess(Object data) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    /**
     * Acts only after the page URL is set, and only for the city picker launched by toAddress with
     * code 1001. Saving the city under currentCity means the next bindRegister pushes it again.
     * data is read without a null check once both codes match.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(url)) {
            if (requestCode == 1001 && resultCode == EventBusConstant.INTENT_CITY_CHOICE) {
                if (data.hasExtra("result")) {
                    SPUtils.getInstance(mActivity).saveString("currentCity", data.getStringExtra("result"));
                    setAndroidAddress(data.getStringExtra("result"));
                }
            }
        }
    }

    /**
     * Unlike setAndroidAddress, this does not check url, so it sends even before the page is
     * bound.
     */
    public void setAndroidLatitude(String result) {
        LogUtils.d("test", "result=" + result);
        sendMessage("getAndroidLatitude", result);
    }

    public void setAndroidAddress(String result) {
        if (!TextUtils.isEmpty(url)) {
            LogUtils.d("test", "result=" + result);
            sendMessage("getAndroidAddress", result);
        }
    }

    /**
     * Stops and destroys the WebView before the view hierarchy goes away. The null check covers a
     * view that was never initialized.
     */
    @Override
    public void onDestroyView() {
        if (web != null) {
            web.stopLoading();
            web.destroy();
        }
        super.onDestroyView();
    }
}
