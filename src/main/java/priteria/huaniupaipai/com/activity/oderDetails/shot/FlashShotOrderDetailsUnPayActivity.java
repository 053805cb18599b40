/*
 * Shows an unpaid flash-shot order, lets the user pay or cancel it before it closes, and lists the
 * bids placed on it. initData fetches the order and the user's income info through the presenter.
 * Every reply comes back through onRequestSucess, which branches on the result type: an order
 * reply fills the views, starts the close countdown, and then asks for the first bid page and the
 * address. Payment runs from the goPay dialog either through a password check or through the two
 * presenter pay calls. The WeChat pay outcome arrives later as an EventBus Message in onEvent, and
 * both paths end on the pay result screen.
 */
package priteria.huaniupaipai.com.activity.oderDetails.shot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.FlashShotSuccessAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotOrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.BaseStringBeanV2;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddPriceRecordBean;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 闪拍
 */
public class FlashShotOrderDetailsUnPayActivity extends BaseActivity<FlashShotOrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {


    /**
     * Kept so the anonymous listeners and navigation helpers get this activity as their Context;
     * it is set at the start of initData.
     */
    private AppCompatActivity mActivity;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private RelativeLayout goAddressList;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView noAddress;
    private AppCompatTextView noAddressLL;
    private AppCompatImageView hasAddress;
    private LinearLayoutCompat hasAddressLL;
    private TextView userName;
    private TextView userPhone;
    private TextView isDefault;
    private TextView userAddress;
    private LinearLayoutCompat auctionGoodsDetails;
    private AppCompatImageView goodsCover;
    private TextView goodsName;
    private TextView auctionId;
    private TextView auctionPrice;
    private TextView totalMoney;
    private TextView payType;
    private TextView flashshotTime;
    private TextView orderNo;
    private TextView copyBtn;
    private RecyclerView recyclerView;
    private TextView auctionCount;
    private TextView auctionCountTotal;
    private TextView submit;
    private TextView realMoney;
    private TextView cancelDetail;
    private TextView goPay;

    /**
     * Gets auctionUserList itself, so records added to that list are what update() redraws.
     */
    private FlashShotSuccessAdapter flashShotSuccessAdapter;
    //加价记录集合
    private List<AddPriceRecordBean.Data.Records> auctionUserList = new ArrayList<>();
    /**
     * Last bid-record page that actually arrived. It is only moved forward in the record branch of
     * onRequestSucess, so a failed request leaves it unchanged.
     */
    private int currentPage = 1;
    /**
     * Page asked for by the most recent "more records" tap; it is copied into currentPage once
     * that page's data arrives.
     */
    private int requestedPage = 1;

    /**
     * -1 means no address is known yet, and goPay refuses to open the pay dialog while it stays at
     * -1. Both the address reply and an address picked in the manager screen replace it.
     */
    private int addressId = -1;
    /**
     * Stays null until the income info reply arrives; goPay returns silently until then, and the
     * pay dialog and the payment-password check both read it.
     */
    private IncomeInfoBean.Data incomeInfoBeanData;

    private String payBtn;

    private TextView orderCloseTime;

    /**
     * Second argument the pay dialog callback passes back. It is kept so that, once the password
     * is confirmed (code 1004), getPayInfoOwner can be sent with the same value.
     */
    private String currentPayMent;

    /**
     * Seconds left before the order closes. countDown2's runnable lowers it and mHandler reads it
     * to redraw the countdown.
     */
    private long orderOvertime;

    private OrderInfoBeanV2.Data orderInfoBeanDataV2;

    private OrderInfoBeanV2.Data.Order orderV2;
    private int orderId;
    private String orderSn;
    /**
     * Extras returned by the address manager. They are non-null only after onActivityResult, and
     * goPay then sends them to updateOrderAddress.
     */
    private Bundle intentBundle;
    private AddressSingleBean.Data addressSingleBeanData;
    private View titleBg;

    /**
     * Built with the Callback constructor, so it runs on the thread that creates the activity. The
     * countdown runnable sends it an empty message each tick, and because handleMessage ignores
     * msg.what, any message redraws the countdown.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            if (orderOvertime <= 0) {  //时间到了就更新UI
                orderCloseTime.setText("订单已结束");
                // Removing the pending runnable ends the one-second chain. The tick that reached
                // zero had already queued its next run, so without this line orderOvertime would
                // go negative and keep ticking.
                mHandler.removeCallbacks(mRunnable);
                goPay.setVisibility(View.GONE);
                cancelDetail.setVisibility(View.GONE);
            } else {  //更新剩余时间
                orderCloseTime.setText(
                        "剩余：" + Utils.getTime(orderOvertime));
            }
            return false;
        }
    });


    @Override
    protected FlashShotOrderDetailsPresenter createPresenter() {
        return new FlashShotOrderDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        // Registered before any request goes out so no WeChat pay result is missed. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mActivity = this;
        initView();
        showLoading();
        // Defaults to 0 when the extra is missing. The orderSn read on the next line is only a
        // first value, because the order reply replaces it with the server's order number.
        orderId = getIntent().getIntExtra("orderId", 0);
        orderSn = getIntent().getStringExtra("orderSn");
        presenter.initData(this, orderId);
        showLoading();
        // showLoading is called again before this fetch, and each reply's dismiss() hides it. The
        // order reply then chains the bid-record and address requests.
        presenter.getFlashOrderInfoV2(orderId);
        presenter.getIncomeInfo();
    }

    @Subscribe
    public void onEvent(Message msg) {
        LogUtils.d("test", "Payment");
        // arg1 carries the pay code. 0 and -1 both open the result screen (status 0 and 1) and
        // close this page. -2 only logs, so the user stays here and can try again.
        if (msg.what == EventBusConstant.WX_PAY_RESULT) {

            int code = msg.arg1;
            if (code == 0) {
                LogUtils.d("test", "支付成功");
                NavigationUtils.navigationToPayOrderResultActivity(mActivity, 0, orderId, true);
                finishActivity();
            } else if (code == -2) {
                //取消支付=-2
                LogUtils.d("test", "支付取消");
            } else if (code == -1) {
                NavigationUtils.navigationToPayOrderResultActivity(mActivity, 1, orderId, true);
                finishActivity();
                LogUtils.d("test", "支付失败");
            }

        }
    }

    @Override
    public void onRequestSucess(Object res) {
        try {
            // Runs for every reply type, including the empty OrderInfoBean branch, so one reply is
            // enough to hide the loading view.
            dismiss();
            if (res instanceof OrderInfoBean) {

            } else if (res instanceof IncomeInfoBean) {
                IncomeInfoBean incomeInfo = (IncomeInfoBean) res;
                if (incomeInfo.getData() != null) {
                    incomeInfoBeanData = incomeInfo.getData();
                }
            } else if (res instanceof AddressSingleBean) {
                // Only non-null address data changes addressId and the address block; a reply with
                // null data leaves the screen as the order reply set it.
                addressSingleBeanData = ((AddressSingleBean) res).getData();
                if (addressSingleBeanData != null) {
                    addressId = addressSingleBeanData.getId();
                    initAddress();
                }
            } else if (res instanceof OrderInfoBeanV2) {
                OrderInfoBeanV2 orderInfoV2 = (OrderInfoBeanV2) res;
                if (orderInfoV2.getData() != null) {
                    orderInfoBeanDataV2 = orderInfoV2.getData();
                    orderV2 = orderInfoBeanDataV2.getOrder();
                    // The server's order number replaces the intent extra, and copy, display and
                    // payment all use it from here on. It is set before initDataToView so the
                    // order-number view shows this value.
                    orderSn = orderV2.getOrderSn();
                    initDataToView();
                    // Requested only after the order has loaded, because the bid records are keyed
                    // by the order's room id.
                    presenter.getAddPriceRecord(orderV2.getRoomid(), currentPage);
                    presenter.getAddressById();
                }
            } else if (res instanceof AddPriceRecordBean) {
                AddPriceRecordBean addPriceRecordBean = (AddPriceRecordBean) res;
                if (addPriceRecordBean.getData() != null) {
                    // Confirms the page that was asked for. If the data is null the page number
                    // stays put, so the next tap asks for the same page again.
                    currentPage = requestedPage;
                    AddPriceRecordBean.Data data = addPriceRecordBean.getData();
                    if (data.getRecords() != null && data.getRecords().size() > 0) {
                        auctionUserList.addAll(data.getRecords());
                        flashShotSuccessAdapter.update(auctionUserList, true);
                    }
                    if (auctionUserList.size() > 0) {
                        // The first record in the list sets the room number and the total amount.
                        // On later pages new records are appended, so this stays the first record
                        // of page one.
                        auctionId.setText("房间号:" + auctionUserList.get(0).getRoomId());
                        totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(auctionUserList.get(0).getPrice()));
                    }
                    auctionCount.setText("共出价" + addPriceRecordBean.getData().getTotal() + "次");
                    // Example: with a total of 25 and 10 records loaded, 10 < 25 keeps the link
                    // visible. Once every record is loaded it becomes INVISIBLE, which still takes
                    // up its space.
                    if (auctionUserList.size() < addPriceRecordBean.getData().getTotal()) {
                        auctionCountTotal.setVisibility(View.VISIBLE);
                        auctionCountTotal.setText("查看更多加价记录");
                    } else {
                        auctionCountTotal.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (res instanceof BaseStringBean) {
                BaseStringBean baseStringBean = (BaseStringBean) res;
                if (baseStringBean.getCode() == 1002) {
                    // Code 1002 posts a REFRESH_FLASH_ORDER message, so other screens subscribed
                    // to it can reload their order lists, and then this page closes.
                    Message msg = new Message();
                    msg.what = EventBusConstant.REFRESH_FLASH_ORDER;
                    EventBus.getDefault().post(msg);
                    finishActivity();
                } else if (baseStringBean.getCode() == 1001) {
                    LogUtils.d("test", "支付成功");
                    NavigationUtils.navigationToPayOrderResultActivity(mActivity, 0, orderId);
                    finishActivity();
                } else if (baseStringBean.getCode() == 1004) {
                    //密码正确
                    showLoading();
                    presenter.getPayInfoOwner(orderSn, currentPayMent);
                } else if (baseStringBean.getCode() == 1003) {
                    // After a wrong password the retry dialog runs the same checkPassword call, so
                    // the user stays in the 1003/1004 loop until the check passes or the dialog is
                    // left.
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String str) {
                            showLoading();
                            presenter.checkPassword(str);
                        }
                    });
                }
            } else if (res instanceof BaseStringBeanV2) {
                // Handles the same two password codes as the BaseStringBean branch for the other
                // reply type; codes 1001 and 1002 are not handled here.
                BaseStringBeanV2 baseStringBean = (BaseStringBeanV2) res;
                if (baseStringBean.getCode() == 1004) {
                    //密码正确
                    showLoading();
                    presenter.getPayInfoOwner(orderSn, currentPayMent);
                } else if (baseStringBean.getCode() == 1003) {
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String str) {
                            showLoading();
                            presenter.checkPassword(str);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the two address layouts and fills the fields from addressSingleBeanData. A
     * defaultAddress value of 2 is what shows the default tag.
     */
    private void initAddress() {
        if (addressSingleBeanData == null) {
            noAddress.setVisibility(View.VISIBLE);
            noAddressLL.setVisibility(View.VISIBLE);
            hasAddress.setVisibility(View.GONE);
            hasAddressLL.setVisibility(View.GONE);
        } else {
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);
            userName.setText(addressSingleBeanData.getReceiverName());
            userPhone.setText(addressSingleBeanData.getPhone());
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            // The four parts are joined with no separator, and a null part would come out as the
            // text "null".
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());
        }
    }

    @Override
    public void onError(Throwable res) {
        // Only hides the loading view. The screen keeps whatever data it already shows, and no
        // retry is made.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        goAddressList = (RelativeLayout) findViewById(R.id.goAddressList);
        hasAddress = (AppCompatImageView) findViewById(R.id.hasAddress);
        noAddress = (AppCompatImageView) findViewById(R.id.noAddress);
        hasAddressLL = (LinearLayoutCompat) findViewById(R.id.hasAddressLL);
        noAddressLL = (AppCompatTextView) findViewById(R.id.noAddressLL);
        userName = (TextView) findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        isDefault = (TextView) findViewById(R.id.isDefault);
        userAddress = (TextView) findViewById(R.id.userAddress);
        auctionGoodsDetails = (LinearLayoutCompat) findViewById(R.id.auctionGoodsDetails);
        goodsCover = (AppCompatImageView) findViewById(R.id.goodsCover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        auctionId = (TextView) findViewById(R.id.auctionId);
        auctionPrice = (TextView) findViewById(R.id.auctionPrice);
        totalMoney = (TextView) findViewById(R.id.totalMoney);
        payType = (TextView) findViewById(R.id.payType);
        flashshotTime = (TextView) findViewById(R.id.flashshotTime);
        orderNo = (TextView) findViewById(R.id.orderNo);
        copyBtn = (TextView) findViewById(R.id.copyBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        auctionCount = (TextView) findViewById(R.id.auctionCount);
        auctionCountTotal = (TextView) findViewById(R.id.auctionCountTotal);
        submit = (TextView) findViewById(R.id.submit);
        realMoney = (TextView) findViewById(R.id.realMoney);
        cancelDetail = (TextView) findViewById(R.id.cancelDetail);
        goPay = (TextView) findViewById(R.id.goPay);
        orderCloseTime = (TextView) findViewById(R.id.orderCloseTime);

        goAddressList.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        auctionGoodsDetails.setOnClickListener(this);
        auctionCountTotal.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        cancelDetail.setOnClickListener(this);
        goPay.setOnClickListener(this);

        commonTitle.setText("闪拍订单详情");

        // Nested scrolling is turned off so the list scrolls with the page around it instead of on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        flashShotSuccessAdapter = new FlashShotSuccessAdapter(mActivity, auctionUserList, new FlashShotSuccessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(flashShotSuccessAdapter);
    }

    private void initDataToView() {
        try {
            // The countdown starts before the other fields are filled. All of this method is in
            // one try, so an exception from a later getter leaves the remaining fields empty but
            // the countdown running.
            initOrderTime(orderV2.getAutoclosetime());
            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            isDefault.setVisibility(View.GONE);
            // The address in the order record fills the address block first. A later address reply
            // or a pick from the address manager overwrites it.
            userAddress.setText(orderV2.getReceiverProvince() + orderV2.getReceiverCity() +
                    orderV2.getReceiverRegion() + orderV2.getReceiverDetailAddress());
            String url = orderV2.getGoodspic();
            // The picture field can hold several URLs joined by '|', and only the first is used.
            // Example: "a.jpg|b.jpg" becomes "a.jpg".
            if (!TextUtils.isEmpty(url) && url.contains("|")) {
                url = url.split("\\|")[0];
            }
            GlideUtil.loadImage(mActivity, url, 4.0F, goodsCover);
            goodsName.setText(orderV2.getGoodsName());
            auctionPrice.setText("起拍价  ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getStartPrice()) + "  封顶价  ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getCappingPrice()));
            if (!TextUtils.isEmpty(orderInfoBeanDataV2.getOrder().getCreateTime())) {
                // The 'T' separator in an ISO-style timestamp is replaced with a space before
                // formatting. Example: "2020-01-02T10:00:00" becomes "2020-01-02 10:00:00".
                flashshotTime.setText(StringUtils.formatTimeYMD2(orderInfoBeanDataV2.getOrder().getCreateTime().replace("T", " ")));
            }
            orderNo.setText(orderSn);
            realMoney.setText(StringUtils.formatDoublePointTwoV2(orderV2.getPayAmount()));

            // Reads the list as it stands when the order arrives. The record branch sets this link
            // again from the server total once records come in.
            if (auctionUserList.size() > 10) {
                auctionCountTotal.setVisibility(View.VISIBLE);
                auctionCountTotal.setText("查看更多加价记录");
            } else {
                auctionCountTotal.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out the seconds left until the close time. A future time starts the countdown; a time
     * at or before now shows the order as ended and hides pay and cancel.
     */
    private void initOrderTime(String autoCloseTime) {
        try {
            if (TextUtils.isEmpty(autoCloseTime)) {
                return;
            }
            // Parsed in the device's default time zone. A string in another format throws and is
            // caught below, so no countdown starts and pay and cancel stay visible.
            Date dateLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(autoCloseTime);
            Date currentTime = new Date(System.currentTimeMillis());
            LogUtils.d("test", "oleDate()=" + dateLong.getTime());
            LogUtils.d("test", "System.currentTimeMillis()=" + System.currentTimeMillis());
            if (dateLong.getTime() > currentTime.getTime()) {
                // Example: a close time 90,500 ms ahead gives 90 seconds, because integer division
                // drops the leftover half second.
                initOrderOverTime((dateLong.getTime() - currentTime.getTime()) / 1000);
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Stops the one-second repost so the runnable does not keep calling into the activity
            // after it is destroyed.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.goAddressList:
                if (Utils.isFastDoubleClick()) return;
                // Opens the address manager for a result, and onActivityResult handles the reply
                // under the same request code.
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            case R.id.auctionCountTotal:
                showLoading();
                // The next page is requested, and the page number moves on only when that page
                // arrives. The link only becomes visible from the record branch, which runs after
                // orderV2 is set.
                requestedPage = currentPage + 1;
                presenter.getAddPriceRecord(orderV2.getRoomid(), requestedPage);
                break;
            case R.id.copyBtn:
                CopyUtils.copyTextToClipboard(mActivity, orderSn);
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;
            case R.id.submit:
                if (Utils.isFastDoubleClick()) return;
                NavigationUtils.navigationToService(mActivity);
                break;
            case R.id.cancelDetail:
                if (Utils.isFastDoubleClick()) return;
                DialogInstance.showCancelOrderDialog(getSupportFragmentManager(), mActivity, null, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String str) {
                        showLoading();
                        // The string from the cancel dialog is sent with the order id. A 1002
                        // reply then posts the refresh event and closes this page.
                        presenter.cancelOrder(orderId, str);
                    }
                });
                break;
            case R.id.goPay:
                if (Utils.isFastDoubleClick()) return;
                // Checked in this order: address first, with a message, then income info and
                // order, which return silently while their replies are still pending.
                if (addressId == -1) {
                    DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                    return;
                }
                if (incomeInfoBeanData == null) {
                    return;
                }
                if (orderV2 == null) {
                    return;
                }
                DialogInstance.showPayAuctionOrderDialog(getSupportFragmentManager(), mActivity, incomeInfoBeanData, orderV2, new DialogInstance.DialogBondListerner() {
                    @Override
                    public void getData(String orderSn, int paymentMode) {
                        payBtn = "toCreateearnest";
                        // The callback's orderSn parameter hides the field. This parameter is
                        // stored in currentPayMent and passed second, while the outer-qualified
                        // field, the order number, is passed first.
                        currentPayMent = orderSn;
                        // Mode 0 needs a payment password. With one set, it goes through
                        // showPassword and code 1004; without one, a dialog offers the password
                        // settings screen.
                        if (paymentMode == 0) {
                            if (!TextUtils.isEmpty(incomeInfoBeanData.getPayPassword())) {
                                showPassword();
                            } else {
                                DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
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
                        } else if (paymentMode == 1) {
                            // Modes 1 and 2 do not show the loading view. Their replies go through
                            // the presenter, and for mode 2 the outcome reaches onEvent.
                            presenter.getPayInfoALi(FlashShotOrderDetailsUnPayActivity.this.orderSn, orderSn);
                        } else if (paymentMode == 2) {
                            presenter.getPayInfoWx(FlashShotOrderDetailsUnPayActivity.this.orderSn, orderSn);
                        }
                    }
                });
                // This is sent as soon as the pay dialog is shown, without waiting for a choice,
                // and only for an address picked through onActivityResult.
                if (intentBundle != null) presenter.updateOrderAddress(orderId, intentBundle);
                break;
            case R.id.auctionGoodsDetails:
                // Order data is needed for the goods id, so taps before the order reply are
                // ignored.
                if (orderV2 == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("productId", orderV2.getGoodsId());
                // Passes the goods id as productId and shopType 2 to the flash-shot details
                // screen.
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts when both the request and result codes match INTENT_ADDRESS_MANAGER and data
        // is present; any other result leaves the address as it was.
        if (EventBusConstant.INTENT_ADDRESS_MANAGER == requestCode) {
            if (EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode) {
                if (data != null) {
                    intentBundle = data.getExtras();
                    userName.setText(intentBundle.getString("name"));
                    userPhone.setText(intentBundle.getString("phoneNumber"));
                    // This extra uses 1 for the default tag, while initAddress shows it for a
                    // defaultAddress value of 2.
                    isDefault.setVisibility(intentBundle.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
                    userAddress.setText(intentBundle.getString("detailAddress"));
                    // Setting addressId here lets goPay pass its address check without waiting for
                    // a server address reply.
                    addressId = intentBundle.getInt("id");
                    hasAddress.setVisibility(View.VISIBLE);
                    hasAddressLL.setVisibility(View.VISIBLE);
                    noAddress.setVisibility(View.GONE);
                    noAddressLL.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initOrderOverTime(long orderOvertime) {
        try {
            // Stores the seconds in the field that both the runnable and the handler read.
            this.orderOvertime = orderOvertime;
            LogUtils.d("test", "orderOvertime=" + this.orderOvertime);
            countDown2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出支付密码框
     */
    private void showPassword() {
        // The entered text goes to checkPassword, and its reply code (1003 or 1004) decides
        // whether payment goes on.
        DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String str) {
                showLoading();
                presenter.checkPassword(str);
            }
        });
    }

    /**
     * Each call replaces mRunnable. onDestroy and the zero branch remove only the latest one.
     */
    private void countDown2() {
        // 首先在开启一个线程
        mRunnable = new Runnable() {
            @Override
            public void run() {
                orderOvertime--;
                //发送一个空消息到消息队列
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(4);
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        // The first run happens on this new thread and lowers the count right away, so the first
        // display is one second under the computed value. Its postDelayed queues every later run
        // on mHandler's thread, once a second.
        new Thread(mRunnable).start();
    }

    /**
     * Holds the current countdown runnable so mHandler.removeCallbacks can remove it when time
     * runs out and in onDestroy.
     */
    Runnable mRunnable;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flash_shot_order_details_un_pay;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }
}
