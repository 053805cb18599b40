/*
 * Hosts an H5 page in a BridgeWebView and lets that page drive native actions: navigation,
 * payments, sharing, saving images and decoding posters. The page calls named handlers registered
 * in bindRegister, and native code answers through sendMessage, which calls handlers defined by
 * the page. initData sets things up in a fixed order: look up the views, initialise the presenter
 * with the web view, configure the web view, load the URL, register the handlers, then send the
 * stored token. Payment results and download progress arrive as EventBus Message events in
 * onEvent, where the payBtn field routes each result to the right page callback. Pickers and
 * permission prompts return through onActivityResult and onRequestPermissionsResult.
 */
package priteria.huaniupaipai.com.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.WebPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PayInfoWx;
import priteria.huaniupaipai.com.framework.bean.ProgressBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.utils.AndroidWorkaround;
import priteria.huaniupaipai.com.framework.utils.BigDecimalEvaluator;
import priteria.huaniupaipai.com.framework.utils.DensityUtil;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.FileUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ShareUtilsNew;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.NoDataView;
import priteria.huaniupaipai.com.framework.view.dialog.UploadDialogProgress;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Implements CallBackListener so the WebPresenter can report back through onRequestSucess, onError
 * and onOver, and OnClickListener for the title bar's back button.
 */
public class MallWebDetailActivity extends BaseActivity<WebPresenter> implements CallBackListener<Object>, View.OnClickListener {

    /**
     * When this extra is true in the launching intent, onResume asks the presenter to refresh the
     * token on every resume, not only the first one.
     */
    public static final String INTENT_KEY_TOKEN_TRUE = "true_token";
    /**
     * Same key that onReceivedTitle reads with the literal "title"; a non-empty value overrides
     * the page's own title.
     */
    public static final String INTENT_KEY_TITLE = "title";
    /**
     * bindUrl loads the URL held under this key, and the token check at the end of bindRegister
     * uses it too.
     */
    public static final String INTENT_KEY_URL = "link_url";
    /**
     * initView reads this key with the literal "show_title" and defaults to true, so the title bar
     * shows unless a caller passes false.
     */
    public static final String INTENT_KEY_SHOW_TITLE = "show_title";

    private TextView commonTitle;
    /**
     * Pending callback from the older openFileChooser path. onActivityResult must complete it once
     * and then null it, or the WebView will not open another chooser.
     */
    public ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending callback from onShowFileChooser. On cancel it receives an empty array rather than
     * null.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private BridgeWebView web;
    private NoDataView noDataView;
    AppCompatActivity mActivity;
    /**
     * Read from SPUtils in initData, with an empty default; it is sent to the page only when the
     * loaded URL matches BaseH5Url.
     */
    private String token;
    /**
     * Order type and number arrive together in event 102. Event 103 and onResume use them to query
     * payment status.
     */
    private int payOrderType;
    private String payOrderNo;
    /**
     * First part of a base64 poster image, stored by createPoster. createPosterTwo appends the
     * second part, so createPoster must be called first.
     */
    private String posterImgFront;
    /**
     * Image and link URLs stored by downloadImgApp. saveImage reads them, possibly later, after
     * the permission prompt returns.
     */
    private String materialImgUrl;
    private String materialLinkUrl;
    private DouYinOpenApi douyinOpenApi;
    /**
     * Created lazily on the first saveImage call and reused on later saves.
     */
    private UploadDialogProgress mDialogProgress;
    /**
     * Progress counters for saveImage. The size grows by each progress event's arg1, while the
     * total is replaced by the event's arg2.
     */
    private int currentUploadSize;
    private int currentUploadTotalSize;
    /**
     * Names the bridge action that started the latest payment. onEvent compares it
     * case-insensitively to choose the page callback for WX_PAY_RESULT. While it stays empty, no
     * branch matches.
     */
    private String payBtn="";
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL_SAVE_IMAGE = 103;

    private SmartRefreshLayout smartRefresh;
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that builds the
     * activity. onEvent posts to it after each progress event. When the counts are equal it
     * dismisses the progress dialog, shows a success dialog, and closes that dialog 2000 ms later
     * from a Timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (currentUploadSize == currentUploadTotalSize) {
                if (mDialogProgress != null){
                    mDialogProgress.dismiss();
                    BaseDialog baseDialog =  DialogInstance.showCommonSuccessDialog(mActivity,"保存成功",1500);
                    Timer timer = new Timer(); // 加两秒才消失
                    timer.schedule(new TimerTask() {
                        public void run() {
                            baseDialog.dismiss();
                        }
                    }, 2000);
                }
            }
            // Once the counts match, the dialog has already been dismissed and isShowing is false,
            // so this update runs only while work remains. Example: 1 of 3 gives 33.33…, which is
            // formatted with no fraction digits as "33".
            if (mDialogProgress != null) {
                if (mDialogProgress.isShowing()) {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(0);
                    String result = numberFormat.format((double) currentUploadSize / currentUploadTotalSize * 100.0);
                    ProgressBean progressBean = new ProgressBean.Builder().
                            setProgressMax(100).
                            setVersionName(result).
                            setCurrentSize(currentUploadSize).
                            setTotalSize(currentUploadTotalSize).
                            build();
                    mDialogProgress.setData(progressBean);
                }
            }
        }
    };
    /**
     * Read by playMoneyAnim. When true, each animated price string passes through
     * StringUtils.addComma before it is shown.
     */
    private boolean useCommaFormat = false;


    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_detail_mall_activities;
    }

    @Override
    protected String setTitle() {
        // Returns no title here; onReceivedTitle fills commonTitle once the page reports its
        // title.
        return null;
    }

    /**
     * Left empty because the extras are read directly through getIntent() wherever they are
     * needed.
     */
    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registers before the page loads so payment, save and progress events posted by later
        // flows reach onEvent.
        EventBus.getDefault().register(this);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        mActivity = this;
        // An empty token makes the token check in bindRegister send the string "null" instead.
        token = SPUtils.getInstance(this).getString(mActivity.getResources().getString(R.string.sp_token), "");
        // web stays null until initView has run, so initView must come first. initWeb must run
        // before bindUrl so the clients and settings apply to the first load. bindRegister runs
        // after the load has started and ends by sending the token.
        initView();
        presenter.initData(web, this);
        initWeb();
        bindUrl();
        bindRegister();
        // onEvent uses this instance when a saved poster is shared to Douyin.
        douyinOpenApi = DouYinOpenApiFactory.create(mActivity);
    }

    /**
     * Presenter errors and completion are ignored by this screen.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // Clears cache and form data on every open, and LOAD_NO_CACHE makes each load go to the
        // network.
        web.clearCache(true);
        web.clearFormData();
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setDatabaseEnabled(true);
        web.getSettings().setAppCacheEnabled(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        web.getSettings().setAllowFileAccess(true);
        // Bridge messages sent without a registered handler name go to DefaultHandler.
        web.setDefaultHandler(new DefaultHandler());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above, compatibility mode lets an https page load some http
            // subresources.
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Extends BridgeWebViewClient rather than a plain WebViewClient so the bridge's own URL
        // handling stays in place. The error overrides only delegate to super.
        web.setWebViewClient(new BridgeWebViewClient(web) {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }
        });
        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Three unannotated openFileChooser overloads serve WebViews older than Lollipop,
            // which call them by name. Each one ignores acceptType and capture and always offers
            // images.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooserImpl(valueCallback);
            }

            // Returning true tells the WebView that this activity owns filePathCallback;
            // onActivityResult completes it in every case.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

            // Runs on each title change, so in-page navigation keeps the fixed intent title when
            // one was given. Otherwise the page's title is shown, including when the extra is an
            // empty string.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                        commonTitle.setText(title);
                    } else {
                        commonTitle.setText(getIntent().getStringExtra("title"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Same image picker, wrapped in an explicit ACTION_CHOOSER with a title. Its result comes back
     * under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    /**
     * 图片设置宽度100%
     */
    private void imgReset() {
        // Works only on img elements that exist when the script runs, so it takes effect only
        // after the page has loaded them. Setting height to auto keeps each image's aspect ratio.
        web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }


    /**
     * Swaps the web view for the placeholder. The refresh button reloads the same page and ignores
     * rapid repeat taps through Utils.isFastDoubleClick.
     */
    private void showNoData(String text, int resId) {
        web.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(resId);
        noDataView.setNoDataText(text);
        noDataView.setNoDataTextBtn("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastDoubleClick()) {
                    web.setVisibility(View.VISIBLE);
                    web.reload();
                    noDataView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * If the URL extra is missing or null, nothing is loaded and the web view stays blank.
     */
    private void bindUrl() {
        if (getIntent().hasExtra(INTENT_KEY_URL)) {
            if (getIntent().getStringExtra(INTENT_KEY_URL) != null) {
                String url = getIntent().getStringExtra(INTENT_KEY_URL);
                web.loadUrl(url);
            }
        }

    }

    /**
     * Calls a handler registered by the page under functionName with the raw data string. The
     * page's reply is only logged.
     */
    private void sendMessage(String functionName, String data) {
        web.callHandler(functionName, data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.e("lee", "data =====   " + data);
            }
        });
    }

    /**
     * Most handlers expect data shaped like {"param": …}, where param is itself a JSON string that
     * gets parsed a second time. Parse failures are caught and printed, and none of the handlers
     * call the function callback.
     */
    private void bindRegister() {
        //返回
        web.registerHandler("toBack", (data, function) -> {
            LogUtils.e("lee", "backClick =====   " + data);
            finishActivity();
        });
        //跳转搜索页跳转
        web.registerHandler("toSearch", (data, function) -> {
            LogUtils.e("lee", "toSearch =====   " + data);
            // Passes the search page URL, built from BaseH5Url, to
            // NavigationUtils.navigationToMallWebDetailActivity.
            NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url+"home/search.html", "",
                    false);
        });
        //商家入驻支付

        web.registerHandler("paySettledCost", (data, function) -> {
            LogUtils.e("lee", "paySettledCost =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("param")) {
                    String param = jsonObject.getString("param");

                    // A brace marks param as JSON; a string without one is treated as a raw Alipay
                    // order string.
                    if (param.contains("{")) {
                        JSONObject  payinfo = new JSONObject(param);
                        if (payinfo.has("clickType")){
                            payBtn ="paySettledCost";
                            if (payinfo.getString("clickType").equalsIgnoreCase("wechat")){
                                if (payinfo.has("payinfo")) {
                                    String param1 =  payinfo.getString("payinfo");
                                    // Gson builds the Data object from the payinfo JSON. The
                                    // optional payType, orderNo and price fields then overwrite
                                    // its values when they are present.
                                    PayInfoWx.Data payInfoWxData = new Gson().fromJson(param1, PayInfoWx.Data.class);
                                    PayInfoWx payInfoWx = new PayInfoWx();
                                    if (payinfo.has("payType")){
                                        payInfoWxData.setPayType(payinfo.getString("payType"));
                                    }
                                    if (payinfo.has("orderNo")){
                                        payInfoWxData.setOrderNO(payinfo.getString("orderNo"));
                                    }
                                    if (payinfo.has("price")){
                                        payInfoWxData.setPrice(payinfo.getString("price"));
                                    }
                                    payInfoWx.setData(payInfoWxData);
                                    LogUtils.d("lee", "param =====   " + param1);
                                    LogUtils.d("lee", "payInfoWxData =====   " + payInfoWxData.toString());
                                    new PayUtils().wxPay(mActivity,payInfoWx);

                                } else {
                                    JSONObject param1 = new JSONObject(param);
                                    presenter.WXPAY2(param1);
                                }
                            }
                        }else {
                            LogUtils.d("lee", "0 =====   " );
                            new PayUtils().aliPay(mActivity,param);
                        }
                    }else {
                        LogUtils.d("lee", "1 =====   " );
                        new PayUtils().aliPay(mActivity,param);
                    }

                }
            }catch (JSONException  e){
                e.printStackTrace();
            }

        });

        web.registerHandler("toLogin", (data, function) -> {
            LogUtils.e("lee", "toLogin =====   " + data);
            // Passes the saved tab index, defaulting to 0, to the login screen, then closes this
            // page.
            int tabPosition = SPUtils.getInstance(mActivity).getInt("tab_position", 0);
            NavigationUtils.navigationToLoginActivity(mActivity,tabPosition);
            finishActivity();
        });

        //保证金支付回调
        web.registerHandler("toCreateearnest", (data, function) -> {
            LogUtils.e("lee", "toCreateearnest =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("param")){
                    String param = jsonObject.getString("param");
                    JSONObject param1 = new JSONObject(param);
                    if (param1.has("payType")){
                        payBtn ="toCreateearnest";
                        if (param1.getString("payType").equalsIgnoreCase("wechat")){
                            presenter.WXPAY2(param1);
                        }else if (param1.getString("payType").equalsIgnoreCase("alipay")){
                            presenter.aliPay(param1.getString("alipayOrder"));
                        }
                    }

                }
            }catch (JSONException  e){
                e.printStackTrace();
            }
        });

        //提交拼团支付
        web.registerHandler("submitGroupPay", (data, function) -> {
            LogUtils.e("lee", "submitGroupPay =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("param")){
                    String param = jsonObject.getString("param");
                    JSONObject param1 = new JSONObject(param);
                    if (param1.has("payType")){
                        payBtn ="submitGroupPay";
                        if (param1.getString("payType").equalsIgnoreCase("wechat")){
                            presenter.WXPAY2(param1);
                        }else if (param1.getString("payType").equalsIgnoreCase("alipay")){
                            presenter.aliPay(param1.getString("alipayOrder"));
                        }
                    }

                }
            }catch (JSONException  e){
                e.printStackTrace();
            }
        });
        //跳到会员升级页面
        web.registerHandler("upMember", (data, function) -> {
            LogUtils.e("lee", "upMember =====   " + data);
            NavigationUtils.navigationToMemberUpgradeActivity(mActivity,null);
        });
        //前往添加地址
        web.registerHandler("toGetAddress", (data, function) -> {
            LogUtils.e("lee", "toGetAddress =====   " + data);
            // The chosen address is expected back in onActivityResult under
            // INTENT_ADDRESS_MANAGER, which forwards it to the page as getAndroidAddressDetail.
            NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
        });
        //跳转到订单列表
        web.registerHandler("toOrderList", (data, function) -> {
            LogUtils.e("lee", "toOrderList =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("param")){

                    if (jsonObject.getString("param").equalsIgnoreCase("couponsList")){
                        NavigationUtils.navigationToMyOrderListActivity(mActivity, 0,false);
                        finishActivity();
                    }else {
                        NavigationUtils.navigationToMyOrderListActivity(mActivity, 0);
                        finishActivity();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        });
        //跳转确认订单界面
        web.registerHandler("toBuyNow", (data, function) -> {
            LogUtils.e("lee", "toBuyNow =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("param")){
                    String param = jsonObject.getString("param");
                    JSONObject param1 = new JSONObject(param);
                    int productId = param1.getInt("productId");
                    int num = param1.getInt("num");
                    NavigationUtils.navigationToConfirmOrderActivity(mActivity, productId, "", "", num);
                }
            }catch (JSONException  e){
                e.printStackTrace();
            }
        });
        //支付取消跳转支付取消页面
        web.registerHandler("payCancel", (data, function) -> {
            LogUtils.e("lee", "payCancel =====   " + data);
            Message message = new Message();
            message.what = EventBusConstant.CANCEL_GROUP_ORDER;
            EventBus.getDefault().post(message);
            finishActivity();
        });
        //发布失败
        web.registerHandler("shotFailResutls", (data, function) -> {
            LogUtils.e("lee", "shotFailResutls =====   " + data);
           try {
               JSONObject jsonObject = new JSONObject(data);
               if (jsonObject.has("param")){
                   String param = jsonObject.getString("param");
                   JSONObject param1 = new JSONObject(param);
                   String income = param1.getString("income");
                   int memberLevelId = param1.getInt("memberLevelId");
               }
           }catch (JSONException  e){
                e.printStackTrace();
           }
        });
        // 发布成功
        web.registerHandler("shotSuccessResutls", (data, function) -> {
            LogUtils.e("lee", "shotFailResutls =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("param")){
                    String param = jsonObject.getString("param");
                    JSONObject param2 = new JSONObject(param);

                }
            }catch (JSONException  e){
                e.printStackTrace();
            }
        });
        //分享
        web.registerHandler("toShare", (data, function) -> {
            LogUtils.e("lee", "toShare =====   " + data);
            try{
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("param")){
                    String param = jsonObject.getString("param");
                    JSONObject param1 = new JSONObject(param);
                    final String wxLink = param1.getString("wxLink");
                    final String h5Link = RequestUrlMap.BaseH5Url+param1.getString("h5Link");
                    final String title = param1.getString("title");
                    final String contentText = param1.getString("contentTxet");
                    final String pic = param1.getString("pic");
                    final String dyLink = param1.getString("dyLink");

                    // Stored in the shared mBitmap field, which DyFriendShare checks before
                    // creating the QR code.
                    mBitmap=FileUtils.getBitmap(pic);
                    LogUtils.d("test","wxLink="+wxLink);
                    DialogInstance.showShareNoDyDialog(getSupportFragmentManager(), mActivity, new DialogInstance.DialogShareNormalClick() {
                        @Override
                        public void WxFriendShare() {
                            // Each share shows the loading indicator and dismisses it right after
                            // the share call returns.
                            showLoading();
                            //需要标题  内容    跳转链接   渲染图
                            new ShareUtilsNew().shareWxMiniProgram(Wechat.NAME,title, contentText,pic,h5Link,wxLink);
                            dismiss();
                        }
                        @Override
                        public void WxSpaceShare() {
                            showLoading();
                            new ShareUtilsNew().shareWxMiniProgram(WechatMoments.NAME,title, contentText,pic,h5Link,wxLink);
                            dismiss();
                        }
                        @Override
                        public void QQFriendShare() {
                            showLoading();
                            new ShareUtilsNew().shareWxMiniProgram(QQ.NAME,title, contentText,pic,h5Link,wxLink);
                            dismiss();
                        }
                        @Override
                        public void QQSpaceShare() {
                            showLoading();
                            new ShareUtilsNew().shareWxMiniProgram(QZone.NAME,title, contentText,pic,h5Link,wxLink);
                            dismiss();
                        }
                        @Override
                        public void DyFriendShare() {
                            if (mBitmap == null) {
                                return;
                            }
                            presenter.createQRCode(dyLink);
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Stores only the first part of the poster; createPosterTwo completes and shares it.
        web.registerHandler("createPoster", (data, function) -> {
            LogUtils.e("lee", "createPoster =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String param = jsonObject.getString("param");
                JSONObject jsonObject1 = new JSONObject(param);
                posterImgFront = jsonObject1.getString("posterImgFront");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //直接保存图片
        web.registerHandler("downloadImgApp", (data, function) -> {
            LogUtils.e("lee", "downloadImgApp =====   " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String param = jsonObject.getString("param");
                JSONObject jsonObject1 = new JSONObject(param);
                materialImgUrl = jsonObject1.getString("imgUrl");
                materialLinkUrl = jsonObject1.getString("linkUrl");
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(mActivity,
                            needPermissions2,
                            PERMISSON_REQUESTCODE_WRITE_EXTERNAL_SAVE_IMAGE);
                } else {
                    saveImage();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //我的客服跳转
        web.registerHandler("toService", (data, function) -> {
            LogUtils.e("lee", "toService =====   " + data);
            try {
                NavigationUtils.navigationToService(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        //注销
        web.registerHandler("cancellation", (data, function) -> {
            LogUtils.e("lee", "cancellation =====   " + data);
            showLoading();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            dismiss();
                            DialogInstance.showDeleteAccountDialog(mActivity);
                        }
                    });
                }
            }, 900);

        });

        // Joins both poster parts and keeps only the text after the last comma, which drops a
        // data-URI prefix. With no comma, lastIndexOf returns -1, so the whole string is kept.
        // Invalid base64 throws IllegalArgumentException, which the inner RuntimeException catch
        // handles.
        web.registerHandler("createPosterTwo", (data, function) -> {
            LogUtils.e("lee", "createPosterTwo =====   " + data);
            try {
                JSONObject jsonObject1 = new JSONObject(data);
                String param = jsonObject1.getString("param");
                JSONObject jsonObject = new JSONObject(param);
                String posterImgAfter = jsonObject.getString("posterImgAfter");
                String posterImg = posterImgFront + posterImgAfter;
                String posterImgRemoveHttp = null;
                try {
                    posterImgRemoveHttp = posterImg.substring(posterImg.lastIndexOf(",") + 1);
                    byte[] imageBytes = Base64.getDecoder().decode(posterImgRemoveHttp);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    String invitationUrltoken = mActivity.getResources().getString(R.string.sp_token);
                    String invitationUrl = SPUtils.getInstance(mActivity).getString(invitationUrltoken, "");
                    // The invitation link carries the stored token as a query parameter and is
                    // used only by the QQ option, which also sends a title and text. The other
                    // three options share the bitmap alone.
                    String url = RequestUrlMap.BaseH5Url+"invitation/register?token=" + invitationUrl;
                    DialogInstance.showNormalShareDialog(getSupportFragmentManager(), mActivity, new DialogInstance.DialogShareNormalClick() {
                        @Override
                        public void WxFriendShare() {
                            new ShareUtilsNew().share(Wechat.NAME, bitmap);
                        }

                        @Override
                        public void WxSpaceShare() {
                            new ShareUtilsNew().share(WechatMoments.NAME, bitmap);
                        }

                        @Override
                        public void QQFriendShare() {
                            new ShareUtilsNew().share(QQ.NAME, "商家入驻", "邀请您入驻花牛拍拍本地服务商", bitmap, url);
                        }

                        @Override
                        public void QQSpaceShare() {
                            new ShareUtilsNew().share(QZone.NAME, bitmap);
                        }

                        // Copies the poster into mBitmap so the permission callback can save it
                        // later. After FileUtils.saveBitmapAnt saves the image with
                        // SAVE_IMAGE_SHARE_DOUYIN, onEvent's SAVE_IMAGE_SHARE_DOUYIN branch shares
                        // the file whose path the event carries.
                        @Override
                        public void DyFriendShare() {
                            mBitmap = bitmap;
                            if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(mActivity,
                                        needPermissions2,
                                        PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                            } else {
                                FileUtils.saveBitmapAnt(mActivity, "/FLowerCowMaterial/", "", EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN, mBitmap);
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        //toH5Link	跳转H5链接


        web.registerHandler("toH5Link", (data, function) -> {
            LogUtils.e("lee", "toH5Link =====   " + data);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                String param = jsonObject.getString("param");
                JSONObject jsonObject1 = new JSONObject(param);
                String link = jsonObject1.getString("link");

                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url+link, "",
                        false,!getIntent().getBooleanExtra("isTourist",false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // The token is sent only when it is non-empty and the loaded URL shares BaseH5Url's scheme
        // and host; otherwise the literal "null" goes to the page. Example: an http URL on the
        // same host as an https base gets "null".
        String loadedUrl = getIntent().getStringExtra(INTENT_KEY_URL);
        sendMessage("getAndroidToken", TextUtils.isEmpty(token) || !isBaseH5Page(loadedUrl) ? "null" : token);

    }

    /**
     * Compares host and scheme case-insensitively and ignores port and path. An empty URL, a base
     * without a host or scheme, or a target without a host returns false.
     */
    private boolean isBaseH5Page(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(RequestUrlMap.BaseH5Url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme());
    }
    /**
     * Saves one image, so the counters restart at 0 of 1. Without a network connection it shows a
     * failure dialog and starts nothing. Progress then arrives through the download progress
     * events handled in onEvent.
     */
    private void saveImage() {
        ArrayList<String> mdata16 = new ArrayList<String>();
        mdata16.add(materialImgUrl);
        if (isNetwork(mActivity)) {
            currentUploadSize = 0;
            currentUploadTotalSize = mdata16.size();
            if (mDialogProgress == null) {
                mDialogProgress = new UploadDialogProgress(mActivity, new UploadDialogProgress.OnDismissCallbackListener() {
                    @Override
                    public void onDismiss(int dialogCode) {

                    }
                });
                WindowManager.LayoutParams params = mDialogProgress.getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                // Multiplying by 100 and dividing by 100 in integer math leaves the full screen
                // width.
                params.width = DensityUtil.getScreenWidth(mActivity) * 100 / 100;
                mDialogProgress.getWindow().setAttributes(params);
                mDialogProgress.show();
                mDialogProgress.setContent("保存中");
            } else if (!mDialogProgress.isShowing()) {
                mDialogProgress.show();

            }
           new ShareUtilsNew().AddImage(mdata16, materialLinkUrl, getResources());
        } else {
            DialogInstance.showCommonFailDialog(mActivity, "网络未连接", 1200);

        }
    }
    /**
     * Shared between toShare's Douyin option and createPosterTwo's. Whichever handler ran last
     * decides what gets saved or checked.
     */
    Bitmap mBitmap;

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the loading indicator when the screen is paused, for example when a share
        // opens another app.
        dismiss();
    }

    /**
     * Events 102 and 103 are matched by literal values. The other branches use EventBusConstant
     * codes.
     */
    @Subscribe
    public void onEvent(Message event) {
        LogUtils.d("test","MallWeb");
        // Event 102 carries the order number in obj and the order type in arg1. They are only
        // stored here; event 103 or onResume performs the query.
        if (event.what == 102) {
            payOrderNo = (String) event.obj;
            payOrderType = event.arg1;
            LogUtils.d("test","payOrderNo = "+payOrderNo);
            LogUtils.d("test","payOrderType = "+payOrderType);
        } else if (event.what == 103) {
            PayUtils payUtil = new PayUtils();
            payUtil.queryStatus(payOrderNo,payOrderType,mActivity,2500);
        }else if (event.what == EventBusConstant.WX_PAY_RESULT) {
            int mRequestId = event.arg1;
            switch (mRequestId) {
                case 0://支付成功
                    if (payBtn.equalsIgnoreCase("submitGroupPay")){
                        sendMessage("getAndroidGroupResults", "1");
                    }else if (payBtn.equalsIgnoreCase("toCreateearnest")){
                        LogUtils.d("test","保证金支付成功");
                        sendMessage("getAndroidBondResults", "1");
                    }else if (payBtn.equalsIgnoreCase("upMember")){
                        LogUtils.d("test","充值会员支付成功");
                        sendMessage("getAndroidUpMemberResults", "1");
                    }else if (payBtn.equalsIgnoreCase("paySettledCost")){
                        LogUtils.d("test","商家入驻支付成功");
                        ToastUtil.showCenterToast(mActivity,"支付成功");
                        finishActivity();
                    }

                    break;
                case -1://支付失败
                    if (payBtn.equalsIgnoreCase("submitGroupPay")){
                        sendMessage("getAndroidGroupResults", "0");
                    }else if (payBtn.equalsIgnoreCase("toCreateearnest")){
                        sendMessage("getAndroidBondResults", "0");
                    }else if (payBtn.equalsIgnoreCase("upMember")){
                        sendMessage("getAndroidUpMemberResults", "0");
                    }else if (payBtn.equalsIgnoreCase("paySettledCost")){
                    }
                    break;
                default:
                    break;
            }
        } else if (event.what == EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN) {
            dismiss();
            new ShareUtilsNew().shareDouYin(mActivity, (String) event.obj, douyinOpenApi);
        } else if (event.what == EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN_FAIL) {
            dismiss();
        } else if (event.what == EventBusConstant.MATERIAL_LIBRARY_DOWNLOAD_PROGRESS) {
            currentUploadSize += event.arg1;
            currentUploadTotalSize = event.arg2;
            this.handler.sendMessageDelayed(handler.obtainMessage(1, "刷新"), 0);

        } else if (event.what == EventBusConstant.MATERIAL_LIBRARY_DOWNLOAD_PROGRESS_FAIL) {
            if (mDialogProgress != null) {
                mDialogProgress.dismiss();
            }
            DialogInstance.showCommonFailDialog(mActivity, "保存失败", 1200);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reacts only to a BaseStringBean with code 1001, which opens the delete-account dialog; other
     * results are ignored.
     */
    @Override
    public void onRequestSucess(Object result) {

        if (result instanceof BaseStringBean) {

            if (((BaseStringBean) result).getCode() == 1001) {
                DialogInstance.showDeleteAccountDialog(mActivity);
            }
        }

    }

    private void initView() {
        RelativeLayout commonBack = findViewById(R.id.commonBack);
        RelativeLayout titleBar = findViewById(R.id.titleBar);
        commonTitle = findViewById(R.id.commonTitle);
        web = findViewById(R.id.web);
        noDataView = findViewById(R.id.NoDataView);
        commonBack.setOnClickListener(this);

        if (getIntent().getBooleanExtra("show_title", true)) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.commonBack) {
            finishActivity();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Builds the reply JSON by hand, quoting strings with JSONObject.quote. String.valueOf
        // turns a missing string extra into "null", and a missing int becomes 0. Example:
        // {"name":"A","phoneNumber":"1","detailAddress":"X","isDefault":1,"id":7}.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && resultCode == EventBusConstant.INTENT_ADDRESS_MANAGER) {
            //选择地址
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                StringBuffer jsondata = new StringBuffer();
                jsondata.append("{").append("\"name\":").append(JSONObject.quote(String.valueOf(bundle.getString("name"))))
                        .append(",")
                        .append("\"phoneNumber\":").append(JSONObject.quote(String.valueOf(bundle.getString("phoneNumber"))))
                        .append(",")
                        .append("\"detailAddress\":").append(JSONObject.quote(String.valueOf(bundle.getString("detailAddress"))))
                        .append(",")
                        .append("\"isDefault\":").append(bundle.getInt("isDefault"))
                        .append(",")
                        .append("\"id\":").append(bundle.getInt("id"))
                        .append("}");
                sendMessage("getAndroidAddressDetail", jsondata.toString());
            }
        } else if (requestCode == EventBusConstant.INTENT_UPGRADE_MEMBER && resultCode == EventBusConstant.INTENT_UPGRADE_MEMBER) {
            //订单评论修改成功
            finishActivity();
        }
        // This is a separate if chain, so it runs after the address and upgrade checks. The legacy
        // callback gets null when the picker is cancelled or fails, and is cleared afterwards.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }

            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            // Only intent.getData() is read, so at most one URI is returned. A cancel sends an
            // empty array, and the callback is then cleared so a new chooser can open.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }

    }

    /**
     * Strips commas and minus signs, then counts up from 0 to the amount over 800 ms, showing two
     * decimals on each frame. Example: "-1,234.5" is parsed as 1234.5 and shown as values such as
     * "1234.50". Unparsable text is shown unchanged.
     */
    public void playMoneyAnim(String price, TextView priceTv) {
        String plainPrice = price.replace(",", "").replace("-", "");
        BigDecimal money = null;
        try {
            money = new BigDecimal(plainPrice);
            float oldNumber = money.floatValue();
            // Amounts below 0.3 skip the animation and show the original text, including any comma
            // or minus sign.
            if (oldNumber < 0.3) {
                priceTv.setText(price);
                return;
            }
            DecimalFormat df = new DecimalFormat("0.00");
            ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(),
                    new BigDecimal(0), money);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal deeperDepth = (BigDecimal) animation.getAnimatedValue();
                    //设置为保留2位小数
                    String strPrice = df.format(Double.parseDouble(deeperDepth.toString()));
                    if (useCommaFormat) {
                        strPrice = StringUtils.addComma(strPrice);
                        priceTv.setText(strPrice);
                    } else {
                        priceTv.setText(strPrice);
                    }

                }
            });

            animator.start();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            priceTv.setText(price);
        }

    }

    /**
     * The linear interpolator keeps the loaded rotation at a constant speed.
     */
    private static void startRotateAnimation(Activity context, ImageView view, int animID) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, animID);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
    }
    /**
     * Holds the single storage permission requested under both request codes.
     */
    protected String[] needPermissions2 = {Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 comes from createPosterTwo's Douyin option. It saves mBitmap and shows loading,
        // which the save events in onEvent dismiss. Code 103 resumes saveImage, and a denial does
        // nothing in either case.
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL) {
            if (verifyPermissions(grantResults)) {
                showLoading();
                FileUtils.saveBitmapAnt(mActivity, "/FLowerCowMaterial/", "", EventBusConstant.SAVE_IMAGE_SHARE_DOUYIN, mBitmap);
            }
        } else if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL_SAVE_IMAGE) {
            if (verifyPermissions(grantResults)) {
                saveImage();
            }

        }

    }

    /**
     * Returns false at the first entry that is not granted; an empty array returns true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra(INTENT_KEY_TOKEN_TRUE, false)) {
            //刷新token
            presenter.RefreshToken();
        }
        // payOrderNo stays set after the query, so every later resume queries the same order
        // again.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo,payOrderType,mActivity,500);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

}
