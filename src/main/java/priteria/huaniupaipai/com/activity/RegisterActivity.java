/*
 * Runs the phone-number registration screen and also finishes third-party sign-in that arrives
 * over EventBus. Text watchers on the phone, SMS-code and invite-code fields call initBtn, which
 * restyles the submit button and sets submitClickAble. onClick validates the same fields again and
 * hands requests to the LoginPresenter. The presenter reports back through the CallBackListener
 * methods, where onRequestSucess branches on the response class and its numeric code. WeChat and
 * Douyin authorization results arrive in onEvent, which stores wxBean or dyBean before asking the
 * presenter to log in, and the later 1004 or 1006 responses read those beans to build the
 * bind-mobile bundle.
 */
package priteria.huaniupaipai.com.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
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
import priteria.huaniupaipai.com.framework.view.CodeRandom;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as its own click listener and as the presenter's callback, so every network result for this
 * screen comes back through onRequestSucess, onError and onOver.
 */
public class RegisterActivity extends BaseActivity<LoginPresenter> implements CallBackListener<Object>, View.OnClickListener{

    private RelativeLayout rlTel, rlMessage, rlCode,rlAgreement,rlCheck;
    private CountDownTimerUtilsLogin countDownTimeUtils;
    private BroadcastReceiver broadcastReceiver;
    private String code;
    private int codeFailCount;
    /**
     * Forwarded unchanged to navigationToMainActivity and into the bind-mobile bundle as
     * "position"; it keeps its initial 0 within this class.
     */
    private int position = 0;
    /**
     * Filled by the Douyin branch of onEvent; the 1006 response reads its token and openid, so
     * that response has to follow a Douyin authorization.
     */
    private DyBean dyBean;
    int isNewUser = 1;
    private IWXAPI msgApi;
    DouYinOpenApi douyinOpenApi;
    /**
     * Set in the WeChat branch of onEvent, either fresh from the callback JSON or reloaded from
     * SPUtils; the 1004 response copies its token, openid and unionid.
     */
    private WxBean wxBean;

    private TextView  submit,tvMessageCode,tvRuleContent;
    private CheckBox checkbox;
    private AppCompatEditText loginTel, loginMessageCode, loginCode;
    private AppCompatImageView loginRandomCode;
    private boolean showRandomCode;
    /**
     * Kept up to date by initBtn after every edit; true only when the phone passes isMobileNum,
     * the SMS code has at least 4 characters and the invite code at least 6.
     */
    private boolean submitClickAble;
    private String unionid;
    private String access_token;
    /**
     * Same object as this, set in initData before presenter.initData and initView so the presenter
     * and the listeners get a non-null context.
     */
    private AppCompatActivity mActivity;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent data) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Registered with ActivityManager, whose finishAllActivity is called on each successful
        // login path in onRequestSucess.
        ActivityManager.getAppManager().addActivity(this);
        // Without this registration onEvent would receive no WeChat or Douyin results; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        this.mActivity = this;
        presenter.initData(mActivity);
        // Has to run after mActivity is set: initView ends in initDataToView, which creates
        // countDownTimeUtils, and onDestroy cancels that timer.
        initView();
    }

    @Override
    public void onRequestSucess(Object data) {
        // Hides the loading shown by onClick before any branch, so it is cleared even for codes
        // that no branch handles.
        dismiss();

        // Only code 1001 is acted on for a BaseStringBean; it is the reply to getMsm, and the
        // countdown starts only then, not when the button is tapped.
        if (data instanceof BaseStringBean) {
            if (((BaseStringBean)data).getCode() == 1001){//验证码发送成功
                DialogInstance.showToastDialog(mActivity,"验证码发送成功",1);
                tvMessageCode.setTextColor(getResources().getColor(R.color.color_FF3058));
                tvMessageCode.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                countDownTimeUtils.start();
            }

        } else if (data instanceof UserInfoBean) {
            final UserInfoBean userInfoBean = (UserInfoBean) data;
            // Codes 1002, 1003 and 1005 run the same steps: store the token and user id under keys
            // from string resources, open the main screen with position, close the tracked
            // activities and finish this one.
            if (userInfoBean.getCode() == 1002){//登录成功
                SPUtils.getInstance(mActivity).saveString(getResources().getString(R.string.sp_token), userInfoBean.getData().getToken());
                SPUtils.getInstance(mActivity).saveInt(getResources().getString(R.string.sp_userId), userInfoBean.getData().getId());
                NavigationUtils.navigationToMainActivity(mActivity, position);
                ActivityManager.getAppManager().finishAllActivity();
                finishActivity();
            }else if (userInfoBean.getCode() == 1000){//验证码错误
                codeFailCount ++;
                DialogInstance.showToastDialog(mActivity,"验证码错误",0);
            }else if (userInfoBean.getCode() == 1003){
                SPUtils.getInstance(mActivity).saveString(getResources().getString(R.string.sp_token), userInfoBean.getData().getToken());
                SPUtils.getInstance(mActivity).saveInt(getResources().getString(R.string.sp_userId), userInfoBean.getData().getId());
                NavigationUtils.navigationToMainActivity(mActivity, position);
                ActivityManager.getAppManager().finishAllActivity();
                finishActivity();
            }else if (userInfoBean.getCode() == 1004){//跳转微信注册
                // Login type 0 goes with WeChat here; the response data gets the access token,
                // openid and unionid held in wxBean before it is sent, with position, to the
                // bind-mobile screen.
                userInfoBean.setLoginType(0);
                Bundle bundle = new Bundle();
                userInfoBean.getData().setWxtoken(wxBean.getAccess_token());
                userInfoBean.getData().setOpenid(wxBean.getOpenid());
                userInfoBean.getData().setUnionid(wxBean.getUnionid());
                bundle.putSerializable("data", userInfoBean);
                bundle.putInt("position", position);
                NavigationUtils.navigationToBindMobileActivity(mActivity, bundle);

            }else if (userInfoBean.getCode() == 1005){//抖音账号存在、登录成功

                SPUtils.getInstance(mActivity).saveString(getResources().getString(R.string.sp_token), userInfoBean.getData().getToken());
                SPUtils.getInstance(mActivity).saveInt(getResources().getString(R.string.sp_userId), userInfoBean.getData().getId());
                NavigationUtils.navigationToMainActivity(mActivity, position);
                ActivityManager.getAppManager().finishAllActivity();
                finishActivity();
            }else if (userInfoBean.getCode() == 1006){//抖音账号未注册，需要绑定手机号
                // Same as the WeChat case but with login type 1 and dyBean; the Douyin access
                // token is stored in the wxtoken field and no unionid is set.
                userInfoBean.setLoginType(1);
                Bundle bundle = new Bundle();
                userInfoBean.getData().setWxtoken(dyBean.getAccess_token());
                userInfoBean.getData().setOpenid(dyBean.getOpenid());
                bundle.putSerializable("data", userInfoBean);
                bundle.putInt("position", position);
                NavigationUtils.navigationToBindMobileActivity(mActivity, bundle);

            }

        }
    }

    @Override
    public void onError(Throwable e) {
        // Only prints the stack trace and hides the loading; no message is shown on screen.
        e.printStackTrace();
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Binds the views and sends clicks from six of them to onClick.
     */
    private void initView() {
        rlTel = findViewById(R.id.rl_tel);
        loginTel = findViewById(R.id.login_tel);
        rlMessage = findViewById(R.id.rl_message);
        rlCheck = findViewById(R.id.rlCheck);
        rlAgreement = findViewById(R.id.rl_agreement);
        loginMessageCode = findViewById(R.id.login_message_code);
        tvMessageCode = findViewById(R.id.tv_message_code);
        tvRuleContent = findViewById(R.id.tv_rule_content);
        checkbox = findViewById(R.id.checkbox);
        rlCode = findViewById(R.id.rl_code);
        TextView register = findViewById(R.id.register);
        loginCode = findViewById(R.id.login_code);
        submit = findViewById(R.id.submit);
        TextView notLogin = findViewById(R.id.notLogin);
        tvMessageCode.setOnClickListener(this);
        register.setOnClickListener(this);
        rlAgreement.setOnClickListener(this);
        submit.setOnClickListener(this);
        notLogin.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        initDataToView();
    }

    private void initDataToView() {
        code = CodeRandom.getInstance().getCode().toLowerCase();
        tvRuleContent.setText(getClickableSpan());
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the two
        // agreement links would show but not respond.
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The timer is given tvMessageCode, 60000 and 1000; it is started only from
        // onRequestSucess after code 1001 and cancelled in onDestroy.
        countDownTimeUtils = new CountDownTimerUtilsLogin(this,tvMessageCode, 60000, 1000);
        // 手机号监听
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
        // 短信验证码监听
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
        // 邀请码监听
        loginCode.addTextChangedListener(new TextWatcher() {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the main screen with true instead of a position and leaves this activity open.
            case R.id.notLogin:
                NavigationUtils.navigationToMainActivity(mActivity,true);
                break;
            case R.id.rlCheck:
                // Toggles the checkbox from a tap anywhere on rlCheck.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.register:
                finishActivity();
                break;
            case R.id.tv_message_code:
                //验证码
               if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!TextUtils.isMobileNum(loginTel.getText().toString())) {
                    ToastUtil.showToast(mActivity,"手机号输入错误");
                    return;
                }
                // The loading is hidden again by onRequestSucess, onError or onOver; a 1001 reply
                // also starts the countdown.
                showLoading();
                presenter.getMsm(loginTel.getText().toString());

                break;
            case R.id.submit:
                //注册
               if (!checkbox.isChecked()){
                   ToastUtil.toastLong("请同意示例商城服务协议");
                   return;
               }
                if (!TextUtils.isMobileNum(loginTel.getText().toString())) {
                    ToastUtil.showToast(mActivity,"手机号输入错误");
                    return;
                }
                if (loginMessageCode.getText().toString().length() < 4) {
                    ToastUtil.showToast(mActivity,"请输入验证码");
                    return;
                }

                if (loginCode.getText().toString().length() < 6) {
                    ToastUtil.showToast(mActivity,"邀请码不得少于6位");
                    return;
                }

                // Re-checks the flag from initBtn, which applies the same three field rules; the
                // map keys and the constant 1s for type, source and the loginV4 argument are sent
                // as they stand, and the reply comes back as a UserInfoBean.
                if (submitClickAble) {
                    showLoading();
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", loginTel.getText().toString());
                    map.put("smsCode", loginMessageCode.getText().toString());
                    map.put("registrationId", Utils.getRegisterId(mActivity));
                    map.put("inviterCode", loginCode.getText().toString());
                    map.put("type", 1);
                    map.put("source", 1);
                    presenter.loginV4(map,1);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Applies the same field rules as submit, without toasts: the first failing rule greys the
     * button and clears submitClickAble. Example: a valid phone with SMS code "123" (3 characters)
     * returns at the second check, even if the invite code is complete.
     */
    private void initBtn() {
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
        if (loginCode.getText().toString().length() < 6) {
            submit.setBackgroundResource(R.drawable.shape_corner30_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
            submitClickAble = false;
            return;
        }
        submitClickAble = true;
        submit.setBackgroundResource(R.drawable.shape_corner30_ff8960_to_ff62a5);
        submit.setTextColor(getResources().getColor(R.color.white));
    }


    //微信注册
    private void registerApp() {
        // Creates the WeChat API with signature checking on and registers the app id with it.
        msgApi = WXAPIFactory.createWXAPI(mActivity,"YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    //判断是否安装微信
    private boolean isWXAppInstalledAndSupported() {

        // Builds a separate local IWXAPI with a null app id and registers it before asking whether
        // WeChat is installed; the msgApi field is not touched.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);

        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();

        return sIsWXAppInstalledAndSupported;

    }

    //微信、抖音授权返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        // Runs on the main thread as the Subscribe annotation requests. Each case wraps its
        // parsing in try/catch, so a malformed payload only prints a stack trace and no login
        // request is sent.
        switch (msg.what) {
            case 18:
                //微信用户信息
                try {
                    String result = (String)msg.obj;
                    LogUtils.i("test","接受到微信返回的信息="+result);
                    JSONObject jsonObject = new JSONObject(result);

                    // With a unionid, a new WxBean is built only if access_token is also present,
                    // saved under "WxBean" and used for wxLogin; a reply with a unionid but no
                    // token sends nothing.
                    if (jsonObject.has("unionid")){

                        String unionid = jsonObject.getString("unionid");
                         String openid = jsonObject.getString("openid");
                         if (jsonObject.has("access_token")){
                             access_token = jsonObject.getString("access_token");
                             wxBean = new WxBean();
                             wxBean.setUnionid(unionid);
                             wxBean.setOpenid(openid);
                             wxBean.setAccess_token(access_token);
                             SPUtils.getInstance(mActivity).put("WxBean", wxBean);

                             presenter.wxLogin(wxBean.getAccess_token(),wxBean.getUnionid());
                         }

                    }else {
                        // Without a unionid, the WxBean saved under the same key by an earlier
                        // callback is reused for wxLogin.
                        wxBean = SPUtils.getInstance(mActivity).getBean("WxBean", WxBean.class);
                        presenter.wxLogin(wxBean.getAccess_token(),wxBean.getUnionid());
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 21://抖音返回信息
                try {
                    Bundle bundle =   msg.getData();
                    String result = bundle.getString("result");
                    LogUtils.i("test","接受到抖音授权返回的信息="+result);
                    // The Douyin result is JSON whose data field is itself JSON text, so it is
                    // parsed twice before access_token and open_id are read; a missing key throws
                    // JSONException and skips dyLogin.
                    JSONObject object = new JSONObject(result);
                    String data = object.getString("data");
                    JSONObject objectData = new JSONObject(data);
                    String access_token = objectData.getString("access_token");
                    objectData.getString("refresh_token");
                    String open_id = objectData.getString("open_id");

                    // dyBean is kept for the 1006 response, which copies its token and openid into
                    // the bind-mobile bundle.
                    dyBean = new DyBean();

                    dyBean.setOpenid(open_id);

                    dyBean.setAccess_token(access_token);


                    presenter.dyLogin(access_token,open_id);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

        }


    }


    @Override
    protected void onDestroy() {
        // Unregistering from EventBus stops events from reaching a destroyed activity; cancel
        // relies on countDownTimeUtils having been created during initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        countDownTimeUtils.cancel();

    }



    /**
     * 富文本内容
     */
    private SpannableString getClickableSpan() {
        // Opens the service agreement page under BaseH5Url, ignoring taps that isFastDoubleClick
        // flags.
        View.OnClickListener l1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToMallWebDetailActivity(RegisterActivity.this,
                        RequestUrlMap.BaseH5Url + "userServiceList/ServiceAgreement.html?identification=APP", "", false, false);

            }
        };

        // Opens the privacy policy page under the same base URL.
        View.OnClickListener l2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.navigationToMallWebDetailActivity(RegisterActivity.this,
                        RequestUrlMap.BaseH5Url + "userServiceList/privacyPolicy.html", "", false, false);

            }
        };



        SpannableString spannableString = new SpannableString("登录即表示您同意并愿意遵守《示例商城用户闪拍服务协议》《隐私政策声明》");

        // Index 13 is the first 《 and 27 the second, and span ends are exclusive, so the first
        // span covers 《示例商城用户闪拍服务协议》 (indices 13 to 26) and the second runs from 27 to length, 35,
        // covering 《隐私政策声明》 with both brackets.
        spannableString.setSpan(new Clickable(l1), 13, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int length = spannableString.length();
        spannableString.setSpan(new Clickable(l2), 27, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return spannableString;


    }
    /**
     * Wraps a plain View.OnClickListener as a ClickableSpan; it is an inner, non-static class, so
     * updateDrawState can call the activity's getResources.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;


        public Clickable(View.OnClickListener l) {
            mListener = l;
        }


        /*
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            // Forwards the span tap unchanged to the listener given to the constructor.
            mListener.onClick(v);

        }

        /*
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Colors both links with color_78A5F8 instead of the default link color.
            ds.setColor(getResources().getColor(R.color.color_78A5F8));

            ds.setUnderlineText(false);	//去掉下划线

        }
    }

}
