/*
 * Shows the details of one coupon order and runs its payment. initData reads the order id and a
 * pay-dialog flag from the intent extras and the saved location from SPUtils, then asks the
 * presenter for the order. Every presenter result comes back through onRequestSucess, which
 * branches on its type. The order detail fills the views and triggers a discount request. A
 * UserAmountBean can open the pay dialog, and BaseStringBean codes drive payment, password retry
 * and discount display. beanData, queryMap, currentPayment and payWay are written by earlier
 * callbacks and read by later ones, so a detail response must arrive before any payment callback.
 */
package priteria.huaniupaipai.com.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.CouponDetailsListAdapterV2;
import priteria.huaniupaipai.com.activity.presenter.GroupCouponOrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.GroupCouponOrderDetailsBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class CouponOrderDetailsCommonActivity extends BaseActivity<GroupCouponOrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView cover;
    private TextView phoneText;
    private TextView storeTime;
    private TextView payWayTextView;
    private TextView distance;
    private TextView goodsName;
    private TextView singlePrice;
    private TextView amount;
    private TextView couponDate;
    private TextView orderNo;
    private TextView copyBtn;
    private AppCompatImageView imageBack;
    private AppCompatImageView storeCover;
    private TextView storeName;
    private TextView addressDetails;
    private AppCompatImageView locationGo;
    private TextView userCount;
    private TextView couponStatusText;
    private TextView viewCode;
    private TextView buyUserName;
    private RelativeLayout commonBack;
    private TextView createTime;
    private AppCompatImageView callPhone;
    private LinearLayoutCompat goStoreBtn;
    private LinearLayoutCompat buyUserInfoLin;
    private LinearLayoutCompat recommendLin;
    private RecyclerView recyclerRecommend;
    CouponDetailsListAdapterV2 couponDetailsListAdapter;
    private View titleBg;
    private RelativeLayout titleBar;
    private LinearLayoutCompat vipDiscount;
    private LinearLayoutCompat vipDiscount2;
    private TextView vipDiscountStr;
    private TextView payDepositAmount;
    private TextView depositAmount;
    private TextView cappingPriceTitle;
    private TextView cappingPrice;
    private TextView guaranteedPrice;
    private TextView thankMoney;
    private TextView payAmount;
    private LinearLayoutCompat thankMoneyLin;
    /**
     * Backing list handed to the adapter by reference; item clicks index into it, so its order
     * must match what the adapter shows.
     */
    private List<StoreHomeListBean.Data> couponRecommendList = new ArrayList<>();
    /**
     * The last loaded order detail, null until the first detail response; click handlers and
     * payment callbacks read it.
     */
    private GroupCouponOrderDetailsBean.Data beanData;
    /**
     * Set only when the detail carries a store object, so the store-related click handlers check
     * it for null.
     */
    private GroupCouponOrderDetailsBean.Data.Store storeBean;
    private int orderId;
    private double balance;
    /**
     * Taken from the extras in initData; when true, a UserAmountBean response opens the pay dialog
     * at once.
     */
    private Boolean showPayDialog;
    private UserAmountBean userAmountBean;
    /**
     * Comma-joined pay type codes chosen in the pay dialog, e.g. balance plus Alipay gives "3,1";
     * sent with non-final-payment requests.
     */
    private String currentPayment;
    /**
     * Space-separated payment labels from the pay dialog, passed on to the result screen after a
     * successful payment.
     */
    private String payWay;
    private long orderOvertime;
    /**
     * Built only in the pay dialog when the order status is 6, then reused by the status-6
     * requests here and in the 1002 branch.
     */
    private Map<String, Object> queryMap;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_order_details_common;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected GroupCouponOrderDetailsPresenter createPresenter() {
        return new GroupCouponOrderDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        // Any failure here, such as missing extras or malformed location JSON, is printed and the
        // detail request is skipped, leaving the screen empty.
        try {
            // mActivity must be set before initView, because the adapter and later Glide calls
            // receive it.
            mActivity = this;
            presenter.initData(this);
            // Views are bound before the request is sent, since onRequestSucess writes straight
            // into them.
            initView();
            Bundle bundle = getIntent().getExtras();
            orderId = bundle.getInt("orderId");
            showPayDialog = bundle.getBoolean("showPayDialog");
            String longitude;
            String latitude;

            // The saved location is a JSON string with string fields longitude and latitude; when
            // nothing is saved, empty strings are sent instead of coordinates.
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject jsonObject = new JSONObject(latitudeInfo);
                longitude = jsonObject.getString("longitude");
                latitude = jsonObject.getString("latitude");
            } else {
                longitude = "";
                latitude = "";
            }

            presenter.getCouponOrderDetail(orderId, longitude, latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onRequestSucess(Object mInterface) {
        // Single entry point for all presenter results; the concrete bean type decides which
        // branch handles it.
        if (mInterface instanceof GroupCouponOrderDetailsBean) {
            GroupCouponOrderDetailsBean groupCouponOrderDetailsBean = (GroupCouponOrderDetailsBean) mInterface;
            GroupCouponOrderDetailsBean.Data bean;
            // A response with null data is ignored, so the views keep their layout defaults.
            if (groupCouponOrderDetailsBean.getData() != null) {
                bean = groupCouponOrderDetailsBean.getData();
                beanData = bean;

                // Maps the order status to a label and colour; only status 1 reveals the code
                // button, and statuses not listed here, such as 6, leave the label unchanged.
                if (bean.getStatus() == 1) {
                    viewCode.setVisibility(View.VISIBLE);
                    couponStatusText.setText("待使用");
                    couponStatusText.setTextColor(getResources().getColor(R.color.color_FF3058));
                } else if (bean.getStatus() == 2) {
                    couponStatusText.setText("已使用");
                    couponStatusText.setTextColor(getResources().getColor(R.color.color_5B637A));
                } else if (bean.getStatus() == 3) {
                    couponStatusText.setText("已过期");
                    couponStatusText.setTextColor(getResources().getColor(R.color.color_5B637A));
                } else if (bean.getStatus() == 4) {
                    couponStatusText.setText("已取消");
                    couponStatusText.setTextColor(getResources().getColor(R.color.color_5B637A));
                } else if (bean.getStatus() == 5) {
                    couponStatusText.setText("已退款");
                    couponStatusText.setTextColor(getResources().getColor(R.color.color_5B637A));
                } else if (bean.getStatus() == 7) {
                    couponStatusText.setText("即将过期");
                    couponStatusText.setTextColor(getResources().getColor(R.color.color_5B637A));
                } else if (bean.getStatus() == 8) {
                    couponStatusText.setText("正在退款");
                    couponStatusText.setTextColor(getResources().getColor(R.color.color_5B637A));
                }

                storeName.setText(bean.getStoreName());
                // Store fields are filled only when a store object is present; this is also the
                // only place storeBean is set.
                if (bean.getStore() != null) {
                    storeBean = bean.getStore();
                    storeTime.setText(bean.getStore().getBusinessTime());
                    GlideUtil.loadImage(mActivity, bean.getStore().getStoreLogo(), 10, storeCover);
                    addressDetails.setText(bean.getStore().getStoreAddress());
                }

                GlideUtil.loadImage(mActivity, bean.getMasterPlot(), 4, cover);
                goodsName.setText(bean.getProductName());
                singlePrice.setText("\u00a5" + bean.getGroupPrice());
                // For order type 2 the title first reads as the deal price and is overridden when
                // loot is 2, which also shows the thank-money row; the total amount is shown in
                // both cases. Other order types show the group price.
                if (bean.getOrderType() == 2) {
                    cappingPriceTitle.setText("成交价");
                    if (bean.getLoot() == 2) {
                        cappingPriceTitle.setText("当前价");
                        thankMoneyLin.setVisibility(View.VISIBLE);
                        thankMoney.setText("\u00a5" + bean.getThankMoney());
                    }
                    cappingPrice.setText("\u00a5" + bean.getTotalAmount());
                } else {
                    cappingPriceTitle.setText("直购价");
                    cappingPrice.setText("\u00a5" + bean.getGroupPrice());
                }
                guaranteedPrice.setText("\u00a5" + bean.getDepositAmount());
                payAmount.setText("\u00a5" + bean.getPayAmount());
                // The discount answer comes back later as a BaseStringBean with code 1005 and is
                // handled below.
                presenter.getDiscountsPrice(bean.getSkuId(), bean.getAmount());
                if (!TextUtils.isEmpty(bean.getDistatce())) {
                    // The distance arrives as a numeric string that is parsed and formatted before
                    // "Km" is appended; a non-numeric value throws here.
                    distance.setText("距离您当前位置 " + StringUtils.formatDoublePointTwoV2(Double.parseDouble(bean.getDistatce())) + "Km");
                }
                amount.setText("数量：x" + bean.getAmount());
                // Used count is the total amount minus the remaining usage, e.g. amount 3 with 1
                // remaining shows "2份".
                userCount.setText(bean.getAmount() - bean.getRemainingUsage() + "份");
                if (!TextUtils.isEmpty(bean.getPastTime())) {
                    // Replaces the T separator between date and time with a space for display.
                    couponDate.setText("有效期至 " + bean.getPastTime().replace("T", " "));
                }
                orderNo.setText(bean.getOrderSn());

                if (!TextUtils.isEmpty(bean.getCreateTime())) {
                    createTime.setText(bean.getCreateTime().replace("T", " "));
                }

                // Walks the comma-separated codes in order. "1" writes only the unpaid label and
                // stops the loop; codes 2 to 5 each append a label with a trailing space, and
                // unknown codes add nothing. For example, "2,3" yields the balance and WeChat
                // labels.
                if (!TextUtils.isEmpty(bean.getPaymentTypes())) {
                    String[] paymentTypes = bean.getPaymentTypes().split(",");
                    String paymentType = "";
                    for (int i = 0; i < paymentTypes.length; i++) {
                        if (paymentTypes[i].equalsIgnoreCase("1")) {
                            paymentType += "未支付";
                            break;
                        } else {
                            if (paymentTypes[i].equalsIgnoreCase("2")) {
                                paymentType += "余额支付 ";
                            } else if (paymentTypes[i].equalsIgnoreCase("3")) {
                                paymentType += "微信支付 ";
                            } else if (paymentTypes[i].equalsIgnoreCase("4")) {
                                paymentType += "支付宝支付 ";
                            } else if (paymentTypes[i].equalsIgnoreCase("5")) {
                                paymentType += "抖音支付 ";
                            }
                        }
                    }
                    payWayTextView.setText(paymentType);
                }

                phoneText.setText(bean.getSecondPhone());
                buyUserName.setText(bean.getSecondName());
            }
        } else if (mInterface instanceof StoreHomeListBean) {
            // Store recommendations are not displayed here
        } else if (mInterface instanceof UserAmountBean) {
            // Stored so that showPayDialog can read both the balance data and the pay password.
            userAmountBean = (UserAmountBean) mInterface;
            if (userAmountBean.getData() != null) {
                balance = userAmountBean.getData().getBalance();
            }

            // Auto-opens the pay dialog when the screen was launched with showPayDialog set.
            if (showPayDialog) {
                showPayDialog();
            }
        } else if (mInterface instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) mInterface;
            // Code 1001 posts a refresh message on EventBus for other screens, opens the result
            // screen with the paid amount and the chosen labels, then closes this one.
            if (baseStringBean.getCode() == 1001) {
                //支付成功
                LogUtils.d("test", "支付成功");
                Message message = new Message();
                message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                EventBus.getDefault().post(message);
                Bundle bundle = new Bundle();
                bundle.putString("totalAmount", beanData.getPayAmount());
                bundle.putString("payWay", payWay);
                NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle, true);
                finishActivity();
            } else if (baseStringBean.getCode() == 1002) {
                //调起支付接口
                showLoading();
                // Status 6 goes through the queryMap request built in the pay dialog; other
                // statuses send the order id and currentPayment.
                if (beanData.getStatus() == 6) {
                    String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                    presenter.getPayInfoOwnerV3(queryMap, url);
                } else {
                    presenter.getPayInfoOwnerCoupon(orderId, currentPayment);
                }
            } else if (baseStringBean.getCode() == 1003) {
                // Code 1003 reopens a password dialog, and each new entry is checked again through
                // the presenter.
                DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String data) {
                        showLoading();
                        presenter.checkPassword(data);
                    }
                });
            } else if (baseStringBean.getCode() == 1005) {
                // Code 1005 carries the discount as a string; nothing is shown unless it parses to
                // a value above zero.
                if (!TextUtils.isEmpty(baseStringBean.getData()) && Double.parseDouble(baseStringBean.getData()) > 0) {
                    // Order type 1, or loot 2 on other types, shows the discount line; otherwise
                    // the paid and full deposit amounts are shown instead.
                    if (beanData.getOrderType() == 1) {
                        vipDiscount.setVisibility(View.VISIBLE);
                        vipDiscountStr.setText("-" + "\u00a5" + baseStringBean.getData());
                    } else {
                        if (beanData.getLoot() == 2) {
                            vipDiscount.setVisibility(View.VISIBLE);
                            vipDiscountStr.setText("-" + "\u00a5" + baseStringBean.getData());
                        } else {
                            vipDiscount2.setVisibility(View.VISIBLE);
                            payDepositAmount.setText("\u00a5" + beanData.getPayDepositAmount());
                            depositAmount.setText("\u00a5" + beanData.getDepositAmount());
                            // Uses the project's own TextUtils class, not android.text.TextUtils,
                            // to set a flag on the full deposit text.
                            priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(depositAmount);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onOver() {

    }

    /**
     * Builds the query for a store's coupon products: type 2 when shopType is 6, else 1, and
     * isPage 2. lon and lat are added only when a location is saved.
     */
    private void getData(int shopId, int shopType) {
        try {
            Map<String, Object> queryMap = new HashMap<>();
            queryMap.put("storeId", shopId);
            String longitude;
            String latitude;

            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitudeInfo)) {
                JSONObject jsonObject = new JSONObject(latitudeInfo);
                longitude = jsonObject.getString("longitude");
                latitude = jsonObject.getString("latitude");
                queryMap.put("lon", longitude);
                queryMap.put("lat", latitude);
            }
            queryMap.put("type", shopType == 6 ? 2 : 1);
            queryMap.put("isPage", 2);
            presenter.getProductCouponByStoreId(queryMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any presenter result arrives, because every view field used in
     * onRequestSucess is bound here.
     */
    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        phoneText = findViewById(R.id.phoneText);
        storeTime = findViewById(R.id.storeTime);
        payWayTextView = findViewById(R.id.payWayTextView);
        userCount = findViewById(R.id.userCount);
        couponDate = findViewById(R.id.couponDate);
        distance = findViewById(R.id.distance);
        couponStatusText = findViewById(R.id.couponStatusText);
        viewCode = findViewById(R.id.viewCode);
        storeCover = findViewById(R.id.storeCover);
        storeName = findViewById(R.id.storeName);
        goStoreBtn = findViewById(R.id.goStoreBtn);
        addressDetails = findViewById(R.id.addressDetails);
        locationGo = findViewById(R.id.locationGo);
        callPhone = findViewById(R.id.callPhone);
        cover = findViewById(R.id.cover);
        goodsName = findViewById(R.id.goodsName);
        singlePrice = findViewById(R.id.singlePrice);
        amount = findViewById(R.id.amount);
        orderNo = findViewById(R.id.orderNo);
        copyBtn = findViewById(R.id.copyBtn);
        createTime = findViewById(R.id.createTime);
        recommendLin = findViewById(R.id.recommendLin);
        buyUserInfoLin = findViewById(R.id.buyUserInfoLin);
        buyUserName = findViewById(R.id.buyUserName);
        recyclerRecommend = findViewById(R.id.recyclerRecommend);
        vipDiscount = findViewById(R.id.vipDiscount);
        vipDiscount2 = findViewById(R.id.vipDiscount2);
        thankMoneyLin = findViewById(R.id.thankMoneyLin);
        cappingPriceTitle = findViewById(R.id.cappingPriceTitle);
        cappingPrice = findViewById(R.id.cappingPrice);
        guaranteedPrice = findViewById(R.id.guaranteedPrice);
        vipDiscountStr = findViewById(R.id.vipDiscountStr);
        payDepositAmount = findViewById(R.id.payDepositAmount);
        depositAmount = findViewById(R.id.depositAmount);
        thankMoney = findViewById(R.id.thankMoney);
        payAmount = findViewById(R.id.payAmount);

        // All clicks route to this activity's onClick, which switches on the view id.
        commonBack.setOnClickListener(CouponOrderDetailsCommonActivity.this);
        callPhone.setOnClickListener(CouponOrderDetailsCommonActivity.this);
        cover.setOnClickListener(CouponOrderDetailsCommonActivity.this);
        goStoreBtn.setOnClickListener(CouponOrderDetailsCommonActivity.this);
        locationGo.setOnClickListener(CouponOrderDetailsCommonActivity.this);
        viewCode.setOnClickListener(CouponOrderDetailsCommonActivity.this);
        commonTitle.setText("订单详情");

        // Horizontal list; tapping an item opens that product's details with shopType 2.
        recyclerRecommend.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        couponDetailsListAdapter = new CouponDetailsListAdapterV2(mActivity, couponRecommendList, new CouponDetailsListAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("productId", couponRecommendList.get(position).getId());
                mBundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, mBundle);
            }
        });
        recyclerRecommend.setAdapter(couponDetailsListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.callPhone:
                // Ignores the tap until a detail with a store has loaded.
                if (storeBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(storeBean.getContactsPhone())) {
                    // The dialog callback ignores which button it reports and always opens the
                    // service screen.
                    DialogInstance.showCallMobileDialog(getSupportFragmentManager(), mActivity, storeBean.getContactsPhone(), new DialogInstance.DialogOneBtnOnclickListerner() {
                        @Override
                        public void Click(int leftOrRight) {
                            NavigationUtils.navigationToService(mActivity);
                        }
                    });
                } else {
                    DialogInstance.showToastDialog(mActivity, "Ta还没有留下电话", 0);
                }
                break;
            case R.id.cover:
                // Ignores the tap until the order detail has loaded.
                if (beanData == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("productId", beanData.getProductId());
                // A content type of 0 is sent as shopType 2; any other value is passed through
                // unchanged.
                bundle.putInt("shopType", beanData.getContentType() == 0 ? 2 : beanData.getContentType());
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                break;
            case R.id.goStoreBtn:
                if (storeBean != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("storeId", storeBean.getId());
                    NavigationUtils.navigationToStoreHomeActivity(mActivity, mBundle);
                }
                break;
            case R.id.locationGo:
                if (storeBean != null) {
                    // Reuses the bundle variable declared in the cover case, because all cases of
                    // a switch share one scope.
                    bundle = new Bundle();
                    bundle.putString("location", storeBean.getLocation());
                    bundle.putString("storeName", storeBean.getStoreName());
                    bundle.putString("storeAddress", storeBean.getStoreAddress());
                    NavigationUtils.navigationToAMapActivity(mContext, bundle);
                }
                break;
            case R.id.viewCode:
                // Debounces rapid taps so that only one code dialog opens.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (beanData == null) {
                    return;
                }
                if (!TextUtils.isEmpty(beanData.getCouponCode())) {
                    DialogInstance.showExchangeCodeDialog(mActivity, beanData.getCouponCode());
                } else {
                    DialogInstance.showToastDialog(mActivity, "兑换码为空", 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs both the balance data and the order detail; if either has not arrived yet, no dialog
     * is shown.
     */
    private void showPayDialog() {
        if (userAmountBean == null) {
            return;
        }

        if (beanData == null) {
            return;
        }

        DialogInstance.showPayAuctionOrderDialogV2(getSupportFragmentManager(), mActivity, userAmountBean.getData(), beanData.getPayAmount(), new DialogInstance.DialogPayListerner() {
            @Override
            public void getData(boolean useBalance, boolean monthCard, boolean mAlpayCheck, boolean mPassword) {
                // Builds the pay type codes and labels from the checked options: balance adds 3,
                // Alipay adds 1 and monthCard adds 2 with the WeChat label. For example, balance
                // plus Alipay gives "3,1," and, after the trailing comma is cut, "3,1".
                String type = "";
                payWay = "";
                if (useBalance) {
                    type += "3,";
                    payWay += "余额支付" + " ";
                }

                if (mAlpayCheck) {
                    type += "1,";
                    payWay += "支付宝支付" + " ";
                }

                if (monthCard) {
                    type += "2,";
                    payWay += "微信支付" + " ";
                }

                currentPayment = type.substring(0, type.length() - 1);
                LogUtils.d("test", "payType=" + type);

                // Status 6 takes the final-payment path, whose request body is kept in queryMap
                // with deviceType 0 for reuse after the password check.
                if (beanData.getStatus() == 6) {
                    //尾款支付
                    queryMap = new HashMap<>();
                    queryMap.put("deviceType", 0);
                    queryMap.put("orderId", orderId);
                    queryMap.put("payType", currentPayment);
                }

                // When a password is needed and one is set, the flow continues through
                // showPassword and presenter.checkPassword; without a saved password, the user is
                // offered the settings screen instead.
                if (mPassword) {
                    if (!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {
                        showPassword();
                    } else {
                        DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！",
                                "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                                    @Override
                                    public void ClickedRight() {
                                        try {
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
                } else {
                    // Without a password step, Alipay takes precedence over monthCard, and a
                    // balance-only choice sends no request from here.
                    if (mAlpayCheck) {
                        if (beanData.getStatus() == 6) {
                            String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                            LogUtils.d("test", "支付尾款");
                            LogUtils.d("test", "url=" + url);
                            LogUtils.d("test", "queryMap=" + queryMap.toString());
                            presenter.getPayInfoALiV3(queryMap, url);
                        } else {
                            presenter.getPayInfoAliCoupon(orderId, currentPayment);
                        }
                    } else if (monthCard) {
                        if (beanData.getStatus() == 6) {
                            String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                            presenter.getPayInfoWxV3(queryMap, url);
                        } else {
                            presenter.getPayInfoWxCoupon(orderId, currentPayment);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each password entry shows loading and is checked by the presenter; the BaseStringBean codes
     * handled in onRequestSucess decide the next step.
     */
    private void showPassword() {
        DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String data) {
                showLoading();
                presenter.checkPassword(data);
            }
        });
    }
}
