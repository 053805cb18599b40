/*
 * Shows one order that is waiting to be shipped, filling address, goods, price and payment views
 * from the order-details reply. initData reads the order id from the launching Intent, shows a
 * loading indicator and asks OrderDetailsPresenter for the order. The reply arrives in
 * onRequestSucess, which keeps the whole data object and fills the views through initDataToView.
 * Clicks copy the order number, open the goods details screen, or send a shipping reminder for the
 * order.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.OrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves as both click listener and presenter callback, so view clicks and server replies all
 * reach this one object.
 */
public class OrderDetailsToBeShippedActivity extends BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView userName;
    private TextView userPhone;
    private TextView isDefault;
    private TextView userAddress;
    private TextView shopName;
    private AppCompatImageView cover;
    private TextView singlePrice;
    private TextView goodsName;
    private TextView goodsSku;
    private TextView amount;
    private TextView totalMoney;
    private TextView freight;
    private TextView totalMoney2;
    private TextView freight2;
    private TextView orderNo;
    private TextView copyBtn;
    private TextView createTime;
    private TextView userInfo;
    private TextView payType;
    private TextView realMoney;
    private TextView payTime;
    private TextView remindShipment;//提醒发货
    /**
     * Used as the Context for image loading, clipboard, dialogs and navigation; it is simply this
     * activity.
     */
    private AppCompatActivity mActivity;
    /**
     * The whole data part of the latest order reply; initDataToView reads the payment list from it
     * on each use.
     */
    private OrderInfoBeanV2.Data orderInfoBeanDataV2;
    /**
     * Null until a reply with data arrives; the goods-details click does nothing while it is null.
     */
    private OrderInfoBeanV2.Data.Order orderV2;
    /**
     * Read once in initData and reused for the reminder request.
     */
    private int orderId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details_to_be_shipped;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        // Views are bound first because the reply writes into them directly.
        initView();
        presenter.initData(this);
        // The indicator is dismissed by whichever callback fires first.
        showLoading();
        Intent intent = getIntent();
        // A missing extra yields 0, which is still sent to the presenter.
        orderId = intent.getIntExtra("orderId", 0);
        String orderSn = intent.getStringExtra("orderSn");
        presenter.getFlashOrderInfoV2(orderId);
    }

    @Override
    public void onRequestSucess(Object o) {
        // Loading ends for any reply, but only OrderInfoBeanV2 is acted on; replies of any other
        // type change nothing else on the page.
        dismiss();
        if (o instanceof OrderInfoBean) {
        } else if (o instanceof OrderInfoBeanV2) {
            OrderInfoBeanV2 oderInfoBean = (OrderInfoBeanV2) o;
            // A reply without data leaves the page and the stored order as they were.
            if (oderInfoBean.getData() != null) {
                orderInfoBeanDataV2 = oderInfoBean.getData();
                orderV2 = orderInfoBeanDataV2.getOrder();
                initDataToView();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors only end the loading state; nothing is shown to the user here.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Binds the views and routes four clickable ones (back, copy, remind and the goods row) to
     * onClick. The goods row is held only in a local, since it is needed just for its listener.
     */
    private void initView() {
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        LinearLayoutCompat goGoodsDetails = (LinearLayoutCompat) findViewById(R.id.goGoodsDetails);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        userName = (TextView) findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        isDefault = (TextView) findViewById(R.id.isDefault);
        userAddress = (TextView) findViewById(R.id.userAddress);
        shopName = (TextView) findViewById(R.id.shopName);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        singlePrice = (TextView) findViewById(R.id.singlePrice);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsSku = (TextView) findViewById(R.id.goodsSku);
        amount = (TextView) findViewById(R.id.amount);
        totalMoney = (TextView) findViewById(R.id.totalMoney);
        freight = (TextView) findViewById(R.id.freight);
        totalMoney2 = (TextView) findViewById(R.id.totalMoney2);
        freight2 = (TextView) findViewById(R.id.freight2);
        orderNo = (TextView) findViewById(R.id.orderNo);
        copyBtn = (TextView) findViewById(R.id.copyBtn);
        createTime = (TextView) findViewById(R.id.createTime);
        userInfo = (TextView) findViewById(R.id.userInfo);
        payType = (TextView) findViewById(R.id.payType);
        realMoney = (TextView) findViewById(R.id.realMoney);
        payTime = (TextView) findViewById(R.id.payTime);
        remindShipment = (TextView) findViewById(R.id.remindShipment);
        commonBack.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        remindShipment.setOnClickListener(this);
        goGoodsDetails.setOnClickListener(this);
        commonTitle.setText("订单详情");
    }

    /**
     * The whole fill runs in one try, so the first exception, such as a null payment code reaching
     * equalsIgnoreCase, is printed and stops every later view update.
     */
    private void initDataToView() {
        try {
            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            isDefault.setVisibility(View.GONE);
            // The four address parts are joined with no separator between them.
            userAddress.setText(orderV2.getReceiverProvince() + orderV2.getReceiverCity() + orderV2.getReceiverRegion() + orderV2.getReceiverDetailAddress());
            shopName.setText("直购商品");
            String goodspic = orderV2.getGoodspic();
            // Only the first "|"-separated picture becomes the cover: "a.jpg|b.jpg" gives "a.jpg",
            // while a value without "|" is used whole.
            if (!TextUtils.isEmpty(goodspic) && goodspic.contains("|")) {
                goodspic = goodspic.split("\\|")[0];
            }
            GlideUtil.loadImage(mActivity, goodspic, 4, cover);
            goodsName.setText(orderV2.getGoodsName());
            goodsSku.setText(orderV2.getSkuInfo());
            // The unit price comes from the total amount and the quantity, through
            // StringUtils.formatUnitPrice.
            singlePrice.setText("¥" + StringUtils.formatUnitPrice(orderV2.getTotalAmount(), orderV2.getQty()));
            amount.setText("x" + orderV2.getQty());
            totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getTotalAmount()));
            totalMoney2.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getTotalAmount()));
            // A freight amount of zero or less shows the free-shipping label 包邮 in both freight
            // views.
            if (orderV2.getFreightAmount() > 0) {
                freight.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getFreightAmount()));
                freight2.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getFreightAmount()));
            } else {
                freight.setText("包邮");
                freight2.setText("包邮");
            }
            orderNo.setText(orderV2.getOrderSn() + "");
            createTime.setText(orderV2.getCreateTime());
            userInfo.setText(orderV2.getMemberUsername());
            String text = "";
            // Lists only records with paystatus 1, matching the codes blance, wechat, alipay,
            // experience and deposit case-insensitively. A paid alipay 20.0 and a paid deposit 3.0
            // give "支付宝支付20.0元 保证金支付3.0元 ". Any other code adds nothing, and an empty or null list
            // leaves the text empty.
            if (orderInfoBeanDataV2.getPayment() != null && orderInfoBeanDataV2.getPayment().size() > 0) {
                for (int i = 0; i < orderInfoBeanDataV2.getPayment().size(); i++) {
                    String payment = orderInfoBeanDataV2.getPayment().get(i).getPayment();
                    double payamount = orderInfoBeanDataV2.getPayment().get(i).getPayamount();
                    if (orderInfoBeanDataV2.getPayment().get(i).getPaystatus() == 1) {
                        if (payment.equalsIgnoreCase("blance")) {
                            text += "余额支付" + payamount + "元 ";
                        } else if (payment.equalsIgnoreCase("wechat")) {
                            text += "微信支付" + payamount + "元 ";
                        } else if (payment.equalsIgnoreCase("alipay")) {
                            text += "支付宝支付" + payamount + "元 ";
                        } else if (payment.equalsIgnoreCase("experience")) {
                            text += "体验金支付" + payamount + "元 ";
                        } else if (payment.equalsIgnoreCase("deposit")) {
                            text += "保证金支付" + payamount + "元 ";
                        }
                    }
                }
            }
            payType.setText(text);
            realMoney.setText(StringUtils.formatDoublePointTwoV2(orderV2.getPayAmount()) + "");
            // The payment time is cast to String; a non-String value throws ClassCastException,
            // which the catch below absorbs.
            payTime.setText((String) orderV2.getPaymentTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            // Needs the loaded order for its goods id; shopType is always passed as 2.
            case R.id.goGoodsDetails:
                if (orderV2 == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("productId", orderV2.getGoodsId());
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                break;
            case R.id.copyBtn:
                // Repeated fast taps are dropped by Utils.isFastDoubleClick before the clipboard
                // copy.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                CopyUtils.copyTextToClipboard(mActivity, orderNo.getText().toString());
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;
            case R.id.remindShipment:
                // Fast repeat taps are dropped so that one tap sends one reminder.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The reminder runs under a loading indicator, and the page stays open afterwards,
                // since no callback here finishes it.
                showLoading();
                presenter.remindOrder(orderId);
                break;
        }
    }
}
