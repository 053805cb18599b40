/*
 * Confirms an order for an auction product and pays its guaranteed price with account balance,
 * Alipay or WeChat, or a mix of balance and one of those. Setup reads the product, sku and shop
 * values from the intent and asks the presenter for the product, the default address and the
 * stock. Each resume also asks for the balance and the address list. Every presenter reply comes
 * back through onRequestSucess, which branches on the reply's type and fills the views; the
 * product reply sets totalAmount and asks for a discount whose reply may lower it. A submit tap
 * checks stock, address, rush-buy option and payment method, builds queryMap and then either opens
 * a password dialog or requests payment. Results arrive as reply codes or EventBus messages and
 * end on the result screen.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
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
 * Serves as the click listener for its own views and as the presenter's callback, so taps and
 * network replies are both handled in this object and share its fields.
 */
public class ConfirmOrderActivityV3 extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {


    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonRightTitle;
    private TextView commonTitle;
    private AppCompatImageView img_choose_other;
    private AppCompatImageView img_weixin;
    private AppCompatImageView img_alipay;
    private RelativeLayout goAddressList;
    private AppCompatImageView hasAddress;
    private AppCompatImageView noAddress;
    private LinearLayoutCompat hasAddressLL;
    private ImageView robBuyImage1;
    private ImageView robBuyImage2;
    private TextView userName;
    private TextView userPhone;
    private TextView isDefault;
    private TextView userAddress;
    private AppCompatTextView noAddressLL;
    private AppCompatImageView cover;
    private TextView goodsName;
    private TextView goodsSku;
    /**
     * Quantity compared with stock on submit; nothing here changes it from 1, so submit is refused
     * only when stock is below one.
     */
    private int num = 1;
    private TextView singlePrice;
    private TextView totalMoney;
    private TextView realMoney;
    private TextView submit;
    /**
     * Shown as the sale price only; it takes no part in the amount to pay.
     */
    private double cappingPrice;
    /**
     * Set by the first WeChat success event, so a repeated success event does not open the result
     * screen a second time.
     */
    private boolean hasPay;
    private TextView tips;
    private LinearLayoutCompat vipDiscount;
    private TextView vipDiscountStr;
    /**
     * Amount to pay. It starts as the guaranteed price and becomes the guaranteed price minus the
     * discount once the 1004 reply arrives. It can go negative even though the text shown is
     * clamped at zero.
     */
    private double totalAmount;
    private AppCompatImageView imgChooseOther;
    private AppCompatImageView imgWeixin;
    private AppCompatImageView imgAlipay;
    private TextView priceAvailable;
    /**
     * Balance from the UserAmountBean reply. It stays 0 until that reply arrives, and while it is
     * 0 the balance option cannot be selected.
     */
    private double blance;
    /**
     * Order number and type stored from the EventBus message with what 102; once the number is
     * set, each resume queries that order's payment status.
     */
    private String payOrderNo;
    private int payOrderType;
    /**
     * Payment parameters, rebuilt on every submit. The 1002 reply branch reuses the latest map, so
     * that branch relies on a submit having already run.
     */
    private Map<String, Object> queryMap;
    private ProductBean.Data productBeanData;
    private int productId;
    private AddressSingleBean.Data addressSingleBeanData;
    private BaseDialog baseDialog;
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    private String skuId;
    private int shopType;
    private String skuInfo;
    private boolean isFirst;
    private UserAmountBean userAmountBean;

    /**
     * -1 means no address is chosen, and submit refuses while it is -1. It is set from the
     * default-address reply or the address-manager result, and it is reset to -1 when the address
     * list comes back empty.
     */
    private int addressId = -1;

    /**
     * Whether the balance covers totalAmount, worked out on each submit; e.g. a balance of 50
     * against 87.5 gives false.
     */
    private boolean isBlance;
    private IncomeInfoBean incomeInfoBean;
    private int identity = 0;
    private int roomType;
    private double freightAmount;


    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_orderv3;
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
        // Pairs with the register call in initData, so this screen stops getting messages once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initData() {
        // Registers for EventBus messages before any request starts. It binds the views and
        // preselects the second rush-buy option, so robBuy defaults to 2 until the user taps the
        // first one.
        EventBus.getDefault().register(this);
        mActivity = this;
        initView();
        robBuyImage2.setSelected(true);
        // getExtras() is used without a null check, so the launching intent must carry extras. A
        // missing int key gives 0 and a missing string gives null.
        Bundle extras = getIntent().getExtras();
        productId = extras.getInt("productId", 0);
        skuId = extras.getString("skuId");
        skuInfo = extras.getString("skuInfo");
        shopType = extras.getInt("shopType", 0);
        roomType = extras.getInt("roomType", 0);

        // The presenter is set up before any request below; the loading shown next is hidden by
        // dismiss() in whichever callback fires first.
        presenter.initData(this);
        showLoading();


        LogUtils.d("test", "productId=" + productId);
        presenter.getProductById(productId, shopType);
        presenter.getAddressById();
        commonTitle.setText("支付保底金");
        // The stock reply fills the sku text when no skuInfo was passed in the intent.
        presenter.viewStock(productId);
    }

    /**
     * Asks for the discount on the chosen sku. skuId must be a numeric string, because
     * Integer.parseInt throws on null or on non-digits. The answer arrives as the BaseStringBean
     * with code 1004.
     */
    private void calDiscount() {
        presenter.getDiscountsPrice(Integer.parseInt(skuId), 1);
    }


    @Override
    protected void onResume() {
        // Balance and addresses are fetched again every time the screen comes back, e.g. after
        // setting a password or paying in another app.
        super.onResume();


        presenter.getUserAmount();
        presenter.getAddressList();
        // When the 102 event has stored an order number, its status is queried here with 500 as
        // the last argument; event 103 passes 2500 instead.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 500);
        } else {
            LogUtils.d("test", "无订单号");
        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and home key events are consumed on both down and up. The abandon-order dialog
        // opens only on ACTION_UP, so one press shows it once. All other keys pass through.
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
        // The left button closes the screen. The right button and show changes do nothing, so the
        // order stays open.
        DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "确定要放弃订单吗", "去意已决", "我再想想", true, new DialogInstance.DialogTwoButtonClick() {
            @Override
            public void ClickedLeft() {
                ConfirmOrderActivityV3.this.finishActivity();
            }

            @Override
            public void ClickedRight() {

            }

            @Override
            public void onShowChange(boolean isShow) {

            }
        });
    }

    @Override
    public void onRequestSucess(Object o) {
        // Hides loading first and then branches on the runtime type of the reply. A PersonInfoBean
        // is accepted and ignored.
        dismiss();
        if (o instanceof AddressListBeanV2) {
            AddressListBeanV2 addressListBean = (AddressListBeanV2) o;
            // Only an empty list changes anything: it clears addressId and greys out submit. A
            // non-empty list or null data leaves the current address as it was.
            if (addressListBean.getData() != null && addressListBean.getData().size() == 0) {
                addressId = -1;
                noAddress.setVisibility(View.VISIBLE);
                noAddressLL.setVisibility(View.VISIBLE);
                hasAddress.setVisibility(View.GONE);
                hasAddressLL.setVisibility(View.GONE);
                submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));

            }
        } else if (o instanceof PersonInfoBean) {

        } else if (o instanceof ProductBean) {

            productBeanData = ((ProductBean) o).getData();
            initDataToView();
        } else if (o instanceof AddressSingleBean) {
            addressSingleBeanData = ((AddressSingleBean) o).getData();
            // Null data leaves addressId unchanged, so an address already chosen is kept.
            if (addressSingleBeanData != null) {
                addressId = addressSingleBeanData.getId();
                initAddress();
            }
        } else if (o instanceof ViewStockBean) {
            ViewStockBean viewStockBean = (ViewStockBean) o;

            // Empty or null stock data keeps the earlier list and sku text. When skuInfo is empty,
            // each entry whose id as a string equals skuId, ignoring case, writes its attribute
            // names, so the last match wins.
            if (viewStockBean.getData() != null && viewStockBean.getData().size() > 0) {
                listStock.clear();
                listStock.addAll(viewStockBean.getData());
                if (TextUtils.isEmpty(skuInfo)) {
                    for (int i = 0; i < listStock.size(); i++) {
                        if ((listStock.get(i).getId() + "").equalsIgnoreCase(skuId)) {
                            goodsSku.setText(listStock.get(i).getAttributeValueNames());
                        }
                    }
                } else {
                    goodsSku.setText(skuInfo);
                }
            }
        } else if (o instanceof UserAmountBean) {
            userAmountBean = (UserAmountBean) o;
            if (userAmountBean.getData() != null) {
                // Stored for the balance checks in onClick and shown with two decimals as the
                // usable amount.
                blance = userAmountBean.getData().getBalance();
                priceAvailable.setText("（可用 ¥" + StringUtils.formatDoublePointTwoV2(blance) + "）");

            }
        } else if (o instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) o;
            // Code 1001 is treated as a completed payment. It posts a Message with what 1044,
            // opens the result screen with productId and shopType, and closes this screen. Unlike
            // the WeChat event path, it neither checks nor sets hasPay.
            if (baseStringBean.getCode() == 1001) {
                LogUtils.d("test", "支付成功");
                Message message = new Message();
                message.what = 1044;
                EventBus.getDefault().post(message);



                Bundle bundle = new Bundle();
                bundle.putInt("productId", productId);
                bundle.putInt("shopType", shopType);

                NavigationUtils.navigationToPayOrderResultActivityV2(mActivity, bundle);
                finishActivity();
            } else if (baseStringBean.getCode() == 1002) {
                // Code 1002 sends the balance payment request using the map from the last submit.
                // The map flags balance plus whichever of WeChat or Alipay is selected.
                showLoading();
                queryMap.put("isBalance", true);
                queryMap.put("isWeChat", imgWeixin.isSelected());
                queryMap.put("isAliPay", imgAlipay.isSelected());
                String payUrl = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                presenter.getPayInfoOwnerV2(queryMap, payUrl);
            } else if (baseStringBean.getCode() == 1003) {
                // Code 1003 shows the password-failure dialog, and a password typed there is
                // checked again, so this cycle can repeat.
                DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String data) {

                        showLoading();
                        presenter.checkPassword(data);
                    }
                });

            }else if (baseStringBean.getCode() == 1004) {
                // Code 1004 carries the discount as text. Exactly "0.00" hides the discount row
                // and leaves totalAmount at the guaranteed price. Any other value must parse as a
                // double. productBeanData is already set here, because calDiscount is only called
                // from initDataToView.
                if(baseStringBean.getData().equalsIgnoreCase("0.00")){
                    vipDiscount.setVisibility(View.GONE);
                }else{
                    vipDiscount.setVisibility(View.VISIBLE);
                    vipDiscountStr.setText("-¥"+baseStringBean.getData());
                    // e.g. a guaranteed price of 100 and a discount of "12.50" give 87.5. A price
                    // of 10 and a discount of "15" give -5, which is kept in totalAmount but shown
                    // as 0.00.
                    double mar=productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()-Double.parseDouble(baseStringBean.getData());
                    totalAmount=mar;
                    if(mar<0){
                        realMoney.setText(StringUtils.formatDoublePointTwoV2(0.0));
                    }else{
                        realMoney.setText(StringUtils.formatDoublePointTwoV2(mar));
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(Message message) {
        // Loading is hidden for every message, including messages with what values that no branch
        // below handles.
        dismiss();
        LogUtils.d("test", "Payment");
        if (message.what == 102) {
            // The 102 message carries the order number as obj and the order type as arg1; these
            // are used by the 103 branch and by onResume.
            payOrderNo = (String) message.obj;
            payOrderType = message.arg1;
            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);
        } else if (message.what == 103) {
            // Queries the status of whatever order the last 102 message stored.
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 2500);
        } else if (message.what == EventBusConstant.WX_PAY_RESULT) {

            // By the log texts, arg1 0 is success, -2 is cancel and -1 is failure. Success is
            // acted on once, guarded by hasPay; cancel is only logged; failure shows a toast.
            // Other values are ignored.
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
                    NavigationUtils.navigationToPayOrderResultActivityV2(mActivity, bundle);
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


    @Override
    public void onError(Throwable e) {
        // Failures only hide loading and leave every field as it was.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();

    }

    /**
     * Binds the views and sends taps on the rush-buy rows, payment rows, back, address row and
     * submit to onClick. The tips text gets a fixed duration here, which initDataToView later
     * replaces with the product's auction time.
     */
    private void initView() {


        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);

        goAddressList = (RelativeLayout) findViewById(R.id.goAddressList);

        hasAddress = (AppCompatImageView) findViewById(R.id.hasAddress);
        noAddress = (AppCompatImageView) findViewById(R.id.noAddress);
        hasAddressLL = (LinearLayoutCompat) findViewById(R.id.hasAddressLL);
        vipDiscount = (LinearLayoutCompat) findViewById(R.id.vipDiscount);
        vipDiscountStr = (TextView) findViewById(R.id.vipDiscountStr);
        LinearLayout robBuyLin1 = (LinearLayout) findViewById(R.id.robBuyLin1);
        LinearLayout robBuyLin2 = (LinearLayout) findViewById(R.id.robBuyLin2);
        robBuyImage1 = (ImageView) findViewById(R.id.robBuyImage1);
        robBuyImage2 = (ImageView) findViewById(R.id.robBuyImage2);
        userName = (TextView) findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        isDefault = (TextView) findViewById(R.id.isDefault);
        userAddress = (TextView) findViewById(R.id.userAddress);
        noAddressLL = (AppCompatTextView) findViewById(R.id.noAddressLL);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsSku = (TextView) findViewById(R.id.goodsSku);
        priceAvailable = (TextView) findViewById(R.id.priceAvailable);
        imgChooseOther = (AppCompatImageView) findViewById(R.id.img_choose_other);
        imgWeixin = (AppCompatImageView) findViewById(R.id.img_weixin);
        imgAlipay = (AppCompatImageView) findViewById(R.id.img_alipay);
        LinearLayout llAli = (LinearLayout) findViewById(R.id.ll_ali);
        LinearLayout llWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
        LinearLayout llYue = (LinearLayout) findViewById(R.id.ll_yue);

        singlePrice = (TextView) findViewById(R.id.singlePrice);
        totalMoney = (TextView) findViewById(R.id.totalMoney);
        realMoney = (TextView) findViewById(R.id.realMoney);
        submit = (TextView) findViewById(R.id.submit);
        tips = (TextView) findViewById(R.id.tips);

        robBuyLin1.setOnClickListener(this);
        robBuyLin2.setOnClickListener(this);
        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        llYue.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        goAddressList.setOnClickListener(this);
        submit.setOnClickListener(this);

        tips.setText(getClickableSpan("2天内"));
        // Without LinkMovementMethod the ClickableSpan in the tip would not receive touches.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void initAddress() {
        // The null branch matches the empty-address-list handling. The filled branch joins
        // province, city, region and detail with no separators, shows the default badge when
        // getDefaultAddress() is 2, and turns submit to its active style.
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
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }

    }

    private void initDataToView() {
        // Needs both getProductBasicVo() and getAuctionProductBasicVo() to be non-null, as both
        // are dereferenced without checks.
        String tempCover = productBeanData.getProductBasicVo().getPic();
        // A pic value may list several images separated by '|', and only the first is loaded; e.g.
        // "a.jpg|b.jpg" gives "a.jpg". split takes a regex, which is why the bar is escaped.
        if (!TextUtils.isEmpty(tempCover) && tempCover.contains("|")) {
            tempCover = tempCover.split("\\|")[0];
        }

        GlideUtil.loadImage(mActivity, tempCover, 4F, cover);
        goodsName.setText(productBeanData.getProductBasicVo().getName());
        if (TextUtils.isEmpty(skuInfo)) {
            goodsSku.setText("");
        } else {
            goodsSku.setText(skuInfo);
        }
        LogUtils.d("test", "skuInfo=" + skuInfo);
        cappingPrice = productBeanData.getAuctionProductBasicVo().getCappingPrice();
        singlePrice.setText("售价￥" + StringUtils.formatDoublePointTwoV2(cappingPrice));
        // totalAmount starts at the guaranteed price and is only changed later by the discount
        // reply that calDiscount below asks for.
        totalAmount = productBeanData.getAuctionProductBasicVo().getGuaranteedPrice();
        totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
        realMoney.setText(StringUtils.formatDoublePointTwoV2(totalAmount));


        long l = productBeanData.getAuctionProductBasicVo().getAuctionSecond();
        // The auction length in seconds becomes the highlighted part of the tip; e.g. 172800 shows
        // "2天内".
        tips.setText(getClickableSpan(millisecondsConvertToDHMS(l) + "内"));
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        calDiscount();
    }


    /**
     * 秒数转天时分秒
     *
     * @param time 秒数
     * @return
     */
    private String millisecondsConvertToDHMS(long time) {
        // Splits a count of seconds into days, hours, minutes and seconds and leaves out each part
        // that is zero. Only hours get a leading zero below 10; for the other parts both branches
        // give the same text. E.g. 90061 is 1 day, 1 hour, 1 minute and 1 second, giving
        // "1天01小时1分钟1秒", while 0 gives an empty string.
        long day = time / 86400;
        long hour = time % 86400 / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        String dayStr = "";
        String hourStr = "";
        String minStr = "";
        String secondStr = "";

        if (day < 10) {
            if (day != 0) {
                dayStr = day + "天";
            }
        } else {
            dayStr = day + "天";
        }

        if (hour < 10) {
            if (hour != 0) {
                hourStr = "0" + hour + "小时";
            }
        } else {
            hourStr = hour + "小时";
        }

        if (minute < 10) {
            if (minute != 0) {
                minStr = minute + "分钟";
            }
        } else {
            minStr = minute + "分钟";
        }

        if (second < 10) {
            if (second != 0) {
                secondStr = second + "秒";
            }
        } else {
            secondStr = second + "秒";
        }


        return dayStr + hourStr + minStr + secondStr;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                back();
                break;

            case R.id.goAddressList:
                // Double-tap guard so that only one address manager opens; the chosen address
                // comes back through onActivityResult.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);


                break;
            case R.id.robBuyLin1:
                // The two rush-buy rows only select, never deselect, so after setup exactly one is
                // selected and robBuy becomes 1 or 2.
                robBuyImage1.setSelected(true);
                robBuyImage2.setSelected(false);


                break;
            case R.id.robBuyLin2:
                robBuyImage1.setSelected(false);
                robBuyImage2.setSelected(true);
                break;

            case R.id.ll_ali:
                // Alipay and WeChat toggle but shut each other off, so at most one is selected at
                // a time. Balance toggles on its own and can be combined with either.
                imgAlipay.setSelected(!imgAlipay.isSelected());
                if (imgAlipay.isSelected()) {
                    imgWeixin.setSelected(false);
                }
                break;

            case R.id.ll_weixin:
                imgWeixin.setSelected(!imgWeixin.isSelected());
                if (imgWeixin.isSelected()) {
                    imgAlipay.setSelected(false);
                }
                break;

            case R.id.ll_yue:
                // Balance can be toggled only when it is positive; while the balance reply has not
                // arrived, blance is 0 and the "insufficient" toast shows instead.
                if (blance <= 0) {
                    DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                } else {
                    imgChooseOther.setSelected(!imgChooseOther.isSelected());
                }
                break;


            case R.id.submit:

                // The checks run in this order: double tap, product loaded, stock, address,
                // rush-buy option, payment method. The first one that fails stops the submit.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                if (productBeanData == null) {
                    return;
                }
                if (productBeanData.getProductBasicVo() == null) {
                    return;
                }

                // With num at 1, this refuses only when stock is 0 or below.
                if (productBeanData.getProductBasicVo().getStock() < num) {
                    LogUtils.d("test", "1111111111");
                    DialogInstance.showCommonOneBtnCustomDialogStyle2(mActivity, "温馨提示", "库存不足，提交失败！",
                            "知道了", true, new DialogInstance.DialogBtnOnclickListerner() {
                                @Override
                                public void Click() {

                                }
                            });
                    return;
                }

                LogUtils.d("test", "22222222222");


                if (addressId == -1) {
                    LogUtils.d("test", "地址为空");
                    DialogInstance.showToastDialog(mActivity, "请先选择收货地址", 0);
                    return;
                }
                if (!robBuyImage1.isSelected() && !robBuyImage2.isSelected()) {
                    DialogInstance.showToastDialog(mActivity, "请勾选抢购设置", 0);
                    return;
                }

                if (!imgWeixin.isSelected() && !imgAlipay.isSelected() && !imgChooseOther.isSelected()) {
                    LogUtils.d("test", "000000");
                    DialogInstance.showToastDialog(mActivity, "请先选择支付方式", 0);
                    return;
                }


                // Compared with the latest totalAmount, so the discount reply changes this result;
                // e.g. a balance of 90 against 100 gives false, but against 87.5 after a discount
                // it gives true.
                if (blance >= totalAmount) {
                    isBlance = true;
                } else {
                    isBlance = false;
                }


                // A new map is built on every submit; robBuy is 1 for the first option and 2 for
                // the second.
                queryMap = new HashMap<>();
                queryMap.put("productId", productId);
                queryMap.put("isExperience", false);
                queryMap.put("isDeposit", false);
                queryMap.put("deviceType", 0);
                queryMap.put("skuId", skuId);
                queryMap.put("robBuy", robBuyImage1.isSelected() ? 1 : 2);
                queryMap.put("addressId", addressId);
                queryMap.put("roomType", roomType);


                LogUtils.d("test", "imgChooseOther.isSelected()");
                if (imgChooseOther.isSelected()) {
                    LogUtils.d("test", "111111111");

                    // Without balance data the submit ends silently, with no message.
                    if (userAmountBean == null || userAmountBean.getData() == null) {
                        return;
                    }

                    // An empty pay password stops the submit and offers the screen for setting
                    // one; onResume then fetches the balance data again, including the password.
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
                    } else {
                        // If the balance covers the total, the password dialog without a callback
                        // is used, and the follow-up is left to the presenter. Otherwise the
                        // balance is paired with the selected third-party channel. If neither
                        // channel is selected, the submit is refused as insufficient.
                        if(isBlance){
                            showPassword();
                        }else{
                            if (!imgAlipay.isSelected() && !imgWeixin.isSelected()) {
                                DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                                return;
                            }
                            if (imgAlipay.isSelected()) {
                                queryMap.put("isBalance", true);
                                queryMap.put("isWeChat", false);
                                queryMap.put("isAliPay", true);
                                String payUrl = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";

                                // The payment request is sent only after this password check
                                // reports success.
                                showPassword(new HttpRequestObserver.RequestOver() {
                                    @Override
                                    public void onSuccess() {

                                        showLoading();
                                        presenter.getPayInfoALiV2(queryMap, payUrl);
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
                                String payUrl = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";

                                showPassword(new HttpRequestObserver.RequestOver() {
                                    @Override
                                    public void onSuccess() {

                                        showLoading();
                                        presenter.getPayInfoWxV2(queryMap, payUrl);
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });


                            }
                        }

                    }
                } else {
                    // With balance not selected, this branch runs only when isBlance holds and
                    // totalAmount is negative. That happens only after a 1004 discount larger than
                    // the guaranteed price, and it calls the balance endpoint directly with no
                    // password.
                    if(isBlance&&totalAmount<0){
                        showLoading();
                        queryMap.put("isBalance", true);
                        queryMap.put("isWeChat", imgWeixin.isSelected());
                        queryMap.put("isAliPay", imgAlipay.isSelected());
                        String payUrl = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                        presenter.getPayInfoOwnerV2(queryMap, payUrl);
                    }else {
                        // Plain third-party payment. Since Alipay and WeChat exclude each other,
                        // at most one of these two requests is sent.
                        if (imgAlipay.isSelected()) {
                            showLoading();
                            queryMap.put("isBalance", false);
                            queryMap.put("isWeChat", false);
                            queryMap.put("isAliPay", true);
                            String payUrl = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                            presenter.getPayInfoALiV2(queryMap, payUrl);

                        }
                        if (imgWeixin.isSelected()) {
                            showLoading();
                            queryMap.put("isBalance", false);
                            queryMap.put("isWeChat", true);
                            queryMap.put("isAliPay", false);
                            String payUrl = RequestUrlMap.BaseUrlAuction + "api/user/deposit/paymentProductRoom";
                            presenter.getPayInfoWxV2(queryMap, payUrl);
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the address-manager request when the result code has that same value. Here
        // an isDefault of 1 shows the badge, and the screen switches to the filled address state
        // with submit active.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && resultCode == EventBusConstant.INTENT_ADDRESS_MANAGER) {
            if (data != null) {
                // getExtras() is used without a check once data is non-null; a missing id gives 0,
                // which then counts as a chosen address.
                Bundle extras = data.getExtras();
                userName.setText(extras.getString("name"));
                userPhone.setText(extras.getString("phoneNumber"));
                isDefault.setVisibility(extras.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
                userAddress.setText(extras.getString("allDetailAddress"));
                addressId = extras.getInt("id");
                hasAddress.setVisibility(View.VISIBLE);
                hasAddressLL.setVisibility(View.VISIBLE);
                noAddress.setVisibility(View.GONE);
                noAddressLL.setVisibility(View.GONE);
                submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
                submit.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }


    private void showPassword() {
        // The dialog is kept in baseDialog. The entered password goes to the presenter's check
        // without a local callback.
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String data) {

                showLoading();
                presenter.checkPassword(data);

            }
        });

    }

    /**
     * Checks the password through its own observer. Code 10000 runs onSuccess, any other code
     * shows the server's message, and an error runs onFail before the error toast. Loading is
     * hidden in onNext and onError, not in onComplete.
     */
    private void showPassword(HttpRequestObserver.RequestOver httpRequestObserver) {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String data) {

                showLoading();
                presenter.checkPassword(data, new Observer<BaseStringBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean baseStringBean) {
                        Log.e("-------", "---------" + baseStringBean.getCode());
                        dismiss();
                        if (baseStringBean.getCode() == 10000) {

                            httpRequestObserver.onSuccess();
                        } else {
                            DialogInstance.showToastDialog(mActivity, baseStringBean.getMessage(), 2);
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
     * Only styles the span, drawing it black with no underline; both click methods are empty, so
     * tapping the duration does nothing.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }


        @Override
        public void updateDrawState(TextPaint ds) {// 改变颜色
            ds.setColor(ConfirmOrderActivityV3.this.getResources().getColor(R.color.black));

            ds.setUnderlineText(false);// 去掉下划线
        }
    }

    /**
     * start is 4, the length of the prefix "发布还价", so the span covers exactly the text passed in;
     * e.g. "2天内" spans 4 to 7.
     */
    private SpannableString getClickableSpan(String text) {
        SpannableString spanableInfo = new SpannableString("发布还价" + text + "可邀请朋友助力还价，直至保底价止，您可以当时最终价购买并补齐差价！");
        int start = 4;
        int end = start + text.length();
        spanableInfo.setSpan(new Clickable(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
}
