/*
 * Shows the home page as a web page inside a bridge web view and connects the page's calls to
 * native navigation and event posting. LazyLoadFragment calls initData while creating the view,
 * which finds the web view, the empty-state view and the pull-to-refresh layout. Later, once the
 * page is visible, requestData configures the web view, loads the home URL, registers the handlers
 * the page can call, and pushes location, city and login token to the page. A main-frame load
 * failure swaps the web view for an empty-state view whose button reloads it. A city chosen in the
 * selection screen returns through onActivityResult, where it is saved and resent to the page.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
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

public class HomePageH5Fragment extends LazyLoadFragment<HomePageFragmentPresenter>
    implements CallBackListener<Object> {
  private BridgeWebView web;
  private NoDataView noDataView;
  private SmartRefreshLayout smartRefresh;
  /**
   * Assigned in initWeb. Every bridge handler and onActivityResult reads it, so they depend on
   * requestData having run first.
   */
  private Activity mActivity;

  /**
   * initWeb must run first because it sets mActivity, which bindRegister reads for preferences and
   * navigation. web itself was already found by initView through initData.
   */
  @Override public void requestData() {
    initWeb();
    bindUrl();
    bindRegister();
  }

  /**
   * 工厂方法
   */
  public static HomePageH5Fragment newInstance() {
    HomePageH5Fragment homePageH5Fragment = new HomePageH5Fragment();
    Bundle bundle = new Bundle();
    homePageH5Fragment.setArguments(bundle);
    return homePageH5Fragment;
  }

  @Override public int setContentViewResId() {
    return R.layout.layout_main_home_page_h5;
  }

  @Override protected HomePageFragmentPresenter createPresenter() {
    return new HomePageFragmentPresenter(this);
  }

  @Override protected String setTitle() {
    return null;
  }

  /*
  * 初始化view
  * */
  @Override protected void initData() {
    initView();
  }

  private void initWeb() {
    mActivity = getActivity();
    // Clearing the cache and form data and turning caching off makes each load fetch the page
    // again rather than reuse stored content.
    web.clearCache(true);
    web.clearFormData();
    web.getSettings().setDomStorageEnabled(true);
    web.getSettings().setDatabaseEnabled(true);
    web.getSettings().setAppCacheEnabled(false);
    web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    web.getSettings().setAllowFileAccess(true);
    // Messages from the page that name no registered handler go to DefaultHandler.
    web.setDefaultHandler(new DefaultHandler());
    // Compatibility mode lets a secure page load some insecure subresources instead of blocking
    // all of them.
    web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    web.setWebViewClient(new BridgeWebViewClient(web) {
      //重写onReceivedHttpError
      @RequiresApi(api = Build.VERSION_CODES.M)
      @Override public void onReceivedHttpError(WebView view, WebResourceRequest request,
          WebResourceResponse errorResponse) {
        // HTTP error statuses are only logged; the page stays visible and no empty state is shown.
        super.onReceivedHttpError(view, request, errorResponse);
        LogUtils.d("test", "onReceivedHttpError");
      }

      //重写onReceivedError --- 网页访问异常
      @RequiresApi(api = Build.VERSION_CODES.M) @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtils.d("test", "onReceivedError");
        // Both onReceivedError overloads can fire on API 23. showNoData only sets view state, so a
        // repeat call ends the same. Failed subresources are ignored.
        if (Build.VERSION.SDK_INT >= 23 && request.isForMainFrame()) {
          showNoData("来晚了～页面不存在", R.mipmap.icon_no_data_page);
        }
      }

      //onReceivedError --- 旧版接口的网页访问异常
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        LogUtils.d("test", "onReceivedError");
        // This overload shows the empty state up to API 23; from API 23 on, the request-based
        // overload above handles main-frame failures.
        if (Build.VERSION.SDK_INT <= 23) {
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

  //显示错误提示
  private void showNoData(String text, int iconId) {
    // Hides the page and shows the empty-state view. The refresh button's listener is set again on
    // every call, so only the latest one is active.
    web.setVisibility(View.GONE);
    noDataView.setVisibility(View.VISIBLE);
    noDataView.setNoDataImage(iconId);
    noDataView.setNoDataText(text);
    noDataView.setNoDataTextBtn("刷新", new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (Utils.isFastDoubleClick()) {
          return;
        }
        // The web view is shown again before reload, so the page is visible as it loads. If the
        // load fails again, the error callbacks call showNoData once more.
        web.setVisibility(View.VISIBLE);
        web.reload();
        noDataView.setVisibility(View.GONE);
      }
    });
  }

  //加载网络资源
  private void bindUrl() {
    // The page path is appended to the base H5 URL, so the base must end with a separator.
    String url = RequestUrlMap.BaseH5Url + "home/home.html";
    web.loadUrl(url);
  }

  /**
   * 注册h5调用android方法
   */

  private void bindRegister() {
    //跳转城市选择
    web.registerHandler("toAddress", (data, function) -> {
      LogUtils.e("lee", "searchClick =====   " + data);
      NavigationUtils.navigationToRegionSelectionActivity(mActivity, 1001);
    });

    //点击返回
    web.registerHandler("toBack", (data, function) -> {
      LogUtils.e("lee", "backClick =====   " + data);
      // Closes the host activity, not just this fragment.
      finishActivity();
    });

    //点击搜索按钮
    web.registerHandler("toSearch", (data, function) -> {
      LogUtils.e("lee", "toSearch =====   " + data);
      // The tourist flag is negated: with no extra or a false extra, the last argument is true;
      // for a tourist, it is false.
      NavigationUtils.navigationToMallWebDetailActivity(getActivity(),
          RequestUrlMap.BaseH5Url + "home/search.html", "", false,
          !mActivity.getIntent().getBooleanExtra("isTourist", false));
    });

    //跳转到param指定的h5页面
    web.registerHandler("toShotDetail", (data, function) -> {
      LogUtils.e("lee", "toShotDetail =====   " + data);
      try {
        // Expects data like {"param":"home/item.html"}, which opens BaseH5Url + "home/item.html".
        // A missing key or malformed JSON throws JSONException, which is printed, and nothing
        // opens.
        JSONObject jsonObject = new JSONObject(data);
        String param = jsonObject.getString("param");
        NavigationUtils.navigationToMallWebDetailActivity(mActivity,
            RequestUrlMap.BaseH5Url + param, "", false,
            !mActivity.getIntent().getBooleanExtra("isTourist", false));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    });

    //跳转到param指定的详情页
    web.registerHandler("toDetail", (data, function) -> {
      LogUtils.e("lee", "toDetail =====   " + data);
      try {
        // Same parsing and target as toShotDetail: param is a path appended to the base H5 URL.
        JSONObject jsonObject = new JSONObject(data);
        String param = jsonObject.getString("param");
        NavigationUtils.navigationToMallWebDetailActivity(mActivity,
            RequestUrlMap.BaseH5Url + param, "", false,
            !mActivity.getIntent().getBooleanExtra("isTourist", false));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    });

    //点击邀请好友
    web.registerHandler("toFriend", (data, function) -> {
      LogUtils.e("lee", "toFriend =====   " + data);
      try {
        // Any exception from navigation is caught and printed, so a failed navigation leaves the
        // page as it is.
        NavigationUtils.navigationToInvitationPosterActivity(mActivity);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    });

    //地方生活
    web.registerHandler("tolocalLife", (data, function) -> {
      LogUtils.e("lee", "tolocalLife =====   " + data);
      // This handler and toflashshot do not navigate themselves. They post a Message with a
      // constant in what on the default EventBus, and subscribers react to it.
      Message msg = new Message();
      msg.what = EventBusConstant.TO_LOCAL_LIFE;
      EventBus.getDefault().post(msg);
    });

    //快闪店
    web.registerHandler("toflashshot", (data, function) -> {
      LogUtils.e("lee", "toflashshot =====   " + data);
      Message msg = new Message();
      msg.what = EventBusConstant.TO_FLASH_SHOT;
      EventBus.getDefault().post(msg);
    });

    //跳转到指定h5页面
    web.registerHandler("toH5Link", (data, function) -> {
      LogUtils.e("lee", "toH5Link =====   " + data);
      try {
        // Here param is itself a JSON string. For example, {"param":"{\"link\":\"a.html\"}"} is
        // parsed twice and opens BaseH5Url + "a.html". A parse failure at either level throws
        // JSONException, which is printed.
        JSONObject jsonObject = new JSONObject(data);
        String param = jsonObject.getString("param");

        jsonObject = new JSONObject(param);
        String link = jsonObject.getString("link");
        NavigationUtils.navigationToMallWebDetailActivity(mActivity,
            RequestUrlMap.BaseH5Url + link, "", false,
            !mActivity.getIntent().getBooleanExtra("isTourist", false));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    });
    //发送经纬度
    String latitude = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
    //城市
    String city = SPUtils.getInstance(mActivity).getString("currentCity","");

    // 给h5发送经纬度
    setAndroidLatitude(latitude);
    //给h5发送地址
    setAndroidAddress(city);
    //给h5发送token
    String token = SPUtils.getInstance(mActivity)
        .getString(mActivity.getResources().getString(R.string.sp_token), "");
    // An empty token is sent as the text "null" rather than as an empty string.
    sendMessage("getAndroidToken", TextUtils.isEmpty(token) ? "null" : token);
  }

  /*向h5发送消息*/
  private void sendMessage(String handler, String json) {
    //send message to JS
    web.callHandler(handler, json, new CallBackFunction() {
      @Override
      public void onCallBack(String data) {
        LogUtils.e("lee", "data =====   " + data);
      }
    });
  }

  private void finishActivity() {
    mActivity.finish();
    // Applies the slide-right transition to the activity that is closing.
    mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

  @Override protected void initEvent() {

  }

  private void initView() {
    web = mainView.findViewById(R.id.web);
    noDataView = mainView.findViewById(R.id.NoDataView);
    smartRefresh = mainView.findViewById(R.id.smartRefresh);
    smartRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        web.clearFormData();
        web.reload();
        // finishRefresh(500) ends the refresh indicator after 500 ms whether or not the reload has
        // finished.
        smartRefresh.finishRefresh(500);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Accepts only request code 1001 from toAddress, the city-choice result code, and a "result"
    // extra. The city is saved under "currentCity", which bindRegister reads on the next load, and
    // is also sent to the page now.
    if ((requestCode == 1001) && (resultCode == EventBusConstant.INTENT_CITY_CHOICE) && (data.hasExtra("result"))) {
      SPUtils.getInstance(mActivity).saveString("currentCity", data.getStringExtra("result"));
      setAndroidAddress(data.getStringExtra("result"));
    }
  }

  public void setAndroidLatitude(String result) {
    LogUtils.d("test", "result=" + result);

    sendMessage("getAndroidLatitude", result);
  }

  public void setAndroidAddress(String result) {
    LogUtils.d("test", "result=" + result);
    sendMessage("getAndroidAddress", result);
  }

  @Override public void onDestroyView() {
    // The web view is stopped and destroyed before super, which unbinds views and detaches the
    // presenter. The field stays assigned, and initView replaces it if the view is created again.
    if (web != null) {
      web.stopLoading();
      web.destroy();
    }
    super.onDestroyView();
  }

  /**
   * The presenter callbacks are no-ops here.
   */
  @Override public void onRequestSucess(Object token) {
  }

  @Override public void onError(Throwable throwable) {
  }

  @Override public void onOver() {
  }
}
