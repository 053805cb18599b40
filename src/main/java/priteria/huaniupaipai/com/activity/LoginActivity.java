/*
 * Runs a login screen that signs users in with a phone number and SMS code, or through WeChat or
 * Douyin authorization. Button clicks check the input and pass request maps to
 * LoginPresenter.loginV4, and onEvent also calls loginV4 when it receives a WeChat or Douyin
 * result as an EventBus Message. Every presenter reply comes back through onRequestSucess. It
 * branches on the response code to store the token and open the main screen, count wrong codes, or
 * send a social account to the bind-mobile screen. Those social branches read wxBean or dyBean, so
 * the matching event must run first; initData registers with EventBus and onDestroy unregisters.
 */
package priteria.huaniupaipai.com.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.LoginPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.DyBean;
import priteria.huaniupaipai.com.framework.bean.UserInfoBean;
import priteria.huaniupaipai.com.framework.bean.WxBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.ActivityManager;
import priteria.huaniupaipai.com.framework.utils.CountDownTimerUtilsLogin;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.CodeRandom;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * This activity is both the click listener for its buttons and the presenter's callback, so clicks
 * and replies share the fields below.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements CallBackListener<Object>, View.OnClickListener {
    private AppCompatEditText loginTel, loginMessageCode, loginCode;
    private TextView tvMessageCode;
    private android.widget.CheckBox checkbox;
    private android.widget.RelativeLayout rlTel;
    private android.widget.RelativeLayout rlMessage;
    private android.widget.RelativeLayout rlCheck;
    private android.widget.RelativeLayout rlCode;
    private android.widget.RelativeLayout rlAgreement;
    private android.widget.TextView tvRuleContent;
    private androidx.appcompat.widget.AppCompatImageView wxLogin;
    private AppCompatImageView dyLogin;
    private AppCompatImageView loginRandomCode;
    private android.widget.TextView submit;
    /**
     * Set to true on the second wrong SMS code and never cleared, so from then on submit also
     * checks the image captcha.
     */
    private boolean showRandomCode;
    /**
     * Lowercased text of the captcha image now on screen; it is read again each time a new bitmap
     * is drawn so the two stay matched.
     */
    private String code;
    private CountDownTimerUtilsLogin countDownTimeUtils;
    /**
     * Holds the enabled state that initBtn gives the submit button; submit sends a request only
     * while it is true.
     */
    private boolean submitClickAble;
    private IWXAPI msgApi;
    /**
     * Counts code 1000 replies for this screen instance and is never reset.
     */
    private int codeFailCount;
    private BroadcastReceiver broadcastReceiver;
    private AppCompatActivity mActivity;
    private String access_token;
    private String unionid;
    DouYinOpenApi douyinOpenApi;
    /**
     * Set by the WeChat event, or restored from SPUtils, and read when the server answers 1004.
     */
    private WxBean wxBean;
    /**
     * Set by the Douyin event and read when the server answers 1006.
     */
    private DyBean dyBean;
    /**
     * Comes from the caller's intent, 0 when absent, and is passed unchanged to the main or
     * bind-mobile screen.
     */
    private int position;
    int isNewUser = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        ActivityManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(mActivity);
        position = getIntent().getIntExtra("position", 0);
        // Writes an empty string under "token", so a token stored there earlier is cleared as soon
        // as this screen opens.
        SPUtils.getInstance(mActivity).saveString("token", "");
        LogUtils.d("test", "position=" + position);
        // initView must run before any view is used, and registerApp creates the msgApi that the
        // WeChat button needs.
        initView();
        registerApp();
        douyinOpenApi = DouYinOpenApiFactory.create(mActivity);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object object) {
        // Each reply first hides the loading indicator shown before the request. Response codes
        // not listed below do nothing more.
        dismiss();
        if (object instanceof BaseStringBean) {
            // A BaseStringBean with 1001 means the SMS was sent: the code button is recolored and
            // the resend countdown starts only now.
            if (((BaseStringBean) object).getCode() == 1001) {
                DialogInstance.showToastDialog(mActivity, "验证码发送成功", 1);
                tvMessageCode.setTextColor(getResources().getColor(R.color.color_FF3058));
                tvMessageCode.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                countDownTimeUtils.start();
            }

        } else if (object instanceof UserInfoBean) {
            UserInfoBean userInfoBean = (UserInfoBean) object;
            if (userInfoBean.getCode() == 1002) {
                // Codes 1002, 1003 and 1005 all follow this path: open the main screen, save the
                // returned token and user id, then finish every tracked activity, this one
                // included.
                NavigationUtils.navigationToMainActivity(mActivity, position);
                SPUtils.getInstance(mActivity).saveString(getResources().getString(R.string.sp_token), userInfoBean.getData().getToken());
                SPUtils.getInstance(mActivity).saveInt("userId", userInfoBean.getData().getId());
                ActivityManager.getAppManager().finishAllActivity();
                finishActivity();
            } else if (userInfoBean.getCode() == 1000) {//验证码错误
                // Example: the first wrong code sets the count to 1 and only shows a toast; the
                // second sets it to 2, which shows the captcha row and sets showRandomCode.
                codeFailCount++;
                DialogInstance.showToastDialog(mActivity, "验证码错误", 0);

                if (codeFailCount > 1) {
                    showRandomCode = true;
                    rlCode.setVisibility(View.VISIBLE);
                }
            } else if (userInfoBean.getCode() == 1003) {
                NavigationUtils.navigationToMainActivity(mActivity, position);
                SPUtils.getInstance(mActivity).saveString(getResources().getString(R.string.sp_token), userInfoBean.getData().getToken());
                SPUtils.getInstance(mActivity).saveInt("userId", userInfoBean.getData().getId());
                ActivityManager.getAppManager().finishAllActivity();
                finishActivity();
            } else if (userInfoBean.getCode() == 1004) {//微信登录，未注册
                // Builds a new Data from wxBean's token, openid and unionid, sets login type 0,
                // and sends it with position to the bind-mobile screen. This screen stays open.
                UserInfoBean.Data data = new UserInfoBean.Data();
                data.setWxtoken(wxBean.getAccess_token());
                data.setOpenid(wxBean.getOpenid());
                data.setUnionid(wxBean.getUnionid());
                userInfoBean.setData(data);
                userInfoBean.setLoginType(0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", userInfoBean);
                bundle.putInt("position", position);
                NavigationUtils.navigationToBindMobileActivity(mActivity, bundle);

            } else if (userInfoBean.getCode() == 1005) {
                NavigationUtils.navigationToMainActivity(mActivity, position);
                SPUtils.getInstance(mActivity).saveString(getResources().getString(R.string.sp_token), userInfoBean.getData().getToken());
                SPUtils.getInstance(mActivity).saveInt("userId", userInfoBean.getData().getId());
                ActivityManager.getAppManager().finishAllActivity();
                finishActivity();
            } else if (userInfoBean.getCode() == 1006) {//抖音登录，未注册
                // Works like the WeChat case, but puts the Douyin token in the wxtoken slot, sets
                // no unionid, and uses login type 1.
                UserInfoBean.Data data = new UserInfoBean.Data();
                data.setWxtoken(dyBean.getAccess_token());
                data.setOpenid(dyBean.getOpenid());
                userInfoBean.setData(data);
                userInfoBean.setLoginType(1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", userInfoBean);
                bundle.putInt("position", position);
                NavigationUtils.navigationToBindMobileActivity(mActivity, bundle);
            } else if (userInfoBean.getCode() == 1007) {//用户不存在
                // The account does not exist, so the toast asks the user to register first.
                DialogInstance.showToastDialog(mActivity, "用户不存在，请先注册",0);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only hides the loading indicator; the user gets no message when a request fails.
        e.printStackTrace();
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Finds every view and makes this activity the click listener of nine of them. register and
     * notLogin stay local variables because they only need a click handler.
     */
    private void initView() {
        rlTel = (RelativeLayout) findViewById(R.id.rl_tel);
        loginTel = (AppCompatEditText) findViewById(R.id.login_tel);
        rlMessage = (RelativeLayout) findViewById(R.id.rl_message);
        rlCheck = (RelativeLayout) findViewById(R.id.rlCheck);
        rlAgreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        loginMessageCode = (AppCompatEditText) findViewById(R.id.login_message_code);
        tvMessageCode = (TextView) findViewById(R.id.tv_message_code);
        tvRuleContent = (TextView) findViewById(R.id.tv_rule_content);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        rlCode = (RelativeLayout) findViewById(R.id.rl_code);
        TextView register = (TextView) findViewById(R.id.register);
        loginCode = (AppCompatEditText) findViewById(R.id.login_code);
        loginRandomCode = (AppCompatImageView) findViewById(R.id.login_random_code);
        wxLogin = (AppCompatImageView) findViewById(R.id.wxLogin);
        dyLogin = (AppCompatImageView) findViewById(R.id.dyLogin);
        submit = (TextView) findViewById(R.id.submit);
        TextView notLogin=(TextView)findViewById(R.id.notLogin);

        tvMessageCode.setOnClickListener(this);
        register.setOnClickListener(this);
        loginRandomCode.setOnClickListener(this);
        rlAgreement.setOnClickListener(this);
        submit.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
        dyLogin.setOnClickListener(this);
        notLogin.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        // initDataToView depends on the views found above.
        initDataToView();
    }

    private void initDataToView() {
        // Draws the captcha image first and then reads its text, so code matches the image just
        // drawn.
        loginRandomCode.setImageBitmap(CodeRandom.getInstance().createBitmap());
        code = CodeRandom.getInstance().getCode().toLowerCase();
        tvRuleContent.setText(getClickableSpan());
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Passes 60000 ms total and 1000 ms steps for the resend countdown on tvMessageCode; it is
        // started only after the server confirms the SMS was sent.
        countDownTimeUtils = new CountDownTimerUtilsLogin(this, tvMessageCode, 60000, 1000);
        // Both input fields re-run initBtn on every text change, so the submit button always
        // reflects the current input.
        loginTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                initBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        loginMessageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                initBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                NavigationUtils.navigationToRegisterActivity(mActivity);
                break;
            case R.id.rlCheck:
                // The whole row toggles the agreement checkbox, so a tap next to the box also
                // counts.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.login_random_code:
                loginRandomCode.setImageBitmap(CodeRandom.getInstance().createBitmap());
                code = CodeRandom.getInstance().getCode().toLowerCase();
                break;
            case R.id.tv_message_code:
                // The phone number is checked locally before an SMS is requested; an invalid
                // number shows a toast and sends nothing.
                if (!TextUtils.isMobileNum(loginTel.getText().toString())) {
                    ToastUtil.showToast(mActivity, "手机号输入错误");
                    return;
                }
                showLoading();
                presenter.getMsm(loginTel.getText().toString());
                break;
            case R.id.wxLogin:
                // Both social logins first require the agreement checkbox to be ticked.
                if (!checkbox.isChecked()) {
                    DialogInstance.showToastDialog(mActivity, "请同意花牛拍拍服务协议", 0);
                    return;
                }
                if (isWXAppInstalledAndSupported()) {
                    // The request state is "priteria" plus the five characters from
                    // getNumSmallLetter. The reply is not handled here: onEvent case 18 processes
                    // WeChat results.
                    final String state = TextUtils.getNumSmallLetter(5);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "priteria" + state;
                    LogUtils.d("random", state);
                    msgApi.sendReq(req);
                } else {
                    ToastUtil.toastLong("用户没有安装微信");
                }
                break;
            case R.id.dyLogin:
                if (!checkbox.isChecked()) {
                    DialogInstance.showToastDialog(mActivity, "请同意花牛拍拍服务协议", 0);
                    return;
                }
                // Asks Douyin for the user_info scope with a fixed state "ww". Case 21 of onEvent
                // reads the Douyin token payload.
                Authorization.Request request = new Authorization.Request();
                //      请求用户授权时向用户显示的可对应权限文案(抖音客户端根据应用的 ClientKey 在控制台查找对应的权, 限文案并在页面上显示)
                request.scope = "user_info";
                //客户端状态参数。由开发者指定，可用于防止 CSRF及一些客户端状态传递，
                // 该参数会在用户授权成功之后跳转到的链接中携带返回。（选填）
                request.state = "ww";
                douyinOpenApi.authorize(request);
                break;
            case R.id.submit:
                // Submit checks run in this order: agreement, phone format, an SMS code of at
                // least 4 characters, then the captcha once it has been shown. Each failure shows
                // a dialog and returns before any request.
                if (!checkbox.isChecked()) {
                    DialogInstance.showToastDialog(mActivity, "请同意花牛拍拍服务协议", 2);
                    return;
                }
                if (!TextUtils.isMobileNum(loginTel.getText().toString())) {
                    DialogInstance.showToastDialog(mActivity, "手机号输入错误", 2);
                    return;
                }
                if (loginMessageCode.getText().toString().length() < 4) {
                    DialogInstance.showToastDialog(mActivity, "请输入验证码", 2);
                    return;
                }
                // The input is lowercased before comparing, so case does not matter: with "ab3d"
                // stored, typing "AB3D" passes. A mismatch draws a new image so the same guess
                // cannot be tried again.
                if (showRandomCode && !android.text.TextUtils.equals(code, loginCode.getText().toString().toLowerCase())) {
                    DialogInstance.showToastDialog(mActivity, "验证码错误，请重新输入", 2);
                    loginRandomCode.setImageBitmap(CodeRandom.getInstance().createBitmap());
                    code = CodeRandom.getInstance().getCode().toLowerCase();
                    return;
                }
                // Reads the flag set by initBtn; if it is false the click ends with no message.
                if (submitClickAble) {
                    showLoading();

                    // Phone login sends the phone number, the SMS code, the device registration
                    // id, and type and source as the strings "1", with tag 1 for loginV4.
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", loginTel.getText().toString());
                    map.put("smsCode", loginMessageCode.getText().toString());
                    map.put("registrationId", Utils.getRegisterId(mActivity));
                    map.put("type", "1");
                    map.put("source", "1");
                    presenter.loginV4(map, 1);
                }
                break;
            case R.id.notLogin:
                // Opens the main screen without logging in, using the boolean overload.
                NavigationUtils.navigationToMainActivity(mActivity,true);
                break;
        }
    }

    private void initBtn() {
        // Greys out and disables submit unless the phone passes isMobileNum and the SMS code has
        // at least 4 characters. It ignores the checkbox and captcha, which the submit click
        // checks itself.
        if (!TextUtils.isMobileNum(loginTel.getText().toString())) {
            submit.setBackgroundResource(R.drawable.shape_corner30_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
            submitClickAble = false;
            return;
        }
        if (loginMessageCode.getText().toString().length() < 4) {
            submit.setBackgroundResource(R.drawable.shape_corner30_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
            submitClickAble = false;
            return;
        }

        submitClickAble = true;
        submit.setBackgroundResource(R.drawable.shape_corner30_ff8960_to_ff62a5);
        submit.setTextColor(getResources().getColor(R.color.white));
    }

    private void registerApp() {
        // Creates the shared msgApi with the app id and registers that id, which the WeChat
        // button's sendReq relies on.
        msgApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private boolean isWXAppInstalledAndSupported() {
        // Creates a separate API instance on every call and returns only whether WeChat is
        // installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Runs on the main thread because it shows loading UI. message.what selects the provider: 18
     * carries a WeChat JSON string in obj, and 21 carries a Douyin JSON string under "result" in
     * the data Bundle. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        int type = message.what;
        switch (type) {
            case 18:
                try {
                    String result = (String) message.obj;
                    LogUtils.i("test", "接受到微信返回的信息");
                    JSONObject jsonObjectWX = new JSONObject(result);
                    // When the reply has a unionid and an access_token, it is stored as a new
                    // WxBean and saved in SPUtils under "WxBean" for later events that lack a
                    // unionid. A WeChat login with tag 2 is then sent using the unionid and
                    // openid. A unionid without access_token sends nothing.
                    if (jsonObjectWX.has("unionid")) {
                        String unionid = jsonObjectWX.getString("unionid");
                        String openid = jsonObjectWX.getString("openid");
                        if (jsonObjectWX.has("access_token")) {
                            access_token = jsonObjectWX.getString("access_token");
                            wxBean = new WxBean();
                            wxBean.setUnionid(unionid);
                            wxBean.setOpenid(openid);
                            wxBean.setAccess_token(access_token);
                            SPUtils.getInstance(mActivity).put("WxBean", wxBean);
                            Map<String, Object> map = new HashMap<>();
                            map.put("phone", "");
                            map.put("smsCode", "");
                            map.put("registrationId", Utils.getRegisterId(mActivity));
                            map.put("type", 1);
                            map.put("source", 1);
                            map.put("wxUnionid", unionid);
                            map.put("wxOpenid", openid);
                            showLoading();
                            presenter.loginV4(map, 2);
                        }
                    } else {
                        // Without a unionid, the WxBean saved earlier is reused. If none was
                        // saved, the dereference below throws and the catch drops the event.
                        wxBean = SPUtils.getInstance(mActivity).getBean("WxBean", WxBean.class);
                        Map<String, Object> map = new HashMap<>();
                        map.put("phone", "");
                        map.put("smsCode", "");
                        map.put("registrationId", Utils.getRegisterId(mActivity));
                        map.put("type", 1);
                        map.put("source", 1);
                        map.put("wxUnionid", wxBean.getUnionid());
                        map.put("wxOpenid", wxBean.getOpenid());
                        showLoading();
                        presenter.loginV4(map, 2);
                    }

                } catch (Exception e) {
                    // A parse error or a missing key is printed and this event is ignored.
                    e.printStackTrace();
                }
                break;
            case 21:
                try {
                    String result = message.getData().getString("result");
                    LogUtils.i("test", "接受到抖音授权返回的信息");
                    // The Douyin reply is nested: top-level "data" holds a JSON string that is
                    // parsed again. access_token, refresh_token and open_id must all be present,
                    // or getString throws.
                    JSONObject jsonObjectWX = new JSONObject(result);
                    String data = jsonObjectWX.getString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    String access_token = jsonObject.getString("access_token");
                    String refresh_token = jsonObject.getString("refresh_token");
                    String openid = jsonObject.getString("open_id");
                    // dyBean keeps the openid and token for a later 1006 reply. The request itself
                    // sends only dyOpenid, with tag 3.
                    dyBean = new DyBean();
                    dyBean.setOpenid(openid);
                    dyBean.setAccess_token(access_token);
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", "");
                    map.put("smsCode", "");
                    map.put("registrationId", Utils.getRegisterId(mActivity));
                    map.put("type", 1);
                    map.put("source", 1);
                    map.put("dyOpenid", openid);
                    showLoading();
                    presenter.loginV4(map, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops ticks from updating views after destruction.
        if (countDownTimeUtils != null) {
            countDownTimeUtils.cancel();
        }
        // Matches the register call in initData; without it, EventBus would keep delivering
        // messages to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the agreement sentence with two tappable ranges, each opening a web page under
     * BaseH5Url. The prefix is 13 characters, so 13 to 25 covers the 12-character bracketed
     * service agreement title. 25 to length, which is 33, covers the 8-character privacy policy
     * title.
     */
    private SpannableString getClickableSpan() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                // Fast repeated taps are ignored on the service agreement link; the privacy link
                // has no such check.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToMallWebDetailActivity(LoginActivity.this, RequestUrlMap.BaseH5Url + "userServiceList/agreement/userAgreement.html?identification=APP", "", true, false);
            }
        };
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                NavigationUtils.navigationToMallWebDetailActivity(LoginActivity.this, RequestUrlMap.BaseH5Url + "userServiceList/agreement/privacyAgreement.html?identification=APP", "", true, false);
            }
        };
        SpannableString sp = new SpannableString("登录即表示您同意并愿意遵守《花牛拍拍用户服务协议》《隐私政策声明》");
        sp.setSpan(new Clickable(listener), 13, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int length = sp.length();
        sp.setSpan(new Clickable(listener1), 25, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    //使用一个类继承ClickSpan并实现onclick方法
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * Every tap on the span is forwarded to this listener, which is set once in the
         * constructor.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Called when the span is drawn: the link text gets color_78A5F8 and loses the
            // underline that ClickableSpan draws by default.
            ds.setColor(getResources().getColor(R.color.color_78A5F8));
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

}
