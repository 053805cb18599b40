/*
 * Runs the member upgrade checkout screen. It loads add-on products and the user's address through
 * MemberUpgradePresenter, lets the user pick a product, a payment channel and whether to include
 * the product, then submits an upgrade request URL. Server responses arrive in onRequestSucess and
 * are routed by bean type into the product list, the price display and the address card. EventBus
 * messages record the order number of the payment in progress and report its result, and onResume
 * re-queries that order whenever the screen comes back. The submit button turns grey or gradient
 * depending on whether an address is known, but submit runs its own checks regardless of that
 * style.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.VipGoodsListAdapter;
import priteria.huaniupaipai.com.activity.presenter.MemberUpgradePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.FareProductBean;
import priteria.huaniupaipai.com.framework.bean.VipProductBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves as its own callback for the presenter and as the single click listener for every
 * clickable view, dispatching on the view id in onClick.
 */
public class MemberUpgradeActivityV2 extends BaseActivity<MemberUpgradePresenter> implements CallBackListener<Object>, View.OnClickListener {

    private AppCompatImageView imageBack;
    private TextView tvRuleContent;
    private TextView commonRightTitle;
    private TextView commonTitle;
    private AppCompatImageView imgWeixin;
    private AppCompatImageView imgAlipay;
    private TextView realMoney;
    private TextView submit;
    /**
     * -1 means no address is known yet. It is replaced by the server's address id or by the one
     * picked in the address manager, and submit refuses to buy a product while it stays -1.
     */
    private int addressId = -1;  //收货地址Id
    private AppCompatImageView radioBtn1;
    private LinearLayout llWeixin;
    private LinearLayout llAli;
    private TextView userName;
    private TextView userPhone;
    private TextView isDefault;
    private TextView userAddress;
    private AppCompatTextView noAddressLL;
    private FareProductBean.Data fareProductBeanData;
    private List<VipProductBean.Data> goodsList = new ArrayList<>();

    private AppCompatImageView hasAddress;
    private AppCompatImageView noAddress;
    private LinearLayoutCompat hasAddressLL;
    private RelativeLayout goAddressList;

    private VipGoodsListAdapter vipGoodsListAdapter;
    /**
     * Price of the selected add-on product, which initPrice adds to the fixed 680. A value of 0
     * means either no product or a product without a price.
     */
    private double currentPrice;
    /**
     * Id of the selected product. A value of 0 makes submit send the upgrade-only request whatever
     * the state of radioBtn1.
     */
    private int currentProductId = 0;
    private AddressSingleBean.Data addressSingleBeanData;
    /**
     * 查询最后支付的一笔订单
     */
    private String payOrderNo;
    /**
     * Order type that arrived with payOrderNo in message 102; the two are always passed together
     * to PayUtils.queryStatus.
     */
    private int payOrderType;
    /**
     * Set on the first successful WeChat result so that the success dialog, and the setResult call
     * behind it, appear only once even if the result message is delivered again.
     */
    private boolean hasPay;
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private RelativeLayout rlCheck;
    private CheckBox checkbox;
    private TextView payText;

    @Override
    protected priteria.huaniupaipai.com.activity.presenter.MemberUpgradePresenter createPresenter() {
        return new MemberUpgradePresenter(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it the bus would keep the destroyed
        // activity registered and keep delivering messages to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent getIntent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_upgradev2;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Registration comes first so that payment messages posted later reach onEvent. initView
        // must run before the two requests because their responses update the adapter and views
        // created there.
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(mActivity);

        initView();

        // Both results come back through onRequestSucess and fill separate state. Either arrival
        // order ends in a consistent button style, because initPrice reads addressId and
        // initAddress sets the style when the address lands.
        presenter.getVipProductV1();
        presenter.getAddressById();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // payOrderNo is set only by message 102, so this status query repeats on every resume once
        // a payment has been started.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 500L);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

    @Override
    public void onRequestSucess(Object o) {
        // Closes the loading indicator that submit shows before calling presenter.MemberUp; errors
        // and completion close it the same way.
        dismiss();

        if (o instanceof FareProductBean) {
            FareProductBean fareProductBean = (FareProductBean) o;
            if (fareProductBean.getData() != null) {
                fareProductBeanData = fareProductBean.getData();
            }
        } else if (o instanceof VipProductBean) {
            VipProductBean vipProductBean = (VipProductBean) o;
            if (vipProductBean.getData() != null) {
                // Appends rather than replaces, then preselects the first list item. For example,
                // a first item with id 5 and price 89 sets currentProductId to 5 and currentPrice
                // to 89.0 before initPrice redraws the totals.
                goodsList.addAll(vipProductBean.getData());
                vipGoodsListAdapter.notifyDataSetChanged();
                if (goodsList.size() > 0) {
                    currentProductId = goodsList.get(0).getId();

                    if (goodsList.get(0).getPrice() != null) {
                        currentPrice = goodsList.get(0).getPrice().doubleValue();
                    } else {
                        currentPrice = 0;
                    }
                    initPrice();
                }

                LogUtils.d("test", "currentProductId=" + currentProductId);
            }
        } else if (o instanceof AddressSingleBean) {
            AddressSingleBean addressSingleBean = (AddressSingleBean) o;
            // Only a non-null address is shown; a null one leaves addressId at -1 and the address
            // views as the layout set them.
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
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        goAddressList = (RelativeLayout) findViewById(R.id.goAddressList);
        hasAddress = (AppCompatImageView) findViewById(R.id.hasAddress);
        noAddress = (AppCompatImageView) findViewById(R.id.noAddress);
        hasAddressLL = (LinearLayoutCompat) findViewById(R.id.hasAddressLL);
        rlCheck = ((RelativeLayout) findViewById(R.id.rlCheck));
        checkbox = ((CheckBox) findViewById(R.id.checkbox));
        tvRuleContent = (TextView) findViewById(R.id.tvRuleContent);
        userName = (TextView) findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        isDefault = (TextView) findViewById(R.id.isDefault);
        userAddress = ((TextView) findViewById(R.id.userAddress));
        noAddressLL = (AppCompatTextView) findViewById(R.id.noAddressLL);
        radioBtn1 = findViewById(R.id.radioBtn1);
        llWeixin = findViewById(R.id.ll_weixin);
        imgWeixin = (AppCompatImageView) findViewById(R.id.img_weixin);
        llAli = findViewById(R.id.ll_ali);
        imgAlipay = (AppCompatImageView) findViewById(R.id.img_alipay);
        realMoney = (TextView) findViewById(R.id.realMoney);
        payText = (TextView) findViewById(R.id.payText);
        submit = (TextView) findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        radioBtn1.setOnClickListener(this);
        submit.setOnClickListener(this);
        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        goAddressList.setOnClickListener(this);

        commonTitle.setText("升级订单");
        // This 769.00 default matches the product-included text used by radioBtn1 and is
        // overwritten by initPrice once the product list arrives.
        realMoney.setText("769.00");

        // WeChat starts selected, and each payment row handler selects its own image and clears
        // the other, so exactly one channel stays selected.
        radioBtn1.setSelected(true);
        imgWeixin.setSelected(true);
        tvRuleContent.setText(getClickableSpan());
        // The movement method is needed for the ClickableSpan inside the text to receive taps.
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());

        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        vipGoodsListAdapter = new VipGoodsListAdapter(mActivity, goodsList, false, new VipGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // A position of -1 resets the screen to no product with price 0, so initPrice
                // shows the 680-only total and an active button.
                if (position == -1) {
                    currentProductId = 0;
                    currentPrice = 0;
                    initPrice();
                } else {
                    currentProductId = goodsList.get(position).getId();
                    if (goodsList.get(position).getPrice() != null) {
                        currentPrice = goodsList.get(position).getPrice().doubleValue();
                    } else {
                        currentPrice = 0;
                    }
                    initPrice();
                }
                LogUtils.d("test", "currentProductId=" + currentProductId);
                // The adapter is told the new position, including -1, only after the totals have
                // been updated.
                vipGoodsListAdapter.setCurrentPosition(position);
            }
        });
        recycler.setAdapter(vipGoodsListAdapter);
    }

    /**
     * Recomputes the displayed total from currentPrice. With price 0 the button is always made
     * active, since no address is needed. With a price of, say, 89.0, the text ends in ¥89.0,
     * realMoney shows 680 + 89.0 = 769.0 formatted, and the button is greyed only when no address
     * is known; otherwise its current style is kept.
     */
    private void initPrice() {
        if (currentPrice == 0) {
            payText.setText("达人升级¥680");
            realMoney.setText("680.00");
            submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            payText.setText("达人升级¥680 + 服务费/运费¥" + currentPrice);
            realMoney.setText(StringUtils.formatDoublePointTwoV2(680 + currentPrice));

            if (addressId == -1) {
                submit.setBackgroundResource(R.drawable.shape_corner27_d3d8e0);
                submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
            }
        }
    }

    private SpannableString getClickableSpan() {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View doc) {
                // Opens the agreement page under RequestUrlMap.BaseH5Url in the in-app web detail
                // screen.
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/agreement/vipAgreement.html?identification=APP", "", true, false);
            }
        };
        SpannableString spanableInfo = new SpannableString("我已阅读并同意签署《示例商城达人服务协议》，并且会严格遵守相关法律。");
        // Index 9 falls right after the nine leading characters, and 21 is the end of the
        // twelve-character 《示例商城达人服务协议》, so only the bracketed title is clickable. Editing the
        // sentence means moving both bounds.
        spanableInfo.setSpan(new Clickable(l), 9, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Forwards span clicks to the wrapped listener and restyles the link. As an inner class it can
     * read the activity's resources in updateDrawState.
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
            //超链接形式的下划线、这里而且去掉了
            ds.setColor(getResources().getColor(R.color.color_1797FF));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("test", "00000");
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.goAddressList:
                // Ignores a quick second tap so the address manager is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The result comes back in onActivityResult, with INTENT_ADDRESS_MANAGER as both
                // the request code and the result code.
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            // Only the displayed text and button style change here. What submit sends depends on
            // currentProductId and on whether radioBtn1 is selected.
            case R.id.radioBtn1:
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
            case R.id.ll_weixin:
                imgWeixin.setSelected(true);
                imgAlipay.setSelected(false);
                break;
            case R.id.ll_ali:
                imgWeixin.setSelected(false);
                imgAlipay.setSelected(true);
                break;
            case R.id.submit:

                boolean buyGoods;
                // Product id 0 or an unselected radioBtn1 means upgrade only (isSelect=1, no
                // address). Otherwise the product is bought too (isSelect=2) and needs a shipping address.
                if (currentProductId == 0 || !radioBtn1.isSelected()) {
                    buyGoods = false;
                } else {
                    buyGoods = true;
                }

                LogUtils.d("test", "currentProductId=" + currentProductId);
                LogUtils.d("test", "buyGoods=" + buyGoods);

                // Consent is checked after buyGoods is worked out but before any URL is built, so
                // nothing is sent unless the checkbox is ticked.
                if (!checkbox.isChecked()) {
                    DialogInstance.showToastDialog(mActivity, "请同意《示例商城达人服务协议》", 2);
                    return;
                }

                String upStr = "";
                // WeChat sends payType=2 with channel "wechat", and Alipay sends payType=1 with
                // "alipay". The product branch adds productId, isSelect=2 and addrId, while the
                // upgrade-only branch sends productId=0 and isSelect=1.
                if (imgWeixin.isSelected()) {
                    if (buyGoods) {
                        if (addressId != -1) {
                            upStr = RequestUrlMap.BaseUrlUser + "api/member/vip/openVipV1?payType=2&productId=" + currentProductId + "&isSelect=2&addrId=" + addressId;
                        } else {
                            DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                            return;
                        }
                    } else {
                        upStr = RequestUrlMap.BaseUrlUser + "api/member/vip/openVipV1?payType=2&productId=0&isSelect=1";
                    }
                    // The loading indicator appears only once a URL exists, so the early returns
                    // above never leave a spinner waiting to be dismissed.
                    showLoading();
                    presenter.MemberUp("wechat", upStr);
                } else if (imgAlipay.isSelected()) {
                    if (buyGoods) {
                        if (addressId != -1) {
                            upStr = RequestUrlMap.BaseUrlUser + "api/member/vip/openVipV1?payType=1&productId=" + currentProductId + "&isSelect=2&addrId=" + addressId;
                        } else {
                            DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                            return;
                        }
                    } else {
                        upStr = RequestUrlMap.BaseUrlUser + "api/member/vip/openVipV1?payType=1&productId=0&isSelect=1";
                    }
                    showLoading();
                    presenter.MemberUp("alipay", upStr);
                }

                break;
            case R.id.rlCheck:
                // Toggles the checkbox, so the whole row works as its tap target.
                checkbox.setChecked(!checkbox.isChecked());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal INTENT_ADDRESS_MANAGER, and a null data intent is ignored, which
        // keeps the previous address in place.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            userName.setText(bundle.getString("name"));
            userPhone.setText(bundle.getString("phoneNumber"));
            // The picker marks the default address with 1, while the server bean checked in
            // initAddress marks it with 2.
            isDefault.setVisibility((1 == bundle.getInt("isDefault")) ? View.VISIBLE : View.GONE);
            userAddress.setText(bundle.getString("allDetailAddress"));

            // Updating addressId lets a later submit that includes a product pass the address
            // check.
            addressId = bundle.getInt("id");

            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);

            // A picked address always activates the button, whatever product is selected.
            submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Subscribe
    public void onEvent(Message msg) {
        LogUtils.d("test", "MemberUpgradeActivity");

        // Message 102 stores the order number (obj) and order type (arg1) for later status
        // queries. Message 103 queries that stored order, passing 2500L as the last argument
        // instead of the 500L used in onResume.
        switch (msg.what) {
            case 102:
                payOrderNo = (String) msg.obj;
                payOrderType = msg.arg1;
                LogUtils.d("test", "payOrderNo = " + payOrderNo);
                LogUtils.d("test", "payOrderType = " + payOrderType);
                break;
            case 103:
                new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 2500L);
                break;
            case EventBusConstant.WX_PAY_RESULT:
                switch (msg.arg1) {
                    // In this switch, -2 is ignored, -1 shows a failure toast and 0 shows the
                    // success dialog.
                    case -2:

                        break;
                    case -1:
                        ToastUtil.showCenterToast(mActivity, "支付失败");

                        break;
                    case 0:
                        // Confirming the success dialog returns INTENT_UPGRADE_MEMBER to the
                        // calling screen and closes this one.
                        if (!hasPay) {
                            hasPay = true;
                            DialogInstance.showToastDialog(mActivity, "支付成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                                @Override
                                public void Click() {
                                    Intent intent = new Intent();
                                    setResult(EventBusConstant.INTENT_UPGRADE_MEMBER, intent);
                                    finishActivity();
                                }
                            });
                        }

                        break;
                }
                break;
        }
    }

    /**
     * Shows either the empty address prompt or the filled address card and matches the button to
     * it: grey with no address, active otherwise.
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
            isDefault.setVisibility((2 == addressSingleBeanData.getDefaultAddress()) ? View.VISIBLE : View.GONE);
            // The parts are joined without separators, so province, city, region and street form
            // one continuous string.
            userAddress.setText(addressSingleBeanData.getProvince()+addressSingleBeanData.getCity()+addressSingleBeanData.getRegion()+addressSingleBeanData.getDetailedAddress());

            submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
