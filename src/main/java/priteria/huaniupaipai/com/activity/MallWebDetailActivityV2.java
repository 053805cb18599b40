/*
 * Shows an H5 page in a JavaScript-bridge WebView and links the page's calls to native screens,
 * payments and pickers. initData registers the activity on EventBus, reads the saved token, binds
 * the views and hands the WebView to the presenter. It then configures the WebView, loads the
 * intent URL and registers the bridge handlers, ending by pushing the token to the page. Payment
 * handlers record their own name in payBtn before calling the presenter, and a later WX_PAY_RESULT
 * event reads payBtn to report back through the matching JS handler. Address and file picks return
 * through onActivityResult, which forwards them to the page or to the pending WebView callback.
 */
package priteria.huaniupaipai.com.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.WebPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.AndroidWorkaround;
import priteria.huaniupaipai.com.framework.utils.BigDecimalEvaluator;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

/**
 * Intent extras read here: INTENT_KEY_URL is the page to load, INTENT_KEY_TITLE overrides the
 * page's own title, INTENT_KEY_SHOW_TITLE hides the title bar when false, and "isTourist" is
 * passed on in inverted form to pages opened via toH5Link.
 */
public class MallWebDetailActivityV2 extends BaseActivity<WebPresenter> implements CallBackListener<Object>, View.OnClickListener {
    public static final String INTENT_KEY_SHOW_TITLE = "show_title";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_URL = "link_url";
    private SmartRefreshLayout smartRefresh;
    private BridgeWebView web;
    private String token;
    /**
     * Name of the bridge handler that started the latest payment. It stays null until a payment
     * handler runs, and onEvent ignores pay results while it is null. Each payment handler
     * overwrites it, so only the most recent flow gets the result.
     */
    private String payBtn;
    private int auctionId;
    private TextView commonTitle;
    private AppCompatActivity mActivity;
    /**
     * When true, playMoneyAnim passes each animated frame through StringUtils.addComma before
     * showing it.
     */
    private boolean useCommaFormat = false;
    /**
     * Request code for the chooser started from onShowFileChooser; onActivityResult uses it to
     * answer the array-based callback.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Request code for the single-Uri chooser started from the openFileChooser overloads.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending single-Uri upload callback. It is held from openFileChooserImpl until
     * onActivityResult delivers a value and clears it.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array upload callback. It is held from onShowFileChooser until onActivityResult
     * delivers a value and clears it.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, EventBus would keep a reference to
        // the finished activity and keep calling onEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registered before any bridge handler exists, so a pay result can reach onEvent once a
        // payment handler starts a payment.
        EventBus.getDefault().register(this);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));

        mActivity = this;
        // The token comes from shared preferences and is an empty string when none is stored.
        // bindRegister later turns that empty case into the text "null".
        token = SPUtils.getInstance(this).getString(mActivity.getResources().getString(R.string.sp_token), "");

        // initView must come first because it assigns web, which presenter.initData, initWeb,
        // bindUrl and bindRegister all use.
        initView();

        presenter.initData(web, this);

        initWeb();
        // The page load starts before the handlers are registered, so the getAndroidToken call at
        // the end of bindRegister is issued after loadUrl.
        bindUrl();
        bindRegister();
    }

    private void initWeb() {
        web.clearFormData();
        // DOM storage and the database are enabled for the page's scripts. The app cache stays
        // off, so the 8 MB cap (1024*1024*8 bytes) set below only matters if the app cache is
        // turned on.
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setDatabaseEnabled(true);
        web.getSettings().setAppCacheEnabled(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        web.getSettings().setAllowFileAccess(true);
        web.setDefaultHandler(new DefaultHandler());
        // setMixedContentMode exists only from Lollipop. Compatibility mode lets an HTTPS page
        // load some HTTP subresources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The client is a BridgeWebViewClient subclass so that the bridge's own URL handling stays
        // in place. The error overrides here only delegate to super.
        web.setWebViewClient(new BridgeWebViewClient(web) {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the request is cancelled, so the page fails to load
                // instead of proceeding.
                handler.cancel();
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            // These openFileChooser overloads have no @Override because the public WebChromeClient
            // API does not declare them. Older WebView versions call them by signature, and every
            // variant funnels into openFileChooserImpl.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the app owns filePathCallback. onActivityResult
                // must then invoke it once, even on cancel, or later file inputs stay blocked.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    // A non-empty INTENT_KEY_TITLE extra wins over the page title. For example,
                    // with no "title" extra or with "" as its value, the page's document title is
                    // shown instead.
                    if (TextUtils.isEmpty(getIntent().getStringExtra(INTENT_KEY_TITLE))) {
                        commonTitle.setText(title);
                    }else{
                        commonTitle.setText(getIntent().getStringExtra(INTENT_KEY_TITLE));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * The callback is stored before the picker starts, so onActivityResult can complete it under
     * request code FILECHOOSER_RESULTCODE. Only images are offered.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        // The image picker intent is wrapped in ACTION_CHOOSER with a title, and the result
        // arrives under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    private void imgReset() {
        // Runs a script in the current page that sets every img to max-width 100% with auto
        // height, so wide images shrink to the view width and keep their aspect ratio.
        web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    private void bindUrl() {
        // The page loads only when the URL extra is present and non-null; otherwise the WebView
        // stays empty.
        if (getIntent().hasExtra(INTENT_KEY_URL)) {
            if (getIntent().getStringExtra(INTENT_KEY_URL) != null) {
                String url = getIntent().getStringExtra(INTENT_KEY_URL);
                web.loadUrl(url);
            }
        }

    }

    /**
     * 发送 消息
     */
    private void sendMessage(String type, String str) {
        // Calls the page-side JS handler named by type with str as its payload. The page's reply
        // is only logged.
        web.callHandler(type, str, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtils.e("lee", "data =====   " + data);

            }
        });
    }

    /**
     * Each registered name is a handler the page can call. data is the raw string the page sent,
     * usually JSON of the form {"param": ...}.
     */
    private void bindRegister() {
        /**
         * 返回键
         */
        web.registerHandler("toBack", (data, function) -> {
            LogUtils.e("lee", "backClick =====   " + data);
            finishActivity();
        });
        web.registerHandler("toSearch", (data, function) -> {
            LogUtils.e("lee", "toSearch =====   " + data);
            // Opens another instance of this screen on the search page, built from the base H5 URL
            // plus a fixed path, with an empty title.
            NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "home/search.html", "", false);
        });
        web.registerHandler("paySettledCost", (data, function) -> {
            LogUtils.e("lee", "paySettledCost =====   " + data);
            // Expected payload example:
            // {"param":"{\"payType\":\"alipay\",\"alipayOrder\":\"...\"}"}. Here payType "alipay"
            // calls presenter.aliPay with the order string, and "wechat" passes the whole param
            // object to presenter.WXPAY2. Any other payType still sets payBtn but starts no
            // payment. A JSONException is only logged, so the page gets no answer.
            try {
                JSONObject js = new JSONObject(data);
                if (js.has("param")) {
                    // param is read as a string and parsed again, so it can arrive either as
                    // nested JSON text or as an object, which getString turns into its JSON text.
                    String param = js.getString("param");
                    JSONObject p = new JSONObject(param);
                    if (p.has("payType")) {
                        // Set before the payment starts so that onEvent can route the
                        // WX_PAY_RESULT back to this flow.
                        payBtn = "paySettledCost";
                        if (p.getString("payType").equalsIgnoreCase("wechat")) {
                            presenter.WXPAY2(p);
                        } else if (p.getString("payType").equalsIgnoreCase("alipay")) {
                            /**
                             * 支付宝支付
                             */
                            presenter.aliPay(p.getString("alipayOrder"));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        /**
         * 去登录
         */
        web.registerHandler("toLogin", (data, function) -> {
            LogUtils.e("lee", "toLogin =====   " + data);
            // The saved "tab_position" (0 if unset) is passed to the login screen.
            int type = SPUtils.getInstance(mActivity).getInt("tab_position", 0);
            NavigationUtils.navigationToLoginActivity(mActivity, type);

        });

        /**
         * 支付保证金
         */
        web.registerHandler("toCreateearnest", (data, function) -> {
            LogUtils.e("lee", "toCreateearnest =====   " + data);
            try {
                JSONObject js = new JSONObject(data);
                if (js.has("param")) {
                    String param = js.getString("param");
                    JSONObject p = new JSONObject(param);
                    if (p.has("payType")) {
                        // This handler uses the same param and payType layout as paySettledCost.
                        // payBtn is "toCreateearnest", so onEvent answers through
                        // getAndroidBondResults.
                        payBtn = "toCreateearnest";
                        if (p.getString("payType").equalsIgnoreCase("wechat")) {
                            presenter.WXPAY2(p);
                        } else if (p.getString("payType").equalsIgnoreCase("alipay")) {
                            /**
                             * 支付宝支付
                             */
                            presenter.aliPay(p.getString("alipayOrder"));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        /**
         * 支付拼团
         */
        web.registerHandler("submitGroupPay", (data, function) -> {
            LogUtils.e("lee", "submitGroupPay =====   " + data);
            try {
                JSONObject js = new JSONObject(data);
                if (js.has("param")) {
                    String param = js.getString("param");
                    JSONObject p = new JSONObject(param);
                    if (p.has("payType")) {
                        // This handler also uses the same layout. With payBtn set to
                        // "submitGroupPay", onEvent answers through getAndroidGroupResults.
                        payBtn = "submitGroupPay";
                        if (p.getString("payType").equalsIgnoreCase("wechat")) {
                            presenter.WXPAY2(p);
                        } else if (p.getString("payType").equalsIgnoreCase("alipay")) {
                            /**
                             * 支付宝支付
                             */
                            presenter.aliPay(p.getString("alipayOrder"));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        /**
         * 充值会员
         */
        web.registerHandler("upMember", (data, function) -> {
            LogUtils.e("lee", "upMember =====   " + data);
            try {
                JSONObject js = new JSONObject(data);
                if (js.has("param")) {
                    String param = js.getString("param");
                    JSONObject p = new JSONObject(param);
                    if (p.has("payType")) {
                        payBtn = "upMember";
                        // Unlike the other payment handlers, the payType string goes to
                        // presenter.MemberUp unchanged, and onEvent answers through
                        // getAndroidUpMemberResults.
                        presenter.MemberUp(p.getString("payType"));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        /**
         * 获取收货地址
         */
        web.registerHandler("toGetAddress", (data, function) -> {
            LogUtils.e("lee", "toGetAddress =====   " + data);
            // Opens the address manager with request code INTENT_ADDRESS_MANAGER. The chosen
            // address comes back in onActivityResult and is sent to the page as
            // getAndroidAddressDetail.
            NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);

        });
        /**
         * 我的订单
         */
        web.registerHandler("toOrderList", (data, function) -> {
            LogUtils.e("lee", "toOrderList =====   " + data);
            try {
                JSONObject js = new JSONObject(data);
                if (js.has("param")) {
                    // param is compared as plain text. "couponsList" (any case) opens the order
                    // list at tab 0 with an extra false flag, and any other value opens it at tab
                    // 0 without the flag. Both paths close this page, and nothing happens when
                    // param is absent.
                    if (js.getString("param").equalsIgnoreCase("couponsList")) {
                        NavigationUtils.navigationToMyOrderListActivity(mActivity, 0, false);

                        finishActivity();
                    } else {
                        NavigationUtils.navigationToMyOrderListActivity(mActivity, 0);
                        finishActivity();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        web.registerHandler("payCancel", (data, function) -> {
            LogUtils.e("lee", "payCancel =====   " + data);
            // Posts CANCEL_GROUP_ORDER to all EventBus subscribers and then closes this page. This
            // activity's own onEvent receives the message too but reacts only to WX_PAY_RESULT.
            Message message = new Message();
            message.what = EventBusConstant.CANCEL_GROUP_ORDER;
            EventBus.getDefault().post(message);
            finishActivity();
        });
        // shotFailResutls
        web.registerHandler("shotFailResutls", (data, function) -> {
            LogUtils.e("lee", "shotFailResutls =====   " + data);
            try {
                JSONObject js = new JSONObject(data);
                if (js.has("param")) {
                    String param = js.getString("param");
                    JSONObject p = new JSONObject(param);
                    String income = p.getString("income");
                    int memberLevelId = p.getInt("memberLevelId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        web.registerHandler("shotSuccessResutls", (data, function) -> {
            LogUtils.e("lee", "shotFailResutls =====   " + data);
            try {
                JSONObject js = new JSONObject(data);
                if (js.has("param")) {
                    String param = js.getString("param");
                    JSONObject p = new JSONObject(param);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        web.registerHandler("toH5Link", (data, function) -> {
            LogUtils.e("lee", "toH5Link =====   " + data);
            try {
                JSONObject j = new JSONObject(data);
                String param = j.getString("param");
                JSONObject js = new JSONObject(param);
                String link = js.getString("link");
                // The link is relative to the base H5 URL. The last argument inverts this page's
                // "isTourist" extra, so a missing extra (false) passes true. A missing param or
                // link throws JSONException, which is logged, and no page opens.
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + link, "", false, !mActivity.getIntent().getBooleanExtra("isTourist", false));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        // An empty token is sent as the literal text "null" so that the page always gets a string.
        sendMessage("getAndroidToken", TextUtils.isEmpty(token) ? "null" : token);

    }

    /**
     * Handles every EventBus Message but acts only on WX_PAY_RESULT after a payment handler has
     * set payBtn. arg1 0 sends "1" to the flow's result handler, -1 sends "0", and -2 does
     * nothing. For example, after submitGroupPay, arg1 0 calls getAndroidGroupResults with "1". A
     * successful paySettledCost closes the page instead of messaging it.
     */
    @Subscribe
    public void onEvent(Message message) {
        LogUtils.d("test", "MallWeb");
        if (message.what == EventBusConstant.WX_PAY_RESULT && payBtn != null) {
            switch (message.arg1) {
                case 0:
                    if (payBtn.equalsIgnoreCase("submitGroupPay")) {
                        sendMessage("getAndroidGroupResults", "1");
                    } else if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        LogUtils.d("test", "保证金支付成功");
                        sendMessage("getAndroidBondResults", "1");
                    } else if (payBtn.equalsIgnoreCase("upMember")) {
                        LogUtils.d("test", "充值会员支付成功");
                        sendMessage("getAndroidUpMemberResults", "1");
                    } else if (payBtn.equalsIgnoreCase("paySettledCost")) {
                        LogUtils.d("test", "商家入驻支付成功");
                        finishActivity();
                    }
                    break;
                case -2:
                    break;
                case -1:
                    /**
                     * 支付取消
                     */
                    if (payBtn.equalsIgnoreCase("submitGroupPay")) {
                        sendMessage("getAndroidGroupResults", "0");
                    } else if (payBtn.equalsIgnoreCase("toCreateearnest")) {
                        sendMessage("getAndroidBondResults", "0");
                    } else if (payBtn.equalsIgnoreCase("upMember")) {
                        sendMessage("getAndroidUpMemberResults", "0");
                    } else if (payBtn.equalsIgnoreCase("paySettledCost")) {
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_detail_mall_activities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }


    @Override
    protected String setTitle() {
        return null;
    }


    private void initView() {
        RelativeLayout commonBack = findViewById(R.id.commonBack);
        RelativeLayout titleBar = findViewById(R.id.titleBar);
        commonTitle = findViewById(R.id.commonTitle);
        web = findViewById(R.id.web);
        commonBack.setOnClickListener(this  );
        // The title bar is shown unless the extra is explicitly false.
        if (getIntent().getBooleanExtra(INTENT_KEY_SHOW_TITLE, true)) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commonBack) {
            finishActivity();
        }
    }

    @Override
    public void onRequestSucess(Object data) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onOver() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The address is forwarded only when both the request code and the result code equal
        // INTENT_ADDRESS_MANAGER and data came back.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER) {
            if (resultCode == EventBusConstant.INTENT_ADDRESS_MANAGER) {
                if (intent != null) {
                    Bundle b = intent.getExtras();
                    // JSONObject.quote escapes the strings and adds their quotes, while isDefault
                    // and id go in as bare numbers. For example, name Ann, isDefault 1 and id 7
                    // give {"name":"Ann",...,"isDefault":1,"id":7}.
                    sendMessage("getAndroidAddressDetail",
                            "{\"name\":" + JSONObject.quote(b.getString("name")) + "," +
                                    "\"phoneNumber\":" + JSONObject.quote(b.getString("phoneNumber")) + "," +
                                    "\"detailAddress\":" + JSONObject.quote(b.getString("detailAddress")) + "," +
                                    "\"isDefault\":" + b.getInt("isDefault") + "," +
                                    "\"id\":" + b.getInt("id") + "}");
                }
            }
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick or missing data gives null, which is still delivered. The callback
            // is then cleared so that the next chooser can store a new one.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();
            // The array callback gets an empty array on cancel rather than null; otherwise it gets
            // a one-element array.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * 数值变化动画
     */
    public void playMoneyAnim(String content, final TextView textView) {
        // Commas and minus signs are stripped before parsing. For example, "-1,234.50" becomes
        // 1234.50 and animates from 0 to "1234.50" over 800 ms. Values below 0.30, such as "0.25",
        // are shown unchanged with no animation. Text that BigDecimal cannot parse throws
        // NumberFormatException and is shown as given.
        String plain = content.replace(",", "");
        plain = plain.replace("-", "");
        BigDecimal value;
        try {
            value = new BigDecimal(plain);
            if (value.floatValue() < 0.30f) {
                textView.setText(content);
                return;
            }
            final DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // BigDecimalEvaluator produces the in-between BigDecimal values from 0 up to the
            // parsed amount.
            ValueAnimator animator = ValueAnimator.ofObject(
                    new BigDecimalEvaluator(),
                    new BigDecimal(0),
                    value);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                    // Each frame goes through double and the "0.00" pattern, so it always shows
                    // two decimals, for example 617.2 shows as "617.20".
                    String s = decimalFormat.format(Double.parseDouble(value.toString()));
                    if (useCommaFormat) {
                        s = StringUtils.addComma(s);
                        textView.setText(s);
                    } else {
                        textView.setText(s);
                    }
                }
            });
            animator.start();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            textView.setText(content);
        }
    }

    /**
     * Loads the animation resource given by rotate and gives it a linear interpolator, so the view
     * turns at constant speed instead of easing in and out.
     */
    private static void startRotateAnimation(Activity context, ImageView view, int rotate) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        view.startAnimation(rotateAnimation);
    }
}
