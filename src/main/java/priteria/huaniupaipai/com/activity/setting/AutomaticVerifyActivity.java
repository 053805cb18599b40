/*
 * Runs a change-phone verification screen that shows a masked number, runs a 60-second countdown
 * on the send-code view and enables submit only once at least four characters are typed. initData
 * calls initView, which looks up the views, attaches listeners, applies the first submit check and
 * creates the countdown. A text watcher repeats the check on every edit. Clicks pass a
 * fast-double-click guard first. Submitting always shows the same one-button notice, and onDestroy
 * cancels the countdown.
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
import priteria.huaniupaipai.com.activity.presenter.AutomaticVerifyPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.CountDownTimerUtilsLogin;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class AutomaticVerifyActivity extends BaseActivity<AutomaticVerifyPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Created in initView, started by each accepted sendCode click and cancelled in onDestroy.
     */
    private CountDownTimerUtilsLogin countDownTimeUtils;
    private AppCompatEditText editCode;
    private TextView phone;
    private TextView sendCode;
    private AppCompatTextView submit;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatActivity mActivity;
    private RelativeLayout rlMessage;
    private View titleBg;
    private RelativeLayout titleBar;
    private AppCompatImageView imageBack;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected AutomaticVerifyPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_automatic_verify;
    }

    @Override
    protected void initData() {
        mActivity = this;
        initView();
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    private void initView() {

        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        phone = (TextView) findViewById(R.id.phone);
        rlMessage = (RelativeLayout) findViewById(R.id.rl_message);
        editCode = (AppCompatEditText) findViewById(R.id.editCode);
        sendCode = (TextView) findViewById(R.id.sendCode);
        submit = (AppCompatTextView) findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Must come after setOnClickListener on submit, because setting a listener makes a view
        // clickable again; here it disables submit while the field is empty (length 0 < 4).
        initBtn();
        // Gets the send-code view, a total of 60000 ms and a step of 1000 ms, so 60 steps of one
        // second. It must exist before the first sendCode click, since onClick calls start()
        // without a null check.
        countDownTimeUtils = new CountDownTimerUtilsLogin(this, sendCode, 60000, 1000);
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so submit always matches the current length. Before the
                // first edit, initView has already applied the same check.
                initBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        commonTitle.setText("更换手机号");
        // The number shown is a literal masked string, not read from any account data.
        phone.setText("130" + "****" + "0000");
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onRequestSucess(Object response) {

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before initView created
        // the countdown.
        if (countDownTimeUtils != null) {
            countDownTimeUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A second tap that arrives too soon after the first is dropped here, so back, resend and
        // submit each act once per quick burst of taps.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.sendCode:
                // Starts the countdown and then restyles the send-code view with the highlight
                // colour and rounded background.
                countDownTimeUtils.start();
                sendCode.setTextColor(getResources().getColor(R.color.color_FF3058));
                sendCode.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                break;
            case R.id.submit:
                // Submit always shows the same two-line notice with one confirm button, whatever
                // code was entered; the button listener has an empty body.
                DialogInstance.showCommonOneBtnCustomDialogStyle2(
                        mActivity,
                        "温馨提示",
                        "该手机号已注册过示例应用， \n请换一个新手机号",
                        "确定", true,
                        new DialogInstance.DialogBtnOnclickListerner() {
                            @Override
                            public void Click() {

                            }

                        });
                break;
            default:
                break;
        }
    }

    /**
     * The threshold is four characters: "123" leaves submit at half opacity and unclickable, and
     * "1234" restores full opacity and clickability.
     */
    private void initBtn() {
        if (editCode.getText().toString().length() < 4) {
            submit.setAlpha(0.5f);
            submit.setClickable(false);
        } else {
            submit.setAlpha(1f);
            submit.setClickable(true);
        }
    }

}
