/*
 * Shows a confirm-order screen for a group coupon product, lets the user pick a buying option and
 * a payment method, and starts a deposit payment. initData reads the product, SKU, shop and room
 * ids from the intent extras and asks the presenter for the coupon detail. Replies come back to
 * onRequestSucess, which fills the views, applies the discount and reads the user's balance.
 * Submit builds a fresh queryMap and hands it to one of the presenter's payment calls, first
 * showing a password dialog when balance is used. Payment outcomes arrive either as BaseStringBean
 * codes or as EventBus Messages, and both success paths post Message 1044, open the result screen
 * and finish.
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
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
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
 * Acts as its own click listener and presenter callback, so every button press goes through the
 * single onClick and every presenter reply goes through the single onRequestSucess.
 */
public class GroupCouponConfirmOrderActivityV3 extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {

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
    private TextView userName, userPhone, isDefault, userAddress;
    private AppCompatTextView noAddressLL;
    private AppCompatImageView cover;
    private TextView goodsName, goodsSku;
    private AppCompatImageView imgChooseOther;
    private TextView priceAvailable;
    private AppCompatImageView imgWeixin, imgAlipay;
    private TextView payDepositAmount, depositAmount, singlePrice, totalMoney, submit, realMoney;
    private LinearLayoutCompat vipDiscount;
    private TextView tips;
    /**
     * Set once from the intent extras in initData; productId and shopType are also passed on to
     * the result screen after a successful payment.
     */
    private int productId, skuId, shopType;
    private int shopId;
    private double freightAmount;
    private String skuInfo;
    private TextView guaranteedPrice;
    private int roomType;

    /**
     * Holds two different requests over the screen's life: the coupon-detail query built in
     * initData, then a new map built on each submit. The 1002 branch and the password callbacks
     * add pay flags to whichever map is current when they run.
     */
    Map<String, Object> queryMap;
    /**
     * Quantity checked against stock on submit; nothing in this class changes it from 1.
     */
    private int num = 1;
    /**
     * Direct price from the coupon detail; it is shown in two labels but is never part of the
     * amount paid.
     */
    private double cappingPrice;

    /**
     * -1 means no address; it is set from an AddressSingleBean, an empty AddressListBeanV2 or the
     * address manager result.
     */
    private int addressId = -1;
    private int identity;
    private boolean isFirst;
    AppCompatActivity mActivity;
    /**
     * Stored from EventBus Message 102 and read by onResume and Message 103 to query the payment
     * status.
     */
    private int payOrderType;
    private String payOrderNo;
    /**
     * Guards the WX_PAY_RESULT success branch so a repeated event opens the result screen only
     * once, since it is never reset.
     */
    private boolean hasPay;         //是否支付成功
    private GroupCouponBean.Data couponBeanData;
    private IncomeInfoBean incomeInfoBean;
    /**
     * Account balance from the latest UserAmountBean; refreshed in every onResume and used both to
     * block the balance toggle and to decide isBlance.
     */
    private double blance;
    private BaseDialog baseDialog;
    /**
     * True when the balance covers totalAmount at submit time; it picks between a balance-only
     * payment and balance plus Alipay or WeChat.
     */
    private boolean isBlance;
    /**
     * Amount to pay: set to the guaranteed price in initDataToView and then reduced by the
     * discount carried in a 1004 reply.
     */
    private double totalAmount;
    private TextView cappingPriceStr;
    private AppCompatImageView img_alipay;
    private AppCompatImageView img_weixin;
    private AppCompatImageView img_choose_other;
    private AddressSingleBean.Data addressSingleBeanData;
    private ImageView robBuyImage1;
    private ImageView robBuyImage2;
    private UserAmountBean userAmountBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_coupon_orderv3;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    /**
     * Pairs with the register in initData so the activity stops receiving Message events once
     * destroyed.
     */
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
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected void initData() {

        // All setup runs inside one try block, so an exception in any step, such as malformed
        // location JSON, skips every later step including the detail request and initBtn.
        try {
            // Registered before any request is sent, so Messages posted by payment code reach
            // onEvent.
            EventBus.getDefault().register(this);
            mActivity = this;
            initView();

            // Preselects the second buying option; since each robBuyLin click selects one option
            // and clears the other, exactly one stays selected from here on.
            robBuyImage2.setSelected(true);

            Bundle bundle = getIntent().getExtras();
            // Absent extras fall back to 0; skuId uses getInt's own default, which is also 0.
            productId = bundle.getInt("productId", 0);
            skuId = bundle.getInt("skuId");
            skuInfo = bundle.getString("skuInfo");
            shopType = bundle.getInt("shopType", 0);
            shopId = bundle.getInt("shopId", 0);
            roomType = bundle.getInt("roomType", 0);

            presenter.initData(this);
            showLoading();
            LogUtils.d("test", "productId=" + productId);
            queryMap = new HashMap<>();
            queryMap.put("productId", productId);
            queryMap.put("type", shopType);

            // The stored location is a JSON string with longitude and latitude keys; when present
            // both go into the detail query as strings, otherwise the query carries only productId
            // and type.
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject jsonObject = new JSONObject(latitudeInfo);
                queryMap.put("lon", jsonObject.getString("longitude"));
                queryMap.put("lat", jsonObject.getString("latitude"));
            }


            // The reply arrives as a GroupCouponBean in onRequestSucess, which renders it through
            // initDataToView and from there requests the discount.
            presenter.getCouponDetailById(queryMap);
            commonTitle.setText("支付保底金");

            // Submit was painted active by initView; this call greys it again because no payment
            // method is selected yet.
            initBtn();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched on every return to the screen so blance, the available-amount label and the
        // ll_yue check reflect changes made while the screen was hidden.
        presenter.getUserAmount();
        // A stored order number means Message 102 arrived for a started payment; returning to the
        // screen queries its status, passing 500L here versus 2500L for Message 103.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 500L);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

    private void calDiscount() {
        // The reply comes back as a BaseStringBean with code 1004 and is subtracted from
        // totalAmount in onRequestSucess.
        presenter.getDiscountsPrice(skuId, 1);
    }

    @Override
    public void onRequestSucess(Object obj) {
        // The loading indicator is hidden first for every reply type, before the reply is
        // dispatched by its runtime type below.
        dismiss();
        if (obj instanceof AddressListBeanV2) {
            AddressListBeanV2 addressListBean = (AddressListBeanV2) obj;
            // Only a non-null empty list resets the address state and greys submit; a non-empty
            // list changes nothing here.
            if (addressListBean.getData() != null && addressListBean.getData().size() == 0) {
                addressId = -1;
                noAddress.setVisibility(View.VISIBLE);
                noAddressLL.setVisibility(View.VISIBLE);
                hasAddress.setVisibility(View.GONE);
                hasAddressLL.setVisibility(View.GONE);
                submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
            }
        } else if (obj instanceof PersonInfoBean) {
        } else if (obj instanceof ProductBean) {
            // Renders from couponBeanData, so this relies on a GroupCouponBean reply having set it
            // already.
            initDataToView();
        } else if (obj instanceof GroupCouponBean) {
            GroupCouponBean couponBean = (GroupCouponBean) obj;
            // A reply with no data leaves couponBeanData null, and submit then does nothing.
            if (couponBean.getData() != null) {
                couponBeanData = couponBean.getData();
                initDataToView();
            }
        } else if (obj instanceof AddressSingleBean) {
            addressSingleBeanData = ((AddressSingleBean) obj).getData();
            if (addressSingleBeanData != null) {
                addressId = addressSingleBeanData.getId();
                initAddress();
            }
        } else if (obj instanceof UserAmountBean) {
            userAmountBean = (UserAmountBean) obj;
            if (userAmountBean.getData() != null) {
                blance = userAmountBean.getData().getBalance();
                priceAvailable.setText("（可用 ¥" + StringUtils.formatDoublePointTwoV2(blance) + "）");
            }
        } else if (obj instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) obj;
            // Code 1001 posts Message 1044 to other subscribers, opens the result screen with
            // productId and shopType, and closes this screen, the same steps as the success branch
            // in onEvent.
            if (baseStringBean.getCode() == 1001) {
                LogUtils.d("test", "支付成功");
                Message message = new Message();
                message.what = 1044;
                EventBus.getDefault().post(message);
                Bundle bundle = new Bundle();
                bundle.putInt("productId", productId);
                bundle.putInt("shopType", shopType);
                NavigationUtils.navigationToPayOrderResultActivityCouponV2(mActivity, bundle);
                finishActivity();

            } else if (baseStringBean.getCode() == 1002) {
                // Code 1002 sends the current queryMap to the payment endpoint with isBalance true
                // and the channel flags copied from the current Alipay and WeChat selections.
                showLoading();
                queryMap.put("isBalance", true);
                queryMap.put("isWeChat", imgWeixin.isSelected());
                queryMap.put("isAliPay", imgAlipay.isSelected());

                String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                presenter.getPayInfoOwnerV2(queryMap, url);
            } else if (baseStringBean.getCode() == 1003) {
                // Code 1003 opens the retry dialog; the entered string goes through checkPassword
                // again.
                DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String str) {
                        showLoading();
                        presenter.checkPassword(str);
                    }
                });
            } else if (baseStringBean.getCode() == 1004) {
                // Code 1004 carries the discount as a string: "0.00" hides the discount row, any
                // other value is parsed and subtracted. Example: totalAmount 50.0 and data "5.00"
                // leave 45.0, shown in all three amount labels.
                if (baseStringBean.getData().equalsIgnoreCase("0.00")) {
                    vipDiscount.setVisibility(View.GONE);
                } else {
                    vipDiscount.setVisibility(View.VISIBLE);
                    totalAmount = totalAmount - Double.parseDouble(baseStringBean.getData());
                    payDepositAmount.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
                    totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
                    realMoney.setText(StringUtils.formatDoublePointTwoV2(totalAmount));
                }
            }
        }
    }

    @Subscribe
    public void onEvent(Message message) {
        // Every event, whatever its what value, hides the loading indicator first.
        dismiss();
        LogUtils.d("test", "Payment");
        // Message 102 stores the order number and type that onResume and Message 103 later pass to
        // the status query.
        if (message.what == 102) {
            payOrderNo = (String) message.obj;
            payOrderType = message.arg1;
            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);

        } else if (message.what == 103) {
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 2500L);

        } else if (message.what == EventBusConstant.WX_PAY_RESULT) {
            // arg1 0 takes the success path, -2 is only logged, -1 shows a failure toast; any
            // other value does nothing.
            if (message.arg1 == 0) {
                if (!hasPay) {
                    hasPay = true;
                    LogUtils.d("test", "支付成功");
                    Message message1 = new Message();
                    message1.what = 1044;
                    EventBus.getDefault().post(message1);
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", productId);
                    bundle.putInt("shopType", shopType);
                    NavigationUtils.navigationToPayOrderResultActivityCouponV2(mActivity, bundle);
                    finishActivity();
                }

            } else if (message.arg1 == -2) {
                LogUtils.d("test", "支付取消");
            } else if (message.arg1 == -1) {
                DialogInstance.showToastDialog(mActivity, "支付失败", 2);
                LogUtils.d("test", "支付失败");
            }
        }
    }

    /**
     * Failures only hide the loading indicator; no message is shown and the screen keeps its
     * state.
     */
    @Override
    public void onError(Throwable t) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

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
        cappingPriceStr = (TextView) findViewById(R.id.cappingPriceStr);
        guaranteedPrice = (TextView) findViewById(R.id.guaranteedPrice);
        payDepositAmount = (TextView) findViewById(R.id.payDepositAmount);
        depositAmount = (TextView) findViewById(R.id.depositAmount);
        vipDiscount = (LinearLayoutCompat) findViewById(R.id.vipDiscount);
        // Applies the project's text-flag helper to depositAmount before any price is set on it.
        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(depositAmount);
        priceAvailable = (TextView) findViewById(R.id.priceAvailable);
        imgChooseOther = (AppCompatImageView) findViewById(R.id.img_choose_other);
        imgWeixin = (AppCompatImageView) findViewById(R.id.img_weixin);
        imgAlipay = (AppCompatImageView) findViewById(R.id.img_alipay);
        LinearLayout ll_ali = (LinearLayout) findViewById(R.id.ll_ali);
        LinearLayout ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        LinearLayout ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
        singlePrice = (TextView) findViewById(R.id.singlePrice);
        totalMoney = (TextView) findViewById(R.id.totalMoney);
        realMoney = (TextView) findViewById(R.id.realMoney);
        submit = (TextView) findViewById(R.id.submit);
        tips = (TextView) findViewById(R.id.tips);

        LinearLayout robBuyLin1, robBuyLin2;
        robBuyLin1 = findViewById(R.id.robBuyLin1);
        robBuyLin2 = findViewById(R.id.robBuyLin2);
        robBuyImage1 = findViewById(R.id.robBuyImage1);
        robBuyImage2 = findViewById(R.id.robBuyImage2);
        robBuyLin1.setOnClickListener(this);
        robBuyLin2.setOnClickListener(this);


        ll_ali.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);

        commonBack.setOnClickListener(this);
        goAddressList.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The address row is hidden, so address views change only through presenter replies and
        // onActivityResult.
        goAddressList.setVisibility(View.GONE);

        // Painted active here, but initData calls initBtn right afterwards, which greys it while
        // no payment method is selected.
        submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
        submit.setTextColor(getResources().getColor(R.color.white));
        // This text is replaced in initDataToView with the duration taken from the coupon detail.
        tips.setText(getClickableSpan("2天内"));
        // LinkMovementMethod lets the ClickableSpan inside the text receive touches.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows either the address block or the empty-address block and recolours submit to match.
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
            // The default tag appears only when getDefaultAddress returns 2.
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            // The address parts are joined with no separator between them.
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 外埠数据已经下载完成，对订单数据进行渲染
     */
    private void initDataToView() {
        // pic may hold several URLs separated by "|", and only the first is used as the cover.
        // Example: "a.jpg|b.jpg" gives "a.jpg"; a value without "|", or an empty one, is passed on
        // unchanged.
        String url = couponBeanData.getPic();
        String coverUrl;
        if (!TextUtils.isEmpty(url) && url.contains("|")) {
            coverUrl = url.split("\\|")[0];
        } else {
            coverUrl = url;
        }
        GlideUtil.loadImage(mActivity, coverUrl, 4.0F, cover);

        goodsName.setText(couponBeanData.getName());
        if (TextUtils.isEmpty(skuInfo)) {
            goodsSku.setText("");
        } else {
            goodsSku.setText(skuInfo);
        }
        LogUtils.d("test", "skuInfo=" + skuInfo);
        // Only the guaranteed price becomes the amount to pay; the direct price is shown for
        // reference only.
        cappingPrice = couponBeanData.getDirectPrice().doubleValue();
        double earnestPrice = couponBeanData.getGuaranteedPrice().doubleValue();
        singlePrice.setText("￥" + StringUtils.formatDoublePointTwoV2(cappingPrice));
        cappingPriceStr.setText("￥" + StringUtils.formatDoublePointTwoV2(cappingPrice));
        guaranteedPrice.setText("￥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));
        depositAmount.setText("￥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));

        // totalAmount is reset to the guaranteed price before calDiscount runs, so the 1004
        // discount is subtracted from this value.
        totalAmount = earnestPrice;
        totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(earnestPrice));
        realMoney.setText(StringUtils.formatDoublePointTwoV2(earnestPrice));
        realMoney.setText(StringUtils.formatDoublePointTwoV2(earnestPrice));

        // The value is converted as seconds. Example: 90061 becomes "1天01小时1分钟1秒", and tips reads
        // "发布还价1天01小时1分钟1秒内…".
        long auctionSecond = couponBeanData.getAuctionSecond();
        tips.setText(getClickableSpan(millisecondsConvertToDHMS(auctionSecond) + "内"));
        tips.setMovementMethod(LinkMovementMethod.getInstance());

        calDiscount();

    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds and joins only the non-zero
     * parts with their unit suffixes. Only hours below 10 get a leading zero; days, minutes and
     * seconds never do. Example: 3600 gives "01小时", and 0 gives an empty string.
     */
    private String millisecondsConvertToDHMS(long second) {
        long days = second / 60 / 60 / 24;
        String day = "";
        if (days < 10) {
            if (days == 0) {
                day = "";
            } else {
                day = days + "天";
            }
        } else {
            day = days + "天";
        }
        // Hours are the remainder after whole days, so 25 hours show as "1天01小时" rather than 25
        // hours.
        long hours = (second / 3600 % 24);
        String hour = "";
        if (hours < 10) {
            if (hours == 0) {
                hour = "";
            } else {
                hour = "0" + hours + "小时";
            }
        } else {
            hour = hours + "小时";
        }
        long minutes = (second / 60 % 60);
        String minute = "";
        if (minutes < 10) {
            if (minutes == 0) {
                minute = "";
            } else {
                minute = minutes + "分钟";
            }
        } else {
            minute = minutes + "分钟";
        }
        long seconds = (second % 60);
        String second1 = "";
        if (seconds < 10) {
            if (seconds == 0) {
                second1 = "";
            } else {
                second1 = seconds + "秒";
            }
        } else {
            second1 = seconds + "秒";
        }

        return day + hour + minute + second1;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Each case either toggles a selection and refreshes submit's colour through initBtn, or
        // starts an action.
        switch (v.getId()) {
            case R.id.ll_ali:
                // Alipay and WeChat exclude each other: turning one on clears the other, though
                // both can be off. The balance toggle is independent and can combine with either.
                imgAlipay.setSelected(!imgAlipay.isSelected());
                if (imgAlipay.isSelected()) {
                    imgWeixin.setSelected(false);
                }

                initBtn();
                break;
            case R.id.robBuyLin1:
                // The two buying options act as a radio pair; robBuy is sent as 1 for the first
                // and 2 for the second.
                robBuyImage1.setSelected(true);
                robBuyImage2.setSelected(false);
                break;
            case R.id.robBuyLin2:
                robBuyImage1.setSelected(false);
                robBuyImage2.setSelected(true);
                break;
            case R.id.ll_weixin:
                imgWeixin.setSelected(!imgWeixin.isSelected());
                if (imgWeixin.isSelected()) {
                    imgAlipay.setSelected(false);
                }

                initBtn();
                break;
            case R.id.ll_yue:
                // A zero or negative balance blocks the toggle with a toast; blance comes from the
                // latest getUserAmount reply.
                if (blance <= 0) {
                    DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                    return;
                }
                imgChooseOther.setSelected(!imgChooseOther.isSelected());
                initBtn();

                break;

            case R.id.commonBack:
                back();
                break;
            case R.id.goAddressList:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The picked address returns through onActivityResult under request code
                // INTENT_ADDRESS_MANAGER.
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;

            case R.id.submit:
                // Nothing happens until the coupon detail has loaded.
                if (couponBeanData == null) {
                    break;
                }
                // Stock below num, which is 1, stops the order with a one-button dialog whose
                // button only closes it.
                if (couponBeanData.getStock() < num) {
                    LogUtils.d("test", "1111111111");
                    DialogInstance.showCommonOneBtnCustomDialogStyle2(mActivity, "温馨提示", "库存不足，提交失败！", "知道了", true, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {

                        }

                    });
                } else {
                    LogUtils.d("test", "22222222222");
                    if (!robBuyImage1.isSelected() && !robBuyImage2.isSelected()) {
                        DialogInstance.showToastDialog(mActivity, "请勾选抢购设置", 0);
                        return;
                    }

                    // At least one of the three payment toggles must be on; an empty selection
                    // stops here with a toast.
                    if (!imgWeixin.isSelected() && !imgAlipay.isSelected() && !imgChooseOther.isSelected()) {
                        LogUtils.d("test", "000000");
                        DialogInstance.showToastDialog(mActivity, "请先选择支付方式", 0);
                        return;
                    }

                    // Balance counts as enough when it equals totalAmount. Example: balance 45.00
                    // and totalAmount 45.00 set isBlance true; 44.99 sets it false.
                    if (blance >= totalAmount) {
                        isBlance = true;
                    } else {
                        isBlance = false;
                    }
                    // A new map replaces the detail query, so location and type are not sent with
                    // the payment; the pay flags are added per branch below.
                    queryMap = new HashMap<>();
                    queryMap.put("productId", productId);
                    queryMap.put("isExperience", false);
                    queryMap.put("isDeposit", false);
                    queryMap.put("deviceType", 0);
                    queryMap.put("skuId", skuId);
                    queryMap.put("shopId", shopId);
                    queryMap.put("roomType", roomType);
                    queryMap.put("robBuy", robBuyImage1.isSelected() ? 1 : 2);


                    LogUtils.d("test", "imgChooseOther.isSelected()");
                    // Balance path: it needs a stored UserAmountBean and a non-empty pay password;
                    // without a password the user is offered the password settings screen.
                    if (imgChooseOther.isSelected()) {
                        LogUtils.d("test", "111111111");
                        UserAmountBean userAmountBean = this.userAmountBean;
                        if (userAmountBean == null) {
                            return;
                        }

                        if (!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {
                            // Balance covers the whole amount, so only the password dialog is
                            // shown and no payment request is attached to it here.
                            if (isBlance) {
                                showPassword();
                            } else {
                                // Balance is short, so the rest comes from the chosen channel:
                                // isBalance goes true with that channel's flag, and the request is
                                // sent only after the password check returns code 10000.
                                if (imgAlipay.isSelected() || imgWeixin.isSelected()) {
                                    if (imgAlipay.isSelected()) {
                                        queryMap.put("isBalance", true);
                                        queryMap.put("isWeChat", false);
                                        queryMap.put("isAliPay", true);
                                        String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                                        // The callback reads the queryMap field when the check
                                        // succeeds, not when the dialog opens, so the map in use
                                        // is whatever the field holds at that moment.
                                        showPassword(new HttpRequestObserver.RequestOver() {
                                            @Override
                                            public void onSuccess() {
                                                showLoading();
                                                presenter.getPayInfoALiV2(queryMap, url);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });
                                    }

                                    if (imgWeixin.isSelected()) {
                                        queryMap.put("isBalance", true);
                                        queryMap.put("isWeChat", true);
                                        queryMap.put("isAliPay", false);
                                        String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                                        showPassword(new HttpRequestObserver.RequestOver() {
                                            @Override
                                            public void onSuccess() {
                                                showLoading();
                                                presenter.getPayInfoWxV2(queryMap, url);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });
                                    }

                                } else {
                                    // Balance is short and neither Alipay nor WeChat is selected.
                                    DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                                }
                            }
                        } else {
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

                    } else {
                        // Third-party payment only: isBalance is false, and because Alipay and
                        // WeChat exclude each other at most one of these two requests is sent.
                        if (imgAlipay.isSelected()) {
                            showLoading();
                            queryMap.put("isBalance", false);
                            queryMap.put("isWeChat", false);
                            queryMap.put("isAliPay", true);
                            String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                            presenter.getPayInfoALiV2(queryMap, url);
                        }

                        if (imgWeixin.isSelected()) {
                            showLoading();
                            queryMap.put("isBalance", false);
                            queryMap.put("isWeChat", true);
                            queryMap.put("isAliPay", false);
                            String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                            presenter.getPayInfoWxV2(queryMap, url);
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Greys submit when no payment method is selected and paints it active otherwise; the address
     * and buying option play no part.
     */
    private void initBtn() {
        if (!imgAlipay.isSelected() && !imgWeixin.isSelected() && !imgChooseOther.isSelected()) {
            submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
        } else {
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EventBusConstant.INTENT_ADDRESS_MANAGER:
                if (EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {
                    Bundle b = data.getExtras();
                    userName.setText(b.getString("name"));
                    userPhone.setText(b.getString("phoneNumber"));
                    // In this result bundle isDefault 1 shows the default tag.
                    isDefault.setVisibility(b.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
                    userAddress.setText(b.getString("allDetailAddress"));
                    addressId = b.getInt("id");
                    hasAddress.setVisibility(View.VISIBLE);
                    hasAddressLL.setVisibility(View.VISIBLE);
                    noAddress.setVisibility(View.GONE);
                    noAddressLL.setVisibility(View.GONE);
                    submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
                    submit.setTextColor(getResources().getColor(R.color.white));

                }
                break;
            default:
                break;

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and Home key events are consumed for both down and up actions; only the up action
        // opens the leave dialog, so one press opens one dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                back();
            }

            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void back() {
        // The left button finishes the activity; the right button only closes the dialog and keeps
        // the order open.
        DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "确定要放弃订单吗", "去意已决", "我再想想", true, new DialogInstance.DialogTwoButtonClick() {
            @Override
            public void ClickedLeft() {
                finishActivity();
            }

            @Override
            public void ClickedRight() {

            }

            @Override
            public void onShowChange(boolean isShowing) {

            }
        });

    }

    /**
     * Keeps the dialog in baseDialog and sends the entered string to checkPassword without an
     * observer of its own.
     */
    private void showPassword() {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String str) {
                showLoading();
                presenter.checkPassword(str);
            }
        });
    }

    /**
     * Checks the password through its own Observer rather than onRequestSucess: code 10000 runs
     * the caller's onSuccess, any other code shows the server's message, and an error calls onFail
     * and shows the password error toast.
     */
    private void showPassword(HttpRequestObserver.RequestOver httpRequestObserver) {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String str) {
                showLoading();
                presenter.checkPassword(str, new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean baseStringBean) {
                        Log.e("-------", "---------" + baseStringBean.getCode());
                        // Hides the loading indicator before onSuccess, which shows it again for
                        // the payment request.
                        dismiss();
                        if (baseStringBean.getCode() == 10000) {
                            httpRequestObserver.onSuccess();
                        } else {

                            DialogInstance.showToastDialog(mActivity, baseStringBean.getMessage(), 2);

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        httpRequestObserver.onFail();
                        StringUtils.md5PasswordErrorToastV2(t, mActivity);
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
     * Puts the span at offset 4, just after the four-character prefix, so it covers exactly the
     * inserted text. Example: "2天内" has length 3, so the span runs from 4 to 7.
     */
    private SpannableString getClickableSpan(String month) {
        SpannableString spanStr = new SpannableString("发布还价" + month + "可邀请朋友助力还价，直至保底价止，您可以当时最终价购买并补齐差价！");
        int start = 4;
        int end = start + month.length();
        spanStr.setSpan(new Clickable(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * An inner class, so it reads colours through the activity's getResources; both click methods
     * have empty bodies, so the span only changes how the duration text is drawn.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        public Clickable() {
        }

        @Override
        public void onClick(View v) {
        }

        //删除掉每个可点击文字的下划线
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.black)); //设置文字颜色
            ds.setUnderlineText(false);
        }

    }
}
