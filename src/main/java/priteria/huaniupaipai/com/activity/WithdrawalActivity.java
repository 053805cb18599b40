/*
 * Lets the user withdraw their balance to an Alipay or WeChat account. initData binds the views
 * and fires three presenter requests (member info, balance, withdraw accounts). Their results, and
 * the later password and withdrawal results, all come back through onRequestSucess, which branches
 * on the response class. The chosen account type (1 Alipay, 2 WeChat, 0 none) is kept in the field
 * accountType and mirrored in the SPUtils key "withdrawalAccountType", so a later account-info
 * response restores it. Submitting validates the amount, asks for the password, and then lets the
 * returned result code drive the actual withdrawal.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.WithdrawalPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as the presenter's CallBackListener, so every network result for this screen arrives here
 * through onRequestSucess, onError or onOver.
 */
public class WithdrawalActivity extends BaseActivity<WithdrawalPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Assigned in initData after initView and initDataToView have run; later used as the Context
     * for dialogs, toasts, navigation and SPUtils.
     */
    AppCompatActivity mActivity;

    private View titleBg;

    private RelativeLayout commonBack;

    private AppCompatImageView imageBack;

    private TextView commonTitle;

    private TextView commonRightTitle;

    //绑定提现账号
    private LinearLayoutCompat bindAccountLL;
    AppCompatImageView aliLogo;
    TextView aliText;
    TextView account;
    TextView noAccountText;

    private AppCompatEditText etAmount;
    private AppCompatImageView amountCompanyLogo;
    private TextView amountCompany;

    private TextView withdrawalAmount;

    private TextView withdrawalAttention;
    private TextView withdrawalNotVip;
    private TextView submit;

    private BaseDialog baseDialog;
    private BaseDialog baseFrozenDialog;

    /**
     * The amount text captured at submit time. It is parsed again when result code 1002 arrives,
     * so it must still hold the numeric text validated in onClick.
     */
    private String money;

    /**
     * Formatted balance string, null until the UserCenterInfoV2 response arrives. While null, the
     * text watcher skips the over-balance check and submit stops without a message.
     */
    private String balance;

    private String aliUserId;

    private boolean isVip;

    /**
     * Set in onPause and consumed in onResume, so data is refetched only when the screen comes
     * back, not on its first resume.
     */
    private boolean isPause;

    // 1: 支付宝提现; 2: 微信提现。
    int accountType;


    //查询用户信息提现
    PersonInfoBean.Data memberUserBeanData;
    //查询用户信息余额
    private UserCenterInfoV2.Data userCenterInfoData;
    //查询用户提现信息
    WithdrawAccountBean.Data withdrawAccountBeanData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter(this);
    }

    @Override
    protected void initData() {
        // initView must run first: initDataToView writes to withdrawalAmount and etAmount, which
        // are null until findViewById has bound them.
        initView();
        initDataToView();
        mActivity = this;
        presenter.initData(this);
        // The three requests are independent, and their responses may arrive in any order. Each
        // handler in onRequestSucess fills only its own field, and submit waits for the ones it
        // needs.
        presenter.getMemberInfo();
        presenter.getUserCenterInfo();
        presenter.getWithdrawType();
    }

    @Override
    public void onRequestSucess(Object response) {
        // Each result hides the loading indicator, including results for the password check and
        // the withdrawal, which were started with showLoading.
        dismiss();
        if (response instanceof PersonInfoBean) {
            PersonInfoBean bean = (PersonInfoBean) response;
            if (bean.getData() != null) {
                memberUserBeanData = bean.getData();
            }
        } else if (response instanceof UserCenterInfoV2) {
            UserCenterInfoV2 bean = (UserCenterInfoV2) response;
            if (bean.getData() != null) {
                userCenterInfoData = bean.getData();
                // The formatted string is later fed to Double.parseDouble in the watcher and in
                // submit, so the format must stay parseable. initDataToView is called again to
                // refresh the "可提现金额" label.
                balance = StringUtils.formatDoublePointTwoV3(userCenterInfoData.getBalance().doubleValue());
                initDataToView();

            }
        } else if (response instanceof WithdrawAccountBean) {
            WithdrawAccountBean bean = (WithdrawAccountBean) response;
            if (bean.getData() != null) {
                withdrawAccountBeanData = bean.getData();
                // The account type comes from local preferences, not from the response; the
                // response only supplies nicknames. A default of 0 means nothing chosen yet, and
                // any value other than 0, 1 or 2 leaves the account views as they were.
                accountType = SPUtils.getInstance(mActivity).getInt("withdrawalAccountType", 0);
                if(accountType == 1 || accountType == 2) {
                    if (accountType == 1) {
                        aliLogo.setVisibility(View.VISIBLE);
                        aliText.setVisibility(View.VISIBLE);
                        account.setVisibility(View.VISIBLE);
                        noAccountText.setVisibility(View.GONE);
                        aliLogo.setBackgroundResource(R.drawable.icon_ali_logo);
                        aliText.setText("支付宝");
                        // An empty nickname falls back to the placeholder text instead of showing
                        // empty parentheses.
                        if(TextUtils.isEmpty(withdrawAccountBeanData.getZfbNickname())) {
                            account.setText("提现至 (暂无昵称）");
                        } else {
                            account.setText("提现至 (" + withdrawAccountBeanData.getZfbNickname() + "）");
                        }
                    } else {
                        aliLogo.setVisibility(View.VISIBLE);
                        aliText.setVisibility(View.VISIBLE);
                        account.setVisibility(View.VISIBLE);
                        noAccountText.setVisibility(View.GONE);
                        aliLogo.setBackgroundResource(R.drawable.icon_wx_logo);
                        aliText.setText("微信");
                        if(TextUtils.isEmpty(withdrawAccountBeanData.getWxNickname())) {
                            account.setText("提现至 (暂无昵称）");
                        } else {
                            account.setText("提现至 (" + withdrawAccountBeanData.getWxNickname() + "）");
                        }
                    }
                } else if (accountType == 0) {
                    aliLogo.setVisibility(View.GONE);
                    aliText.setVisibility(View.GONE);
                    account.setVisibility(View.GONE);
                    noAccountText.setVisibility(View.VISIBLE);
                }

            }
        } else if (response instanceof IncomeInfoBean) {
            // 收入信息无需处理
        } else if (response instanceof BaseStringBean) {
            BaseStringBean bean = (BaseStringBean) response;
            // Code 1001 ends the flow. A toast is shown, the finish screen receives the current
            // time, the account type and the matching nickname, and this activity closes. Any
            // accountType other than 1 takes the WeChat branch.
            if (bean.getCode() == 1001) {
                ToastUtil.showCenterToast(mActivity, "提现成功");
                long creatTime = System.currentTimeMillis();//成交时间
                Bundle incomeInfo = new Bundle();
                incomeInfo.putLong("creatTime", creatTime);
                incomeInfo.putInt("accountType", accountType);
                if(accountType == 1){
                    // 1: 支付宝提现; 2: 微信提现。
                    incomeInfo.putString("name", withdrawAccountBeanData.getZfbNickname());
                    NavigationUtils.navigationToWithdrawalFinishActivity(this, incomeInfo);
                    finishActivity();
                } else {
                    incomeInfo.putString("name", withdrawAccountBeanData.getWxNickname());
                    NavigationUtils.navigationToWithdrawalFinishActivity(this, incomeInfo);
                    finishActivity();
                }
            } else if (bean.getCode() == 1002) {
                // Code 1002 continues the flow by submitting the withdrawal with the amount saved
                // in money and the selected account type. The result comes back through this same
                // method.
                showLoading();
                double number = Double.parseDouble(money);
                presenter.getWithDrawV2(accountType,number);
            } else if (bean.getCode() == 1003) {
                // Code 1003 opens a retry dialog, and the new password goes back to checkPassword.
                // The loop repeats until a different code arrives.
                DialogInstance.showPasswordFailDialog(this, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String s) {
                        showLoading();
                        presenter.checkPassword(s);
                    }
                });
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }


    /**
     * Looks up every view and wires the four clickable ones to onClick. The rule text's clickable
     * span only reacts to taps because LinkMovementMethod is installed on it.
     */
    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        bindAccountLL = findViewById(R.id.bindAccountLL);
        aliLogo = findViewById(R.id.aliLogo);
        aliText = findViewById(R.id.aliText);
        TextView rule = findViewById(R.id.rule);
        noAccountText = findViewById(R.id.noAccountText);
        account = findViewById(R.id.account);
        withdrawalAttention = findViewById(R.id.withdrawalAttention);
        withdrawalNotVip = findViewById(R.id.withdrawalNotVip);
        etAmount = findViewById(R.id.etAmount);
        amountCompanyLogo = findViewById(R.id.amountCompanyLogo);
        amountCompany = findViewById(R.id.amountCompany);
        withdrawalAmount = findViewById(R.id.withdrawalAmount);
        submit = findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        bindAccountLL.setOnClickListener(this);
        withdrawalNotVip.setOnClickListener(this);

        commonTitle.setText("提现");
        rule.setText(getClickableSpan());
        rule.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Builds the rule text. The first 29 characters (end index exclusive) are wrapped in a
     * Clickable, whose updateDrawState gives them a grey-blue color with no underline.
     */
    private SpannableString getClickableSpan() {
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };
        //新建一个可以添加属性的文本对象
        SpannableString ss = new SpannableString("1.新用户首次提现需设置支付密码，按照相应指示提交即可。注：待到账金额，需等待订单签收完成后，即可入账到余额提现。");
        //新建一个属性对象,设置文字的颜色
        ss.setSpan(new Clickable(l), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 设置事件
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        /**
         * Wraps a plain View.OnClickListener so it can act as a span, and forwards span clicks to
         * it.
         */
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }


        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }


        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Called by the text layout whenever the span is drawn. Overriding it replaces the
            // default link styling with this color and turns off the underline.
            ds.setColor(getResources().getColor(R.color.color_B5BBC6));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Sets the balance label, showing an empty amount while balance is null, and attaches the
     * amount watcher. It runs from initData and again after each balance response.
     */
    private void initDataToView() {

        withdrawalAmount.setText("可提现金额：¥" + (balance == null ? "" : balance));

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty input uses an 18 size, regular weight and hidden warnings. Any input
                // switches to a 36 size and bold. For example, with balance "100.00", typing "150"
                // shows "当前输入金额大于可提现金额！", while "80" hides both warnings.
                if (TextUtils.isEmpty(etAmount.getText().toString())) {
                    etAmount.setTextSize(18);
                    cancelTextBold(etAmount);
                    withdrawalAttention.setVisibility(View.GONE);
                    withdrawalNotVip.setVisibility(View.GONE);
                } else {
                    etAmount.setTextSize(36);
                    setTextBold(etAmount);
                    if (priteria.huaniupaipai.com.framework.utils.TextUtils.isNumber(etAmount.getText().toString())) {
                        // The balance null check keeps parseDouble away from null before the
                        // balance response arrives. Until then no warning is shown.
                        if (balance != null && Double.parseDouble(etAmount.getText().toString()) > Double.parseDouble(balance)) {
                            withdrawalAttention.setText("当前输入金额大于可提现金额！");
                            withdrawalAttention.setVisibility(View.VISIBLE);
                            withdrawalNotVip.setVisibility(View.GONE);
                        } else {
                            withdrawalAttention.setVisibility(View.GONE);
                            withdrawalNotVip.setVisibility(View.GONE);

                        }
                        LogUtils.d("test", "Double.parseDouble(etAmount.getText().toString())=" + Double.parseDouble(etAmount.getText().toString()));
                    }
                }
                // Runs on every change, including deletions, so the unit label beside the amount
                // always follows the current text.
                initEditCompany();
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
            case R.id.commonBack:
                finishActivity();
                break;
            //绑定提现账号
            case R.id.bindAccountLL:
                // Nothing happens until the account-info response has arrived.
                if (null == withdrawAccountBeanData) {
                    return;
                }
                // Type 4 leads to a prompt to bind an account first. Any other type opens the
                // choice dialog, where the right button picks WeChat and the left picks Alipay.
                if(withdrawAccountBeanData.getType() == 4) {
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示",
                            "您还没有绑定提现账号，请先绑定。 然后再进行提现！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {

                                @Override
                                public void onShowChange(boolean isShow) {
                                }

                                @Override
                                public void ClickedRight() {
                                    try {
                                        // Opens the bind-account screen; onResume refetches the
                                        // account info when the user returns.
                                        NavigationUtils.navigationToBindWithdrawalAccountActivity(mActivity, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void ClickedLeft() {

                                }
                            });
                } else {
                    DialogInstance.showChoiceAccountDialog(getSupportFragmentManager(), this, withdrawAccountBeanData, new DialogInstance.DialogTwoButtonClick() {

                        @Override
                        public void onShowChange(boolean isShow) {
                        }

                        @Override
                        public void ClickedRight() {
                            aliLogo.setVisibility(View.VISIBLE);
                            aliText.setVisibility(View.VISIBLE);
                            account.setVisibility(View.VISIBLE);
                            noAccountText.setVisibility(View.GONE);
                            aliLogo.setBackgroundResource(R.drawable.icon_wx_logo);
                            aliText.setText("微信");
                            if(TextUtils.isEmpty(withdrawAccountBeanData.getWxNickname())) {
                                account.setText("提现至 (暂无昵称）");
                            } else {
                                account.setText("提现至 (" + withdrawAccountBeanData.getWxNickname() + "）");
                            }
                            // Both the field and the preference are updated. The field is read by
                            // submit, and the preference is what the next WithdrawAccountBean
                            // response reads back.
                            accountType = 2;
                            SPUtils.getInstance(mActivity).saveInt("withdrawalAccountType", 2);
                        }

                        @Override
                        public void ClickedLeft() {
                            aliLogo.setVisibility(View.VISIBLE);
                            aliText.setVisibility(View.VISIBLE);
                            account.setVisibility(View.VISIBLE);
                            noAccountText.setVisibility(View.GONE);
                            aliLogo.setBackgroundResource(R.drawable.icon_ali_logo);
                            aliText.setText("支付宝");
                            if(TextUtils.isEmpty(withdrawAccountBeanData.getZfbNickname())) {
                                account.setText("提现至 (暂无昵称）");
                            } else {
                                account.setText("提现至 (" + withdrawAccountBeanData.getZfbNickname() + "）");
                            }
                            accountType = 1;
                            SPUtils.getInstance(mActivity).saveInt("withdrawalAccountType", 1);

                        }
                    });
                }
                break;
            //去提现
            case R.id.submit:
                // Checks run in this order, and each failure stops the submit: empty, not numeric,
                // more than two decimals, member info not loaded yet, non-member over 500, no
                // account chosen, Alipay under 0.30, balance not loaded yet, over balance. Only
                // when all pass is the password asked for.
                if (TextUtils.isEmpty(etAmount.getText().toString())) {
                    ToastUtil.showCenterToast(mActivity, "请输入提现金额");
                    return;
                }

                money = etAmount.getText().toString();

                if (!priteria.huaniupaipai.com.framework.utils.TextUtils.isNumber(money)) {
                    DialogInstance.showToastDialog(mActivity, "请输入正确的金额", 0);
                    return;
                }

                // Limits input to two decimal places; for example "12.345" splits into "12" and
                // "345", and three fraction digits are rejected.
                if(money.contains(".")){
                    if (money.split("\\.")[1].length() > 2) {
                        DialogInstance.showToastDialog(mActivity, "最多输入两位小数点", 0);
                        return;
                    }
                }

                // Without member info there is no way to apply the non-member cap, so submit stops
                // without a message.
                if (null == memberUserBeanData) {
                    return;
                }

                // Identity 0 gets the 500 cap. Over the cap, the warning and the upgrade link
                // withdrawalNotVip are shown, and tapping that link opens member upgrade.
                if (memberUserBeanData.getIdentity() == 0) {
                    if (Double.parseDouble(etAmount.getText().toString()) > Double.parseDouble("500.00")) {
                        withdrawalAttention.setText("非会员用户每日提现最高500元！");
                        withdrawalNotVip.setVisibility(View.VISIBLE);
                        withdrawalAttention.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                if(accountType == 0) {
                    DialogInstance.showToastDialog(mActivity, "还没有选择提现账号", 0);
                    return;
                }
                // The 0.30 minimum applies only to accountType 1. For example, 0.25 to Alipay is
                // refused, but the same amount to WeChat continues.
                if(accountType == 1 && Double.parseDouble(etAmount.getText().toString()) < Double.parseDouble("0.30")) {
                    DialogInstance.showToastDialog(mActivity, "支付宝提现不得少于0.3元", 0);
                    return;
                }
                if (null == balance) {
                    return;
                }
                // Compared as doubles, so "100" against a balance of "100.00" is allowed; only
                // larger amounts are refused.
                if (Double.parseDouble(etAmount.getText().toString()) > Double.parseDouble(balance)) {
                    ToastUtil.showCenterToast(mActivity, "提现金额超出余额");
                    return;
                }

                // The password goes to checkPassword, whose BaseStringBean reply is handled by
                // codes 1001, 1002 or 1003 in onRequestSucess.
                baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String s) {
                        showLoading();
                        presenter.checkPassword(s);
                    }
                });

                break;

            //未达到会员要求
            case R.id.withdrawalNotVip:
                NavigationUtils.navigationToMemberUpgrade(mActivity);
                break;
        }
    }


    /**
     * 根据提现金额整数部分的位数显示金额单位
     */
    private void initEditCompany() {
        // Picks a Chinese place-value unit from the digit count of the integer part: 1 digit gives
        // 个 and 5 give 万, up to 兆 at 14. For example, "1234.5" yields integer part "1234", four
        // digits, so 千.
        String amount = etAmount.getText().toString();

        if (amount.length() == 0) {
            etAmount.setTextSize(18);
            cancelTextBold(etAmount);
        } else {
            etAmount.setTextSize(36);
            setTextBold(etAmount);
        }

        if (amount.contains(".")) {
            // A lone "." returns early, since splitting it yields an empty array. The unit views
            // keep whatever state they had.
            if (amount.length() == 1) {
                return;
            }
            String[] rStr = amount.split("\\.");
            if (rStr.length > 0) {
                String bStr = rStr[0];
            // Input such as ".5" splits into "" and "5". With an empty integer part, both unit
            // views are hidden.
            if (bStr.length() == 0) {
                amountCompanyLogo.setVisibility(View.GONE);
                amountCompany.setVisibility(View.GONE);

            } else {
                amountCompanyLogo.setVisibility(View.VISIBLE);
                amountCompany.setVisibility(View.VISIBLE);

                if (bStr.length() == 1) {
                    amountCompany.setText("个");
                } else
                if (bStr.length() == 2) {
                    amountCompany.setText("十");
                } else
                if (bStr.length() == 3) {
                    amountCompany.setText("百");
                } else
                if (bStr.length() == 4) {
                    amountCompany.setText("千");
                } else
                if (bStr.length() == 5) {
                    amountCompany.setText("万");
                } else
                if (bStr.length() == 6) {
                    amountCompany.setText("十万");
                } else
                if (bStr.length() == 7) {
                    amountCompany.setText("百万");
                } else
                if (bStr.length() == 8) {
                    amountCompany.setText("千万");
                } else
                if (bStr.length() == 9) {
                    amountCompany.setText("亿");
                } else
                if (bStr.length() == 10) {
                    amountCompany.setText("十亿");
                } else
                if (bStr.length() == 11) {
                    amountCompany.setText("百亿");
                } else
                if (bStr.length() == 12) {
                    amountCompany.setText("千亿");
                } else
                if (bStr.length() == 13) {
                    amountCompany.setText("万亿");
                } else
                if (bStr.length() == 14) {
                    // With more than 14 digits, no branch matches: the views stay visible and keep
                    // the previous unit text.
                    amountCompany.setText("兆");
                }
            }
            }
        } else {
            // Without a decimal point the whole text is the integer part, so "12345" has five
            // digits and shows 万.
            if (amount.length() == 0) {
                amountCompanyLogo.setVisibility(View.GONE);
                amountCompany.setVisibility(View.GONE);

            } else {
                amountCompanyLogo.setVisibility(View.VISIBLE);
                amountCompany.setVisibility(View.VISIBLE);

                if (amount.length() == 1) {
                    amountCompany.setText("个");
                } else
                if (amount.length() == 2) {
                    amountCompany.setText("十");
                } else
                if (amount.length() == 3) {
                    amountCompany.setText("百");
                } else
                if (amount.length() == 4) {
                    amountCompany.setText("千");
                } else
                if (amount.length() == 5) {
                    amountCompany.setText("万");
                } else
                if (amount.length() == 6) {
                    amountCompany.setText("十万");
                } else
                if (amount.length() == 7) {
                    amountCompany.setText("百万");
                } else
                if (amount.length() == 8) {
                    amountCompany.setText("千万");
                } else
                if (amount.length() == 9) {
                    amountCompany.setText("亿");
                } else
                if (amount.length() == 10) {
                    amountCompany.setText("十亿");
                } else
                if (amount.length() == 11) {
                    amountCompany.setText("百亿");
                } else
                if (amount.length() == 12) {
                    amountCompany.setText("千亿");
                } else
                if (amount.length() == 13) {
                    amountCompany.setText("万亿");
                } else
                if (amount.length() == 14) {
                    amountCompany.setText("兆");
                }

            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause, for example a trip to the bind-account or upgrade screens opened here,
        // member and account info are fetched again. The balance is not refetched here.
        if (isPause) {
            presenter.getMemberInfo();
            presenter.getWithdrawType();

            isPause = false;
        }

    }

}
