/*
 * Binds a phone number to a third-party login before the user enters the app. initData reads the
 * UserInfoBean and position from the intent and asks the presenter for the matching profile:
 * WeChatDataBean when loginType is 0, DyDataBean otherwise. It also wires up the form. Every
 * presenter reply comes back through onRequestSucess, which either stores the profile or reacts to
 * the response code. The user requests an SMS code and fills in the phone, the code and, when the
 * server asks for it, an invite code; initBtn keeps submitClickAble in step with these fields.
 * onClick builds the loginV4 request from the stored profile, and a 1002 reply saves the session
 * and opens the main screen.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.BindMobilePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.DyDataBean;
import priteria.huaniupaipai.com.framework.bean.UserInfoBean;
import priteria.huaniupaipai.com.framework.bean.WeChatDataBean;
import priteria.huaniupaipai.com.framework.utils.ActivityManager;
import priteria.huaniupaipai.com.framework.utils.CountDownTimerUtilsLogin;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The activity serves as its own presenter callback and click listener; createPresenter hands this
 * instance to BindMobilePresenter.
 */
public class BindMobileActivity extends BaseActivity<BindMobilePresenter> implements CallBackListener<Object>, View.OnClickListener {

    private AppCompatActivity mActivity;

    private AppCompatEditText loginTel;
    private AppCompatEditText loginMessageCode;
    private TextView tvMessageCode;

    private RelativeLayout rlCode;
    private TextView submit;
    private TextView loginCode;

    private TextView notLogin;

    /**
     * True only when initBtn last found every visible field valid; while it is false, a submit
     * that passes the onClick checks sends nothing.
     */
    private boolean submitClickAble;

    /**
     * Login result passed in the intent extras. Its loginType decides which profile is fetched and
     * which loginV4 map is built, and it is passed to the presenter again whenever a profile has
     * to be refetched.
     */
    private UserInfoBean wxLoginBean;

    private CountDownTimerUtilsLogin countDownTimeUtils;


    /**
     * Profiles filled in by onRequestSucess. Each stays null until its fetch succeeds; while the
     * needed one is null, submit refetches it instead of logging in.
     */
    private WeChatDataBean weChatDataBean;
    private DyDataBean dyDataBean;
    /**
     * Read from the extras and passed unchanged to the main screen after a successful bind.
     */
    private int position;

    private String dyUnionId;

    int isNewUser = 1;

    @Override
    protected BindMobilePresenter createPresenter() {
        return new BindMobilePresenter(this);
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(mActivity);
        // Both values come from getExtras(), so the activity must be started with a bundle that
        // holds a Serializable UserInfoBean under "data"; a missing "position" reads as 0.
        wxLoginBean = (UserInfoBean) getIntent().getExtras().getSerializable("data");
        position = getIntent().getExtras().getInt("position");
        // This loading indicator is dismissed by whichever callback the profile request ends in:
        // onRequestSucess, onError or onOver.
        showLoading();

        if(wxLoginBean.getLoginType() == 0){
            presenter.getWeChatData(wxLoginBean);
        }else{
            presenter.getDyData(wxLoginBean);
        }


        loginTel = findViewById(R.id.login_tel);
        loginMessageCode = findViewById(R.id.login_message_code);
        tvMessageCode = findViewById(R.id.tv_message_code);
        rlCode = findViewById(R.id.rlCode);
        submit = findViewById(R.id.submit);
        loginCode = findViewById(R.id.loginCode);
        notLogin = findViewById(R.id.notLogin);
        submit.setOnClickListener(this);
        notLogin.setOnClickListener(this);
        tvMessageCode.setOnClickListener(this);

        // Countdown over tvMessageCode with a total of 60000 and a step of 1000; it starts only
        // after a 1001 reply and is cancelled in onDestroy.
        countDownTimeUtils = new CountDownTimerUtilsLogin(this, tvMessageCode, 60000, 1000);

        // All three fields rerun initBtn on every change, so the submit style and submitClickAble
        // follow the current input.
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
    public void onRequestSucess(Object data) {
        // Each reply first dismisses the loading indicator and is then handled by its runtime
        // type; response codes other than the ones tested below change nothing else.
        dismiss();
        if (data instanceof WeChatDataBean) {
            weChatDataBean = (WeChatDataBean) data;
        }else if (data instanceof DyDataBean){
            dyDataBean = (DyDataBean) data;
        } else if (data instanceof BaseStringBean) {
            BaseStringBean stringBean = (BaseStringBean) data;
            // 1001 answers the SMS request from tv_message_code: the button is restyled and the
            // countdown starts.
            if (stringBean.getCode() == 1001) {
                DialogInstance.showToastDialog(mActivity, "验证码发送成功", 1);
                tvMessageCode.setTextColor(getResources().getColor(R.color.color_FF3058));
                tvMessageCode.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                countDownTimeUtils.start();
            }
        } else if (data instanceof UserInfoBean) {
            UserInfoBean userInfoBean = (UserInfoBean) data;
            // 1002 means the bind succeeded. The token and user id are stored under keys taken
            // from string resources before finishAllActivity runs and the main screen opens with
            // the original position.
            if (userInfoBean.getCode() == 1002) {
                SPUtils.getInstance(mActivity).saveString(getResources().getString(R.string.sp_token), userInfoBean.getData().getToken());
                SPUtils.getInstance(mActivity).saveInt(getResources().getString(R.string.sp_userId), userInfoBean.getData().getId());
                ActivityManager.getAppManager().finishAllActivity();
                NavigationUtils.navigationToMainActivity(mActivity, position);
                finishActivity();
            } else if (userInfoBean.getCode() == 1003) {
                if (rlCode.getVisibility() == View.GONE) {
                    rlCode.setVisibility(View.VISIBLE);
                    DialogInstance.showToastDialog(mActivity, "未绑定邀请码", 0);
                } else {
                    DialogInstance.showToastDialog(mActivity, userInfoBean.getMessage(), 0);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The null check covers destruction before initData created the timer; cancel stops any
        // countdown started by a 1001 reply.
        if (countDownTimeUtils != null) {
            countDownTimeUtils.cancel();
        }
        super.onDestroy();
        LogUtils.d("test", "BindMobileActivity onDestroy");
    }

    @Override
    public void onError(Throwable throwable) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // On each submit click, validation runs in order: phone, then SMS code (at least 4
        // characters), then invite code (at least 6) only while rlCode is visible. The first
        // failure shows a toast and returns; for example, a valid phone with a 3-character code
        // stops at the second check.
        switch (view.getId()) {
            case R.id.submit:
                if (!TextUtils.isMobileNum(loginTel.getText().toString())) {
                    ToastUtil.showToast(mActivity, "手机号输入错误");
                    return;
                }

                if (loginMessageCode.getText().toString().length() < 4) {
                    ToastUtil.showToast(mActivity, "请输入验证码");
                    return;
                }
                if (rlCode.getVisibility() == View.VISIBLE) {
                    if (loginCode.getText().toString().length() < 6) {
                        ToastUtil.showToast(mActivity, "邀请码不得少于6位");
                        return;
                    }
                }
                // Both branches send the same phone, smsCode, registrationId and inviterCode; they
                // differ only in the profile fields taken from the fetched bean.
                if (submitClickAble) {
                    if(wxLoginBean.getLoginType() == 0) {
                        //登录微信
                        if(weChatDataBean != null) {
                            showLoading();
                            Map<String, Object> map = new HashMap<>();
                            map.put("phone", loginTel.getText().toString());
                            map.put("smsCode", loginMessageCode.getText().toString());
                            map.put("registrationId", Utils.getRegisterId(mActivity));
                            map.put("type", 1);
                            map.put("source", 1);
                            map.put("wxUnionid", weChatDataBean.getUnionid());
                            map.put("wxOpenid", weChatDataBean.getOpenid());
                            map.put("avatarUrl", weChatDataBean.getHeadimgurl());
                            map.put("city", weChatDataBean.getCity());
                            map.put("country", weChatDataBean.getCountry());
                            // Gender is remapped: sex 0 is sent as 1 and any other value as 2,
                            // while the other branch forwards its gender unchanged.
                            map.put("gender", weChatDataBean.getSex() == 0 ? 1 : 2);
                            map.put("nickName", weChatDataBean.getNickname());
                            map.put("province", weChatDataBean.getProvince());
                            map.put("inviterCode", loginCode.getText().toString());
                            presenter.loginV4(map);
                        }else{
                            ToastUtil.showToast(mActivity, "用户信息查询错误，请稍后重试");
                            showLoading();
                            presenter.getWeChatData(wxLoginBean);
                        }
                    }else{
                        //登录抖音
                        if(dyDataBean != null) {
                            showLoading();
                            Map<String, Object> map = new HashMap<>();
                            map.put("phone", loginTel.getText().toString());
                            map.put("smsCode", loginMessageCode.getText().toString());
                            map.put("registrationId", Utils.getRegisterId(mActivity));
                            map.put("type", "1");
                            map.put("source", "1");
                            map.put("dyOpenid", dyDataBean.getData().getOpen_id());
                            map.put("avatarUrl", dyDataBean.getData().getAvatar());
                            map.put("city", dyDataBean.getData().getCity());
                            map.put("country", dyDataBean.getData().getCountry());
                            map.put("gender", dyDataBean.getData().getGender());
                            map.put("nickName", dyDataBean.getData().getNickname());
                            map.put("province", dyDataBean.getData().getProvince());
                            map.put("inviterCode", loginCode.getText().toString());
                            presenter.loginV4(map);
                        }else{
                            ToastUtil.showToast(mActivity, "用户信息查询错误，请稍后重试");
                            showLoading();
                            presenter.getDyData(wxLoginBean);
                        }
                    }
                }
                break;
            case R.id.notLogin:
                // Skips binding and opens the main screen through the overload that takes a
                // boolean instead of position.
                NavigationUtils.navigationToMainActivity(mActivity, true);
                break;
            case R.id.tv_message_code:
                // Rapid repeat taps are dropped before the phone is validated and the SMS request
                // is sent; the reply arrives in onRequestSucess as a BaseStringBean.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!TextUtils.isMobileNum(loginTel.getText().toString())) {
                    ToastUtil.showToast(mActivity, "手机号输入错误");
                    return;
                }
                showLoading();
                presenter.getMsm(loginTel.getText().toString());
                break;

        }
    }

    /**
     * Enables submit only when the phone passes isMobileNum, the SMS code has at least 4
     * characters and, if rlCode is visible, the invite code has at least 6; every other case
     * applies the grey style and clears submitClickAble. Example: a valid phone, code "1234" and
     * rlCode gone give enabled, while the same input with rlCode visible and invite "12345" gives
     * disabled.
     */
    private void initBtn() {
        if (TextUtils.isMobileNum(loginTel.getText().toString())) {
            if (loginMessageCode.getText().toString().length() >= 4) {
                if (rlCode.getVisibility() == View.VISIBLE) {
                    if (loginCode.getText().toString().length() >= 6) {
                        submitClickAble = true;
                        submit.setBackgroundResource(R.drawable.shape_corner30_ff8960_to_ff62a5);
                        submit.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        submit.setBackgroundResource(R.drawable.shape_corner30_edf1f7);
                        submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                        submitClickAble = false;
                    }
                } else {
                    submitClickAble = true;
                    submit.setBackgroundResource(R.drawable.shape_corner30_ff8960_to_ff62a5);
                    submit.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                submit.setBackgroundResource(R.drawable.shape_corner30_edf1f7);
                submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                submitClickAble = false;
            }
        } else {
            submit.setBackgroundResource(R.drawable.shape_corner30_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
            submitClickAble = false;
        }

    }
}
