/*
 * Runs the first step of changing the phone number, where the user types a new number and a
 * message code, and submit stays dimmed and unclickable until both look valid. Each edit in either
 * field re-runs initBtn, which reads both fields afresh, so the button state never depends on
 * which field changed last. Tapping the code button checks the number, shows a toast, restyles
 * that button and starts a countdown that onDestroy cancels. Tapping submit shows a one-button
 * dialog whose confirm action opens step two and closes this screen.
 */
package priteria.huaniupaipai.com.activity.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.PeopleVerifyStep1Presenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.CountDownTimerUtilsLogin;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class PeopleVerifyStep1Activity extends BaseActivity<PeopleVerifyStep1Presenter> implements View.OnClickListener, CallBackListener<Object> {


    /**
     * Same object as this, kept so anonymous listeners and dialog callbacks can hand over the
     * activity where this would mean the listener itself.
     */
    private AppCompatActivity mActivity;
    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_people_verify_step1;
    }

    @Override
    protected PeopleVerifyStep1Presenter createPresenter() {
        return new PeopleVerifyStep1Presenter(this);
    }

    @Override
    protected void initData()
    {
        mActivity = this;
        initView();
    }

    @Override
    public void onRequestSucess(Object object) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RelativeLayout rlTel;
    private AppCompatEditText loginTel;
    private RelativeLayout rlMessage;
    private AppCompatEditText loginMessageCode;
    private AppCompatTextView tvMessageCode;
    private AppCompatTextView submit;

    /**
     * Built in initView around the code button with 60000 and 1000, started on each accepted code
     * tap and cancelled in onDestroy.
     */
    private CountDownTimerUtilsLogin countDownTimeUtils;

    private void initView()
    {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        rlTel = findViewById(R.id.rl_tel);
        loginTel = findViewById(R.id.login_tel);
        rlMessage = findViewById(R.id.rl_message);
        loginMessageCode = findViewById(R.id.login_message_code);
        tvMessageCode = findViewById(R.id.tv_message_code);
        submit = findViewById(R.id.submit);

        tvMessageCode.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Runs after the listeners are attached because setOnClickListener makes a view clickable
        // again, so calling initBtn here leaves submit dimmed and unclickable while both fields
        // start empty.
        initBtn();

        commonTitle.setText("更换手机号");

        countDownTimeUtils = new CountDownTimerUtilsLogin(this,tvMessageCode, 60000, 1000);

        // Both watchers call initBtn on every edit, so deleting one digit from a valid number dims
        // submit again at once.
        loginTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                initBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginMessageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                initBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching tvMessageCode after the screen is gone, and
        // the null check covers a destroy that happens before initView ran.
        if (countDownTimeUtils != null) {
            countDownTimeUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                // The confirm callback is the only route to step two from here: it navigates with
                // null extras and then finishes this activity, so going back from step two does
                // not return to this form.
                DialogInstance.showCommonOneBtnCustomDialogStyle2(mActivity,"温馨提示","该手机号已注册过花牛拍拍， \n" +
                        "请换一个新手机号","确定",true, new DialogInstance.DialogBtnOnclickListerner() {
                    @Override
                    public void Click() {
                        NavigationUtils.navigationToPeopleVerifyStep2Activity(mActivity,null);
                        finishActivity();
                    }
                });
                break;
            case R.id.tv_message_code:
                // The number is checked again on tap because initBtn never changes the code
                // button, so it stays clickable; an invalid number only shows a toast and leaves
                // the countdown idle.
                if(!TextUtils.isMobileNum(loginTel.getText().toString()))
                {
                    ToastUtil.showToast(mActivity,"请输入正确的手机号");
                    return;
                }
                ToastUtil.showToast(mActivity,"验证码发送成功");
                // The new text colour and background mark the button as counting down before
                // start() is called on the timer.
                tvMessageCode.setTextColor(getResources().getColor(R.color.color_FF3058));
                tvMessageCode.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                countDownTimeUtils.start();
                break;
        }
    }
    /**
     * Enables submit only for a valid phone number and a code of at least 4 characters.
     * */
    private void initBtn() {
        if (!TextUtils.isMobileNum(loginTel.getText().toString())) {
            submit.setAlpha(0.5f);
            submit.setClickable(false);
        } else {
            // Worked case: a valid number with code "123" has length 3, so submit keeps alpha 0.5
            // and ignores clicks, and the return skips the enabling lines; typing a fourth
            // character enables it.
            if(loginMessageCode.getText().toString().length() < 4)
            {
                submit.setAlpha(0.5f);
                submit.setClickable(false);
                return;
            }
            submit.setAlpha(1.0f);
            submit.setClickable(true);
        }
    }

}
