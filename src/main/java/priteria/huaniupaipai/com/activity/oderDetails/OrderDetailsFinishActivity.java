/*
 * Shows one order's receiver, goods, amounts, paid payment methods and timestamps, and lets the
 * user delete the order, copy its number, open the goods page or view logistics. initData binds
 * the views, reads orderId from the intent and asks the presenter for the order. Results come back
 * through onRequestSucess: an OrderInfoBeanV2 fills orderInfoBeanDataV2 and orderV2 and then the
 * views, and a BaseStringBean with code 1003 marks a completed delete. The goods-details and
 * logistics clicks do nothing while orderV2 is still null.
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

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.OrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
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
 * Serves as both the presenter's result callback and the click listener for every clickable view
 * registered in initView.
 */
public class OrderDetailsFinishActivity extends BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView cover;
    private TextView evaluationCommodity;
    private TextView freight;
    private TextView freight2;
    private TextView goodsName;
    private TextView goodsSku;
    private LinearLayoutCompat logisticsLL;
    private TextView amount;
    private TextView isDefault;
    private TextView userName;
    private TextView userPhone;
    private TextView userAddress;
    private TextView shopName;
    private TextView singlePrice;
    private TextView totalMoney;
    private TextView totalMoney2;
    private TextView orderNo;
    private TextView copyBtn;
    private TextView createTime;
    private TextView payType;
    private TextView realMoney;
    private TextView payTime;
    private TextView deliverGoodsTime;
    private TextView receivingTime;
    private TextView deleteOrder;

    /**
     * Rebuilt on each goods-details click, so no extras carry over from an earlier tap.
     */
    private Bundle bundle;

    /**
     * Taken from the intent's "orderId" extra, which defaults to 0 when absent; the same id is
     * used for loading, deleting and the logistics query.
     */
    private int orderId;
    private AppCompatActivity mActivity;

    /**
     * Both stay null until a successful V2 response with non-null data arrives; the click handlers
     * check orderV2 for this.
     */
    private OrderInfoBeanV2.Data orderInfoBeanDataV2;
    private OrderInfoBeanV2.Data.Order orderV2;


    @Override
    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Kept as the Context for toasts, image loading, clipboard and navigation, including
        // inside the dialog callback.
        mActivity = this;
        initView();
        presenter.initData(this);
        // The loading indicator is shown before the request; onRequestSucess, onError and onOver
        // each dismiss it.
        showLoading();
        orderId = getIntent().getIntExtra("orderId", 0);
        String orderSn = getIntent().getStringExtra("orderSn");
        presenter.getFlashOrderInfoV2(orderId);
    }

    @Override
    public void onRequestSucess(Object object) {
        // Dismissed first, so the indicator closes whatever type of result arrives.
        dismiss();
        if (object instanceof OrderInfoBean) {

        } else if (object instanceof OrderInfoBeanV2) {
            OrderInfoBeanV2 orderInfoBeanV2 = (OrderInfoBeanV2) object;
            // With null data the fields stay null and the views keep their layout contents.
            if (orderInfoBeanV2.getData() != null) {
                orderInfoBeanDataV2 = orderInfoBeanV2.getData();
                orderV2 = orderInfoBeanDataV2.getOrder();
                initDataToView();
            }
        } else if (object instanceof BaseStringBean) {
            // Only code 1003 is treated as a finished delete; any other code leaves the screen
            // open. The posted Message tells EventBus subscribers to refresh the order list before
            // this screen closes.
            if (((BaseStringBean) object).getCode() == 1003) {
                Message delOrderMsg = new Message();
                delOrderMsg.what = EventBusConstant.REFRESH_FLASH_ORDER;
                EventBus.getDefault().post(delOrderMsg);
                ToastUtil.showToast(mActivity, "删除成功");
                finishActivity();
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
        titleBg = findViewById(R.id.titleBg);
        // Kept local because it only needs a click listener.
        LinearLayoutCompat goodsDetailsLL = findViewById(R.id.goGoodsDetails);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        logisticsLL = findViewById(R.id.logisticsLL);
        userName = findViewById(R.id.userName);
        userPhone = findViewById(R.id.userPhone);
        isDefault = findViewById(R.id.isDefault);
        userAddress = findViewById(R.id.userAddress);
        shopName = findViewById(R.id.shopName);
        cover = findViewById(R.id.cover);
        singlePrice = findViewById(R.id.singlePrice);
        goodsName = findViewById(R.id.goodsName);
        goodsSku = findViewById(R.id.goodsSku);
        amount = findViewById(R.id.amount);
        totalMoney = findViewById(R.id.totalMoney);
        freight = findViewById(R.id.freight);
        totalMoney2 = findViewById(R.id.totalMoney2);
        freight2 = findViewById(R.id.freight2);
        orderNo = findViewById(R.id.orderNo);
        copyBtn = findViewById(R.id.copyBtn);
        createTime = findViewById(R.id.createTime);
        payType = findViewById(R.id.payType);
        realMoney = findViewById(R.id.realMoney);
        payTime = findViewById(R.id.payTime);
        deliverGoodsTime = findViewById(R.id.deliverGoodsTime);
        receivingTime = findViewById(R.id.receivingTime);
        deleteOrder = findViewById(R.id.deleteOrder);
        evaluationCommodity = findViewById(R.id.evaluationCommodity);

        commonBack.setOnClickListener(this);
        goodsDetailsLL.setOnClickListener(this);
        logisticsLL.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        deleteOrder.setOnClickListener(this);
        evaluationCommodity.setOnClickListener(this);

        commonTitle.setText("订单详情");
    }

    private void initDataToView() {
        try {
            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            isDefault.setVisibility(View.GONE);
            // The address parts are joined with no separator, and Java string concatenation
            // renders any null part as the text "null".
            userAddress.setText(orderV2.getReceiverProvince() + orderV2.getReceiverCity() + orderV2.getReceiverRegion() + orderV2.getReceiverDetailAddress());
            shopName.setText("直购商品");
            String goodsPic = orderV2.getGoodspic();
            // The picture field may hold several URLs joined by '|'; only the first is shown, e.g.
            // "a.jpg|b.jpg" gives "a.jpg". The pipe is escaped because split takes a regex, in
            // which a bare '|' is alternation.
            if (!TextUtils.isEmpty(goodsPic) && goodsPic.contains("|")) {
                goodsPic = goodsPic.split("\\|")[0];
            }
            GlideUtil.loadImage(mActivity, goodsPic, 4.0F, cover);
            goodsName.setText(orderV2.getGoodsName());
            goodsSku.setText(orderV2.getSkuInfo());
            // The unit price is derived by StringUtils from the total amount and the quantity, not
            // read directly from the order.
            singlePrice.setText("¥" + StringUtils.formatUnitPrice(orderV2.getTotalAmount(), orderV2.getQty()));
            amount.setText("x" + orderV2.getQty());
            totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getTotalAmount()));
            totalMoney2.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getTotalAmount()));
            // A freight above zero is shown as a formatted amount; zero or a negative value shows
            // the free-shipping text in both places.
            if (orderV2.getFreightAmount() > 0) {
                freight.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getFreightAmount()));
                freight2.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getFreightAmount()));
            } else {
                freight.setText("包邮");
                freight2.setText("包邮");
            }
            orderNo.setText(orderV2.getOrderSn() + "");
            createTime.setText(orderV2.getCreateTime());
            //支付方式
            String payTypeStr = "";
            // Calling size() on a null payment list throws, and the catch below ends the view
            // filling at this point.
            if (orderInfoBeanDataV2.getPayment().size() > 0) {
                for (int i = 0; i < orderInfoBeanDataV2.getPayment().size(); i++) {
                    String type = orderInfoBeanDataV2.getPayment().get(i).getPayment();
                    double money = orderInfoBeanDataV2.getPayment().get(i).getPayamount();
                    int payStatus = orderInfoBeanDataV2.getPayment().get(i).getPaystatus();
                    // Only entries with paystatus 1 are listed, and unrecognised types are
                    // skipped. Each entry appends its label, the raw double and a trailing space,
                    // e.g. paid wechat 10.0 and blance 5.5 give "微信支付10.0元 余额支付5.5元 ".
                    if (payStatus == 1) {
                        // A null type would throw here; the catch below ends the view filling.
                        if (type.equalsIgnoreCase("blance")) {
                            payTypeStr += "余额支付" + money + "元 ";
                        } else if (type.equalsIgnoreCase("wechat")) {
                            payTypeStr += "微信支付" + money + "元 ";
                        } else if (type.equalsIgnoreCase("alipay")) {
                            payTypeStr += "支付宝支付" + money + "元 ";
                        } else if (type.equalsIgnoreCase("experience")) {
                            payTypeStr += "体验金支付" + money + "元 ";
                        } else if (type.equalsIgnoreCase("deposit")) {
                            payTypeStr += "保证金支付" + money + "元 ";
                        }
                    }
                }
            }
            payType.setText(payTypeStr);
            realMoney.setText(StringUtils.formatDoublePointTwoV2(orderV2.getPayAmount()) + "");
            payTime.setText(orderV2.getPaymentTime());
            deliverGoodsTime.setText(orderV2.getDeliveryTime());
            // The receive time is an Object cast to String; any other runtime type throws
            // ClassCastException, which the catch below absorbs.
            receivingTime.setText((String) orderV2.getReceiveTime());
            evaluationCommodity.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;

            case R.id.deleteOrder:
                // A fast double tap is ignored, so two confirmation dialogs cannot stack.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
            /*确认对话框*/
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(
                        this,
                        "温馨提示", //String title
                        "是否删除该订单？", //String content
                        "再考虑一下", //String leftText
                        "确定", //String right Text
                        true,
                        new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedRight() {
                                // Loading starts only after confirmation; the presenter's answer
                                // returns through onRequestSucess as a BaseStringBean.
                                showLoading();
                                presenter.deleteOrder(orderId);
                            }

                            @Override
                            public void ClickedLeft() {

                            }

                            @Override
                            public void onShowChange(boolean isShow) {

                            }
                        }
                );
                break;

            case R.id.evaluationCommodity:
                // Navigates with a null bundle, so no order data is passed to the evaluation
                // screen.
                NavigationUtils.navigationToOrderDetailsEvaluateActivity(this, null);
                break;

            case R.id.goGoodsDetails:
                // Before the order has loaded there is no goods id to pass, so the tap is ignored.
                if (orderV2 == null) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("productId", orderV2.getGoodsId());
                bundle.putInt("shopType", 2);//2：闪购
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                break;

            case R.id.logisticsLL:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //物流查询
                if (orderV2 != null) {
                    // The logistics screen gets the order id plus the carrier and tracking number
                    // from the loaded order.
                    Bundle logBunle = new Bundle();
                    logBunle.putInt("orderId", orderId);
                    logBunle.putString("deliveryCompany", orderV2.getDeliveryCompany());
                    logBunle.putString("deliverySn", orderV2.getDeliverySn());
                    NavigationUtils.navigationToLogicActivity(mActivity, logBunle);
                }
                break;

            case R.id.copyBtn:
                //复制
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Copies whatever orderNo currently displays, so before loading completes it
                // copies the layout's text, and a null order number copies "null".
                CopyUtils.copyTextToClipboard(mActivity, orderNo.getText().toString());
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;



            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        // Supplies the layout that BaseActivity inflates, which must contain every view id looked
        // up in initView.
        return R.layout.activity_order_details_finish;
    }
}
