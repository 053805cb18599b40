/*
 * Runs the order-payment page for member-upgrade goods. initData asks the presenter for the goods
 * and the saved address, and onRequestSucess sorts the replies by bean type. The user picks WeChat
 * or Alipay and may choose another address through the address manager, which reports back in
 * onActivityResult. Submit sends the chosen channel and addressId to presenter.MemberUpGoods. The
 * WeChat payment outcome arrives later as an EventBus Message in onEvent. That listener is
 * registered in initData and unregistered in onDestroy.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.MemberUpgradePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.FareProductBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MemberUpgradeGoodsActivity extends BaseActivity<MemberUpgradePresenter> implements CallBackListener<Object>, View.OnClickListener {
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RelativeLayout goAddressList;
    private AppCompatImageView hasAddress;
    private AppCompatImageView noAddress;
    private LinearLayoutCompat hasAddressLL;
    private TextView userName;
    private TextView userPhone;
    private TextView isDefault;
    private TextView userAddress;
    private AppCompatTextView noAddressLL;
    private AppCompatImageView radioBtn1;
    private LinearLayout llWeixin;
    private AppCompatImageView imgWeixin;
    private LinearLayout llAli;
    private AppCompatImageView imgAlipay;
    private TextView realMoney;
    private TextView payText;
    private TextView submit;
    private RelativeLayout rlCheck;
    private CheckBox checkbox;
    private TextView tvRuleContent;

    /**
     * Same object as this, kept as a context for dialogs, toasts and navigation.
     */
    private AppCompatActivity mActivity;
    private FareProductBean.Data fareProductBeanData;
    private AddressSingleBean.Data addressSingleBeanData;
    /**
     * -1 means no address has been chosen yet, and submit refuses to pay while it holds that
     * value.
     */
    private int addressId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_upgrade_goods;
    }

    @Override
    protected void initData() {
        // Registered before any request goes out, so the payment result Message can reach onEvent
        // for the whole life of the page.
        EventBus.getDefault().register(this);
        mActivity = this;
        // The presenter gets its context before the requests that follow rely on it.
        presenter.initData(mActivity);
        initView();

        // Both requests run in parallel and may answer in either order. onRequestSucess tells them
        // apart by type rather than by arrival order.
        presenter.getGoods();
        presenter.getAddressById();
    }

    @Override
    protected MemberUpgradePresenter createPresenter() {
        return new MemberUpgradePresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestSucess(Object object) {
        // Any reply dismisses the loading shown by submit, whichever request it answers.
        dismiss();
        if (object instanceof FareProductBean) {
            FareProductBean fareProductBean = (FareProductBean) object;
            // A reply without data keeps whatever goods data was already stored.
            if (fareProductBean.getData() != null) {
                this.fareProductBeanData = fareProductBean.getData();
            }
        } else if (object instanceof AddressSingleBean) {
            AddressSingleBean addressSingleBean = (AddressSingleBean) object;
            this.addressSingleBeanData = addressSingleBean.getData();
            // Only a non-null address updates addressId and the address views. A null one leaves
            // addressId at -1, so submit keeps asking for an address.
            if (this.addressSingleBeanData != null) {
                addressId = this.addressSingleBeanData.getId();
                initAddress();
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
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        goAddressList = findViewById(R.id.goAddressList);
        hasAddress = findViewById(R.id.hasAddress);
        noAddress = findViewById(R.id.noAddress);
        hasAddressLL = findViewById(R.id.hasAddressLL);
        userName = findViewById(R.id.userName);
        userPhone = findViewById(R.id.userPhone);
        isDefault = findViewById(R.id.isDefault);
        userAddress = findViewById(R.id.userAddress);
        noAddressLL = findViewById(R.id.noAddressLL);
        radioBtn1 = findViewById(R.id.radioBtn1);
        llWeixin = findViewById(R.id.ll_weixin);
        imgWeixin = findViewById(R.id.img_weixin);
        llAli = findViewById(R.id.ll_ali);
        imgAlipay = findViewById(R.id.img_alipay);
        realMoney = findViewById(R.id.realMoney);
        payText = findViewById(R.id.payText);
        submit = findViewById(R.id.submit);
        rlCheck = findViewById(R.id.rlCheck);
        checkbox = findViewById(R.id.checkbox);
        tvRuleContent = findViewById(R.id.tvRuleContent);

        commonBack.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        radioBtn1.setOnClickListener(this);
        submit.setOnClickListener(this);
        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        goAddressList.setOnClickListener(this);

        commonTitle.setText("订单支付");
        // Submit only proceeds while radioBtn1 is selected, and it starts selected. WeChat starts
        // as the chosen payment channel.
        radioBtn1.setSelected(true);
        imgWeixin.setSelected(true);

        tvRuleContent.setText(getClickableSpan());
        // Without LinkMovementMethod, the ClickableSpan in the rule text would not receive taps.
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getClickableSpan() {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page, built from RequestUrlMap.BaseH5Url plus a fixed path,
                // in the web detail activity.
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/agreement/vipAgreement.html?identification=APP", "", true, false);
            }
        };
        SpannableString spanStr = new SpannableString("我已阅读并同意签署《星河优选达人服务协议》，并且会严格遵守相关法律。");
        // Characters 9 to 21 (end exclusive) cover the bracketed agreement title, both brackets
        // included. If the sentence is reworded, these indexes must move with it.
        spanStr.setSpan(new Clickable(l), 9, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                //关闭当前页面
                finishActivity();
                break;
            case R.id.ll_weixin:
                // The two channels exclude each other: each tap selects one image and clears the
                // other, which is what submit reads.
                imgWeixin.setSelected(true);
                imgAlipay.setSelected(false);
                break;
            case R.id.ll_ali:
                imgWeixin.setSelected(false);
                imgAlipay.setSelected(true);
                break;
            case R.id.rlCheck:
                // Tapping anywhere on the row flips the checkbox.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.submit:
                // WeChat is tested first, so if both images were somehow selected, WeChat would
                // win. When radioBtn1 is not selected, submit does nothing and shows no message.
                boolean isChecked = radioBtn1.isSelected();


                if (imgWeixin.isSelected()) {
                    if (isChecked) {
                        if (addressId == -1) {
                            DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                            return;
                        }
                        // The loading is dismissed by onRequestSucess, onError or onOver,
                        // whichever the presenter calls.
                        showLoading();
                        presenter.MemberUpGoods("wechat", addressId);
                    }
                } else if (imgAlipay.isSelected()) {
                    if (isChecked) {
                        if (addressId == -1) {
                            DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                            return;
                        }
                        showLoading();
                        presenter.MemberUpGoods("alipay", addressId);
                    }
                }
                break;

            case R.id.goAddressList:  //选择收货地址
                // Guards against a double tap opening the address manager twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The request code INTENT_ADDRESS_MANAGER is what onActivityResult later matches
                // to read the picked address.
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            default:
                break;
        }
    }

    /**
     * Lets a text span forward its tap to an ordinary View.OnClickListener. updateDrawState draws
     * the span in a fixed blue without an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //设置文字颜色
            ds.setColor(getResources().getColor(R.color.color_1797FF));
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal INTENT_ADDRESS_MANAGER, and the
        // data must be present. Any other return leaves the shown address unchanged.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER) { //选择地址页面返回
            if (EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {
                Bundle bundle = data.getExtras();
                userName.setText(bundle.getString("name"));
                userPhone.setText(bundle.getString("phoneNumber"));
                // Here the default badge shows when the extra isDefault equals 1. initAddress
                // instead tests the server field for 2.
                isDefault.setVisibility(bundle.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
                userAddress.setText(bundle.getString("allDetailAddress"));
                // Bundle.getInt gives 0 when "id" is absent, so addressId would become 0 rather
                // than staying -1.
                addressId = bundle.getInt("id");


                hasAddress.setVisibility(View.VISIBLE);
                hasAddressLL.setVisibility(View.VISIBLE);
                noAddress.setVisibility(View.GONE);
                noAddressLL.setVisibility(View.GONE);

                // Restores the active submit style that initAddress uses when an address exists.
                submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
                submit.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Only messages whose what equals WX_PAY_RESULT are handled. For those, arg1 0 shows success
     * and closes the page, -1 shows a failure toast, and -2 or any other value does nothing.
     */
    @Subscribe
    public void onEvent(Message msg) {
        LogUtils.d("test", "MemberUpgradeActivity");
        if (msg.what == EventBusConstant.WX_PAY_RESULT) {
            switch (msg.arg1) {
                case 0:
                    ToastUtil.showCenterToast(mActivity, "支付成功");
                    finishActivity();
                    break;
                case -2:

                    break;
                case -1:
                    ToastUtil.showCenterToast(mActivity, "支付失败");
                    break;
            }
        }
    }

    /**
     * The null branch shows the no-address views and greys out submit. The other branch fills the
     * address fields and gives submit its active gradient and white text.
     */
    private void initAddress() {
        if (addressSingleBeanData == null) {
            noAddress.setVisibility(View.VISIBLE);
            noAddressLL.setVisibility(View.VISIBLE);

            hasAddress.setVisibility(View.GONE);
            hasAddressLL.setVisibility(View.GONE);

            submit.setBackgroundResource(R.drawable.shape_corner27_d3d8e0);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
        } else {
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);


            userName.setText(addressSingleBeanData.getReceiverName());
            userPhone.setText(addressSingleBeanData.getPhone());
            // The default badge shows only when getDefaultAddress() returns 2.
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            // Province, city, region and detailed address are joined with no separator between
            // them.
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());


            submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }

    }
}
