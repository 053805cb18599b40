/*
 * Lets the user bind or rebind an Alipay or WeChat withdrawal account after entering an SMS code
 * and a password. initData registers on EventBus, reads the intent's "type" extra and asks the
 * presenter for the current binding state and the user profile. Every presenter reply comes back
 * through onRequestSucess, which picks a branch by the reply's class and, for BaseStringBean, by
 * its code. A 1001 reply carries Alipay auth info: aliLogin runs AuthTask on a worker thread and
 * hands the result to mHandler on the main thread. A 1005 reply starts a WeChat SendAuth request,
 * whose code later arrives as an EventBus Message in onEvent; both paths end in a presenter bind
 * call.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alipay.sdk.app.AuthTask;
import com.m7.imkfsdk.utils.GlideUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.BindWithdrawalAccountPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.utils.CountDownTimerUtilsNew;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class UpdateWithdrawalAccountActivity extends BaseActivity<BindWithdrawalAccountPresenter> implements View.OnClickListener, CallBackListener<Object> {

    // WeChat open platform app id
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The "what" value that tags the Alipay auth result the worker thread posts to mHandler.
     */
    private static final int ALI_LOGIN_MESSAGE = 1028;
    /**
     * The only "what" value onEvent acts on; any other Message posted on EventBus is ignored.
     */
    private static final int WX_LOGIN_MESSAGE = 1051;

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView payWayLogo;
    private TextView isBindAccountText;
    private TextView textBindTitle;
    private LinearLayoutCompat bindAliLL;
    private AppCompatImageView cover;
    private TextView bindAccountText;
    private TextView phoneContent;
    private AppCompatEditText inputCode;
    private TextView getCode;
    private AppCompatEditText inputPwd;
    private LinearLayoutCompat aliBtn;
    private LinearLayoutCompat wxBtn;
    /**
     * Comes from the intent's "type" extra, defaulting to 0. initDataToView sets up the Alipay
     * views for 0 and the WeChat views for 1; for any other value it changes nothing.
     */
    private int payType;

    private IWXAPI msgApi;
    /**
     * Stays null until a WithdrawAccountBean with non-null data arrives; getCode clicks are
     * ignored while it is null.
     */
    private WithdrawAccountBean.Data withdrawAccountBeanData;
    /**
     * Filled from the PersonInfoBean reply and passed to getMsm and checkPassword.
     */
    private String phone;
    private String unionid;
    private CountDownTimerUtilsNew countDownTimeUtils;
    private LinearLayoutCompat accountLL;
    /**
     * Assigned before registerApp runs, because registerApp passes it to createWXAPI; dialogs and
     * AuthTask also use it as their context.
     */
    private AppCompatActivity mActivity;

    @Override
    protected BindWithdrawalAccountPresenter createPresenter() {
        return new BindWithdrawalAccountPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_withdrawal_account;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData. Cancelling the timer stops further countdown
        // ticks on getCode once the activity is gone.
        EventBus.getDefault().unregister(this);
        if (countDownTimeUtils != null) {
            countDownTimeUtils.cancel();
        }
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        setSoftInputMode();
        EventBus.getDefault().register(this);
        presenter.initData(this);
        // Must come before registerApp on the next lines, which reads mActivity.
        mActivity = this;
        payType = getIntent().getIntExtra("type", 0);
        registerApp();
        // Must run before the timer is built, since the timer is handed the getCode view.
        initView();
        countDownTimeUtils = new CountDownTimerUtilsNew(this, getCode, 60000L, 1000L);
        // The loading dialog shown here is dismissed in onRequestSucess, onError or onOver.
        showLoading();
        presenter.getWithdrawType();
        // Each of the two requests is answered separately: a WithdrawAccountBean fills the binding
        // views and a PersonInfoBean fills the phone line.
        presenter.getPersonalIndex();
    }

    @Override
    public void onRequestSucess(Object object) {
        dismiss();
        if (object instanceof BaseStringBean) {
            BaseStringBean bindWxAccountBean = (BaseStringBean) object;
            if (bindWxAccountBean.getCode() == 1001) {
                aliLogin(bindWxAccountBean.getData());
            } else if (bindWxAccountBean.getCode() == 1002) {
                DialogInstance.showToastDialog(mActivity, "绑定成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                    @Override
                    public void Click() {
                        finishActivity();
                    }
                });
            } else if (bindWxAccountBean.getCode() == 1003) { //获取短信验证码成功
                DialogInstance.showToastDialog(mActivity, "发送成功", 1);
                getCode.setBackgroundResource(R.drawable.shape_corner20_d3d8e0);
                // The timer was built with 60000 ms in total and 1000 ms ticks, so getCode counts
                // down over about sixty one-second steps.
                countDownTimeUtils.start();
            } else if (bindWxAccountBean.getCode() == 1004) {

            } else if (bindWxAccountBean.getCode() == 1005) { //微信授权
                if (isWXAppInstalledAndSupported()) {
                    // The state is "bindAccount_" plus five characters from getNumSmallLetter.
                    // WeChat echoes the state back with its response, so this prefix marks the
                    // reply as belonging to account binding.
                    String word = priteria.huaniupaipai.com.framework.utils.TextUtils.getNumSmallLetter(5);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "bindAccount_" + word;
                    // No reply is read here. onEvent is the subscriber that takes a
                    // WX_LOGIN_MESSAGE code and passes it to BindWxAccount.
                    msgApi.sendReq(req);
                } else {
                    ToastUtil.toastLong("用户没有安装微信");
                }
            } else if (bindWxAccountBean.getCode() == 1006) {
                // Both buttons clear the password field; the left button also opens the
                // forget-password screen with an empty bundle.
                DialogInstance.showPasswordError(mActivity, "输入密码不正确", "忘记密码", "重新输入", true,
                        new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedLeft() {
                                Bundle bundle = new Bundle();
                                NavigationUtils.navigationToForgetPassword(mActivity, bundle);
                                inputPwd.setText("");
                            }

                            @Override
                            public void ClickedRight() {
                                inputPwd.setText("");
                            }

                            @Override
                            public void onShowChange(boolean is) {

                            }
                        });

            }
        } else if (object instanceof IncomeInfoBean) {

        } else if (object instanceof WithdrawAccountBean) {
            WithdrawAccountBean data = (WithdrawAccountBean) object;
            // The bind state is stored and drawn only when data is non-null. Otherwise it stays
            // null and getCode clicks keep doing nothing.
            if (data.getData() != null) {
                withdrawAccountBeanData = data.getData();
                initDataToView();
            }
        } else if (object instanceof PersonInfoBean) {
            PersonInfoBean data = (PersonInfoBean) object;
            if (data.getData() != null) {
                phone = data.getData().getPhone();
                // Shows only the first three and last four characters of the phone number, so
                // "13812345678" is displayed as "138****5678".
                phoneContent.setText("为了您的资金安全，请先验证以下信息。 您当前手机号为：" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        dismiss();
        if (countDownTimeUtils != null) {
            // Calls the timer's finish handler directly, so getCode is put into the state that
            // onFinish sets even if the countdown never started.
            countDownTimeUtils.onFinish();
        }
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        payWayLogo = (AppCompatImageView) findViewById(R.id.payWayLogo);
        isBindAccountText = (TextView) findViewById(R.id.isBindAccountText);
        textBindTitle = (TextView) findViewById(R.id.textBindTitle);
        bindAliLL = (LinearLayoutCompat) findViewById(R.id.bindAliLL);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        bindAccountText = (TextView) findViewById(R.id.bindAccountText);
        phoneContent = (TextView) findViewById(R.id.phoneContent);
        inputCode = (AppCompatEditText) findViewById(R.id.inputCode);
        getCode = (TextView) findViewById(R.id.getCode);
        inputPwd = (AppCompatEditText) findViewById(R.id.inputPwd);
        aliBtn = (LinearLayoutCompat) findViewById(R.id.aliBtn);
        wxBtn = (LinearLayoutCompat) findViewById(R.id.wxBtn);
        accountLL = (LinearLayoutCompat) findViewById(R.id.accountLL);
        commonBack.setOnClickListener(this);
        aliBtn.setOnClickListener(this);
        wxBtn.setOnClickListener(this);
        getCode.setOnClickListener(this);
        // Only the back, Alipay, WeChat and get-code views get this activity as their click
        // listener.
        commonTitle.setText("绑定账户");
    }

    /**
     * payType picks which account the screen shows, and the server's type decides whether that
     * account is already bound. For example, payType 0 with type 3 shows Alipay as bound with its
     * nickname, while payType 1 with type 2 shows the plain "bind WeChat" text.
     */
    private void initDataToView() {
        // type: 1.绑定微信 2.绑定支付宝 3.都绑定
        if (payType == 0) {
            payWayLogo.setBackgroundResource(R.drawable.icon_ali_pay_logo);
            aliBtn.setVisibility(View.VISIBLE);
            if (withdrawAccountBeanData.getType() == 2 || withdrawAccountBeanData.getType() == 3) { //已绑定支付宝
                isBindAccountText.setText("重新绑定支付宝账户");
                textBindTitle.setVisibility(View.VISIBLE);
                bindAliLL.setVisibility(View.VISIBLE);
                // The Alipay avatar gets a default head placeholder; the WeChat avatar below is
                // loaded without one.
                GlideUtil.loadCircleImage(mActivity, withdrawAccountBeanData.getZfbIcon(), R.drawable.icon_default_head_circle, cover);
                bindAccountText.setText("已绑定 (" + withdrawAccountBeanData.getZfbNickname() + "）");
                accountLL.setVisibility(View.VISIBLE);
            } else {
                isBindAccountText.setText("绑定支付宝账户");
            }
        } else if (payType == 1) {
            payWayLogo.setBackgroundResource(R.drawable.icon_wx_pay_logo);
            wxBtn.setVisibility(View.VISIBLE);
            if (withdrawAccountBeanData.getType() == 1 || withdrawAccountBeanData.getType() == 3) { //已绑定微信
                isBindAccountText.setText("重新绑定微信账户");
                textBindTitle.setVisibility(View.VISIBLE);
                bindAliLL.setVisibility(View.VISIBLE);
                GlideUtil.loadCircleImage(mActivity, withdrawAccountBeanData.getWxIcon(), cover);
                bindAccountText.setText("已绑定 " + withdrawAccountBeanData.getWxNickname());
                accountLL.setVisibility(View.VISIBLE);
            } else {
                isBindAccountText.setText("绑定微信账户");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The first checkPassword argument tells the presenter which account is being bound: 1 for
        // aliBtn and 2 for wxBtn.
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.aliBtn:
                // A tap that isFastDoubleClick flags is dropped before any check or request is
                // made.
                if (Utils.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(inputCode.getText().toString())) {
                    ToastUtil.showToast(mActivity, "验证码不能为空");
                    return;
                }
                // The Alipay path also requires at least four characters, so "123" is rejected
                // here. The WeChat path below checks only that the fields are not empty and
                // reports problems in dialogs instead of toasts.
                if (inputCode.getText().toString().length() < 4) {
                    ToastUtil.showToast(mActivity, "请输入4位验证码");
                    return;
                }
                if (TextUtils.isEmpty(inputPwd.getText().toString())) {
                    ToastUtil.showToast(mActivity, "密码不能为空");
                    return;
                }
                showLoading();
                presenter.checkPassword(1, phone, inputCode.getText().toString(), inputPwd.getText().toString());
                break;
            case R.id.wxBtn:
                if (Utils.isFastDoubleClick()) return;
                if (TextUtils.isEmpty(inputCode.getText().toString())) {
                    DialogInstance.showToastDialog(mActivity, "验证码不能为空", 0);
                    return;
                }
                if (TextUtils.isEmpty(inputPwd.getText().toString())) {
                    DialogInstance.showToastDialog(mActivity, "密码不能为空", 0);
                    return;
                }
                showLoading();
                presenter.checkPassword(2, phone, inputCode.getText().toString(), inputPwd.getText().toString());
                break;
            case R.id.getCode:
                // The code request waits for the bind state to load. It checks
                // withdrawAccountBeanData, not phone.
                if (withdrawAccountBeanData == null) {
                    return;
                }
                if (Utils.isFastDoubleClick()) return;
                showLoading();
                presenter.getMsm(phone);
                break;
        }
    }

    /**
     * authV2 blocks until the user finishes in Alipay, so it runs on a new thread. The result map
     * goes back through mHandler, so the presenter and views are touched only on the main thread.
     */
    private void aliLogin(String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(mActivity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = ALI_LOGIN_MESSAGE;
                msg.obj = result;
                LogUtils.d("test", "result=" + result);
                LogUtils.d("test", "result=" + result.get("result"));
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_LOGIN_MESSAGE:
                    Map<String, String> authResult = (Map<String, String>) msg.obj;
                    String result = "";
                    String resultStatus = "";
                    // A result such as "success=true&result_code=200&auth_code=ABC" is split on
                    // "&" and then on "=" into a map. Only a resultStatus of "9000" together with
                    // result_code "200" sends auth_code "ABC" to BindAliAccount. Any exception
                    // thrown while parsing is caught and printed, and no toast is shown.
                    try {
                        result = authResult.get("result");
                        resultStatus = authResult.get("resultStatus");
                        // An empty result string shows nothing at all, not even the status toasts.
                        if (!TextUtils.isEmpty(result)) {
                            if (resultStatus.equalsIgnoreCase("9000")) {
                                String[] s = result.split("&");
                                Map<String, String> map = new HashMap<String, String>();
                                for (int i = 0; i < s.length; i++) {
                                    String[] s1 = s[i].split("=");
                                    // Only the text between the first and second "=" is kept, so a
                                    // pair like "a=b=c" stores "b" under "a".
                                    map.put(s1[0], s1[1]);
                                }
                                if (map.get("result_code").equalsIgnoreCase("200")) {
                                    String auth_code = map.get("auth_code");
                                    showLoading();
                                    presenter.BindAliAccount(auth_code);
                                }
                            } else if (resultStatus.equalsIgnoreCase("6001")) {
                                ToastUtil.showCenterToast(mContext, "用户已取消");
                            } else if (resultStatus.equalsIgnoreCase("6002")) {
                                ToastUtil.showCenterToast(mContext, "网络错误");
                            } else {
                                ToastUtil.showCenterToast(mContext, "授权失败");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void registerApp() {
        // Keeps the API instance that the 1005 branch later uses to send the SendAuth request.
        msgApi = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
        msgApi.registerApp(APP_ID);
    }

    /**
     * Builds its own API instance and tests only whether WeChat is installed; nothing checks the
     * supported API level.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
        api.registerApp(APP_ID);
        boolean isWXAppInstalled = api.isWXAppInstalled();
        return isWXAppInstalled;
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so showLoading and the presenter call
     * run there. The Message's obj is taken to be the authorization code string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        if (message.what == WX_LOGIN_MESSAGE) {
            String code = (String) message.obj;
            showLoading();
            presenter.BindWxAccount(code);
        }
    }
}
