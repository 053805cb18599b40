/*
 * Lets a merchant buy a window slot: choose a plan from a two-column grid, an account on another
 * screen, a payment method in a dialog, then accept the agreement and submit. initData loads the
 * plan list and the user's balance through the presenter, and every reply comes back to
 * onRequestSucess, which branches on the bean type. Submit checks the chosen values and then takes
 * the balance route (password check) or asks the presenter for Alipay or WeChat pay info, using
 * payUrl plus a query string built from those values. WeChat outcomes arrive later as an EventBus
 * Message. Balance outcomes arrive as BaseStringBean codes.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.WindowGoodsListAdapter;
import priteria.huaniupaipai.com.activity.presenter.WindowManagementPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MerchantWindowListBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class WindowManagementActivity extends BaseActivity<WindowManagementPresenter>
        implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private TextView submit,commonTitle,ruleBtn,payWayTextView,tvRuleContent;
    private RelativeLayout commonBack,rlCheck;
    private AppCompatImageView imageBack;
    private LinearLayoutCompat checkAccountBtn,payWayLin;
    private RecyclerView recycler;

    private WindowGoodsListAdapter windowGoodsListAdapter;
    /**
     * The same list instance is given to the adapter's constructor, and onRequestSucess refills it
     * in place before calling notifyDataSetChanged.
     */
    private List<MerchantWindowListBean.Data> windowList = new ArrayList<>();
    private CheckBox checkbox;
    /**
     * selectMerchantId and merchantType come from onActivityResult, and windowId comes from the
     * chosen plan; submit treats a value of 0 as not chosen.
     */
    private int merchantType,selectMerchantId,windowId;
    /**
     * balanceAmount comes from the UserAmountBean reply and payAmount from the chosen plan; both
     * are passed into the payment-method dialog.
     */
    private double balanceAmount,payAmount;
    private UserAmountBean userAmountBean;
    /**
     * Set by the payment dialog callback; on submit, isBalance picks the balance route, and
     * otherwise selectAli is tested before selectWx.
     */
    private boolean selectBalance,isBalance,selectWx,selectAli;
    /**
     * payment holds the payType code ("1", "2" or "3") and is null or empty until a method is
     * chosen; urlNext is built on submit and reused when code 1002 triggers the owner pay request.
     */
    private String payment,payWay,urlNext;
    /**
     * The last chosen method type, passed back into the dialog each time it opens; it starts at 0.
     */
    private int payWayType;
    String payUrl = RequestUrlMap.BaseUrlAuction + "api/merchant/buyMerchantWindow";

    //创建Presenter对象
    @Override
    protected WindowManagementPresenter createPresenter() {
        return new WindowManagementPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(mActivity);
        // initView must run before the list request so that windowGoodsListAdapter exists when the
        // MerchantWindowListBean reply calls notifyDataSetChanged.
        initView();
        presenter.getMerchantWindowList();
        presenter.getUserAmount();
    }

    /**
     * Handles only WX_PAY_RESULT messages and reads the outcome from arg1: 0 shows a success
     * dialog that closes the screen, -1 shows a failure toast, and -2 or any other value does
     * nothing.
     */
    @Subscribe
    public void onEvent(Message msg) {
        try {
            if(msg.what == EventBusConstant.WX_PAY_RESULT) {
                int flag = msg.arg1;
                if(flag == 0) {
                    DialogInstance.showToastDialog(mActivity, "支付成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                            finishActivity();
                        }
                    });
                }else if(flag == -2){
                    // nothing to do for -2
                }else if(flag == -1){
                    DialogInstance.showToastDialog(mActivity,"支付失败", 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every reply first dismisses the loading indicator, then is routed by its runtime type; any
     * other type is ignored.
     */
    @Override
    public void onRequestSucess(Object o) {
        dismiss();
        if(o instanceof UserAmountBean){
            userAmountBean = (UserAmountBean) o;
            // If data is null, balanceAmount keeps its previous value, which is 0 on first load.
            if(userAmountBean.getData()!= null){
                //钱包金额
                balanceAmount = userAmountBean.getData().getBalance();
            }
        }else if(o instanceof MerchantWindowListBean){
            MerchantWindowListBean windowListBean = (MerchantWindowListBean) o;
            if(windowListBean.getData()!= null){
                windowList.clear();
                windowList.addAll(windowListBean.getData());
                windowGoodsListAdapter.notifyDataSetChanged();
                // The first plan becomes the default, so submit passes the windowId check without
                // a tap; an empty list leaves payAmount and windowId unchanged.
                if(windowList.size()>0){
                   MerchantWindowListBean.Data data  = windowList.get(0);
                    payAmount = data.getAmount();
                    windowId = data.getId();
                }
            }
        }else if(o instanceof BaseStringBean){
            BaseStringBean baseStringBean = (BaseStringBean) o;
            // 1001 shows success and closes, 1002 makes a follow-up pay request with the same
            // urlNext, and 1003 reopens the password prompt; any other code is dropped.
            if(baseStringBean.getCode() == 1001){
                LogUtils.d("test","支付成功");
                DialogInstance.showToastDialog(mActivity,"支付成功",2,new DialogInstance.DialogBtnOnclickListerner() {
                    @Override
                    public void Click() {
                        finishActivity();
                    }
                });
            }else if(baseStringBean.getCode() == 1002){
                // Loading is shown again because dismiss already ran at the top of this method.
                showLoading();
                presenter.getPayInfoOwnerV3(payUrl+urlNext);
            }else if(baseStringBean.getCode() == 1003){
                // The retry goes through checkPassword again, so its reply re-enters this method
                // as another BaseStringBean.
                DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String payPassword) {
                        showLoading();
                        presenter.checkPassword(payPassword);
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

    private void initView() {
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        ruleBtn = findViewById(R.id.ruleBtn);
        checkAccountBtn = findViewById(R.id.checkAccountBtn);
        recycler = findViewById(R.id.recycler);
        payWayLin = findViewById(R.id.payWayLin);
        payWayTextView = findViewById(R.id.payWayTextView);
        rlCheck = findViewById(R.id.rlCheck);
        checkbox = findViewById(R.id.checkbox);
        tvRuleContent = findViewById(R.id.tvRuleContent);
        submit = findViewById(R.id.submit);

        commonTitle.setText("橱窗管理");

        commonBack.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        ruleBtn.setOnClickListener(this);
        payWayLin.setOnClickListener(this);
        checkAccountBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The span alone does not receive taps; LinkMovementMethod on the next line is what routes
        // touches in the TextView to the ClickableSpan.
        tvRuleContent.setText(getClickableSpan());
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
        recycler.setLayoutManager(new GridLayoutManager(mActivity,2 ));

        windowGoodsListAdapter = new WindowGoodsListAdapter(mActivity, windowList, new WindowGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // The adapter is told the selected index, and this plan's amount and id
                    // replace the defaults taken from the first item; the try guards an index that
                    // is no longer in the list.
                    windowGoodsListAdapter.setCurrentPosition(position);
                    MerchantWindowListBean.Data data  = windowList.get(position);
                    payAmount = data.getAmount();
                    windowId = data.getId();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        recycler.setAdapter(windowGoodsListAdapter);
    }
    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped for every button here, which also stops duplicate submit
        // requests.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.checkAccountBtn:
                Bundle bundle = new Bundle();
                // The current selection is sent to the account screen, and its answer returns
                // through onActivityResult.
                bundle.putInt("selectMerchantId",selectMerchantId);
                NavigationUtils.navigationToSelectMerchantAccountActivity(mActivity,bundle);
                break;
            case R.id.rlCheck:
                // The whole row toggles the checkbox, so tapping anywhere on it flips agreement.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.ruleBtn:
                DialogInstance.showWindowRuleDialog(getSupportFragmentManager(), mActivity, "1、商户需先在“选择账户”标签处选择购入商家账户和账户类型，确认无误后方可进入支付流程；\n\n" +
                        "2、购买成功后，商户可登录购入账户后台系统查看橱窗数量；\n\n" +
                        "3、平台内橱窗为永久橱窗位，包含平台赠送和购买橱窗位；\n\n" +
                        "4、橱窗允许在规定的商品类目中变换商品，但不可跨类目上架商品，且线上商品橱窗不可以和本地生活橱窗位混用；");

                break;
            case R.id.payWayLin:
                DialogInstance.showChoicePayWayDialogOnlyOne(getSupportFragmentManager(), mActivity, balanceAmount,payAmount,payWayType,
                        new DialogInstance.DialogPayListerner() {
                            @Override
                            public void getData(boolean selectBalancePay, boolean selectWXPay, boolean selectAliPay  ,boolean isBalance) {
                                selectBalance = selectBalancePay;
                                selectWx = selectWXPay;
                                selectAli = selectAliPay;
                                WindowManagementActivity.this.isBalance = isBalance;
                                // Both values are reset first; if several flags are true, later
                                // checks overwrite earlier ones, so WeChat wins over Alipay, which
                                // wins over balance. For example, balance and WeChat both true
                                // gives payment "1".
                                payment = "";
                                payWay = "";

                                if(selectBalancePay){
                                    payment = "3";
                                    payWay = "余额支付";
                                    payWayType = 3;
                                }

                                if(selectAliPay){
                                    payment = "2";
                                    payWay = "支付宝支付";
                                    payWayType = 2;
                                }

                                if(selectWXPay){
                                    payment = "1";
                                    payWay = "微信支付";
                                    payWayType = 1;
                                }
                                payWayTextView.setText(payWay);
                                LogUtils.d("test","payType="+payment);
                            }
                        });
                break;
            case R.id.submit:
                // The checks run in order: account, plan, payment method, agreement. The first one
                // that fails shows a toast and stops the submit.
                if(selectMerchantId == 0){
                    DialogInstance.showToastDialog(mActivity,"请选择账户",2);
                    return;
                }
                if(windowId == 0){
                    DialogInstance.showToastDialog(mActivity,"请选择购买计划",2);
                    return;
                }
                if(TextUtils.isEmpty(payment)){
                    DialogInstance.showToastDialog(mActivity,"请选择支付方式",2);
                    return;
                }
                if(!checkbox.isChecked()){
                    DialogInstance.showToastDialog(mActivity,"请同意《星河商城商家服务协议》",2);
                    return;
                }
                // For example, account 12, merchantType 1, windowId 5 and payment "2" give
                // "?id=12&merchantType=1&windowId=5&payType=2&type=0"; type is always 0.
                urlNext = "?id="+selectMerchantId+"&merchantType="+merchantType+"&windowId="+windowId+"&payType="+payment+"&type="+0;
                if(isBalance){
                    // If the balance has not loaded yet, it is fetched again and the submit stops;
                    // the UserAmountBean branch only stores the data, so the user must tap submit
                    // again.
                    if(userAmountBean == null || userAmountBean.getData() == null){
                        showLoading();
                        presenter.getUserAmount();
                        return;
                    }
                    // A stored pay password leads to the password prompt, whose checkPassword
                    // reply returns as a BaseStringBean code.
                    if(!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())){
                        showPassword();
                    }else{
                        // With no pay password set, the right button opens password settings and
                        // the left button only closes the dialog.
                        DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！",
                                "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                                    @Override
                                    public void ClickedRight() {
                                        try {
                                            NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void ClickedLeft() {

                                    }

                                    @Override
                                    public void onShowChange(boolean show) {

                                    }
                                });
                    }
                }else{
                    // If neither Alipay nor WeChat is selected, submit does nothing further on
                    // this route.
                    if (selectAli) {
                        showLoading();
                        presenter.getPayInfoALiV3(payUrl+urlNext);
                    } else if (selectWx) {
                        showLoading();
                        presenter.getPayInfoWxV3(payUrl+urlNext);
                    }
                }
                break;
        }
    }
    private SpannableString getClickableSpan(){
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url+"userServiceList/agreement/shopAgreement.html?identification=APP", "", true, false);
            }
        };
        SpannableString spanStr = new SpannableString("我已阅读并同意签署《星河商城商家服务协议》，并且会严格遵守相关法律。");
        // The range 9 to 21 (end exclusive) covers exactly 《星河商城商家服务协议》: the nine characters
        // before it take indices 0 to 8, 《 is 9, the ten-character title is 10 to 19, and 》 is 20.
        spanStr.setSpan(new Clickable(l), 9, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * ClickableSpan.onClick(View) has the same signature as View.OnClickListener.onClick, so one
     * method meets both and passes the tap on to the wrapped listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {// 重写此方法可以改变TextView中被ClickableSpan标记那一部分文字的颜色 , 默认为超链接形式(下划线+蓝色)
            ds.setColor(getResources().getColor(R.color.color_1797FF));
            ds.setUnderlineText(false);
        }
    }

    private void showPassword() {
        // The entered password goes to checkPassword, and the result comes back to onRequestSucess
        // as code 1001, 1002 or 1003.
        DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String payPassword) {
                showLoading();
                presenter.checkPassword(payPassword);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is taken only when both codes match and data is present; missing extras
        // default to 0, which submit then rejects as no account chosen.
        if (requestCode == EventBusConstant.INTENT_NEXT_ACTIVITY && resultCode == EventBusConstant.FINISH_LAST_ACTIVITY && data != null) {
            selectMerchantId = data.getIntExtra("merchantId", 0);
            merchantType = data.getIntExtra("merchantType", 0);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_window_management;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        // No title is returned here because initView sets the title text on commonTitle directly.
        return null;
    }




}
