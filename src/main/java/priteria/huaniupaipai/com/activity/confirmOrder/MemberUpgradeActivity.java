/*
 * Shows an order screen for a member upgrade, where the user chooses whether to include shipped
 * goods, a payment channel and a delivery address, and must accept an agreement before paying.
 * initData registers with EventBus, binds the views, then asks the presenter for goods and for a
 * saved address; results return through onRequestSucess, which fills the address block. The
 * address can be replaced from the address manager screen, whose reply arrives in
 * onActivityResult. Submit builds an openVip URL from the chosen channel and goods option and
 * passes it to the presenter. A WeChat payment outcome arrives as an EventBus Message; on success
 * the screen sets a result and closes.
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

public class MemberUpgradeActivity extends BaseActivity<MemberUpgradePresenter> implements CallBackListener<Object>, View.OnClickListener {

    /**
     * Holds this activity so the presenter, dialogs and navigation calls, including those from
     * inner listeners, receive it as their context.
     */
    private AppCompatActivity mActivity;

    private TextView commonTitle, commonRightTitle, userName, userPhone, isDefault, userAddress, payText, realMoney, submit, tvRuleContent;
    private RelativeLayout titleBar, commonBack, goAddressList, rlCheck;
    private View titleBg;
    private AppCompatImageView  imageBack, hasAddress, noAddress, imgWeixin, imgAlipay, radioBtn1;
    private LinearLayout llWeixin, llAli;
    private LinearLayoutCompat hasAddressLL;
    private AppCompatTextView noAddressLL;
    private CheckBox checkbox;

    private FareProductBean.Data fareProductBeanData;
    private AddressSingleBean.Data addressSingleBeanData;
    /**
     * Id of the chosen delivery address, or -1 while none is known. Submit refuses an order that
     * includes goods while this is still -1.
     */
    private int addressId = -1;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_upgrade;
    }

    @Override
    protected MemberUpgradePresenter createPresenter() {
        return new MemberUpgradePresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Registered before any request starts and unregistered in onDestroy, so payment events
        // can reach onEvent for the whole life of the screen.
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(mActivity);
        // Views are bound before the two requests, because the address reply calls initAddress,
        // which writes to these views.
        initView();
        presenter.getGoods();
        presenter.getAddressById();
    }


    @Override
    public void onRequestSucess(Object object) {
        dismiss();
        if (object instanceof FareProductBean) {
            FareProductBean fareProductBean = (FareProductBean) object;
            if (fareProductBean.getData() != null) {
                fareProductBeanData = fareProductBean.getData();
            }
        } else if (object instanceof AddressSingleBean) {
            AddressSingleBean addressSingleBean = (AddressSingleBean) object;
            addressSingleBeanData = addressSingleBean.getData();
            if (addressSingleBeanData != null) {
                addressId = addressSingleBeanData.getId();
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
        rlCheck = findViewById(R.id.rlCheck);
        checkbox = findViewById(R.id.checkbox);
        tvRuleContent = findViewById(R.id.tvRuleContent);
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
        payText = findViewById(R.id.payText);
        realMoney = findViewById(R.id.realMoney);
        submit = findViewById(R.id.submit);
        commonBack.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        radioBtn1.setOnClickListener(this);
        submit.setOnClickListener(this);
        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        goAddressList.setOnClickListener(this);
        // The price starts at 769.00 with the goods option and WeChat both selected. This matches
        // the selected branch of the radioBtn1 toggle in onClick.
        commonTitle.setText("升级订单");
        realMoney.setText("769.00");
        radioBtn1.setSelected(true);
        imgWeixin.setSelected(true);
        tvRuleContent.setText(getClickableSpan());
        // LinkMovementMethod is what makes the ClickableSpan respond to taps. Without it the
        // agreement title would be coloured but inert.
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getClickableSpan() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                // Opens the member agreement page, built on the shared H5 base URL, in the in-app
                // web screen.
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/agreement/vipAgreement.html?identification=APP", "", true,false);
            }
        };
        String personalApply = "我已阅读并同意签署《花牛拍拍达人服务协议》，并且会严格遵守相关法律。";
        SpannableString spanableInfo = new SpannableString(personalApply);
        // Indices 9 to 21 (end exclusive) cover the twelve characters of the bracketed agreement
        // title, from the opening angle bracket at 9 to the closing one at 20. Any edit to the
        // sentence means recounting both offsets.
        spanableInfo.setSpan(new Clickable(listener), 9, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("test", "00000");
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.goAddressList:
                // Drops a second tap that comes too quickly, so the address manager is not opened
                // twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Started with INTENT_ADDRESS_MANAGER as its request code. onActivityResult
                // accepts only replies that carry this same code as both request and result code.
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            case R.id.rlCheck:
                // The whole row toggles the agreement checkbox, so taps outside the small box also
                // count.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.radioBtn1:
                // Toggles the goods option. Deselecting drops the 89 fee, so the total becomes
                // 680.00, and enables submit because no address is needed. Selecting restores 680
                // + 89 = 769.00 and greys submit again only if no address has been chosen.
                if (radioBtn1.isSelected()) {
                    radioBtn1.setSelected(false);
                    payText.setText("达人升级¥680");
                    realMoney.setText("680.00");
                    submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
                    submit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    radioBtn1.setSelected(true);
                    payText.setText("达人升级¥680 + 服务费/运费¥89");
                    realMoney.setText("769.00");
                    if (addressId == -1) {
                        submit.setBackgroundResource(R.drawable.shape_corner27_d3d8e0);
                        submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                    }
                }
                break;
            case R.id.submit:
                // selected means the order includes the shipped goods and needs an address
                boolean payType = radioBtn1.isSelected();
                // The agreement check comes first, so an unchecked box blocks payment before the
                // channel or address is looked at.
                if (!checkbox.isChecked()) {
                    DialogInstance.showToastDialog(mActivity, "请同意《花牛拍拍达人服务协议》", 2);
                    return;
                }
                // initView selects WeChat, and the two channel rows switch the selection between
                // them, so exactly one branch runs here.
                if (imgWeixin.isSelected()) {
                    if (payType) {
                        if (addressId == -1) {
                            DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                            return;
                        }
                        // Channel code 2 is used for WeChat and 1 for Alipay. isSelect=2 together
                        // with addrId marks an order that includes goods, while isSelect=1 sends
                        // no address.
                        String weChatUp = RequestUrlMap.BaseUrlUser + "api/member/vip/openVip?payType=2&isSelect=2&addrId=" + addressId;
                        // The loading indicator shown here is hidden by dismiss in
                        // onRequestSucess, onError or onOver.
                        showLoading();
                        presenter.MemberUp("wechat", weChatUp);
                    } else {
                        String weChatUp = RequestUrlMap.BaseUrlUser + "api/member/vip/openVip?payType=2&isSelect=1";
                        showLoading();
                        presenter.MemberUp("wechat", weChatUp);
                    }
                } else if (imgAlipay.isSelected()) {
                    if (payType) {
                        if (addressId == -1) {
                            DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                            return;
                        }
                        String weChatUp = RequestUrlMap.BaseUrlUser + "api/member/vip/openVip?payType=1&isSelect=2&addrId=" + addressId;
                        showLoading();
                        presenter.MemberUp("alipay", weChatUp);
                    } else {
                        String weChatUp = RequestUrlMap.BaseUrlUser + "api/member/vip/openVip?payType=1&isSelect=1";
                        showLoading();
                        presenter.MemberUp("alipay", weChatUp);
                    }
                }
                break;
            case R.id.ll_ali:
                // Both channel rows set one image and clear the other, which keeps the two channel
                // images mutually exclusive.
                imgWeixin.setSelected(false);
                imgAlipay.setSelected(true);
                break;
            case R.id.ll_weixin:
                imgWeixin.setSelected(true);
                imgAlipay.setSelected(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must be non-null before its extras are read. A back press, for example, returns no
        // matching result, so the current address stays.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {
            Bundle extras = data.getExtras();
            userName.setText(extras.getString("name"));
            userPhone.setText(extras.getString("phoneNumber"));
            // The default flag from this screen counts as set when it equals 1, unlike the fetched
            // address in initAddress, which tests for 2.
            isDefault.setVisibility(extras.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
            userAddress.setText(extras.getString("allDetailAddress"));
            addressId = extras.getInt("id");
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);
            // A chosen address always enables submit, whatever the goods option is.
            submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Subscribe
    public void onEvent(Message msg) {
        LogUtils.d("test", "MemberUpgradeActivity");
        // Only WeChat payment results are handled here. arg1 carries the outcome code: 0 success,
        // -1 failure, and -2 is taken without any feedback.
        if (msg.what == EventBusConstant.WX_PAY_RESULT) {
            int code = msg.arg1;
            switch (code) {
                case 0:
                    ToastUtil.showCenterToast(mActivity, "支付成功");
                    // Reports the completed upgrade to the calling screen with
                    // INTENT_UPGRADE_MEMBER as the result code before closing.
                    setResult(EventBusConstant.INTENT_UPGRADE_MEMBER, new Intent());
                    finishActivity();
                    break;
                case -1:
                    ToastUtil.showCenterToast(mActivity, "支付失败");
                    break;
                case -2:

                    break;
            }
        }
    }

    /**
     * Link style for the agreement title. Taps go to the wrapped listener, and the text is drawn
     * in a fixed blue with the underline removed.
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
        public void updateDrawState(TextPaint ds) {
            // Overriding updateDrawState replaces the default link colour and underline set by
            // ClickableSpan.
            ds.setColor(getResources().getColor(R.color.color_1797FF));
            ds.setUnderlineText(false);
        }
    }

    private void initAddress() {
        // Called from onRequestSucess only after a null check, so in the shown flow only the
        // filled branch runs.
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
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            // The four address parts are joined directly with no separators. For example, the
            // parts A, B, C and D display as ABCD.
            userAddress.setText(addressSingleBeanData.getProvince() +
                    addressSingleBeanData.getCity() +
                    addressSingleBeanData.getRegion() +
                    addressSingleBeanData.getDetailedAddress()
            );
            // A loaded address makes the order ready to submit in either goods mode, so submit
            // takes its active colours.
            submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }


    }


}
