/*
 * Shows one order whose buyer still has to confirm receipt, filling address, goods, price, payment
 * and logistics views from server data. initData reads the order id from the launching Intent and
 * shows a loading indicator. It then asks OrderDetailsPresenter for the order details and for the
 * logistics track. Both answers, and the answer to a confirm request, come back through
 * onRequestSucess, which sorts them by bean type. Clicks copy the order number, open the goods or
 * logistics screens, or send the confirm request. After that request, success code 1005 posts a
 * refresh message on EventBus and closes the page.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.OrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LogicBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as its own click listener and as the presenter's callback, so every view click and every
 * server reply lands in this one object.
 */
public class OrderDetailsToBeReceivedGoodActivity extends BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private LinearLayoutCompat logisticsLL;
    private TextView currentLogisticsStatus;//当前物流状态
    private TextView currentLogisticsTime;//当前物流状态时间
    private TextView sendGoodsTime;
    private TextView expressCompany;//物流公司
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
    private TextView viewLogistics;//查看物流
    private TextView confirmReceipt;//确认收货
    /**
     * Used as the Context for toasts, image loading, clipboard and navigation; it is simply this
     * activity.
     */
    private AppCompatActivity mActivity;
    /**
     * Null until an OrderInfoBeanV2 reply with data arrives; the goods and logistics clicks do
     * nothing while it is null.
     */
    private OrderInfoBeanV2.Data.Order orderV2;
    /**
     * Payment records from the same reply, read only by initDataToView to build the payment
     * summary.
     */
    private List<OrderInfoBeanV2.Data.Payment> paymentList;
    /**
     * Taken from the "orderId" extra, or 0 when the extra is absent, and reused for the details,
     * logistics and confirm requests.
     */
    private int orderId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details_to_be_received_good;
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
        // Views must be bound before any request is sent, because replies write straight into
        // them.
        initView();
        presenter.initData(this);
        // One loading indicator covers both requests, and the first callback to arrive dismisses
        // it, so the second reply may land after it is gone.
        showLoading();
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        String orderSn = intent.getStringExtra("orderSn");
        // The two requests are independent, so their replies can return in either order; each is
        // handled by its own branch in onRequestSucess.
        presenter.getFlashOrderInfoV2(orderId);
        presenter.getLogic(orderId);
    }

    @Override
    public void onRequestSucess(Object o) {
        // Loading is dismissed for every reply type, including types that no branch below handles.
        dismiss();
        if (o instanceof OrderInfoBean) {
        } else if (o instanceof OrderInfoBeanV2) {
            OrderInfoBeanV2 oderInfoBean = (OrderInfoBeanV2) o;
            // A reply without data leaves the page and orderV2 as they were.
            if (oderInfoBean.getData() != null) {
                OrderInfoBeanV2.Data data = oderInfoBean.getData();
                orderV2 = data.getOrder();
                paymentList = data.getPayment();
                initDataToView();
            }
        }else if (o instanceof BaseStringBean){
            BaseStringBean bean = (BaseStringBean) o;
            // Only code 1005 is treated as success; any other code just ends the loading state.
            if (bean.getCode() == 1005){
                ToastUtil.showToast(mActivity, "操作成功");
                // The REFRESH_FLASH_ORDER message goes to any EventBus subscriber before this page
                // finishes.
                Message message = new Message();
                message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                EventBus.getDefault().post(message);
                finishActivity();
            }
        }else if(o instanceof LogicBean){
            LogicBean bean = (LogicBean) o;
            if (bean.getData() != null){
                // Only the first track entry is shown, as the current status and its time; an
                // empty or missing list leaves both views unchanged.
                if (bean.getData().getData() != null && bean.getData().getData().size()> 0){
                     currentLogisticsStatus.setText(bean.getData().getData().get(0).getContext());
                     currentLogisticsTime.setText(bean.getData().getData().get(0).getTime());
                }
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
     * Binds every view once and routes the six clickable ones to onClick.
     */
    private void initView() {
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        logisticsLL = (LinearLayoutCompat) findViewById(R.id.logisticsLL);
        currentLogisticsStatus = (TextView) findViewById(R.id.currentLogisticsStatus);
        currentLogisticsTime = (TextView) findViewById(R.id.currentLogisticsTime);
        sendGoodsTime = (TextView) findViewById(R.id.sendGoodsTime);
        expressCompany = (TextView) findViewById(R.id.expressCompany);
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
        viewLogistics = (TextView) findViewById(R.id.viewLogistics);
        confirmReceipt = (TextView) findViewById(R.id.confirmReceipt);
        findViewById(R.id.goGoodsDetails).setOnClickListener(this);
        commonBack.setOnClickListener(this);
        logisticsLL.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        viewLogistics.setOnClickListener(this);
        confirmReceipt.setOnClickListener(this);
        commonTitle.setText("订单详情");
    }

    /**
     * Copies orderV2 and paymentList into the views. The whole body sits in one try, so an
     * exception part way through, such as a null payment code reaching equalsIgnoreCase, is
     * printed and every later view keeps its previous text.
     */
    private void initDataToView() {
        try {
            expressCompany.setText(orderV2.getDeliveryCompany());
            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            isDefault.setVisibility(View.GONE);
            // The four address parts are joined with no separator between them.
            userAddress.setText(orderV2.getReceiverProvince() + orderV2.getReceiverCity() + orderV2.getReceiverRegion() + orderV2.getReceiverDetailAddress());
            shopName.setText("直购商品");
            String goodspic = orderV2.getGoodspic();
            // Only the first of several "|"-separated pictures is used as the cover: "a.jpg|b.jpg"
            // becomes "a.jpg", while a value without "|" is passed through whole.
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
            // Builds one line from paid records only (paystatus 1), each as a label, the amount
            // and 元 plus a space, with codes matched case-insensitively. A paid blance 10.0 and a
            // paid wechat 5.5 give "余额支付10.0元 微信支付5.5元 ". Unpaid records and codes matched by no
            // branch add nothing, and an empty or null list leaves the text empty.
            if (paymentList != null && paymentList.size() > 0) {
                for (int i = 0; i < paymentList.size(); i++) {
                    String payment = paymentList.get(i).getPayment();
                    double payamount = paymentList.get(i).getPayamount();
                    if (paymentList.get(i).getPaystatus() == 1) {
                        if (payment.equalsIgnoreCase("blance")) {
                            text += "余额支付" + payamount + "元 ";
                        } else if (payment.equalsIgnoreCase("wechat")) {
                            text += "微信支付" + payamount + "元 ";
                        } else if (payment.equalsIgnoreCase("ali")) {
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
            // Payment and delivery times are cast to String; a non-String value throws
            // ClassCastException, which the catch below absorbs.
            payTime.setText((String) orderV2.getPaymentTime());
            sendGoodsTime.setText((String) orderV2.getDeliveryTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilt on every goods-details click before it is handed to navigation.
     */
    private Bundle bundle;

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
                bundle = new Bundle();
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
                // Copies whatever the order number view shows, which is the layout's own text
                // until the order reply fills it.
                CopyUtils.copyTextToClipboard(mActivity, orderNo.getText().toString());
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;
            // The logistics row and the view-logistics button share one branch, which opens the
            // logistics screen with the order id, courier company and delivery number.
            case R.id.logisticsLL:
            case R.id.viewLogistics:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (orderV2 != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", orderId);
                    bundle.putString("deliveryCompany", orderV2.getDeliveryCompany());
                    bundle.putString("deliverySn", orderV2.getDeliverySn());
                    NavigationUtils.navigationToLogicActivity(mActivity, bundle);
                }
                break;
            case R.id.confirmReceipt:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Unlike the other clicks, this one sends a request under a loading indicator; its
                // reply returns through onRequestSucess.
                showLoading();
                presenter.confirmOrder(orderId);
                break;
        }
    }
}
