/*
 * Lets the user set or change a payment password, checked by a code sent to their phone. initData
 * binds the views, attaches the input watchers and requests member info; onRequestSucess then
 * handles three kinds of reply. A PersonInfoBean fills the member data and phone, and
 * BaseStringBean code 1001 (code sent) or 1002 (password saved) drives the rest. The member data
 * gates both buttons, and canSubmit, kept current by the watchers, also gates submit. The int
 * extra "type" picks the title and the success wording.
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
import androidx.appcompat.widget.AppCompatImageView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPasswordPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.utils.CountDownTimerUtilsNew;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class SettingPasswordActivity extends BaseActivity<SettingPasswordPresenter> implements View.OnClickListener, CallBackListener<Object> {



    /**
     * ADD and UPDATE are matched against the intent's int extra "type", which defaults to 0 (ADD)
     * when absent; only ADD is ever compared, so any other value gets the change-password wording.
     */
    public static int ADD = 0;
    public static int UPDATE = 1;



    /**
     * Recomputed by each of the three text watchers: true only when the code has at least 4
     * characters and both passwords at least 6; a submit tap does nothing while it is false.
     */
    private boolean canSubmit;

    private AppCompatImageView imageBack;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private View titleBg;
    private TextView phoneContent;
    private AppCompatEditText inputCode;
    private TextView getCode;
    private AppCompatEditText inputPwd;
    private AppCompatEditText inputPwd2;
    private TextView pwdFailAttention;
    private TextView submit;
    private AppCompatActivity mActivity;


    /**
     * Stays null until member info arrives, and both the getCode and submit taps return early
     * while it is null, so no request can go out without a phone number.
     */
    private PersonInfoBean.Data memberUserBeanData;
    private String phone;
    /**
     * Built in initData over the getCode view with a 60000 ms total and 1000 ms step, and started
     * only when a code has been sent.
     */
    private CountDownTimerUtilsNew countDownTimeUtils;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_password;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected SettingPasswordPresenter createPresenter() {
        return new SettingPasswordPresenter(this);
    }

    @Override
    protected void initData() {
        // initView must run first: the timer receives getCode, and initDataToView attaches
        // watchers to the edit texts it looks up.
        initView();
        countDownTimeUtils = new CountDownTimerUtilsNew(this, getCode, 60000, 1000);
        //初始化View上需显示的
        initDataToView();
        mActivity = this;
        presenter.initData(SettingPasswordActivity.this);
        // The loading indicator shown here is dismissed by onRequestSucess, onError or onOver,
        // whichever the presenter calls back.
        showLoading();
        presenter.getMemberInfo();
    }

    @Override
    public void onRequestSucess(Object result) {
        dismiss();
        if (result instanceof PersonInfoBean) {
            PersonInfoBean bean = (PersonInfoBean) result;
            if (bean.getData() != null) {
                memberUserBeanData = bean.getData();
                phone = memberUserBeanData.getPhone();
                // Masks the phone to its first three and last four characters, e.g. 13812345678 is
                // shown as 138****5678.
                phoneContent.setText("为了您的资金安全，请设置支付密码并妥善保管。 您当前手机号为：" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
            }
        } else if (result instanceof BaseStringBean) {
            BaseStringBean bean = (BaseStringBean) result;
            // Code 1002 means the password was saved; both dialogs close the activity when their
            // button is clicked, and only the text differs between set and change.
            if (bean.getCode() == 1002) {
                //设置成功
                if (getIntent().getIntExtra("type", 0) == ADD) {
                    DialogInstance.showToastDialog(mActivity, "设置成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            finishActivity();
                        }
                    });
                } else {
                    DialogInstance.showToastDialog(mActivity, "修改成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            finishActivity();
                        }
                    });
                }
            } else if (bean.getCode() == 1001) {
                //发送成功
                DialogInstance.showToastDialog(mActivity, "发送成功", 1);
                // Code 1001 means the code was sent: the button is restyled and the countdown
                // starts, so a new code cannot be requested from it until the timer runs out.
                getCode.setBackgroundResource(R.drawable.shape_corner20_d3d8e0);
                countDownTimeUtils.start();
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // Any failed request invokes the timer's own onFinish directly, so whatever runs at the
        // end of a countdown also runs on failure.
        countDownTimeUtils.onFinish();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initData has built the timer; cancelling stops
        // further ticks once the activity is gone.
        if (countDownTimeUtils != null) {
            countDownTimeUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.getCode:
                if (memberUserBeanData == null) {
                    return;
                }
                // A tap that Utils.isFastDoubleClick reports as repeated is ignored, so one tap
                // issues one code request.
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    showLoading();
                    presenter.getMsm(phone);
                }
                break;
            case R.id.submit:
                if (memberUserBeanData == null) {
                    return;
                }
                if (Utils.isFastDoubleClick()) {
                    return;
                } else {
                    // The length rule is already held by canSubmit, so only the equality of the
                    // two passwords is checked here; this path shows no loading indicator.
                    if (canSubmit) {
                        String code = inputCode.getText().toString();
                        String pwd1 = inputPwd.getText().toString();
                        // The comparison ignores case, so "Abc123" and "abc123" count as matching;
                        // the typed code and first password are sent with the phone taken from
                        // member info.
                        if (inputPwd.getText().toString().equalsIgnoreCase(inputPwd2.getText().toString())) {
                            //进行设置密码接口调用
                            presenter.setMyPasswordV2(code, pwd1, phone);
                        } else {
                            DialogInstance.showToastDialog(mActivity, "两次输入的密码不一致", 0);
                        }
                    }
                }
                break;
        }
    }

    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        phoneContent = (TextView) findViewById(R.id.phoneContent);
        inputCode = (AppCompatEditText) findViewById(R.id.inputCode);
        getCode = (TextView) findViewById(R.id.getCode);
        inputPwd = (AppCompatEditText) findViewById(R.id.inputPwd);
        inputPwd2 = (AppCompatEditText) findViewById(R.id.inputPwd2);
        pwdFailAttention = (TextView) findViewById(R.id.pwdFailAttention);
        submit = (TextView) findViewById(R.id.submit);

        submit.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        getCode.setOnClickListener(this);

    }

    private void initDataToView() {
        // The same "type" extra also picks the success dialog text in onRequestSucess.
        if (getIntent().getIntExtra("type", 0) == ADD) {
            commonTitle.setText("设置支付密码");
        } else {
            commonTitle.setText("修改支付密码");
        }
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The same rule is repeated in all three watchers so editing any one field
                // re-evaluates it; full opacity versus 0.5 shows whether submit will act.
                if (inputCode.getText().toString().length() >= 4 && inputPwd.getText().toString().length() >= 6 && inputPwd2.getText().toString().length() >= 6) {
                    canSubmit = true;
                    submit.setAlpha(1.0f);
                } else {
                    canSubmit = false;
                    submit.setAlpha(0.5f);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        inputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (inputCode.getText().toString().length() >= 4 && inputPwd.getText().toString().length() >= 6 && inputPwd2.getText().toString().length() >= 6) {
                    canSubmit = true;
                    submit.setAlpha(1.0f);
                } else {
                    canSubmit = false;
                    submit.setAlpha(0.5f);
                }
                // The mismatch hint is updated only once both passwords have at least 6
                // characters; while either is shorter the hint keeps whatever visibility it last
                // had.
                if (inputPwd.getText().toString().length() > 5 && inputPwd2.getText().toString().length() > 5) {
                    if (!inputPwd.getText().toString().equalsIgnoreCase(inputPwd2.getText().toString())) {
                        //密码不一致
                        pwdFailAttention.setVisibility(View.VISIBLE);
                    } else {
                        pwdFailAttention.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        inputPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the inputPwd watcher, so the length rule and mismatch hint follow
                // whichever password field is being typed in.
                if (inputCode.getText().toString().length() >= 4 && inputPwd.getText().toString().length() >= 6 && inputPwd2.getText().toString().length() >= 6) {
                    canSubmit = true;
                    submit.setAlpha(1.0f);
                } else {
                    canSubmit = false;
                    submit.setAlpha(0.5f);
                }
                if (inputPwd.getText().toString().length() > 5 && inputPwd2.getText().toString().length() > 5) {
                    if (!inputPwd.getText().toString().equalsIgnoreCase(inputPwd2.getText().toString())) {
                        //密码不一致
                        pwdFailAttention.setVisibility(View.VISIBLE);
                    } else {
                        pwdFailAttention.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

}
