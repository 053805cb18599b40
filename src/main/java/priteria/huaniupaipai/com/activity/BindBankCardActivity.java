/*
 * Collects a cardholder's name, ID number, card number, phone and SMS code. The submit and code
 * buttons stay enabled only while their inputs pass checks. Every TextWatcher calls initBtn on
 * each change, and initBtn re-derives submit's state from all fields at once, so no per-field
 * flags are stored. The phone watcher also toggles messageBtn, whose click starts the single
 * countdown timer that onDestroy cancels. Once the card number passes 14 characters, a row shows
 * the bank name and card type parsed by BankCardInfoBean, and the agreement line opens a web page
 * through a clickable span.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.BankCardInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.CountDownTimerUtilsV2;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class BindBankCardActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private EditText editUserName;
    private EditText editIDCardNo;
    private AppCompatImageView clearIDCardNo;
    private EditText editBankNo;
    private LinearLayoutCompat showMoreLin;
    private TextView bankCardType;
    private EditText editPhone;
    private EditText editMessageCode;
    private CheckBox checkbox;
    private TextView messageBtn;
    private TextView tvRuleContent;
    private TextView submit;
    /**
     * Built once in initView together with messageBtn, and cancelled in onDestroy so a running
     * countdown stops with the screen.
     */
    private CountDownTimerUtilsV2 countDownTimeUtils;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intentActivityGoing) {

    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        initView();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object request) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onOver() {

    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initView created the timer.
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
            case R.id.clearIDCardNo:
                // Clearing the field fires the ID field's watcher, which reruns initBtn and so
                // disables submit.
                editIDCardNo.setText("");
                break;
            case R.id.messageBtn:
                // The phone is checked again at click time, even though the phone watcher already
                // gates clickability. The countdown starts only for a number that passes
                // isMobileNum.
                if (!TextUtils.isMobileNum(editPhone.getText().toString())) {
                    DialogInstance.showToastDialog(mActivity, "请输入正确的手机号", 0);
                    return;
                }
                countDownTimeUtils.start();
                break;
            case R.id.submit:
                // The checkbox has no watcher and initBtn ignores it, so the agreement is checked
                // only when submit is tapped.
                if (!checkbox.isChecked()) {
                    DialogInstance.showToastDialog(mActivity, "请阅读并勾选协议", 0);
                    return;
                }

                break;
            default:
                break;
        }
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        editUserName = (EditText) findViewById(R.id.editUserName);
        editIDCardNo = (EditText) findViewById(R.id.editIDCardNo);
        clearIDCardNo = (AppCompatImageView) findViewById(R.id.clearIDCardNo);
        editBankNo = (EditText) findViewById(R.id.editBankNo);
        showMoreLin = (LinearLayoutCompat) findViewById(R.id.showMoreLin);
        bankCardType = (TextView) findViewById(R.id.bankCardType);
        editPhone = (EditText) findViewById(R.id.editPhone);
        editMessageCode = (EditText) findViewById(R.id.editMessageCode);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        messageBtn = (TextView) findViewById(R.id.messageBtn);
        tvRuleContent = (TextView) findViewById(R.id.tv_rule_content);
        submit = (TextView) findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        clearIDCardNo.setOnClickListener(this);
        messageBtn.setOnClickListener(this);
        submit.setOnClickListener(this);

        // Name, ID and code need nothing beyond a rerun of initBtn. The card and phone fields get
        // their own watchers below, which also call initBtn.
        addTextListener(editUserName);
        addTextListener(editIDCardNo);
        addTextListener(editMessageCode);

        // The one timer instance is created here, before any click can reach messageBtn, and every
        // code request reuses it.
        countDownTimeUtils = new CountDownTimerUtilsV2(this, messageBtn, 60000, 1000);

        commonTitle.setText("绑定银行卡");

        // These lines must follow the setOnClickListener calls above, because setting a click
        // listener makes a View clickable again. Both buttons start unclickable at 0.4 alpha until
        // a watcher enables them.
        submit.setClickable(false);
        submit.setAlpha(0.4f);
        messageBtn.setClickable(false);
        messageBtn.setAlpha(0.4f);

        editBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The row appears at 15 or more characters, one short of the 16 that initBtn
                // requires. With 15 digits the bank row shows but submit stays disabled. Nothing
                // here hides the row again if the number is later shortened.
                if (editBankNo.getText().toString().length() > 14) {
                    showMoreLin.setVisibility(View.VISIBLE);
                    // A fresh BankCardInfoBean is built from the whole current text on every
                    // change past the threshold. Its bank name and card type are joined with a
                    // single space.
                    BankCardInfoBean bankCardInfoBean = new BankCardInfoBean(editBankNo.getText().toString());
                    String cardType = bankCardInfoBean.getCardType();
                    String bankName = bankCardInfoBean.getBankName();
                    bankCardType.setText(bankName + " " + cardType);
                }
                // initBtn runs on every change, including changes at or below 14 characters.
                initBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is re-checked on each change. For example, deleting one digit
                // from a valid number makes the check fail, and messageBtn is dimmed and made
                // unclickable again.
                if (TextUtils.isMobileNum(editPhone.getText().toString())) {
                    messageBtn.setAlpha(1f);
                    messageBtn.setClickable(true);
                } else {
                    messageBtn.setClickable(false);
                    messageBtn.setAlpha(0.4f);
                }

                initBtn();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvRuleContent.setText(getClickableSpan());
        // LinkMovementMethod lets the TextView route taps to its ClickableSpan. Without it the
        // span is drawn but never receives clicks.
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getClickableSpan() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {// 防止快速点击屏蔽
                    return;
                }
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/agreement/userAgreement.html?identification=APP", "花牛拍拍支付协议", true, false);
            }
        };
        // The span starts at index 7, right after the seven-character lead-in, and ends at the
        // string's length, 17. So the bracketed title, brackets included, is the only clickable
        // part, and the 7 must change if the lead-in changes.
        SpannableString spanableInfo = new SpannableString("我已阅读并同意《花牛拍拍支付协议》");
        int statistics = spanableInfo.length();
        spanableInfo.setSpan(new Clickable(onClickListener), 7, statistics, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Submit is disabled first and re-enabled only if every check passes; each failing check
     * returns early and leaves it disabled. Example: name "A", a valid ID, a 16-digit card, a
     * valid phone and the code "123" stop at the last check, and typing a fourth code character
     * enables submit.
     */
    private void initBtn() {
        submit.setClickable(false);
        submit.setAlpha(0.4f);
        // The name only needs to be non-empty; there is no format check.
        if (editUserName.getText().toString().length() == 0) {
            return;
        }
        if (!TextUtils.isIDNumber(editIDCardNo.getText().toString())) {
            return;
        }
        // This is a minimum of 16 characters with no upper bound.
        if (editBankNo.getText().toString().length() < 16) {
            return;
        }
        if (!TextUtils.isMobileNum(editPhone.getText().toString())) {
            return;
        }
        if (editMessageCode.getText().toString().length() < 4) {
            return;
        }

        submit.setClickable(true);
        submit.setAlpha(1f);

    }

    /**
     * Attaches a watcher whose only job is to rerun initBtn on each change to the given field.
     */
    private void addTextListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                initBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置文字可点击
     **/
    class Clickable extends ClickableSpan implements View.OnClickListener {

        /**
         * Holds the listener built in getClickableSpan; every tap on the span is forwarded to it.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * ClickableSpan.onClick(View) and View.OnClickListener.onClick(View) share one signature,
         * so this single method satisfies both.
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }// 重写父类点击事件

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span in color_2F81FE with no underline. getResources comes from the
            // enclosing activity, because Clickable is an inner, non-static class.
            ds.setColor(getResources().getColor(R.color.color_2F81FE));
            ds.setUnderlineText(false);
        }// 重写父类updateDrawState方法

    }
}
