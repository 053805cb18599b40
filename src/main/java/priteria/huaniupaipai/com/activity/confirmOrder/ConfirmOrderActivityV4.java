/*
 * Runs the order-confirmation and payment screen for an auction-room purchase. It reads the
 * product, room, SKU and mode from the launching Intent, fires several presenter requests, and
 * fills the views as typed result beans arrive in onRequestSucess. The mode string in typeStr
 * chooses the labels, the total formula and the endpoint: 当前价购买 and 当前价抢走 post to rushPurchase,
 * and every other mode posts to finalPaymentProductRoom with orderId and a payType. Freight,
 * thanks money and discount each arrive separately, and each arrival reruns initTotalAmount.
 * Submit builds queryMap from the chosen address and payment options, and balance payments pass a
 * password check first. EventBus messages carry the pay order number and the WeChat result back,
 * which trigger status queries or the result screen.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.netUtil.HttpRequestObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves both as the click listener for its own views and as the presenter's callback target, so
 * every asynchronous result funnels into onRequestSucess on this instance.
 */
public class ConfirmOrderActivityV4 extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener , CallBackListener<Object> {


    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RelativeLayout goAddressList;
    private AppCompatImageView hasAddress;
    private AppCompatImageView noAddress;
    private TextView userName;
    private TextView userPhone;
    private TextView isDefault;
    private TextView userAddress;
    private AppCompatTextView noAddressLL;
    private LinearLayoutCompat hasAddressLL;
    private AppCompatImageView cover;
    private TextView goodsName;
    private TextView goodsSku;
    private LinearLayoutCompat guaranteedPriceLin;
    private TextView guaranteedPrice;
    private TextView payDepositAmount;
    private TextView depositAmount;
    private LinearLayoutCompat vipDiscount;
    private LinearLayoutCompat vipDiscount2;
    private TextView vipDiscountStr;
    private TextView priceAvailable;
    private AppCompatImageView imgAlipay;
    private AppCompatImageView imgWeixin;
    private AppCompatImageView imgChooseOther;
    private AppCompatImageView img_weixin;
    private AppCompatImageView img_alipay;
    private AppCompatImageView img_choose_other;
    private TextView singlePrice;
    private TextView priceTitle1;
    private TextView price1;
    private TextView priceTitle2;
    private TextView price2;
    private TextView currentPrice;
    private TextView freight;
    private TextView realMoney;
    private TextView submit;
    private TextView tips;
    private ProductBean.Data productBeanData;
    private SocketRoomDetailsBean roomBean;
    private boolean isFirst;
    /**
     * Starts at zero, so a total computed before the BaseDoubleBean reply arrives leaves the
     * thanks money out.
     */
    private BigDecimal thanksMoney=new BigDecimal("0.00");
    /**
     * Holds the amount last computed by initTotalAmount. Submit compares it with blance, and it is
     * passed, formatted, to the result screen.
     */
    private double totalAmount;
    private AppCompatActivity mActivity;
    private String skuId;
    private UserAmountBean userAmountBean;
    private Runnable runnable;
    private int productId;
    private int roomId;
    private int shopType;
    /**
     * Copied from roomBean in initData. Freight requests send it only in 支付尾款 mode and send 0
     * otherwise, while the final-payment requests always add it to queryMap.
     */
    private int orderId=0;
    private String skuInfo;
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private boolean isPause;
    private IncomeInfoBean incomeInfoBean;
    /**
     * -1 means no address is chosen, and submit refuses to proceed while it holds -1. It is set by
     * the default-address reply and the address-manager result, and an empty address list resets
     * it to -1.
     */
    private int addressId=-1;
    /**
     * Quantity sent with the freight and discount requests; nothing in this class changes it from
     * 1.
     */
    private int num = 1;
    /**
     * Subtracted in both total formulas, but only a code-1004 reply in 当前价抢走 mode ever sets it.
     */
    private double discount;
    /**
     * Message 102 sets this and payOrderNo together; a non-empty payOrderNo makes onResume query
     * the payment status.
     */
    private int payOrderType;
    private String payOrderNo;
    /**
     * Makes the WeChat success branch post 1044 and open the result screen only once, even if the
     * success event is delivered again.
     */
    private boolean hasPay;
    /**
     * True when the balance alone covers totalAmount at the moment of submit; it decides between a
     * balance-only payment and a balance-plus-channel payment.
     */
    private boolean isBlance;
    /**
     * Request body, rebuilt on each submit. The code-1002 branch of onRequestSucess adds to this
     * same map, so a submit must have built it before that reply arrives.
     */
    private Map<String, Object> queryMap;
    /**
     * Available balance from the latest UserAmountBean, refreshed on every onResume; a value of
     * zero or less blocks selecting the balance row.
     */
    private double blance;
    /**
     * Human-readable payment method, set when a request is sent and shown on the result screen.
     */
    private String payWay;
    /**
     * Latest freight from FreightBean; it is added into both total formulas.
     */
    private double freightAmount;
    /**
     * Mode from the Intent's "type" extra. It must be non-null, because it is compared with
     * equalsIgnoreCase throughout without a null check.
     */
    private String typeStr;
    private AddressSingleBean.Data addressSingleBeanData;
    private double cappingPrice;
    private BaseDialog baseDialog;

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_orderv4;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Removes the EventBus registration made in initData; the two calls must stay paired.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    protected void initData() {
        try {
            // Registers before any request is fired, so message 102 from the payment flow can
            // reach onEvent.
            EventBus.getDefault().register(this);
            mActivity=this;
            // The views must be bound before the lines below call setText on currentPrice and the
            // title views.
            initView();
            // If the Intent has no extras, the lookups below throw and the catch at the end
            // abandons the remaining setup.
            Bundle extras = getIntent().getExtras();
            productId = extras.getInt("productId", 0);
            roomId = extras.getInt("roomId", 0);
            skuId = extras.getString("skuId");
            typeStr = extras.getString("type");
            skuInfo = extras.getString("skuInfo");
            shopType=extras.getInt("shopType",0);
            presenter.initData(this);
            showLoading();
            LogUtils.d("test","productId="+productId);
            // These three requests run independently and their replies may come back in any order;
            // onRequestSucess handles each reply on its own as it arrives.
            presenter.getProductById(productId,shopType);
            presenter.getAddressById();
            presenter.getThankPrice(productId, roomId);
            // roomBean must be present, because orderId and the displayed price are read from it
            // immediately.
            roomBean = (SocketRoomDetailsBean) extras.getSerializable("roomBean");
            orderId=roomBean.getOrderId();
            currentPrice.setText("¥"+roomBean.getPrice());
            // Runs with freight, thanks money and discount still at zero. For example, a room
            // price of 100 in 当前价抢走 mode first shows ¥100.00, and later replies raise or lower it.
            initTotalAmount();
            // Replaces the title that initTotalAmount just set. The next initTotalAmount run, on
            // any freight, thanks or discount reply, sets the title by mode again.
            commonTitle.setText("支付保底金");
            if (typeStr.equalsIgnoreCase("当前价抢走")) {
                priceTitle1.setText("感谢金");
                priceTitle2.setText("舍计需支付");
            } else if (typeStr.equalsIgnoreCase("当前价购买")
                    || typeStr.equalsIgnoreCase("支付尾款")) {
                priceTitle1.setText("抄底价");
                priceTitle2.setText("需支付尾款");
            }
            // The first freight request goes out with addressId still at -1, and it is repeated
            // once an address is known. Integer.parseInt throws if skuId is null or not numeric,
            // which ends setup through the catch.
            if(typeStr.equalsIgnoreCase("支付尾款")){
                presenter.calculateFreight(orderId,productId,Integer.parseInt(skuId),num,addressId);
            }else {
                presenter.calculateFreight(0,productId,Integer.parseInt(skuId),num,addressId);
            }
            presenter.viewStock(productId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the discount for the current SKU and quantity. It runs after every freight reply,
     * so the discount is refetched whenever the address changes.
     */
    private void calDiscount(){
            presenter.getDiscountsPrice(Integer.parseInt(skuId),num);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Refreshes the balance and the address list on every return to the screen, for example
        // after setting a payment password or visiting the address manager.
        presenter.getUserAmount();
        presenter.getAddressList();
        // A pay order number recorded by message 102 means a payment was started before leaving
        // the screen, so its status is queried on return.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 500);
        }else {
            LogUtils.d("test","无订单号");
        }



    }


    @Override
    public void onRequestSucess(Object obj) {
        try {
            dismiss();
            if (obj instanceof AddressListBeanV2){
                AddressListBeanV2 addressListBeanV2 = (AddressListBeanV2) obj;
                // Only an empty list is acted on here; a null list or a non-empty one leaves the
                // address views as they are.
                if (addressListBeanV2.getData() != null && addressListBeanV2.getData().size() == 0) {
                    addressId=-1;
                    noAddress.setVisibility(View.VISIBLE);
                    noAddressLL.setVisibility(View.VISIBLE);
                    hasAddress.setVisibility(View.GONE);
                    hasAddressLL.setVisibility(View.GONE);
                    // Only restyles submit as inactive. The button stays clickable, and the
                    // addressId of -1 is what stops the order.
                    submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                    submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                }
            }else if(obj instanceof  ProductBean){
                ProductBean productBean= (ProductBean) obj;
                productBeanData=productBean.getData();
                initDataToView();
            }else if(obj instanceof AddressSingleBean){
                AddressSingleBean addressSingleBean= (AddressSingleBean) obj;
                addressSingleBeanData=addressSingleBean.getData();
                // A null address leaves addressId and the address views unchanged.
                if (addressSingleBeanData!=null) {
                    addressId = addressSingleBean.getData().getId();
                    // Freight depends on the destination, so a new default address triggers a new
                    // freight request, again sending orderId only in 支付尾款 mode.
                    if(typeStr.equalsIgnoreCase("支付尾款")){
                        presenter.calculateFreight(orderId,productId,Integer.parseInt(skuId),num,addressId);
                    }else {
                        presenter.calculateFreight(0,productId,Integer.parseInt(skuId),num,addressId);
                    }
                    initAddress();
                }
            }else if(obj instanceof  UserAmountBean){
                userAmountBean= (UserAmountBean) obj;
                if(userAmountBean.getData()!=null){
                    blance=userAmountBean.getData().getBalance();
                    priceAvailable.setText("（可用 ¥"+ StringUtils.formatDoublePointTwoV2(blance)+"）");
                }
            }else if(obj instanceof FreightBean){
                FreightBean freightBean= (FreightBean) obj;
                // Order matters: the freight is stored, the total is recomputed with it, and only
                // then is the discount requested for the new state.
                freightAmount=freightBean.getData();
                freight.setText("¥"+StringUtils.formatDoublePointTwoV2(freightAmount));
                initTotalAmount();
                calDiscount();
            }else if(obj instanceof ViewStockBean){
                ViewStockBean viewStockBean = (ViewStockBean) obj;
                // A null or empty stock list leaves the SKU label untouched.
                if (viewStockBean.getData() != null && viewStockBean.getData().size() > 0) {
                    listStock.clear();
                    listStock.addAll(viewStockBean.getData());
                    // Without SKU text from the Intent, the label is taken from the stock entry
                    // whose id, as a string, matches skuId. If none match the label stays as it
                    // is, and if several match the last one wins.
                    if(TextUtils.isEmpty(skuInfo)){
                        for (int i = 0; i < listStock.size(); i++) {
                            if ((listStock.get(i).getId() + "").equalsIgnoreCase(skuId)) {
                                goodsSku.setText(listStock.get(i).getAttributeValueNames());
                            }
                        }
                    }else {
                        goodsSku.setText(skuInfo);
                    }
                }
            }else if(obj instanceof BaseStringBean){
                BaseStringBean bean= (BaseStringBean) obj;
                // On code 1001 the screen behaves as for a WeChat success: it posts a 1044
                // message, opens the result screen with the formatted total and payWay, and
                // closes.
                if(bean.getCode()==1001){
                    LogUtils.d("test", "支付成功");
                    Message message = new Message();
                    message.what = 1044;
                    EventBus.getDefault().post(message);
                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", StringUtils.formatDoublePointTwoV2(totalAmount));
                    bundle.putString("payWay", payWay);
                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity,bundle);
                    finishActivity();
                }else if(bean.getCode()==1002) {
                    showLoading();
                    queryMap.put("isBalance", true);
                    queryMap.put("isWeChat", imgWeixin.isSelected());
                    queryMap.put("isAliPay", imgAlipay.isSelected());
                    payWay = "余额支付";
                    // The two 当前价 modes use rushPurchase; any other mode uses
                    // finalPaymentProductRoom with orderId and payType "3".
                    if(typeStr.equalsIgnoreCase("当前价购买")||typeStr.equalsIgnoreCase("当前价抢走")){
                        String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                        presenter.getPayInfoOwnerV3(queryMap, url);
                    }else {
                        queryMap.put("orderId", orderId);
                        queryMap.put("payType", "3");
                        queryMap.put("deviceType", 0);
                        String url = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                        presenter.getPayInfoOwnerV3(queryMap, url);
                    }
                }else if(bean.getCode()==1003){
                    // Code 1003 opens the password-failure dialog, and the value entered there is
                    // checked again with the same no-callback checkPassword.
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String value) {
                            showLoading();
                            presenter.checkPassword(value);
                        }
                    });
                }else if(bean.getCode()==1004){
                    // Code 1004 carries an amount as text. Only in 当前价抢走 mode does it become the
                    // discount that is subtracted from the total.
                    if(typeStr.equalsIgnoreCase("当前价抢走")) {
                        // The comparison is exact on the string, so "0" or "0.0" would still show
                        // the discount row, with a zero amount.
                        if (bean.getData().equalsIgnoreCase("0.00")) {
                            vipDiscount.setVisibility(View.GONE);
                        } else {
                            vipDiscount.setVisibility(View.VISIBLE);
                            vipDiscountStr.setText("-¥" + bean.getData());
                            discount=Double.parseDouble(bean.getData());
                            initTotalAmount();
                        }
                    }else {
                        // Other modes only restyle the guaranteed-price row and leave discount
                        // untouched. For example, a guaranteed price of 50 with data "5.00" shows
                        // ¥45.00, plus 原价50.00 with the framework's text flag applied.
                        vipDiscount2.setVisibility(View.VISIBLE);
                        payDepositAmount.setText("¥"+StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()- Double.parseDouble(bean.getData())));
                        depositAmount.setText("原价"+StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()));
                        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(depositAmount);
                    }
                }
            }else if(obj instanceof  BaseDoubleBean){
                // The double reply is stored as thanks money and the total is recomputed. Only the
                // 当前价抢走 formula uses it.
                BaseDoubleBean bean= (BaseDoubleBean) obj;
                thanksMoney=bean.getData();
                initTotalAmount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onEvent(Message msg) {
        dismiss();
        LogUtils.d("test", "Payment");
        if (msg.what == 102) {
            // Message 102 records the pay order number and its type, so that message 103 and
            // onResume can query its status.
            payOrderNo = (String) msg.obj;
            payOrderType = msg.arg1;
            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);
        } else if (msg.what == 103) {
            // Message 103 queries the recorded order's status, passing 2500 where onResume passes
            // 500.
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 2500);
        } else if (msg.what == 1045) {
            DialogInstance.showOrderCreateFailDialog(mActivity);
        } else if (msg.what == EventBusConstant.WX_PAY_RESULT) {
            // For the WeChat result, arg1 0 completes the order, -2 only logs, and -1 shows a
            // failure toast. Any other value is ignored.
            if (msg.arg1 == 0) {
                if (!hasPay) {
                    hasPay = true;
                    LogUtils.d("test", "支付成功");
                    Message message = new Message();
                    message.what = 1044;
                    EventBus.getDefault().post(message);
                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", StringUtils.formatDoublePointTwoV2(totalAmount));
                    bundle.putString("payWay", payWay);
                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity,bundle);
                    finishActivity();
                }
            } else if (msg.arg1 == -2) {
                LogUtils.d("test", "支付取消");
            } else if (msg.arg1 == -1) {
                DialogInstance.showToastDialog(mActivity, "支付失败", 2);
                LogUtils.d("test", "支付失败");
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
     * Binds the views and wires the listeners. The three payment rows are locals, and their
     * selection state lives on imgAlipay, imgWeixin and imgChooseOther.
     */
    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        goAddressList = (RelativeLayout) findViewById(R.id.goAddressList);
        hasAddress = (AppCompatImageView) findViewById(R.id.hasAddress);
        noAddress = (AppCompatImageView) findViewById(R.id.noAddress);
        hasAddressLL = (LinearLayoutCompat) findViewById(R.id.hasAddressLL);
        userName = (TextView) findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        isDefault = (TextView) findViewById(R.id.isDefault);
        userAddress = (TextView) findViewById(R.id.userAddress);
        noAddressLL = (AppCompatTextView) findViewById(R.id.noAddressLL);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsSku = (TextView) findViewById(R.id.goodsSku);
        guaranteedPriceLin = (LinearLayoutCompat) findViewById(R.id.guaranteedPriceLin);
        guaranteedPrice = (TextView) findViewById(R.id.guaranteedPrice);
        vipDiscount2 = (LinearLayoutCompat) findViewById(R.id.vipDiscount2);
        payDepositAmount = (TextView) findViewById(R.id.payDepositAmount);
        depositAmount = (TextView) findViewById(R.id.depositAmount);
        vipDiscount = (LinearLayoutCompat) findViewById(R.id.vipDiscount);
        vipDiscountStr = (TextView) findViewById(R.id.vipDiscountStr);
        priceAvailable = (TextView) findViewById(R.id.priceAvailable);
        imgChooseOther = (AppCompatImageView) findViewById(R.id.img_choose_other);
        imgWeixin = (AppCompatImageView) findViewById(R.id.img_weixin);
        imgAlipay = (AppCompatImageView) findViewById(R.id.img_alipay);
        LinearLayout ll_ali = (LinearLayout) findViewById(R.id.ll_ali);
        LinearLayout ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        LinearLayout ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
        singlePrice = (TextView) findViewById(R.id.singlePrice);
        priceTitle1 = (TextView) findViewById(R.id.priceTitle1);
        price1 = (TextView) findViewById(R.id.price1);
        priceTitle2 = (TextView) findViewById(R.id.priceTitle2);
        price2 = (TextView) findViewById(R.id.price2);
        currentPrice = (TextView) findViewById(R.id.currentPrice);
        freight = (TextView) findViewById(R.id.freight);
        realMoney = (TextView) findViewById(R.id.realMoney);
        submit = (TextView) findViewById(R.id.submit);
        tips = (TextView) findViewById(R.id.tips);
        ll_ali.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        goAddressList.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The tip starts with a fixed "2天内" duration, which initDataToView replaces once the
        // product reply brings the auction length.
        tips.setText(getClickableSpan("2天内"));
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows either the no-address or the address state and restyles submit to match.
     * onRequestSucess calls it only with a non-null address.
     */
    private void initAddress() {
        if(addressSingleBeanData==null) {
            noAddress.setVisibility(View.VISIBLE);
            noAddressLL.setVisibility(View.VISIBLE);
            hasAddress.setVisibility(View.GONE);
            hasAddressLL.setVisibility(View.GONE);
            submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
        }else {
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);
            userName.setText(addressSingleBeanData.getReceiverName());
            userPhone.setText(addressSingleBeanData.getPhone());
            // The default tag appears only when defaultAddress equals 2.
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            // The address parts are joined with no separators, for example province "A" plus city
            // "B" gives "AB...".
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Fills the product header from productBeanData. Any exception, such as a missing basic VO,
     * stops the remaining fields from updating.
     */
    private void initDataToView() {
        try {
            String url = productBeanData.getProductBasicVo().getPic();
            if (!TextUtils.isEmpty(url)) {
                // The picture field can hold several URLs joined by '|', and only the first is
                // loaded. For example, "a.jpg|b.jpg" loads "a.jpg".
                if (url.contains("|")) {
                    url = url.split("\\|")[0];
                }
            }
            GlideUtil.loadImage(mActivity, url, 4.0F, cover);
            goodsName.setText(productBeanData.getProductBasicVo().getName());
            LogUtils.d("test", "skuInfo=" + skuInfo);
            // The capping price is stored and shown as the unit price; the totals use roomBean's
            // price instead.
            cappingPrice = productBeanData.getAuctionProductBasicVo().getCappingPrice();
            singlePrice.setText("售价￥" + StringUtils.formatDoublePointTwoV2(cappingPrice));
            long auctionSecond = productBeanData.getAuctionProductBasicVo().getAuctionSecond();
            // The auction length is rendered as a duration text, and the tip is rebuilt so the
            // clickable span covers the new text.
            tips.setText(getClickableSpan(millisecondsConvertToDHMS(auctionSecond) + "内"));
            tips.setMovementMethod(LinkMovementMethod.getInstance());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Recomputes the payable total for the current mode and writes it to price2 and realMoney. It
     * reruns whenever freight, thanks money or discount changes.
     */
    private void initTotalAmount() {
        try {
            if (typeStr.equalsIgnoreCase("当前价抢走")) {
                guaranteedPriceLin.setVisibility(View.VISIBLE);
                // guaranteedPrice from roomBean is read before the roomBean null check below.
                guaranteedPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()));
                priceTitle1.setText("感谢金");
                priceTitle2.setText("合计需支付");
                commonTitle.setText("提交订单");
                if (roomBean != null) {
                    price1.setText("¥" + StringUtils.formatDoublePointTwoV2(thanksMoney));
                    // For example, a price of 100, thanks money of 5, freight of 10 and a discount
                    // of 3 give 100+5+10-3 = 112.
                    totalAmount = roomBean.getPrice().doubleValue() + thanksMoney.doubleValue() + freightAmount-discount;
                    price2.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
                }
            } else if (typeStr.equalsIgnoreCase("当前价购买")
                    || typeStr.equalsIgnoreCase("支付尾款")) {
                priceTitle1.setText("抄底价");
                priceTitle2.setText("需支付尾款");
                commonTitle.setText("支付尾款");
                if (roomBean != null) {
                    price1.setText("¥" + StringUtils.formatDoublePointTwoV2(roomBean.getGuaranteedPrice()));
                    // Only the balance above the guaranteed price is owed. For example, a price of
                    // 100 with a guaranteed price of 30, freight of 10 and no discount gives
                    // 100-30+10 = 80.
                    totalAmount = roomBean.getPrice().doubleValue() - roomBean.getGuaranteedPrice().doubleValue() + freightAmount-discount;
                    price2.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
                }
            }
            // This is written without a currency sign, and also in unknown modes, where it shows
            // whatever totalAmount last held.
            realMoney.setText(StringUtils.formatDoublePointTwoV2(totalAmount));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Treats time as seconds and builds a day/hour/minute/second text that drops every zero part.
     * For example, 90061 gives 1天01小时1分钟1秒, and 0 gives an empty string.
     */
    private String millisecondsConvertToDHMS(long time) {
        long day = time / (24 * 60 * 60);
        String dayStr = "";
        if (day < 10) {
            if (day == 0) {
                dayStr = "";
            } else {
                dayStr = day + "天";
            }
        } else {
            dayStr = day + "天";
        }
        // Only the hour part is zero-padded when it is below 10; days, minutes and seconds are
        // not.
        long hour = (time % (24 * 60 * 60)) / 3600;
        String hourStr = "";
        if (hour < 10) {
            if (hour == 0) {
                hourStr = "";
            } else {
                hourStr = "0" + hour + "小时";
            }
        } else {
            hourStr = hour + "小时";
        }
        long minute = (time % 3600) / 60;
        String minuteStr = "";
        if (minute < 10) {
            if (minute == 0) {
                minuteStr = "";
            } else {
                minuteStr = minute + "分钟";
            }
        } else {
            minuteStr = minute + "分钟";
        }
        long second = time % 60;
        String secondStr = "";
        if (second < 10) {
            if (second == 0) {
                secondStr = "";
            } else {
                secondStr = second + "秒";
            }
        } else {
            secondStr = second + "秒";
        }
        return dayStr + hourStr + minuteStr + secondStr;
    }

    /**
     * Handles the back button, the payment-method rows, the address picker and submit.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                back();
                break;
            case R.id.ll_ali:
                // Alipay and WeChat exclude each other: selecting one clears the other, while
                // tapping a selected one leaves neither selected.
                imgAlipay.setSelected(!imgAlipay.isSelected());
                if(imgAlipay.isSelected()) {
                    imgWeixin.setSelected(false);
                }
                break;
            case R.id.ll_weixin:
                imgWeixin.setSelected(!imgWeixin.isSelected());
                if(imgWeixin.isSelected()){
                    imgAlipay.setSelected(false);
                }
                break;
            case R.id.ll_yue:
                // With no positive balance the tap is rejected before toggling, so the balance row
                // cannot change state while blance is zero or less.
                if (blance <= 0) {
                    DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                    return;
                }
                imgChooseOther.setSelected(!imgChooseOther.isSelected());
                break;
            case R.id.goAddressList:
                // isFastDoubleClick keeps a rapid double tap from opening the address manager
                // twice.
                if (Utils.isFastDoubleClick()) return;
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            case R.id.submit:
                if (Utils.isFastDoubleClick()) return;
                LogUtils.d("test","22222222222");
                // The checks run in a fixed order: an address first, then at least one payment
                // method.
                if (addressId==-1) {
                    LogUtils.d("test","地址为空");
                    DialogInstance.showToastDialog(mActivity, "请先选择收货地址", 0);
                    return;
                }
                if(!imgWeixin.isSelected()&&!imgAlipay.isSelected()&&!imgChooseOther.isSelected()) {
                    LogUtils.d("test","000000");
                    DialogInstance.showToastDialog(mActivity, "请先选择支付方式", 0);
                    return;
                }
                LogUtils.d("test","blance="+blance);
                LogUtils.d("test","totalAmount="+totalAmount);
                // This is computed before queryMap exists. For example, a balance of 120 against a
                // total of 112 makes isBlance true.
                if(blance>=totalAmount){
                    isBlance=true;
                }else{
                    isBlance=false;
                }
                // A fresh map on every submit, so fields from an earlier attempt such as orderId
                // or payType do not carry over.
                queryMap = new HashMap<>();
                queryMap.put("productId", productId);
                queryMap.put("roomId", roomId);
                queryMap.put("isExperience", false);
                queryMap.put("isDeposit", false);
                queryMap.put("deviceType", 0);
                queryMap.put("skuId", skuId);
                queryMap.put("addressId", addressId);
                LogUtils.d("test","imgChooseOther.isSelected()");
                if (imgChooseOther.isSelected()) {
                    LogUtils.d("test","111111111");
                    // If the balance details have not loaded yet, submit returns silently with no
                    // message.
                    if (userAmountBean == null || userAmountBean.getData() == null) return;
                    // An empty pay password opens a prompt whose right button leads to password
                    // setup; no payment is attempted.
                    if (TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {
                        DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedLeft() {

                            }

                            @Override
                            public void ClickedRight() {
                                try {
                                    NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onShowChange(boolean isShow) {

                            }
                        });
                        return;
                    }
                    // When the balance covers the total, the password dialog has no callback. The
                    // BaseStringBean branch of onRequestSucess handles codes 1002 and 1003 and
                    // reuses this queryMap.
                    if (isBlance) {
                        showPassword();
                    } else {
                        // Otherwise the balance must be combined with Alipay or WeChat; with
                        // neither selected the order stops with a 余额不足 toast.
                        if(!imgAlipay.isSelected()&&!imgWeixin.isSelected()) {
                            DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                            return;
                        }
                        // Balance plus Alipay: the request goes out only after the password check
                        // reports code 10000. In final-payment mode payType is "1,3".
                        if(imgAlipay.isSelected()) {
                            queryMap.put("isBalance", true);
                            queryMap.put("isWeChat", false);
                            queryMap.put("isAliPay", true);
                            payWay = "余额支付 支付宝支付";
                            if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                                String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                                showPassword(new HttpRequestObserver.RequestOver() {
                                    @Override
                                    public void onSuccess() {
                                        showLoading();
                                        presenter.getPayInfoALiV3(queryMap,url);
                                    }
                                    @Override
                                    public void onFail() {

                                    }
                                });

                            } else {
                                queryMap.put("orderId", orderId);
                                queryMap.put("payType", "1,3");
                                queryMap.put("deviceType", 0);
                                String url = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                                showPassword(new HttpRequestObserver.RequestOver() {
                                    @Override
                                    public void onSuccess() {
                                        showLoading();
                                        presenter.getPayInfoALiV3(queryMap,url);
                                    }
                                    @Override
                                    public void onFail() {

                                    }
                                });
                            }
                        }
                        // Balance plus WeChat follows the same pattern with payType "2,3". Because
                        // the two channels exclude each other, only one of these two blocks runs.
                        if(imgWeixin.isSelected()){
                            queryMap.put("isBalance", true);
                            queryMap.put("isWeChat", true);
                            queryMap.put("isAliPay", false);
                            payWay = "余额支付 微信支付";
                            if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                                String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                                showPassword(new HttpRequestObserver.RequestOver() {
                                    @Override
                                    public void onSuccess() {
                                        showLoading();
                                        presenter.getPayInfoWxV3(queryMap,url);
                                    }
                                    @Override
                                    public void onFail() {

                                    }
                                });
                            } else {

                                queryMap.put("orderId", orderId);
                                queryMap.put("payType", "2,3");
                                queryMap.put("deviceType", 0);
                                String url = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                                showPassword(new HttpRequestObserver.RequestOver() {
                                    @Override
                                    public void onSuccess() {
                                        showLoading();
                                        presenter.getPayInfoWxV3(queryMap,url);
                                    }
                                    @Override
                                    public void onFail() {

                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Without the balance, the channel request is sent at once, with no password,
                    // using payType "1" for Alipay or "2" for WeChat in final-payment mode.
                    if (imgAlipay.isSelected()) {
                        queryMap.put("isBalance", false);
                        queryMap.put("isWeChat", false);
                        queryMap.put("isAliPay", true);
                        payWay = "支付宝支付";
                        if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                            showLoading();
                            String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                            presenter.getPayInfoALiV3(queryMap,url);
                        } else {
                            queryMap.put("orderId", orderId);
                            queryMap.put("payType", "1");
                            queryMap.put("deviceType", 0);
                            showLoading();
                            String url = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                            presenter.getPayInfoALiV3(queryMap,url);
                        }
                    }
                    if (imgWeixin.isSelected()) {
                        queryMap.put("isBalance", false);
                        queryMap.put("isWeChat", true);
                        queryMap.put("isAliPay", false);
                        payWay = "微信支付";
                        if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                            showLoading();
                            String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                            presenter.getPayInfoWxV3(queryMap,url);
                        } else {
                            queryMap.put("orderId", orderId);
                            queryMap.put("payType", "2");
                            queryMap.put("deviceType", 0);
                            showLoading();
                            String url = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                            presenter.getPayInfoWxV3(queryMap,url);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    /**
     * Applies the address picked in the address manager to the views and to addressId, then
     * requests freight again for that destination.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal INTENT_ADDRESS_MANAGER; any other
        // result is ignored.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode) {
            if (data != null) {
                Bundle extras = data.getExtras();
                userName.setText(extras.getString("name"));
                userPhone.setText(extras.getString("phoneNumber"));
                // The default tag here shows when isDefault is 1, unlike initAddress, which tests
                // defaultAddress against 2.
                isDefault.setVisibility(extras.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
                userAddress.setText(extras.getString("allDetailAddress"));
                // Bundle.getInt returns 0 when "id" is absent, which would leave addressId at 0
                // rather than -1.
                addressId = extras.getInt("id");
                if(typeStr.equalsIgnoreCase("支付尾款")){
                    presenter.calculateFreight(orderId,productId,Integer.parseInt(skuId),num,addressId);
                }else {
                    presenter.calculateFreight(0,productId,Integer.parseInt(skuId),num,addressId);
                }
                hasAddress.setVisibility(View.VISIBLE);
                hasAddressLL.setVisibility(View.VISIBLE);
                noAddress.setVisibility(View.GONE);
                noAddressLL.setVisibility(View.GONE);
                submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
                submit.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                back();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void back() {
        // The left button, 去意已决, finishes the screen; the right button has no action of its own.
        DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "确定要放弃订单吗", "去意已决", "我再想想", true, new DialogInstance.DialogTwoButtonClick() {
            @Override
            public void ClickedLeft() {
                finishActivity();
            }

            @Override
            public void ClickedRight() {

            }

            @Override
            public void onShowChange(boolean isShow) {

            }
        });
    }

    /**
     * The password dialog with no callback: the check's result is left to onRequestSucess.
     */
    private void showPassword() {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String value) {
                showLoading();
                presenter.checkPassword(value);
            }
        });
    }

    /**
     * The password dialog that passes an Observer to the check and calls the given callback only
     * when the reply code is 10000.
     */
    private void showPassword(HttpRequestObserver.RequestOver httpRequestObserver) {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String value) {
                showLoading();
                presenter.checkPassword(value,new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BaseStringBean bean) {
                        // Every reply dismisses the loading indicator. A code other than 10000
                        // shows the server's message, and onFail is not called.
                        Log.e("-------","---------"+bean.getCode());
                        dismiss();
                        if(bean.getCode()==10000){
                            httpRequestObserver.onSuccess();
                        }else {
                            DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network or server error calls onFail, and md5PasswordErrorToastV2 then
                        // shows the error to the user.
                        httpRequestObserver.onFail();
                        StringUtils.md5PasswordErrorToastV2(e,mActivity);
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
     * The fixed prefix 发布还价 is four characters long, so the span covers exactly the inserted time
     * text. For example, "2天内" gives a span from 4 to 7.
     */
    private SpannableString getClickableSpan(String time) {
        SpannableString spanableInfo = new SpannableString("发布还价" + time + "可邀请朋友助力还价，直至保底价止，您可以当时最终价购买并补齐差价！如对价格不满意可放弃不要并自动退款！");
        int end = 4 + time.length();
        spanableInfo.setSpan(new Clickable(), 4, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Draws its span in black with no underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.black));
            ds.setUnderlineText(false);
        }
    }
}
