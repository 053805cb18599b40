/*
 * Shows one order's details and drives the actions its status allows: paying, cancelling, choosing
 * an address, reminding shipment, confirming receipt, viewing logistics, reviewing, buying again
 * and deleting. initData asks the presenter for the order whose id came in the launching intent.
 * Presenter replies that arrive at onRequestSucess are dispatched on their bean class, and the
 * order is kept in orderV2 for initDataToView to lay out. Orders in status 0 or 6 can be paid:
 * they load the balance, recalculate freight when an address is set, run a per-second expiry
 * countdown through mHandler and mRunnable, and open the payment dialog from goPay. Payment
 * results come back either as BaseStringBean codes or as EventBus messages in onEvent. Both
 * success paths broadcast REFRESH_FLASH_ORDER, open the result screen and close this one.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.OrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.LogicBean;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.HttpRequestObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * This instance is both the click listener for every view wired in initView and initDataToView and
 * the presenter's callback target, because createPresenter passes this. That is why
 * onRequestSucess, onError and onOver must cope with replies to any request the presenter sends.
 */
public class OrderDetailsCommonActivity extends BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout titleBar;
    private AppCompatImageView statusImage;
    private AppCompatImageView addressRightIcon;
    private TextView statusText;

    private LinearLayoutCompat cappingPriceLin;
    private TextView cappingPrice;

    private LinearLayoutCompat guaranteedPriceTopLinForSale;
    private TextView guaranteedPriceTopForSale;

    private LinearLayoutCompat guaranteedPriceTopLin;
    private TextView guaranteedPriceTop;

    private LinearLayoutCompat logisticsLL;

    private LinearLayoutCompat vipDiscount;
    private LinearLayoutCompat guaranteedPriceLin;

    private TextView guaranteedPrice;
    private TextView totalMoney2Title;
    private TextView vipDiscountStr;

    private LinearLayoutCompat discountDetailsLin;
    private TextView discountDetailsTitle;
    private TextView discountDetailsContent;
    private TextView discountDetailsContent2;
    private TextView startPrice2;

    private TextView currentLogisticsStatus;
    private TextView currentLogisticsTime;
    private LinearLayoutCompat logisticsLL2;

    private LinearLayoutCompat goGoodsDetails;

    private LinearLayoutCompat styleCounterOff;
    private TextView endPrice;
    private TextView startPrice;
    private TextView payAmount;

    private LinearLayoutCompat styleNormal;
    private TextView freight3;

    private LinearLayoutCompat linPayType;
    private TextView payType;

    private LinearLayoutCompat linPayAmount2;
    private TextView payAmount2;

    private LinearLayoutCompat linPayTime;
    private TextView payTime;

    private LinearLayoutCompat linDeliverGoodsTime;
    private TextView deliverGoodsTime;

    private LinearLayoutCompat linReceiverGoodsTime;
    private TextView receiverGoodsTime;

    private LinearLayoutCompat unPayMoneyLL;

    private TextView deleteOrder;
    private TextView viewLogistics;
    private TextView confirmReceipt;
    private TextView remindShipment;
    private TextView goEvaluationBtn;
    private TextView buyAgainBtn;

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView orderCloseTime;
    private RelativeLayout goAddressList;
    private AppCompatImageView hasAddress;
    private AppCompatImageView noAddress;
    private LinearLayoutCompat hasAddressLL;
    private AppCompatTextView noAddressLL;
    private TextView userName;
    private TextView userPhone;
    private TextView isDefault;
    private TextView userAddress;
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
    private TextView realMoney;

    private TextView cancelDetail;
    private TextView goPay;
    AppCompatActivity mActivity;


    /**
     * The order being shown. It stays null until an OrderInfoBeanV3 reply arrives. Several
     * handlers (the AddressSingleBean branch, onActivityResult, the buyAgainBtn and deleteOrder
     * paths) dereference it without a null check, so they rely on the order having loaded first.
     */
    OrderInfoBeanV3.Data orderV2;

    /**
     * Copied from the order in initDataToView. The goGoodsDetails click compares it to pick the
     * destination screen.
     */
    private int orderType;

    /**
     * Set to true for every status except 6 by initDataToView. It selects which price block
     * (styleNormal or styleCounterOff) is shown and which freight and total views a later
     * FreightBean reply updates.
     */
    private boolean isNormal;

    /**
     * Comma-joined payment codes chosen in the dialog, for example "3,2". A length above 1 means
     * more than one method was picked.
     */
    private String currentPayment;
    private String currentPayMent;
    /**
     * Space-separated labels of the chosen methods. They are passed to the result screen as
     * "payWay".
     */
    private String payWay;
    private String payBtn;


    /**
     * 0 means no address is known yet, -1 means the address list came back empty, and any other
     * value is the chosen receiver id. The value is sent with every freight and owner-payment
     * request.
     */
    private int addressId = 0;
    private Bundle intentBundle;

    int orderId;


    /**
     * Filled by EventBus message 102. While it is non-empty, onResume and message 103 ask PayUtils
     * to query this payment's status.
     */
    private String payOrderNo;
    private int payOrderType;

    /**
     * Keeps a repeated WX_PAY_RESULT success from opening the result screen and finishing twice.
     */
    private boolean hasPay;

    /**
     * A balance reply opens the payment dialog only while this is true. initData sets it to false.
     */
    private Boolean showPayDialog;

    private UserAmountBean userAmountBean;
    private Double balance;

    /**
     * Holds the last frozen-account dialog so that a later status check can dismiss it before it
     * decides whether to show a new one.
     */
    BaseDialog baseFrozenDialog;


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        // No title comes from here; initView writes the page title straight into commonTitle.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details_common;
    }


    // Handler 通过发送和处理Message 和 Runnable 对象来关联相应的 线程的MessageQueue
    Handler mHandler = new Handler(new Handler.Callback() {
        // The message content is ignored. Each message only re-reads orderOvertime, which
        // mRunnable has just decremented. Returning false lets the Handler fall through to its own
        // handleMessage.
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // At zero or below, the pending countdown post is removed so that no further ticks
            // arrive, and the pay and cancel buttons are hidden because the order can no longer be
            // paid.
            if (orderOvertime <= 0) { // 小于 等于 0秒

                mHandler.removeCallbacks(mRunnable);

                goPay.setVisibility(View.GONE);
                cancelDetail.setVisibility(View.GONE);

            } else {
                // For example, with 90 seconds left this shows Utils.getTime(90) after the prefix.
                orderCloseTime.setText("剩余：" + Utils.getTime(orderOvertime));
            }

            return false;
        }
    });

    // 订单超时时间
    private long orderOvertime;


    /**
     * Built by countDown2. It is kept in a field so that the handler and onDestroy can remove its
     * pending posts. Each call to countDown2 replaces it, so removeCallbacks only targets the
     * latest one.
     */
    Runnable mRunnable;

    @Override
    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected void initData() {

        // Must come before any event can be posted and pairs with the unregister in onDestroy.
        // From here on, every posted Message reaches onEvent, including the REFRESH_FLASH_ORDER
        // messages this screen posts itself.
        EventBus.getDefault().register(this);

        mActivity = this;

        // Views must be bound before any request goes out, because every reply handler writes
        // straight into these fields.
        initView();

        presenter.initData(OrderDetailsCommonActivity.this);

        // Stays up until a reply reaches onRequestSucess, onError or onOver, each of which calls
        // dismiss.
        showLoading();

        // getExtras() must not be null. If the "orderId" key is missing, getInt returns 0 and that
        // id is requested.
        orderId = getIntent().getExtras().getInt("orderId");

        showPayDialog = false;

        // The reply is expected as an OrderInfoBeanV3, which stores orderV2 and triggers
        // initDataToView and its follow-up requests.
        presenter.getOrderInfo(orderId);

    }

    @Override
    public void onRequestSucess(Object object) {
        try {
            // The loading indicator is hidden for every reply type before dispatch.
            dismiss();

            if (object instanceof AddressListBeanV2) {

                AddressListBeanV2 addressListBean = (AddressListBeanV2) object;

                // Only an empty list changes state. A non-empty list leaves addressId and the
                // address views as they were.
                if (addressListBean != null && addressListBean.getData() != null && addressListBean.getData().size() == 0) {
                    // -1 marks a fetched, empty address list. initAddress and showPayDialog treat
                    // it, like 0, as a missing address.
                    addressId = -1;
                    noAddress.setVisibility(View.VISIBLE);
                    noAddressLL.setVisibility(View.VISIBLE);
                    hasAddress.setVisibility(View.GONE);
                    hasAddressLL.setVisibility(View.GONE);
                }

            } else if (object instanceof OrderInfoBean) {
                // 旧版订单信息不处理

            } else if (object instanceof OrderInfoBeanV3) {

                OrderInfoBeanV3 orderInfoBean = (OrderInfoBeanV3) object;

                // A reply without data leaves any previously shown order in place.
                if (orderInfoBean != null && orderInfoBean.getData() != null) {

                    orderV2 = orderInfoBean.getData();

                    initDataToView();
                }


            } else if (object instanceof FreightBean) {

                FreightBean freightBean = (FreightBean) object;

                // Freight matters only while the order can still be paid. The orderV2 check also
                // covers a freight reply that comes back before the order itself.
                if (orderV2 != null && (orderV2.getStatus() == 0 || orderV2.getStatus() == 6)) {

                    if (isNormal) {

                        // Stays 0 unless both deposit strings are present.
                        double payDepositAmount = 0;
                        if (!TextUtils.isEmpty(orderV2.getDepositAmount())
                                && !TextUtils.isEmpty(orderV2.getPayDepositAmount())) {
                            // For example, a deposit of "50.00" and a paid deposit of "40.00" give
                            // 10, which is then taken off the total.
                            payDepositAmount = Double.parseDouble(orderV2.getDepositAmount()) - Double.parseDouble(orderV2.getPayDepositAmount());
                        }
                        // For example, a unit price of "100.00", quantity 2, freight 10 and the
                        // difference 10 give 200 + 10 − 10 = 200. An empty unit price makes
                        // parseDouble throw, and the outer catch ends this reply.
                        currentPayPrice = Double.parseDouble(orderV2.getUnitPrice()) * orderV2.getQty() + freightBean.getData() - payDepositAmount;

                        freight3.setText("¥" + StringUtils.formatDoublePointTwoV2(freightBean.getData()));
                        freight2.setText("¥" + StringUtils.formatDoublePointTwoV2(freightBean.getData()));
                        totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(currentPayPrice));
                    } else {

                        // Status 6 path: for example, current price 500, guaranteed price 100 and
                        // freight 12 give 500 − 100 + 12 = 412 still to pay.
                        currentPayPrice = orderV2.getRoomVO().getCurrentPrice().doubleValue() - orderV2.getRoomVO().getGuaranteedPrice().doubleValue() + freightBean.getData();

                        freight.setText("¥" + StringUtils.formatDoublePointTwoV2(freightBean.getData()));
                        freight2.setText("¥" + StringUtils.formatDoublePointTwoV2(freightBean.getData()));
                        payAmount.setText("¥" + StringUtils.formatDoublePointTwoV2(currentPayPrice));
                    }

                    // Written without the ¥ prefix, the same way initDataToView writes the raw pay
                    // amount into this view.
                    realMoney.setText("" + StringUtils.formatDoublePointTwoV2(currentPayPrice));
                }


            } else if (object instanceof AddressSingleBean) {//有地址的
                // Fills the receiver views, adopts the address id and recalculates freight for it.
                // getData() and orderV2 must both be non-null here; otherwise the outer catch
                // stops the handler before the views switch to the has-address layout.
                AddressSingleBean addressBean = (AddressSingleBean) object;
                AddressSingleBean.Data dataBean = addressBean.getData();
                userName.setText(dataBean.getReceiverName());
                userPhone.setText(dataBean.getPhone());
                isDefault.setVisibility(dataBean.getDefaultAddress() == 1 ? View.VISIBLE : View.GONE);
                userAddress.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getRegion() + dataBean.getDetailedAddress());
                addressId = dataBean.getId();

                // The order's own id is sent only for status 6; in every other status 0 is sent.
                // The same rule is used in initDataToView and onActivityResult.
                int mRoomPriceId = 0;
                if (orderV2.getStatus() == 6) {
                    mRoomPriceId = orderV2.getId();
                }

                presenter.calculateFreight(mRoomPriceId, orderV2.getProductId(), orderV2.getSkuId(),
                        orderV2.getQty(), addressId);

                hasAddress.setVisibility(View.VISIBLE);
                hasAddressLL.setVisibility(View.VISIBLE);
                noAddress.setVisibility(View.GONE);
                noAddressLL.setVisibility(View.GONE);

            } else if (object instanceof BaseStringBean) {

                BaseStringBean baseStringBean = (BaseStringBean) object;

                // Code 1001 is handled as a completed payment, with the same steps as a WeChat
                // success in onEvent.
                if (baseStringBean.getCode() == 1001) {
                    LogUtils.d("test", "支付成功");
                    Message message = new Message();
                    message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                    EventBus.getDefault().post(message);

                    Bundle bundle = new Bundle();
                    // The result screen gets the server's pay amount, not the locally recomputed
                    // currentPayPrice.
                    bundle.putString("totalAmount", orderV2.getPayAmount());
                    bundle.putString("payWay", payWay);
                    //支付成功！
                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle);

                    finishActivity();
                } else if (baseStringBean.getCode() == 1002) {

                    // Code 1002 re-sends the owner payment request. For status 6 this reuses the
                    // queryMap that showPayDialog built, so it depends on that dialog having been
                    // confirmed first.
                    showLoading();

                    if (orderV2.getStatus() == 6) {

                        String urlPath = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                        presenter.getPayInfoOwnerV3(queryMap, urlPath);
                    } else {
                        presenter.getPayInfoOwner(orderId, currentPayment, addressId);
                    }

                } else if (baseStringBean.getCode() == 1003) {
                    //余额支付，支付密码错误
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String str) {

                            // The retry goes through the same checkPassword call, so its result
                            // comes back into this method again.
                            showLoading();
                            presenter.checkPassword(str);
                        }
                    });
                } else if (baseStringBean.getCode() == 1005) {//已提醒发货
                    DialogInstance.showToastDialog(mActivity, "已提醒发货", 1);
                } else if ((baseStringBean.getCode() == 1004 || baseStringBean.getCode() == 1006
                        || baseStringBean.getCode() == 1007) && !isFinishing()) {

                    // Codes 1004, 1006 and 1007 share one outcome. The isFinishing check keeps the
                    // toast dialog off an activity that is already closing.
                    DialogInstance.showToastDialog(mActivity, "操作成功", 1, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {

                            // Because this activity is registered, the post also reaches its own
                            // onEvent, whose REFRESH_FLASH_ORDER branch calls finishActivity as
                            // well.
                            Message message = new Message();
                            message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                            EventBus.getDefault().post(message);

                            finishActivity();
                        }
                    });
                }

            } else if (object instanceof LogicBean) {

                LogicBean testStr = (LogicBean) object;

                // Only the first entry of the tracking list is shown. An empty or missing list
                // leaves the logistics row untouched.
                if (testStr != null && testStr.getData() != null && testStr.getData().getData() != null && testStr.getData().getData().size() > 0) {

                    currentLogisticsStatus.setText(testStr.getData().getData().get(0).getContext());
                    currentLogisticsTime.setText(testStr.getData().getData().get(0).getTime());
                    currentLogisticsTime.setVisibility(View.VISIBLE);
                }

            } else if (object instanceof UserAmountBean) {

                // Stored for showPayDialog, which returns early while this is still null.
                userAmountBean = (UserAmountBean) object;

                // When data is null, the earlier balance is kept.
                if (userAmountBean.getData() != null)
                    balance = userAmountBean.getData().getBalance(); //余额

                if (showPayDialog) {
                    showPayDialog();
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onEvent(Message event) {
        LogUtils.d("test", "Payment");
        if (event.what == 102) {
            payOrderNo = (String) event.obj;
            payOrderType = event.arg1;
            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);
        } else if (event.what == 103) {
            PayUtils payUtils = new PayUtils();
            // Passes 500 as the last argument, where onResume passes 2500 for the same query.
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 500);
        } else if (event.what == EventBusConstant.WX_PAY_RESULT) {
            int _resultCode = event.arg1;
            if (_resultCode == 0) { //支付成功
                LogUtils.d("test", "_resultCode == 0");
                // Only the first success is acted on; later duplicates are logged and ignored.
                if (!hasPay) {
                    hasPay = true;
                    //支付成功
                    LogUtils.d("test", "支付成功");
                    LogUtils.d("test", "orderV2.getPayAmount()=" + orderV2.getPayAmount());
                    LogUtils.d("test", "payWay=" + payWay);

                    Message message1 = new Message();
                    message1.what = EventBusConstant.REFRESH_FLASH_ORDER;
                    EventBus.getDefault().post(message1);

                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", orderV2.getPayAmount());
                    bundle.putString("payWay", payWay);
                    //支付成功！
                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle);

                    finishActivity();
                }

            } else if (_resultCode == -2) {//支付取消
                LogUtils.d("test", "支付取消");

            } else if (_resultCode == -1) {//支付失败
                LogUtils.d("test", "支付失败");

            }
        } else if (event.what == EventBusConstant.REFRESH_FLASH_ORDER) {
            // Any refresh broadcast, including those this screen posts after a successful action,
            // closes the details page.
            finishActivity();
        }

    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Recomputed by initDataToView and by each freight reply. In this class it only feeds the
     * totalMoney, payAmount and realMoney text; the payment dialog is given orderV2.getPayAmount()
     * instead.
     */
    private double currentPayPrice;//当前适用的付款金额

    /**
     * Built in the payment dialog callback, and only for status 6. The V3 Alipay, WeChat and
     * owner-payment requests send it to the final-payment endpoint.
     */
    private Map<String, Object> queryMap;


    /**
     * Lays out orderV2 in four steps: it hides both price blocks, fires the follow-up requests
     * (address, freight, balance, logistics), picks the layout for the order status, and then
     * fills the fields common to every status. An exception at any point stops the rest of the
     * layout.
     */
    private void initDataToView() {


        try {

            // Both blocks start hidden, so the one the status picks below is the only one visible.
            styleCounterOff.setVisibility(View.GONE);
            styleNormal.setVisibility(View.GONE);


            // A null address is only fetched for status 0. Other statuses keep addressId at 0, and
            // initAddress then shows the receiver copied onto the order.
            if (orderV2.getAddressId() == null) { //收货地址为空

                if (orderV2.getStatus() == 0) {
                    //只有待支付才能编辑收货地址
                    presenter.getAddressById();
                }
            } else {
                // A non-numeric id makes parseInt throw, and the catch at the end abandons the
                // remaining layout.
                addressId = Integer.parseInt(orderV2.getAddressId());

                if (orderV2.getStatus() == 0 || orderV2.getStatus() == 6) {

                    int mRoomPriceId = 0;
                    if (orderV2.getStatus() == 6) {
                        mRoomPriceId = orderV2.getId();
                    }

                    // Freight is requested again, not taken from the order, so that the display
                    // follows the current address. The FreightBean reply then overwrites the
                    // freight and total views.
                    presenter.calculateFreight(mRoomPriceId, orderV2.getProductId(), orderV2.getSkuId(), orderV2.getQty(), addressId);
                }
            }


            orderType = orderV2.getOrderType();


            // Set when the price-detail rows below have already written totalMoney2, so that the
            // later fallback to the pay amount leaves it alone.
            boolean addGuaranteedAmountFlag = false;
            // 待支付尾款且有优惠时，起拍价已显示为优惠后的保底金
            boolean startPriceSet = false;
            // Reset to true before the status checks. Only status 6 turns it off.
            isNormal = true;


            String discountsPrice = orderV2.getDiscountsPrice(); //优惠价格



            // Discount and guaranteed-price rows are shown only for statuses other than 0 and 6.
            if (orderV2.getStatus() != 0 && orderV2.getStatus() != 6) {

                // A discount row needs non-empty text that is not "0.00" (compared ignoring case).
                if (!TextUtils.isEmpty(discountsPrice) && !discountsPrice.equalsIgnoreCase("0.00")) {
                    if (orderType == 1) {

                        discountDetailsLin.setVisibility(View.VISIBLE);
                        discountDetailsContent2.setVisibility(View.VISIBLE);

                        discountDetailsTitle.setText("保底金：");
                        discountDetailsContent.setText("¥" + orderV2.getPayDepositAmount());
                        discountDetailsContent2.setText("原价" + orderV2.getDepositAmount());
                        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(discountDetailsContent2);
                    } else if (orderType == 2) {

                        discountDetailsLin.setVisibility(View.VISIBLE);
                        discountDetailsContent2.setVisibility(View.GONE);
                        discountDetailsTitle.setText("会员专享优惠：");
                        discountDetailsContent.setText("-¥" + orderV2.getDiscountsPrice());
                    }
                }

                //会员充值的时候 不需要显示
                if (orderV2.getOrderType() != 4 && orderV2.getOrderType() != 3) {
                    // Order type 1 shows the total amount and the room's guaranteed price. Every
                    // other type shows the unit price and the deposit.
                    guaranteedPriceLin.setVisibility(View.VISIBLE);

                    if (orderV2.getOrderType() == 1) {

                        totalMoney2Title.setText("成交价");
                        totalMoney2.setText("¥" + orderV2.getTotalAmount());
                        guaranteedPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getRoomVO().getGuaranteedPrice()));
                    } else {

                        totalMoney2Title.setText("直购价");
                        totalMoney2.setText("¥" + orderV2.getUnitPrice());
                        guaranteedPrice.setText("¥" + orderV2.getDepositAmount());
                    }
                    addGuaranteedAmountFlag = true;
                }
            }


            //3已完成 6待支付尾款 8已取消 9 正在退款 10 待评价 11 已评价
            if (orderV2.getStatus() == 0 || orderV2.getStatus() == 6) {


                // Status 0 and 6 are the payable states. Only here are the balance, the address
                // picker, the countdown and the pay and cancel buttons set up.
                statusImage.setBackgroundResource(R.drawable.icon_clock_white);
                statusText.setText(orderV2.getStatus() == 0 ? "待支付" : "待支付尾款");

                // The reply is only stored, because showPayDialog is false at this point; the
                // dialog opens later from goPay.
                presenter.getUserAmount();

                addressRightIcon.setVisibility(View.VISIBLE);

                guaranteedPriceTopLin.setVisibility(View.VISIBLE);
                guaranteedPriceTop.setText(orderV2.getDepositAmount()); //保证金


                // Status 6 uses the styleCounterOff block and turns isNormal off, which changes
                // how freight replies and the closing totals are computed.
                if (orderV2.getStatus() == 6) {

                    LogUtils.d("test", "111111111");

                    styleCounterOff.setVisibility(View.VISIBLE);
                    isNormal = false;

                    // With a discount, the start price shows the paid deposit and the original
                    // deposit below it. startPriceSet then stops the closing block from
                    // overwriting it with the guaranteed price.
                    if (!TextUtils.isEmpty(discountsPrice) && !discountsPrice.equalsIgnoreCase("0.00")) {

                        startPrice2.setVisibility(View.VISIBLE);

                        startPrice.setText("¥" + orderV2.getPayDepositAmount());
                        startPrice2.setText("原价" + orderV2.getDepositAmount());
                        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(startPrice2);

                        startPriceSet = true;
                    }
                } else {
                    // Status 0 uses styleNormal with the unit price and the deposit in the header
                    // rows.
                    cappingPriceLin.setVisibility(View.VISIBLE);
                    cappingPrice.setText(orderV2.getUnitPrice());

                    guaranteedPriceTopLinForSale.setVisibility(View.VISIBLE);
                    guaranteedPriceTopForSale.setText(orderV2.getDepositAmount());

                    styleNormal.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(discountsPrice) && !discountsPrice.equalsIgnoreCase("0.00")) {

                        vipDiscount.setVisibility(View.VISIBLE);
                        vipDiscountStr.setText("-¥" + discountsPrice);
                    }
                }

                cancelDetail.setVisibility(View.VISIBLE);
                goPay.setVisibility(View.VISIBLE);
                unPayMoneyLL.setVisibility(View.VISIBLE);
                // Raw server text for now. A freight reply replaces it with the recomputed figure.
                realMoney.setText(orderV2.getPayAmount());


                // The address row reacts to clicks only for payable orders, so the address of any
                // other order cannot be changed from here.
                goAddressList.setOnClickListener(this);

                // Must follow the addressId assignment above, since its choice between the two
                // layouts depends on that id.
                initAddress();


                //初始化过期时间
                if (!TextUtils.isEmpty(orderV2.getExpirationTime())) {

                    // The "T" separator is replaced so the text matches initOrderTime's pattern
                    // "yyyy-MM-dd HH:mm:ss".
                    String dateStr = orderV2.getExpirationTime();
                    dateStr = dateStr.replace("T", " ");
                    initOrderTime(dateStr);
                }

            } else {

                // Statuses 1, 2 and 3 each get their own rows and buttons. Every other status
                // falls through to the last branch.
                if (orderV2.getStatus() == 1) {

                    statusImage.setBackgroundResource(R.drawable.icon_to_be_shipped);
                    statusText.setText("待发货");

                    linPayType.setVisibility(View.VISIBLE);
                    linPayAmount2.setVisibility(View.VISIBLE);
                    linPayTime.setVisibility(View.VISIBLE);

                    //发货
                    remindShipment.setVisibility(View.VISIBLE);
                    remindShipment.setOnClickListener(this);

                    //地址
                    initAddress();
                } else if (orderV2.getStatus() == 2) {
                    statusImage.setBackgroundResource(R.drawable.icon_goods_to_be_received);
                    statusText.setText("待收货");

                    linPayType.setVisibility(View.VISIBLE);
                    linPayAmount2.setVisibility(View.VISIBLE);
                    linPayTime.setVisibility(View.VISIBLE);
                    linDeliverGoodsTime.setVisibility(View.VISIBLE);

                    viewLogistics.setVisibility(View.VISIBLE);
                    confirmReceipt.setVisibility(View.VISIBLE);

                    viewLogistics.setOnClickListener(this);
                    confirmReceipt.setOnClickListener(this);

                    logisticsLL.setVisibility(View.VISIBLE);
                    logisticsLL.setOnClickListener(this);
                    // The LogicBean reply fills the current logistics status and time.
                    presenter.getLogic(orderId);

                    // With no countdown in this status, the countdown text view is reused to show
                    // the delivery company.
                    orderCloseTime.setText(orderV2.getDeliveryCompany()); //物流公司

                    //地址
                    initAddress();
                } else if (orderV2.getStatus() == 3) { //3已完成

                    statusImage.setBackgroundResource(R.drawable.icon_order_finish);
                    statusText.setText("已完成");


                    linPayType.setVisibility(View.VISIBLE);
                    linPayAmount2.setVisibility(View.VISIBLE);
                    linPayTime.setVisibility(View.VISIBLE);

                    linDeliverGoodsTime.setVisibility(View.VISIBLE);
                    linReceiverGoodsTime.setVisibility(View.VISIBLE);

                    presenter.getLogic(orderId);

                    deleteOrder.setVisibility(View.VISIBLE);
                    deleteOrder.setOnClickListener(this);

                    logisticsLL2.setVisibility(View.VISIBLE);
                    logisticsLL2.setOnClickListener(this);

                    //地址
                    initAddress();
                } else {

                    // This branch covers statuses 8, 9, 10, 11 and any unknown status. The inner
                    // chain only changes the label and the buttons.
                    linPayAmount2.setVisibility(View.VISIBLE);
                    linPayTime.setVisibility(View.VISIBLE);
                    linPayType.setVisibility(View.VISIBLE);

                    presenter.getLogic(orderId);

                    statusImage.setBackgroundResource(R.drawable.icon_order_finish);

                    deleteOrder.setVisibility(View.VISIBLE);
                    deleteOrder.setOnClickListener(this);
                    //8已取消  9正在退款
                    if (orderV2.getStatus() == 8) {

                        statusText.setText("已取消");
                    } else if (orderV2.getStatus() == 9) {

                        statusText.setText("正在退款");
                    } else if (orderV2.getStatus() == 10) { //待评价

                        statusText.setText("待评价");

                        deleteOrder.setVisibility(View.GONE);
                        goEvaluationBtn.setVisibility(View.VISIBLE);
                        buyAgainBtn.setVisibility(View.VISIBLE);
                    } else if (orderV2.getStatus() == 11) { //已评价

                        statusText.setText("已评价");

                        deleteOrder.setVisibility(View.GONE);
                        buyAgainBtn.setVisibility(View.VISIBLE);
                    } else {
                        statusText.setText("交易关闭");
                    }
                }
            }


            LogUtils.d("test", "---orderV2.getFreightAmount()=" + orderV2.getFreightAmount());

            // Chooses the totals layout matching the price block picked above.
            if (isNormal) {

                freight3.setText("¥" + orderV2.getFreightAmount());

                totalMoney.setText("¥" + orderV2.getPayAmount());


                // An empty pay amount makes parseDouble throw, and the rest of the layout is
                // skipped.
                currentPayPrice = Double.parseDouble(orderV2.getPayAmount());

            } else {

                endPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getRoomVO().getCurrentPrice()));
                if (!startPriceSet) {
                    LogUtils.d("test", "1111111");
                    startPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getRoomVO().getGuaranteedPrice()));
                }
                LogUtils.d("test", "orderV2.getFreightAmount()=" + orderV2.getFreightAmount());
                freight.setText("¥" + orderV2.getFreightAmount());
                payAmount.setText("¥" + orderV2.getPayAmount());

                // Same formula as the status 6 freight reply, but it uses the freight stored on
                // the order.
                currentPayPrice = orderV2.getRoomVO().getCurrentPrice().doubleValue() - orderV2.getRoomVO().getGuaranteedPrice().doubleValue() + Double.parseDouble(orderV2.getFreightAmount());
            }


            String img = orderV2.getProductPic();

            // Only the first picture of a "|"-joined list is loaded, for example "a.jpg|b.jpg"
            // gives "a.jpg". The bar is escaped because split takes a regular expression.
            if (!TextUtils.isEmpty(img) && img.contains("|")) {
                img = img.split("\\|")[0];
            }

            GlideUtil.loadImage(mActivity, img, 4, cover);

            goodsName.setText(orderV2.getProductName());
            goodsSku.setText(orderV2.getSkuInfo());
            singlePrice.setText("¥" + orderV2.getUnitPrice());
            amount.setText("x" + orderV2.getQty());
            //总金额


            if (!addGuaranteedAmountFlag) {
                totalMoney2.setText("¥" + orderV2.getPayAmount());
            }

            freight2.setText("¥" + orderV2.getFreightAmount());

            //订单编号
            orderNo.setText(orderV2.getOrderSn());
            //创建时间
            if (!TextUtils.isEmpty(orderV2.getCreateTime())) {
                String dateStr = orderV2.getCreateTime();
                dateStr = dateStr.replace("T", " ");
                createTime.setText(dateStr);
            }

            //支付方式

            String payMent = "";
            // Each known code adds its label and a trailing space, so "2,3" gives "余额 微信 ". Codes
            // outside 1 to 5 are skipped.
            if (!TextUtils.isEmpty(orderV2.getPaymentTypes())) {
                String[] paymentTypes = orderV2.getPaymentTypes().split(",");

                for (int i = 0; i < paymentTypes.length; i++) {
                    if (paymentTypes[i].equalsIgnoreCase("1")) {
                        payMent = payMent + "体验金 ";
                    } else if (paymentTypes[i].equalsIgnoreCase("2")) {
                        payMent = payMent + "余额 ";
                    } else if (paymentTypes[i].equalsIgnoreCase("3")) {
                        payMent = payMent + "微信 ";
                    } else if (paymentTypes[i].equalsIgnoreCase("4")) {
                        payMent = payMent + "支付宝 ";
                    } else if (paymentTypes[i].equalsIgnoreCase("5")) {
                        payMent = payMent + "抖音 ";
                    }
                }
            }

            // Left empty when the order lists no payment types.
            payType.setText(payMent);
            //付款金额

            payAmount2.setText("¥ " + orderV2.getPayAmount());
            //付款时间
            if (!TextUtils.isEmpty(orderV2.getPaymentTime())) {
                String dateStr = orderV2.getPaymentTime();
                dateStr = dateStr.replace("T", " ");
                payTime.setText(dateStr);
            }
            //发货时间
            if (!TextUtils.isEmpty(orderV2.getDeliveryTime())) {
                String dateStr = orderV2.getDeliveryTime();
                dateStr = dateStr.replace("T", " ");
                deliverGoodsTime.setText(dateStr);
            }
            //收货时间
            if (!TextUtils.isEmpty(orderV2.getReceiveTime())) {
                String dateStr = orderV2.getReceiveTime();
                dateStr = dateStr.replace("T", " ");
                receiverGoodsTime.setText(dateStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * In a payable order with no usable addressId (0 or -1), shows the empty-address prompt.
     * Otherwise it shows the receiver name, phone and address copied onto the order.
     */
    private void initAddress() {
        //待支付
        if ((orderV2.getStatus() == 0 || orderV2.getStatus() == 6) && (addressId == 0 || addressId == -1)) {//没有收货地址
            noAddress.setVisibility(View.VISIBLE);
            noAddressLL.setVisibility(View.VISIBLE);
            hasAddress.setVisibility(View.GONE);
            hasAddressLL.setVisibility(View.GONE);
        } else {
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);

            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            userAddress.setText(orderV2.getReceiverProvince() + orderV2.getReceiverCity() + orderV2.getReceiverRegion() + orderV2.getReceiverDetailAddress());
        }
    }


    /**
     * Parses the expiry with the device's default time zone and compares it to the current clock.
     * If time remains, it starts the countdown with the whole seconds left; otherwise it marks the
     * order ended and hides pay and cancel. A parse failure is caught and no countdown starts.
     */
    private void initOrderTime(String dateStrTime) {

        try {
            if (TextUtils.isEmpty(dateStrTime)) return;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(dateStrTime);

            Date date2 = new Date(System.currentTimeMillis());

            if (date.getTime() > date2.getTime()) {

                // Integer division drops the fraction, so 90.7 seconds remaining becomes 90.
                long time = (date.getTime() - date2.getTime()) / 1000;
                initOrderOverTime(time);
            } else {
                orderCloseTime.setText("订单已结束");

                goPay.setVisibility(View.GONE);
                cancelDetail.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in initData, and removing the pending
        // countdown post stops further ticks on mHandler after the screen is gone.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        // Several cases return early when Utils.isFastDoubleClick() reports true, on top of the
        // method's annotation.
        switch (view.getId()) {
            case R.id.commonBack:

                finishActivity();
                break;

            case R.id.goGoodsDetails:

                if (orderV2 == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("productId", orderV2.getProductId());
                bundle.putInt("shopType", orderV2.getContentType());
                bundle.putInt("pageCount", 0);

                // The field and orderV2's order type hold the same value once initDataToView has
                // run. Types 3 and 4 go to the member upgrade screen and all others go to the
                // product page.
                if (orderType == 3 || orderV2.getOrderType() == 4) { //会员充值跳转到会员中心
                    NavigationUtils.navigationToMemberUpgradeActivityV3(mActivity, bundle);

                } else {
                    NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                }

                // The details screen closes in both branches.
                finishActivity();

                break;

            case R.id.copyBtn:
                //复制订单编号
                CopyUtils.copyTextToClipboard(mActivity, orderNo.getText().toString());

                DialogInstance.showToastDialog(mActivity, "复制成功", 1);

                break;

            case R.id.cancelDetail: //取消订单

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // Status 6 requests the refund at once, with no confirmation. Other statuses first
                // ask for a reason, which is then passed to cancelOrder.
                if (orderV2.getStatus() == 6) {

                    //退款
                    showLoading();
                    presenter.returnPayment(orderId, orderV2.getContentType());

                } else {

                    DialogInstance.showCancelOrderDialog(getSupportFragmentManager(), mActivity, null, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String str) {

                            showLoading();
                            presenter.cancelOrder(orderId, str);
                        }
                    });
                }


                break;


            case R.id.goPay:

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // showPayDialog checks its own preconditions (balance, order and address) before
                // anything opens.
                showPayDialog();

                break;


            case R.id.logisticsLL2://查看物流详情
            case R.id.logisticsLL://查看物流详情
            // All three logistics entries open the same tracking screen, with the order id,
            // company and tracking number.
            case R.id.viewLogistics://查看物流详情

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                if (orderV2 == null) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("orderId", orderId);
                bundle1.putString("deliveryCompany", orderV2.getDeliveryCompany()); //物流公司
                bundle1.putString("deliverySn", orderV2.getDeliverySn()); //物流编号
                NavigationUtils.navigationToLogicActivity(mActivity, bundle1);

                break;

            case R.id.goEvaluationBtn:

                //检查资金账号状态是否正常
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean memberStatusBean) {

                        try {
                            LogUtils.e("-------","---------"+memberStatusBean.getCode());

                            // Only code 10000 with data counts as a status answer. Any other reply
                            // shows the server message.
                            if (memberStatusBean.getCode() == 10000 && memberStatusBean.getData() != null) {

                                if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                    baseFrozenDialog.dismiss();
                                }


                                // A status above 2 always blocks reviewing. Status 2 blocks it
                                // only when the function text contains the review item.
                                if (memberStatusBean.getData().getStatus() > 2 || (memberStatusBean.getData().getStatus() == 2 && memberStatusBean.getData().getFunction().contains("评价/评论"))) {

                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, memberStatusBean.getData());

                                } else {

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("orderId", orderV2.getId());
                                    // The review screen gets orderV2's id, not the orderId taken
                                    // from the intent.
                                    NavigationUtils.navigationToOrderDetailsEvaluateActivity(mContext, bundle);
                                }

                            } else {
                                DialogInstance.showToastDialog(mActivity, memberStatusBean.getMessage(), 2);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        StringUtils.md5PasswordErrorToast(e, mActivity);


                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.buyAgainBtn:

                // Builds the same bundle as goGoodsDetails but leaves this screen open.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("productId", orderV2.getProductId());
                bundle2.putInt("shopType", orderV2.getContentType());
                bundle2.putInt("pageCount", 0);

                NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle2);
                break;

            case R.id.remindShipment:


                if (Utils.isFastDoubleClick()) {
                    return;
                }

                showLoading();
                presenter.remindOrder(orderId);


                break;

            case R.id.goAddressList://收货地址
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // The address manager's result returns through onActivityResult under the
                // INTENT_ADDRESS_MANAGER request code.
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);

                break;


            case R.id.confirmReceipt: //确认收货

                if (Utils.isFastDoubleClick()) {
                    return;
                }
                showLoading();
                presenter.confirmOrder(orderId);

                break;


            case R.id.deleteOrder: //删除订单

                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // Deletion is sent only from the right button. The left button just closes the
                // dialog.
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(OrderDetailsCommonActivity.this, "温馨提示", "是否删除该订单？",
                        "再考虑一下", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedRight() {
                                showLoading();
                                presenter.deleteOrder(orderId);
                            }

                            @Override
                            public void ClickedLeft() {


                            }

                            @Override
                            public void onShowChange(boolean isShow) {

                            }
                        });

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows initData, where isPause is still false, so the balance is
        // refetched only after a real pause.
        if (isPause) {
            presenter.getUserAmount(); //更新一下当前的余额
        }
        // Fetched on every resume. An empty list in the reply sets addressId to -1 and switches to
        // the no-address layout.
        presenter.getAddressList();  //更新一下当前默认的地址

        isPause = false;

        // While a payment number is pending, each return to the screen asks PayUtils for its
        // status.
        if (!TextUtils.isEmpty(payOrderNo)) {

            LogUtils.d("test", "有订单号");

            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 2500);
        } else {
            LogUtils.d("test", "无订单号");

        }


    }

    /**
     * Set by onPause and cleared by onResume, so onResume can tell a return from the first start.
     */
    boolean isPause;

    @Override
    protected void onPause() {
        super.onPause();

        isPause = true;
    }

    /**
     * 支付订单
     */

    private void showPayDialog() {

        // The dialog needs the balance reply and the order. Either missing returns without any
        // message, while a missing address (below) shows a toast.
        if (userAmountBean == null) return;

        if (orderV2 == null) return;

        // addressId 0 or -1 means no receiver has been chosen yet, and the dialog is not opened
        // until one is set.
        if (addressId == 0 || addressId == -1) {
            DialogInstance.showToastDialog(mActivity, "还没有填写收货人信息", 2);
            return;
        }

        DialogInstance.showPayAuctionOrderDialogV2(getSupportFragmentManager(), mActivity, userAmountBean.getData(), orderV2.getPayAmount(), new DialogInstance.DialogPayListerner() {
            @Override
            public void getData(boolean isMoney, boolean isWechat, boolean isAlipay, boolean isNeedPass) {

                // Rebuilt on every confirm, so an earlier choice does not carry over.
                payWay = "";

                String payType = "";
                // Codes are appended in a fixed order (balance 3, Alipay 1, WeChat 2), so balance
                // plus WeChat gives "3,2,".
                if (isMoney) {
                    payType += "3,";
                    payWay += "余额支付 ";
                }
                if (isAlipay) {
                    payType += "1,";
                    payWay += "支付宝支付 ";
                }
                if (isWechat) {
                    payType += "2,";
                    payWay += "微信支付 ";
                }

                if (TextUtils.isEmpty(payType)) {
                    DialogInstance.showToastDialog(mActivity, "请选择支付方式", 2);
                    return;
                }

                // Drops the trailing comma, so "3,2," becomes "3,2". The emptiness check above
                // guarantees at least one character to cut.
                currentPayment = payType.substring(0, payType.length() - 1);

                LogUtils.d("test", "payType=" + payType);
                // Only status 6 builds queryMap, because only the status 6 paths and the code 1002
                // retry send it.
                if (orderV2.getStatus() == 6) {

                    queryMap = new HashMap<>();
                    queryMap.put("deviceType", 0);
                    queryMap.put("orderId", orderId); //orderId
                    queryMap.put("payType", currentPayment);
                    queryMap.put("addressId", addressId);

                }


                // When a password is needed, this branch takes precedence over the Alipay and
                // WeChat branches. The check result comes back as a BaseStringBean, and code 1002
                // then issues the owner payment request.
                if (isNeedPass) {


                    if (!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {
                        showPassword();
                    } else {
                        //去设置支付密码
                        DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！",
                                "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                                    @Override
                                    public void ClickedRight() {
                                        try {
                                            //首先要跳转到密码设置页面
                                            NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void ClickedLeft() {


                                    }

                                    @Override
                                    public void onShowChange(boolean isShow) {

                                    }
                                });
                    }
                } else if (isAlipay) {

                    // Alipay is tested before WeChat, so choosing both follows this branch.
                    if (orderV2.getStatus() == 6) {

                        String urlPath = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";

                        // A single code such as "1" has length 1 and is sent at once. "3,1" has
                        // length 3, so the password must pass before the request goes out.
                        if (currentPayment.length() > 1) { //多种支付方式

                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    presenter.getPayInfoALiV3(queryMap, urlPath);
                                }

                                @Override
                                public void onFail() {

                                }
                            });

                        } else {
                            presenter.getPayInfoALiV3(queryMap, urlPath);
                        }

                    } else {

                        if (currentPayment.length() > 1) { //多种支付方式

                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    presenter.getPayInfoALi(orderId, currentPayment, addressId);
                                }

                                @Override
                                public void onFail() {

                                }
                            });

                        } else {
                            presenter.getPayInfoALi(orderId, currentPayment, addressId);
                        }
                    }

                } else if (isWechat) {

                    // Same split as the Alipay branch: status 6 goes to the final-payment endpoint
                    // with queryMap, and other statuses send the order id, codes and address.
                    if (orderV2.getStatus() == 6) {

                        String urlPath = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";

                        if (currentPayment.length() > 1) { //多种支付方式

                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    presenter.getPayInfoWxV3(queryMap, urlPath);
                                }

                                @Override
                                public void onFail() {

                                }
                            });

                        } else {
                            presenter.getPayInfoWxV3(queryMap, urlPath);
                        }
                    } else {
                        if (currentPayment.length() > 1) { //多种支付方式

                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    presenter.getPayInfoWx(orderId, currentPayment, addressId);
                                }

                                @Override
                                public void onFail() {
                                }
                            });

                        } else {
                            presenter.getPayInfoWx(orderId, currentPayment, addressId);
                        }

                    }

                }
            }
        });
    }

    /**
     * The check result is delivered to onRequestSucess, where code 1002 requests payment and code
     * 1003 offers a retry.
     */
    private void showPassword() {
        DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String pwd) {
                showLoading();
                presenter.checkPassword(pwd);
            }
        });
    }


    private BaseDialog baseDialog;

    /**
     * Runs requestOver.onSuccess only when the check returns code 10000. Any other code shows the
     * server message, and a failed request calls onFail, which is empty in every caller here.
     */
    private void showPassword(HttpRequestObserver.RequestOver requestOver) {

        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String pwdStr) {

                showLoading();
                presenter.checkPassword(pwdStr, new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseStringBean baseStringBean) {

                        Log.e("-------", "---------" + baseStringBean.getCode());
                        // Hides the loading indicator before branching, so it is cleared on both
                        // the success and the message path.
                        dismiss();
                        if (baseStringBean.getCode() == 10000) {

                            requestOver.onSuccess();


                        } else {
                            DialogInstance.showToastDialog(mActivity, baseStringBean.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        requestOver.onFail();
                        dismiss();


                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

    }


    /**
     * Seeds the counter with the seconds left and starts the ticking runnable.
     */
    private void initOrderOverTime(long time) {

        try {
            orderOvertime = time;
            LogUtils.d("test", "orderOvertime=" + orderOvertime);
            countDown2();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    // 每秒递减剩余时间并通知 Handler 刷新倒计时
    private void countDown2() {
        // Each run subtracts one second, asks mHandler to refresh the label, then posts itself
        // again one second later. Starting from 3, the third run brings the value to 0, and the
        // handler then removes the pending post.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                orderOvertime--;

                if (mHandler != null) {
                    mHandler.sendEmptyMessage(4);

                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        // Only the first run executes on this new thread. Every later run is posted to mHandler
        // and runs on its looper.
        new Thread(mRunnable).start();
    }


    /**
     * Binds every view field and wires the listeners for buttons present in every status.
     * Listeners that depend on the status are attached in initDataToView.
     */
    private void initView() {

        titleBar = findViewById(R.id.titleBar);
        statusImage = findViewById(R.id.statusImage);

        addressRightIcon = findViewById(R.id.addressRightIcon);

        statusText = findViewById(R.id.statusText);

        cappingPriceLin = findViewById(R.id.cappingPriceLin);
        cappingPrice = findViewById(R.id.cappingPrice);

        guaranteedPriceTopLinForSale = findViewById(R.id.guaranteedPriceTopLinForSale);
        guaranteedPriceTopForSale = findViewById(R.id.guaranteedPriceTopForSale);

        guaranteedPriceTopLin = findViewById(R.id.guaranteedPriceTopLin);
        guaranteedPriceTop = findViewById(R.id.guaranteedPriceTop);

        logisticsLL = findViewById(R.id.logisticsLL);

        vipDiscount = findViewById(R.id.vipDiscount);
        guaranteedPriceLin = findViewById(R.id.guaranteedPriceLin);
        guaranteedPrice = findViewById(R.id.guaranteedPrice);
        totalMoney2Title = findViewById(R.id.totalMoney2Title);
        vipDiscountStr = findViewById(R.id.vipDiscountStr);

        discountDetailsLin = findViewById(R.id.discountDetailsLin);
        discountDetailsTitle = findViewById(R.id.discountDetailsTitle);
        discountDetailsContent = findViewById(R.id.discountDetailsContent);
        discountDetailsContent2 = findViewById(R.id.discountDetailsContent2);

        startPrice2 = findViewById(R.id.startPrice2);

        currentLogisticsStatus = findViewById(R.id.currentLogisticsStatus);
        currentLogisticsTime = findViewById(R.id.currentLogisticsTime);

        logisticsLL2 = findViewById(R.id.logisticsLL2);

        goGoodsDetails = findViewById(R.id.goGoodsDetails);

        styleCounterOff = findViewById(R.id.styleCounterOff);
        endPrice = findViewById(R.id.endPrice);
        startPrice = findViewById(R.id.startPrice);
        payAmount = findViewById(R.id.payAmount);

        styleNormal = findViewById(R.id.styleNormal);
        freight3 = findViewById(R.id.freight3);

        linPayType = findViewById(R.id.linPayType);
        payType = findViewById(R.id.payType);

        linPayAmount2 = findViewById(R.id.linPayAmount2);
        payAmount2 = findViewById(R.id.payAmount2);

        linPayTime = findViewById(R.id.linPayTime);
        payTime = findViewById(R.id.payTime);

        linDeliverGoodsTime = findViewById(R.id.linDeliverGoodsTime);
        deliverGoodsTime = findViewById(R.id.deliverGoodsTime);

        linReceiverGoodsTime = findViewById(R.id.linReceiverGoodsTime);
        receiverGoodsTime = findViewById(R.id.receiverGoodsTime);

        unPayMoneyLL = findViewById(R.id.unPayMoneyLL);

        deleteOrder = findViewById(R.id.deleteOrder);

        viewLogistics = findViewById(R.id.viewLogistics);
        confirmReceipt = findViewById(R.id.confirmReceipt);
        remindShipment = findViewById(R.id.remindShipment);

        goEvaluationBtn = findViewById(R.id.goEvaluationBtn);
        buyAgainBtn = findViewById(R.id.buyAgainBtn);

        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);

        orderCloseTime = findViewById(R.id.orderCloseTime);

        goAddressList = findViewById(R.id.goAddressList);
        hasAddress = findViewById(R.id.hasAddress);
        noAddress = findViewById(R.id.noAddress);
        hasAddressLL = findViewById(R.id.hasAddressLL);
        noAddressLL = findViewById(R.id.noAddressLL);
        userName = findViewById(R.id.userName);
        userPhone = findViewById(R.id.userPhone);
        isDefault = findViewById(R.id.isDefault);
        userAddress = findViewById(R.id.userAddress);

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

        realMoney = findViewById(R.id.realMoney);

        cancelDetail = findViewById(R.id.cancelDetail);
        goPay = findViewById(R.id.goPay);

        LinearLayoutCompat goGoodsDetails = findViewById(R.id.goGoodsDetails);


        //去评价

        buyAgainBtn.setOnClickListener(this);
        goEvaluationBtn.setOnClickListener(this);
        goGoodsDetails.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        cancelDetail.setOnClickListener(this);
        goPay.setOnClickListener(this);

        commonTitle.setText("订单详情");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when both the request and the result code equal INTENT_ADDRESS_MANAGER and
        // data was returned. It then fills the receiver views from the extras and recalculates
        // freight, so orderV2 must already be loaded.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {//选择地址

            intentBundle = data.getExtras();
            userName.setText(intentBundle.getString("name"));
            userPhone.setText(intentBundle.getString("phoneNumber"));
            isDefault.setVisibility(intentBundle.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
            userAddress.setText(intentBundle.getString("allDetailAddress"));
            // A missing "id" extra gives 0, which showPayDialog treats as no address.
            addressId = intentBundle.getInt("id");


            // Same rule as the other freight requests: the order id is sent only for status 6,
            // otherwise 0.
            int mRoomPriceId = 0;
            if (orderV2.getStatus() == 6) {
                mRoomPriceId = orderV2.getId();
            }

            presenter.calculateFreight(mRoomPriceId, orderV2.getProductId(), orderV2.getSkuId(), orderV2.getQty(), addressId);

            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);

        }
    }
}
