/*
 * Drives the confirm-and-pay screen for a group coupon product. It reads the product, room and
 * price context from the launching Intent, asks ConfirmOrderPresenter for coupon details, user
 * identity, balance, thank price and member discount, and folds each reply into shared fields that
 * initTotalAmount turns into the amount due. The mode string typeStr picks both the price formula
 * and the endpoint that submit uses. Submitting builds queryMap, may verify a payment password
 * first, and hands the map to a presenter pay call. Payment progress then comes back as EventBus
 * messages, which store the pay order number, poll its status and open the result screen once.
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
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseDoubleBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoDetailsBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.bean.UserRoomBean;
import priteria.huaniupaipai.com.framework.netUtil.HttpRequestObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 拼团优惠券提交订单
 */
public class GroupCouponConfirmOrderActivityV4 extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout titleBar,commonBack,goAddressList;
    private View titleBg,thankMoneyLine;
    private TextView commonTitle,commonRightTitle,userName,userPhone,isDefault,userAddress,goodsName,goodsSku,submit,price1,price2,priceAvailable,realMoney,singlePrice,guaranteedPrice,currentPrice,priceTitle2,depositAmount,currentPriceTitle;
    private AppCompatTextView noAddressLL;
    private AppCompatImageView hasAddress,noAddress,imageBack,cover,imgChooseOther,imgWeixin,imgAlipay,img_choose_other,img_weixin,img_alipay;
    private LinearLayoutCompat hasAddressLL,thankMoneyLin,vipDiscount;
    /**
     * Money values kept as double: totalAmount is the amount due computed by initTotalAmount,
     * blance is the user's balance from the UserAmountBean reply, and freightAmount is the freight
     * from the FreightBean reply. All three stay 0 until those replies arrive.
     */
    private double totalAmount,blance,freightAmount;
    private UserAmountBean userAmountBean;
    private IncomeInfoBean incomeInfoBean;
    /**
     * num stays 1 and is only compared against stock on submit. addressId is -1 while no address
     * is known. identity stays -1 until the PersonInfoBean reply, and only a value above 0
     * triggers the discount request. orderId starts from roomBean and a UserRoomBean reply can
     * replace it.
     */
    private int num = 1,addressId = -1,orderId = 0,skuId,shopId,shopType,productId,roomId,payOrderType,identity = -1;
    private AddressSingleBean.Data addressSingleBeanData;
    private SocketRoomDetailsBean roomBean;
    /**
     * Thank price from the BaseDoubleBean reply. It is null until then, and the 当前价抢走 total in
     * initTotalAmount cannot be computed before it is set.
     */
    private BigDecimal thanksMoney;
    /**
     * payOrderNo and payOrderType come from EventBus message 102 and are what onResume and message
     * 103 use to query payment status. payWay is the label passed to the result screen.
     */
    private String payOrderNo,skuInfo,payWay,typeStr;
    /**
     * isBlance is recomputed on each submit as blance >= totalAmount. It chooses between the
     * full-balance password path and the mixed balance-plus-third-party path.
     */
    private boolean isBlance,isFirst;
    private GroupCouponBean.Data couponBeanData;
    private Runnable runnable;
    AppCompatActivity mActivity;
    /**
     * Request parameters. The map first holds the coupon-detail query from initData and is rebuilt
     * on each submit. The 1002 branch of onRequestSucess adds to whatever map submit left here, so
     * the two must stay in step.
     */
    Map<String, Object> queryMap;
    private LinearLayoutCompat vipDiscount2;
    private TextView payDepositAmount, vipDiscountStr, tips;
    /**
     * cappingPrice is the coupon's direct price, shown as the single price. vipPrice is the member
     * discount from the 1004 reply; it is subtracted in the 当前价抢走 total and stays 0 when no
     * discount arrives.
     */
    private double cappingPrice, vipPrice;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_coupon_orderv4;
    }

    @Override
    protected String setTitle() {
        // Returning null leaves the title to initData and initTotalAmount, which set commonTitle
        // according to typeStr.
        return null;
    }

    /**
     * Nothing is read here; initData pulls every extra from getIntent() itself.
     */
    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initData, so this activity stops receiving
        // payment messages once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        try {
            // Registers for EventBus first, so payment messages posted while requests are in
            // flight reach onEvent.
            EventBus.getDefault().register(this);
            mActivity = this;
            // Views must be bound before any setText below. Everything after this line sits in one
            // try, so a failure at any step skips the rest of the setup.
            initView();
            // The extras must include roomBean and type. A null roomBean makes getOrderId throw, a
            // null type makes equalsIgnoreCase throw, and either one ends initData early through
            // the catch.
            Bundle bundle = getIntent().getExtras();
            productId = bundle.getInt("productId", 0);
            roomId = bundle.getInt("roomId", 0);
            skuId = bundle.getInt("skuId");
            typeStr = bundle.getString("type");
            skuInfo = bundle.getString("skuInfo");
            shopType = bundle.getInt("shopType", 0);
            shopId = bundle.getInt("shopId", 0);
            roomBean = (SocketRoomDetailsBean) bundle.getSerializable("roomBean");
            presenter.initData(this);
            // The loading indicator is cleared by dismiss in onRequestSucess, onError or onOver.
            showLoading();
            // orderId starts from the room snapshot and is sent to the paymentCouponProduct
            // endpoint; a later UserRoomBean reply overwrites it.
            orderId = roomBean.getOrderId();
            // Shows the room's current price as given, without two-decimal formatting, behind a ¥
            // prefix.
            currentPrice.setText("¥" + roomBean.getPrice());
            // First pass at the totals, with freight and discount still 0. Each later reply that
            // changes an input calls initTotalAmount again.
            initTotalAmount();
            LogUtils.d("test", "productId=" + productId);
            LogUtils.d("test", "skuId=" + skuId);
            presenter.getThankPrice(productId, roomId);
            // Default title, which typeStr then overrides. 当前价抢走 shows the thank-money row and
            // relabels the second price; 当前价购买 and 支付尾款 use the type itself as the title. A later
            // initTotalAmount run sets the title again.
            commonTitle.setText("支付保底金");
            if (typeStr.equalsIgnoreCase("当前价抢走")) {
                commonTitle.setText("提交订单");
                priceTitle2.setText("舍计");
                thankMoneyLin.setVisibility(View.VISIBLE);
                thankMoneyLine.setVisibility(View.VISIBLE);
            } else if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("支付尾款")) {
                commonTitle.setText(typeStr);
            }
            if (typeStr.equalsIgnoreCase("支付尾款")) {
                currentPriceTitle.setText("成交价");
            }
            // This first map carries productId, type and an optional lon/lat for the coupon-detail
            // request; submit replaces it with a new map.
            queryMap = new HashMap<>();
            queryMap.put("productId", productId);
            queryMap.put("type", shopType);
            // Location is optional and comes from a stored JSON string. When the string is
            // present, both longitude and latitude keys must exist, or getString throws into the
            // catch, which also skips the two requests below.
            String json = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(json)) {
                JSONObject latitudeInfo = new JSONObject(json);
                String longitude = latitudeInfo.getString("longitude");
                String latitude = latitudeInfo.getString("latitude");
                queryMap.put("lon", longitude);
                queryMap.put("lat", latitude);
            }
            // The coupon-detail and personal-index replies arrive in onRequestSucess as
            // GroupCouponBean and PersonInfoBean.
            presenter.getCouponDetailById(queryMap);
            presenter.getPersonalIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasPay;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    private boolean isPause;

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Refreshes the balance on every resume, so the shown balance follows any change made
        // while the activity was in the background.
        presenter.getUserAmount();
        // Once message 102 has stored a pay order number, each resume asks PayUtils for that
        // order's status with a 500L argument; the 103 event path uses 2500L.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 500L);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

    @Override
    public void onRequestSucess(Object o) {
        try {
            // Every reply clears the loading indicator first and is then routed by its bean type.
            // The whole dispatch sits in one try, so a reply that throws is only printed.
            dismiss();
            if (o instanceof PersonInfoBean) {
                PersonInfoBean personInfoBean = (PersonInfoBean) o;
                if (personInfoBean.getData() != null) {
                    // identity is stored so the coupon reply can tell whether to ask for a
                    // discount. A positive identity asks right away, and the coupon reply asks
                    // again when identity is already known, so the request goes out whichever
                    // reply comes first.
                    identity = personInfoBean.getData().getIdentity();
                    if (personInfoBean.getData().getIdentity() > 0) {
                        presenter.getDiscountsPrice(skuId, 1);
                    }
                }
            } else if (o instanceof AddressListBeanV2) {
                AddressListBeanV2 addressListBeanV2 = (AddressListBeanV2) o;
                if (addressListBeanV2.getData() != null) {
                    // Only an empty list is handled: addressId goes back to -1, the no-address
                    // views show and submit switches to the grey style. A non-empty list leaves
                    // the current address as it is.
                    if (addressListBeanV2.getData().size() == 0) {
                        addressId = -1;
                        noAddress.setVisibility(View.VISIBLE);
                        noAddressLL.setVisibility(View.VISIBLE);
                        hasAddress.setVisibility(View.GONE);
                        hasAddressLL.setVisibility(View.GONE);
                        submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                        submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                    }
                }
            } else if (o instanceof ProductBean) {
            } else if (o instanceof GroupCouponBean) {
                GroupCouponBean couponBean = (GroupCouponBean) o;
                if (couponBean.getData() != null) {
                    // Stores the coupon for submit's stock check and for the 1004 deposit
                    // calculation before filling the views.
                    couponBeanData = couponBean.getData();
                    initDataToView();
                    if (identity > 0) {
                        presenter.getDiscountsPrice(skuId, 1);
                    }
                }
            } else if (o instanceof UserRoomBean) {
                UserRoomBean userRoomBean = (UserRoomBean) o;
                if (userRoomBean.getData() != null) {
                    // Replaces the orderId taken from roomBean; the paymentCouponProduct requests
                    // use whichever value is current.
                    orderId = userRoomBean.getData().getOrderId();
                }
            } else if (o instanceof AddressSingleBean) {
                AddressSingleBean addressSingleBean = (AddressSingleBean) o;
                // A null data leaves addressId and the shown address untouched.
                addressSingleBeanData = addressSingleBean.getData();
                if (addressSingleBeanData != null) {
                    addressId = addressSingleBeanData.getId();
                    initAddress();
                }
            } else if (o instanceof UserAmountBean) {
                userAmountBean = (UserAmountBean) o;
                if (userAmountBean.getData() != null) {
                    // blance feeds the submit comparison against totalAmount and the ll_yue guard,
                    // which refuses to select balance at 0 or below.
                    blance = userAmountBean.getData().getBalance();
                    priceAvailable.setText("（可用 ¥" + StringUtils.formatDoublePointTwoV2(blance) + "）");
                }
            } else if (o instanceof FreightBean) {
                FreightBean freightBean = (FreightBean) o;
                // Freight enters both total formulas, so the totals are recomputed as soon as it
                // arrives.
                freightAmount = freightBean.getData();
                initTotalAmount();
            } else if (o instanceof ProductRoomInfoDetailsBean) {
            } else if (o instanceof BaseStringBean) {
                BaseStringBean baseStringBean = (BaseStringBean) o;
                // Code 1001 posts message 1044 on EventBus, opens the result screen with the
                // formatted total and payWay, then finishes. Unlike the WeChat result path, it
                // does not set hasPay or pass isCoupon.
                if (baseStringBean.getCode() == 1001) {
                    LogUtils.d("test", "支付成功");
                    Message message = new Message();
                    message.what = 1044;
                    EventBus.getDefault().post(message);
                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", StringUtils.formatDoublePointTwoV2(totalAmount));
                    bundle.putString("payWay", payWay);
                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle, true);
                    finishActivity();
                } else if (baseStringBean.getCode() == 1002) {//余额支付
                    // Code 1002 sends a payment with isBalance true, using the queryMap that
                    // submit built; the WeChat and Alipay flags copy the current selections. 当前价购买
                    // and 当前价抢走 go to rushPurchase; other modes add orderId and payType 3 and go
                    // to paymentCouponProduct.
                    showLoading();
                    queryMap.put("isBalance", true);
                    queryMap.put("isWeChat", imgWeixin.isSelected());
                    queryMap.put("isAliPay", imgAlipay.isSelected());
                    payWay = "余额支付";
                    if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                        String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                        presenter.getPayInfoOwnerV3(queryMap, url);
                    } else {
                        queryMap.put("orderId", orderId);
                        queryMap.put("payType", "3");
                        queryMap.put("deviceType", 0);
                        String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                        presenter.getPayInfoOwnerV3(queryMap, url);
                    }
                } else if (baseStringBean.getCode() == 1003) {
                    // Code 1003 reopens a password dialog and sends the entered text to
                    // checkPassword again.
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String returnStr) {
                            showLoading();
                            presenter.checkPassword(returnStr);
                        }
                    });
                } else if (baseStringBean.getCode() == 1004) {
                    // Code 1004 carries the member discount as a numeric string; parseDouble
                    // throws on a non-number, and the catch skips the rest. In 当前价抢走 the discount
                    // is shown and subtracted from the total. In 当前价购买 and 支付尾款 it is subtracted
                    // from the guaranteed price instead, e.g. guaranteed 50 and discount 5 show
                    // 45.
                    vipPrice = Double.parseDouble(baseStringBean.getData());
                    if (typeStr.equalsIgnoreCase("当前价抢走")) {
                        vipDiscount.setVisibility(View.VISIBLE);
                        vipDiscountStr.setText("-¥" + baseStringBean.getData());
                        initTotalAmount();
                    } else if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("支付尾款")) {
                        vipDiscount2.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(baseStringBean.getData()) && couponBeanData != null) {
                            payDepositAmount.setText("¥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice().doubleValue() - vipPrice));
                        }
                    }
                }
            } else if (o instanceof BaseDoubleBean) {
                BaseDoubleBean doubleBean = (BaseDoubleBean) o;
                // The thank money only affects the 当前价抢走 formula, but the totals are recomputed
                // for every mode.
                thanksMoney = doubleBean.getData();
                initTotalAmount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Message message) {
        // Every Message received here clears the loading indicator, whatever its what value.
        dismiss();
        LogUtils.d("test", "Payment");
        // Message 102 stores the pay order number (obj) and its type (arg1), which the status
        // queries in 103 and onResume need.
        if (message.what == 102) {
            payOrderNo = (String) message.obj;
            payOrderType = message.arg1;
            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);
        } else if (message.what == 103) {
            // Message 103 queries the stored order's status with 2500L, against 500L in onResume.
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 2500L);
        } else if (message.what == 1045) {
            DialogInstance.showOrderCreateFailDialog(mActivity);
        } else if (message.what == EventBusConstant.WX_PAY_RESULT) {
            // arg1 reports the outcome. 0 takes the success path, -2 only logs and -1 shows a
            // failure toast; any other value is ignored.
            int checkRequestNum = message.arg1;
            if (checkRequestNum == 0) {
                LogUtils.d("test", "支付成功");
                // hasPay lets the success path run at most once. A repeated result message would
                // otherwise post 1044 and open the result screen again.
                if (!hasPay) {
                    hasPay = true;
                    Message message1 = new Message();
                    message1.what = 1044;
                    EventBus.getDefault().post(message1);
                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", StringUtils.formatDoublePointTwoV2(totalAmount));
                    bundle.putString("payWay", payWay);
                    bundle.putBoolean("isCoupon", true);
                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle, true);
                    finishActivity();
                }
            } else if (checkRequestNum == -2) {
                LogUtils.d("test", "支付取消");
            } else if (checkRequestNum == -1) {
                DialogInstance.showToastDialog(mActivity, "支付失败", 2);
                LogUtils.d("test", "支付失败");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failure and completion only clear the loading indicator; the screen state stays as it
        // was.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Binds views and listeners. The address-list row is hidden, and submit starts in the active
     * gradient style until an address reply says otherwise. The tips text starts with a fixed
     * time, which initDataToView replaces with the coupon's auction time.
     */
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
        cover = findViewById(R.id.cover);
        goodsName = findViewById(R.id.goodsName);
        goodsSku = findViewById(R.id.goodsSku);
        priceAvailable = findViewById(R.id.priceAvailable);
        imgChooseOther = findViewById(R.id.img_choose_other);
        imgWeixin = findViewById(R.id.img_weixin);
        imgAlipay = findViewById(R.id.img_alipay);
        LinearLayout llAli = findViewById(R.id.ll_ali);
        LinearLayout llWeixin = findViewById(R.id.ll_weixin);
        LinearLayout llYue = findViewById(R.id.ll_yue);
        singlePrice = findViewById(R.id.singlePrice);
        guaranteedPrice = findViewById(R.id.guaranteedPrice);
        currentPriceTitle = findViewById(R.id.currentPriceTitle);
        thankMoneyLin = findViewById(R.id.thankMoneyLin);
        vipDiscount = findViewById(R.id.vipDiscount);
        vipDiscount2 = findViewById(R.id.vipDiscount2);
        vipDiscountStr = findViewById(R.id.vipDiscountStr);
        payDepositAmount = findViewById(R.id.payDepositAmount);
        depositAmount = findViewById(R.id.depositAmount);
        thankMoneyLine = findViewById(R.id.thankMoneyLine);
        price1 = findViewById(R.id.price1);
        priceTitle2 = findViewById(R.id.priceTitle2);
        price2 = findViewById(R.id.price2);
        currentPrice = findViewById(R.id.currentPrice);
        realMoney = findViewById(R.id.realMoney);
        submit = findViewById(R.id.submit);
        tips = findViewById(R.id.tips);
        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        llYue.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        goAddressList.setOnClickListener(this);
        submit.setOnClickListener(this);
        goAddressList.setVisibility(View.GONE);
        submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
        submit.setTextColor(getResources().getColor(R.color.white));
        tips.setText(getClickableSpan("2天内"));
        // LinkMovementMethod is needed for the ClickableSpan in the tips to receive touches.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Switches between the no-address and address views and restyles submit to match; the caller
     * sets addressId, not this method. A defaultAddress of 2 shows the default badge, while
     * onActivityResult uses an isDefault extra of 1 for the same badge.
     */
    private void initAddress() {
        if (addressSingleBeanData == null) {
            noAddress.setVisibility(View.VISIBLE);
            noAddressLL.setVisibility(View.VISIBLE);
            hasAddress.setVisibility(View.GONE);
            hasAddressLL.setVisibility(View.GONE);
            submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
        } else {
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);
            userName.setText(addressSingleBeanData.getReceiverName());
            userPhone.setText(addressSingleBeanData.getPhone());
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            // The full address is the plain concatenation of province, city, region and detail,
            // with no separators.
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initDataToView() {
        try {
            // pic may hold several image URLs joined by a vertical bar, and only the first is
            // shown. split takes a regex, hence the escaped bar: a.jpg|b.jpg loads a.jpg.
            String imgPath = couponBeanData.getPic();
            if (!TextUtils.isEmpty(imgPath)) {
                if (imgPath.contains("|")) {
                    String[] strings = imgPath.split("\\|");
                    imgPath = strings[0];
                }
            }
            GlideUtil.loadImage(mActivity, imgPath, 4.0F, cover);
            goodsName.setText(couponBeanData.getName());
            // A missing sku description shows as blank text.
            if (TextUtils.isEmpty(skuInfo)) {
                goodsSku.setText("");
            } else {
                goodsSku.setText(skuInfo);
            }
            LogUtils.d("test", "skuInfo=" + skuInfo);
            // getDirectPrice and getGuaranteedPrice must be non-null. A null throws into the catch
            // and leaves the later views unfilled.
            cappingPrice = couponBeanData.getDirectPrice().doubleValue();
            singlePrice.setText("￥" + StringUtils.formatDoublePointTwoV2(cappingPrice));
            guaranteedPrice.setText("￥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));
            // auctionSecond is formatted as seconds by millisecondsConvertToDHMS and becomes the
            // clickable part of the tips.
            long auctionSecond = couponBeanData.getAuctionSecond();
            String auctionSeconds = millisecondsConvertToDHMS(auctionSecond) + "内";
            tips.setText(getClickableSpan(auctionSeconds));
            tips.setMovementMethod(LinkMovementMethod.getInstance());
            depositAmount.setText("￥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));
            priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(depositAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the amount due from the current inputs; it runs again after each reply that
     * changes one. For 当前价抢走 it is room price + thank money + freight - member discount, e.g. 100
     * + 5 + 10 - 3 = 112. For 当前价购买 and 支付尾款 it is room price - room guaranteed price + freight,
     * e.g. 100 - 30 + 10 = 80, with no member discount. Any other type leaves totalAmount
     * unchanged but still writes it to realMoney.
     */
    private void initTotalAmount() {
        try {
            if (typeStr.equalsIgnoreCase("当前价抢走")) {
                // These title writes run on every recompute, so they override the title chosen in
                // initData once any later reply triggers one. For example, 当前价购买 ends up titled
                // 支付尾款.
                commonTitle.setText("提交订单");
                if (roomBean != null) {
                    price1.setText("¥" + StringUtils.formatDoublePointTwoV2(thanksMoney));
                    // thanksMoney.doubleValue() throws while thanksMoney is still null, and the
                    // catch then skips the price2 and realMoney updates.
                    totalAmount = roomBean.getPrice().doubleValue() + thanksMoney.doubleValue() + freightAmount - vipPrice;
                    price2.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
                }
            } else if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("支付尾款")) {
                commonTitle.setText("支付尾款");
                if (roomBean != null) {
                    totalAmount = roomBean.getPrice().doubleValue() - roomBean.getGuaranteedPrice().doubleValue() + freightAmount;
                    price2.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
                }
            }
            // realMoney shows the number without the ¥ prefix that price2 uses.
            realMoney.setText(StringUtils.formatDoublePointTwoV2(totalAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is treated as a count of seconds: 86400 per day, 3600 per hour, 60 per minute.
     * Zero parts are left out, and only the hour gets a leading zero for 1 to 9. Example: 90061
     * gives 1天, then 3661 / 3600 = 1 hour as 01小时, 61 / 60 = 1 minute and 1 second, so
     * 1天01小时1分钟1秒. An input of 0 gives an empty string.
     */
    private String millisecondsConvertToDHMS(long millis) {
        String ret = "";
        // 天
        long day = millis / (24 * 60 * 60);
        if (day < 10) {
            if (day == 0) {
                ret += "";
            } else {
                ret += day + "天";
            }
        } else {
            ret += day + "天";
        }
        // 时
        long hour = (millis % 86400) / 3600;
        if (hour < 10) {
            if (hour == 0) {
                ret += "";
            } else {
                ret += "0" + hour + "小时";
            }
        } else {
            ret += hour + "小时";
        }
        // 分
        long minute = (millis % 3600) / 60;
        if (minute < 10) {
            if (minute == 0) {
                ret += "";
            } else {
                ret += minute + "分钟";
            }
        } else {
            ret += minute + "分钟";
        }
        // 秒
        long second = millis % 60;
        if (second < 10) {
            if (second == 0) {
                ret += "";
            } else {
                ret += second + "秒";
            }
        } else {
            ret += second + "秒";
        }
        return ret;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // WeChat and Alipay exclude each other, because selecting one clears the other, so at most
        // one is selected. Balance toggles on its own and can be combined with either.
        switch (view.getId()) {
            case R.id.commonBack:
                back();
                break;
            case R.id.goAddressList:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            case R.id.ll_weixin:
                imgWeixin.setSelected(!imgWeixin.isSelected());
                if (imgWeixin.isSelected()) {
                    imgAlipay.setSelected(false);
                }
                break;
            case R.id.ll_ali:
                imgAlipay.setSelected(!imgAlipay.isSelected());
                if (imgAlipay.isSelected()) {
                    imgWeixin.setSelected(false);
                }
                break;
            case R.id.ll_yue:
                // Balance can only be toggled while blance is above 0. At 0 or below a toast is
                // shown and the selection stays as it was.
                if (blance <= 0) {
                    DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                    break;
                }
                imgChooseOther.setSelected(!imgChooseOther.isSelected());
                break;
            case R.id.submit:
                // Submit does nothing until the coupon reply has arrived.
                if (couponBeanData == null) {
                    break;
                }
                // Stock is compared with num, which is always 1 here.
                if (couponBeanData.getStock() < num) {
                    LogUtils.d("test", "1111111111");
                    DialogInstance.showCommonOneBtnCustomDialogStyle2(mActivity, "温馨提示", "库存不足，提交失败！", "知道了", true, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {
                        }
                    });
                } else {
                    LogUtils.d("test", "22222222222");
                    // At least one of WeChat, Alipay or balance must be selected.
                    if (!imgWeixin.isSelected() && !imgAlipay.isSelected() && !imgChooseOther.isSelected()) {
                        LogUtils.d("test", "000000");
                        DialogInstance.showToastDialog(mActivity, "请先选择支付方式", 0);
                    } else {
                        // Balance covers the order when blance >= totalAmount, e.g. 120 against
                        // 112. This decides between paying fully from balance and combining
                        // balance with a third-party method.
                        if (blance >= totalAmount) {
                            isBlance = true;
                        } else {
                            isBlance = false;
                        }
                        // A fresh map per submit, so flags from an earlier attempt do not carry
                        // over; the 1002 reply branch later adds to this same map.
                        queryMap = new HashMap<>();
                        queryMap.put("productId", productId);
                        queryMap.put("shopId", shopId);
                        queryMap.put("roomId", roomId);
                        queryMap.put("isExperience", false);
                        queryMap.put("isDeposit", false);
                        queryMap.put("deviceType", 0);
                        queryMap.put("skuId", skuId);
                        queryMap.put("addressId", addressId);
                        LogUtils.d("test", "imgChooseOther.isSelected()");
                        // The balance path needs the balance reply and a payment password on the
                        // account. Without a password, a dialog offers the password settings
                        // screen. The break at the end of this block keeps the plain WeChat and
                        // Alipay branches below from also running.
                        if (imgChooseOther.isSelected()) {
                            LogUtils.d("test", "111111111");
                            // Without a balance reply, submit returns with no message.
                            if (userAmountBean == null) {
                                return;
                            } else {
                                if (!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {
                                    if (isBlance) {//余额足够直接输入余额
                                        // No payment request is sent here; a balance payment with
                                        // this queryMap is only sent from the 1002 branch of
                                        // onRequestSucess.
                                        showPassword();
                                    } else {//余额不足先试各种支付方式
                                        // With too little balance a third-party method must be
                                        // chosen, and the balance is combined with it.
                                        if (!imgAlipay.isSelected() && !imgWeixin.isSelected()) {
                                            DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                                        } else {
                                            // Mixed payment: the password is checked first through
                                            // the callback form of showPassword. Only its
                                            // onSuccess shows loading and requests the Alipay pay
                                            // info, from rushPurchase for the two current-price
                                            // modes, otherwise from paymentCouponProduct with
                                            // orderId and payType 1,3.
                                            if (imgAlipay.isSelected()) {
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
                                                            presenter.getPayInfoALiV3(queryMap, url);
                                                        }

                                                        @Override
                                                        public void onFail() {

                                                        }
                                                    });
                                                } else {
                                                    queryMap.put("orderId", orderId);
                                                    queryMap.put("payType", "1,3");
                                                    queryMap.put("deviceType", 0);
                                                    String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                                                    showPassword(new HttpRequestObserver.RequestOver() {
                                                        @Override
                                                        public void onSuccess() {
                                                            showLoading();
                                                            presenter.getPayInfoALiV3(queryMap, url);
                                                        }

                                                        @Override
                                                        public void onFail() {

                                                        }
                                                    });

                                                }
                                            }
                                            // Same as the Alipay branch, with WeChat and payType
                                            // 2,3. Because the two selections exclude each other,
                                            // only one of these branches runs.
                                            if (imgWeixin.isSelected()) {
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
                                                            presenter.getPayInfoWxV3(queryMap, url);
                                                        }

                                                        @Override
                                                        public void onFail() {

                                                        }
                                                    });
                                                } else {
                                                    queryMap.put("orderId", orderId);
                                                    queryMap.put("payType", "2,3");
                                                    queryMap.put("deviceType", 0);
                                                    String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                                                    showPassword(new HttpRequestObserver.RequestOver() {
                                                        @Override
                                                        public void onSuccess() {
                                                            showLoading();
																presenter.getPayInfoWxV3(queryMap, url);
                                                        }

                                                        @Override
                                                        public void onFail() {

                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // No payment password: the right button opens the settings
                                    // screen. onResume then refreshes the balance reply, which
                                    // carries the password field this check reads.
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
                                }
                            }
                            break;
                        }


                        // Third-party only, with isBalance false. The current-price modes go to
                        // rushPurchase without orderId or payType; other modes send payType 1 for
                        // Alipay or 2 for WeChat to paymentCouponProduct.
                        if (imgAlipay.isSelected()) {
                            queryMap.put("isBalance", false);
                            queryMap.put("isWeChat", false);
                            queryMap.put("isAliPay", true);
                            payWay = "支付宝支付";
                            if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                                showLoading();
                                String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                                presenter.getPayInfoALiV3(queryMap, url);
                            } else {
                                queryMap.put("orderId", orderId);
                                queryMap.put("payType", "1");
                                queryMap.put("deviceType", 0);
                                showLoading();
                                String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                                presenter.getPayInfoALiV3(queryMap, url);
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
                                presenter.getPayInfoWxV3(queryMap, url);
                            } else {
                                queryMap.put("orderId", orderId);
                                queryMap.put("payType", "2");
                                queryMap.put("deviceType", 0);
                                showLoading();
                                String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                                presenter.getPayInfoWxV3(queryMap, url);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Applies an address picked on the address manager screen only when the request code and the
     * result code both equal INTENT_ADDRESS_MANAGER and data is present. The address fields come
     * as extras, and addressId is taken from id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {
            Bundle getData = data.getExtras();
            userName.setText(getData.getString("name"));
            userPhone.setText(getData.getString("phoneNumber"));
            isDefault.setVisibility(getData.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
            userAddress.setText(getData.getString("allDetailAddress"));
            addressId = getData.getInt("id");
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and Home key events are consumed on both down and up, so the system never handles
        // them. Only the up event opens the abandon-order dialog, which keeps it from appearing
        // twice per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                back();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void back() {
        // The left button finishes the activity; the right button runs no code here.
        DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "确定要放弃订单吗", "去意已决", "我再想想", true, new DialogInstance.DialogTwoButtonClick() {
            @Override
            public void ClickedLeft() {
                finishActivity();
            }

            @Override
            public void ClickedRight() {

            }

            @Override
            public void onShowChange(boolean show) {

            }
        });
    }

    /**
     * Holds the most recent password dialog returned by either showPassword form.
     */
    private BaseDialog baseDialog;

    /**
     * Password prompt for the full-balance path. The entered text goes to the one-argument
     * checkPassword, and no callback runs here.
     */
    private void showPassword() {

        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String returnStr) {
                showLoading();
                presenter.checkPassword(returnStr);
            }
        });
    }

    /**
     * Password prompt for the mixed path. The check runs through an Observer, and only a response
     * code of 10000 dismisses loading and calls onSuccess, which sends the pay-info request. Any
     * other code shows the server message; a network error calls onFail, shows the password error
     * toast and dismisses.
     */
    private void showPassword(HttpRequestObserver.RequestOver httpRequestObserver) {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String returnStr) {
                showLoading();
                presenter.checkPassword(returnStr, new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean response) {
                            Log.e("-------","---------"+response.getCode());
                        if (response.getCode() == 10000) {
                            dismiss();
                            httpRequestObserver.onSuccess();
                        } else {
                            dismiss();
                            DialogInstance.showToastDialog(mActivity, response.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpRequestObserver.onFail();
                        StringUtils.md5PasswordErrorToastV2(e, mActivity);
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
     * Builds the tips text with time inserted after the first four characters and marks exactly
     * that range with Clickable. For example, time 2天内 has length 3 and covers characters 4 to 7,
     * end exclusive.
     */
    private SpannableString getClickableSpan(String time) {
        String str = "发布还价" + time + "可邀请朋友助力还价，直至保底价止，您可以当时最终价购买并补齐差价！如对价格不满意可放弃不要并自动退款！";
        SpannableString spanableInfoFlicker = new SpannableString(str);
        spanableInfoFlicker.setSpan(new Clickable(), 4, 4 + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfoFlicker;
    }

    /**
     * A span that only restyles: onClick is empty, and updateDrawState paints the time black with
     * no underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.black)); //设置文本颜色
            // 去掉下划线
            ds.setUnderlineText(false);
        }
    }

}
