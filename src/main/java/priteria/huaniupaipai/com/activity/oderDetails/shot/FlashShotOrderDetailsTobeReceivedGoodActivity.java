/*
 * Shows a flash-auction order that is waiting for the buyer to receive the goods, and lets the
 * buyer confirm receipt, track the parcel or page through the bid records. initData reads the
 * order id and order number from the launching Intent, then asks the presenter for the order
 * details and the logistics trace. Results arrive in onRequestSucess, which branches on the
 * result's type. When the order details arrive, the views are filled and the first page of bid
 * records for the order's room is requested. Each later bid page is appended to one list shared
 * with the adapter. A confirm-receipt reply with code 1005 posts a refresh event and closes the
 * screen.
 */
package priteria.huaniupaipai.com.activity.oderDetails.shot;

import android.annotation.SuppressLint;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.FlashShotSuccessAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotOrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddPriceRecordBean;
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

public class FlashShotOrderDetailsTobeReceivedGoodActivity extends BaseActivity<FlashShotOrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RecyclerView recyclerView;
    private AppCompatActivity mActivity;
    /**
     * Bid records gathered across every page received so far; the adapter gets this same list at
     * construction and again on each update, and nothing shown here ever clears it.
     */
    private List<AddPriceRecordBean.Data.Records> auctionUserList = new ArrayList<>();

    /**
     * Last bid page actually received, which the initial request uses as page 1.
     */
    private int currentPage = 1;
    /**
     * Page most recently asked for; it becomes currentPage only when a page with data arrives. For
     * example, after page 1 a click sets this to 2, and currentPage becomes 2 only when page 2
     * comes back.
     */
    private int requestedPage = 1;

    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private RelativeLayout commonBack;
    private TextView commonRightTitle;
    private View titleBg;

    private TextView expressCompany;
    private TextView currentLogisticsStatus;
    private TextView currentLogisticsTime;

    private AppCompatImageView goodsCover;
    private TextView goodsName;
    private TextView auctionId;
    private TextView auctionPrice;
    private TextView flashshotTime;
    private TextView totalMoney;
    private TextView payType;

    private TextView userName;
    private TextView userPhone;
    private TextView userAddress;
    private TextView isDefault;

    private TextView auctionCount;
    private TextView auctionCountTotal;

    private TextView orderNo;

    /**
     * Taken from the Intent rather than the server reply, and shown as the order number that the
     * copy button copies.
     */
    private String orderSn;

    private LinearLayoutCompat logisticsLL;

    private TextView copyBtn;

    /**
     * Null until the V2 order details arrive; initDataToView reads auction prices, payments and
     * create time from it.
     */
    private OrderInfoBeanV2.Data orderInfoBeanDataV2;

    private TextView submit;

    /**
     * Used by the goods-details click; the logistics click builds its own local Bundle that
     * shadows this field.
     */
    private Bundle bundle;

    /**
     * Defaults to 0 when the Intent has no "orderId"; it is used for the detail, logistics and
     * confirm requests and passed on to the logistics screen.
     */
    private int orderId;

    private LinearLayoutCompat auctionGoodsDetails;

    /**
     * Stays null until order details arrive, so clicks that need it check for null first.
     */
    private OrderInfoBeanV2.Data.Order orderV2;

    private AppCompatImageView logisticsStatusLogo;
    private TextView logisticsStatusText;
    private FlashShotSuccessAdapter flashShotSuccessAdapter;

    @Override
    protected FlashShotOrderDetailsPresenter createPresenter() {
        return new FlashShotOrderDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        // mActivity must be set before initView, which uses it to build the layout manager and the
        // adapter.
        mActivity = this;
        initView();
        presenter.initData(mActivity);
        showLoading();
        orderId = getIntent().getIntExtra("orderId", 0);
        orderSn = getIntent().getStringExtra("orderSn");
        showLoading();
        // Both requests go out back to back; each reply is handled in its own type branch, so
        // neither depends on the other arriving first.
        presenter.getFlashOrderInfoV2(orderId);
        presenter.getLogic(orderId);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flash_shot_order_details;
    }

    @Override
    public void onRequestSucess(Object data) {
        // Hides the loading view for every kind of result before branching on the type.
        dismiss();

        if (data instanceof OrderInfoBean) {
            // the old order info format is ignored on this screen
        } else if (data instanceof OrderInfoBeanV2) {
            OrderInfoBeanV2 orderInfoBean = (OrderInfoBeanV2) data;
            if (orderInfoBean.getData() != null) {
                orderInfoBeanDataV2 = orderInfoBean.getData();
                orderV2 = orderInfoBeanDataV2.getOrder();
                initDataToView();
                // Bid records can only be requested once the room id is known from the order, so
                // this first page request uses currentPage, still 1 at this point.
                presenter.getAddPriceRecord(orderV2.getRoomid(), currentPage);
            }
        } else if (data instanceof AddPriceRecordBean) {
            AddPriceRecordBean auctionUser = (AddPriceRecordBean) data;
            if (auctionUser.getData() != null) {
                // Page numbers advance only on a reply with data, so a failed request leaves
                // currentPage as it was.
                currentPage = requestedPage;
                AddPriceRecordBean.Data dataXX = auctionUser.getData();
                // A null or empty page leaves the list unchanged but still refreshes the count and
                // the "more" link below.
                if (dataXX.getRecords() != null && dataXX.getRecords().size() > 0) {
                    auctionUserList.addAll(dataXX.getRecords());
                    flashShotSuccessAdapter.update(auctionUserList, true);
                }
                // The first record of the combined list, which is the first record of page 1,
                // supplies the room number and the total price.
                if (auctionUserList.size() > 0) {
                    auctionId.setText("房间号:" + auctionUserList.get(0).getRoomId());
                    totalMoney.setText("¥" + auctionUserList.get(0).getPrice());
                }
                // The count shown is the server's total, not the number of records loaded so far.
                auctionCount.setText("共出价" + auctionUser.getData().getTotal() + "次");

                // Compares records loaded with the server total: with 10 loaded and a total of 25
                // the link stays visible, and once 25 are loaded it turns INVISIBLE, which keeps
                // its space in the layout.
                if (auctionUserList.size() < auctionUser.getData().getTotal()) { //说明还有数据
                    auctionCountTotal.setVisibility(View.VISIBLE);
                    auctionCountTotal.setText("查看更多加价记录");
                } else {
                    auctionCountTotal.setVisibility(View.INVISIBLE);
                }
            }
        } else if (data instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) data;
            // Only code 1005 counts as success; any other code just leaves the screen open with
            // loading already dismissed.
            if (baseStringBean.getCode() == 1005) {
                ToastUtil.showToast(mActivity, "操作成功");
                // An android.os.Message carries the REFRESH_FLASH_ORDER code on the default
                // EventBus, so any subscriber to that code can reload orders before this screen
                // closes.
                Message event = new Message();
                event.what = EventBusConstant.REFRESH_FLASH_ORDER;
                EventBus.getDefault().post(event);
                finishActivity();
            }
        } else if (data instanceof LogicBean) {
            LogicBean logicData = (LogicBean) data;
            // The nested null and size checks guard against an empty trace; when one exists, its
            // first entry is shown as the current status and time.
            if (logicData.getData() != null && logicData.getData().getData() != null && logicData.getData().getData().size() > 0) {
                currentLogisticsStatus.setText(logicData.getData().getData().get(0).getContext());
                currentLogisticsTime.setText(logicData.getData().getData().get(0).getTime());
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors only hide the loading view; no message is shown and nothing is retried.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);

        logisticsStatusLogo = (AppCompatImageView) findViewById(R.id.logisticsStatusLogo);
        logisticsStatusText = (TextView) findViewById(R.id.logisticsStatusText);
        expressCompany = (TextView) findViewById(R.id.expressCompany);
        logisticsLL = (LinearLayoutCompat) findViewById(R.id.logisticsLL);
        // These two views are kept as locals because they only need a click listener.
        TextView viewLogistics = (TextView) findViewById(R.id.viewLogistics);
        TextView confirmReceipt = (TextView) findViewById(R.id.confirmReceipt);
        currentLogisticsStatus = (TextView) findViewById(R.id.currentLogisticsStatus);
        currentLogisticsTime = (TextView) findViewById(R.id.currentLogisticsTime);
        userName = (TextView) findViewById(R.id.userName);
        userPhone = (TextView) findViewById(R.id.userPhone);
        isDefault = (TextView) findViewById(R.id.isDefault);
        userAddress = (TextView) findViewById(R.id.userAddress);

        /*auction*/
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

        // Every clickable view shares this activity as its listener, and onClick tells them apart
        // by view id.
        confirmReceipt.setOnClickListener(this);
        viewLogistics.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        logisticsLL.setOnClickListener(this);
        auctionGoodsDetails.setOnClickListener(this);
        auctionCountTotal.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        submit.setOnClickListener(this);

        commonTitle.setText("闪拍订单详情");

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the same list that onRequestSucess appends to; its item click is left
        // empty.
        flashShotSuccessAdapter = new FlashShotSuccessAdapter(mActivity, auctionUserList, new FlashShotSuccessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(flashShotSuccessAdapter);

    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void initDataToView() {
        // Any exception, such as a null payment list or auction order, stops the remaining views
        // from being filled and is only printed, while views already set keep their new values.
        try {
            logisticsStatusLogo.setBackgroundResource(R.drawable.icon_goods_to_be_received);
            logisticsStatusText.setText("待收货");

            expressCompany.setText(orderV2.getDeliveryCompany());

            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            // The "default address" tag is always hidden on this screen.
            isDefault.setVisibility(View.GONE);
            userAddress.setText(orderV2.getReceiverDetailAddress());

            // goodspic may hold several images separated by "|"; the first one is the cover
            String goods_cover_url = orderV2.getGoodspic();
            if (!TextUtils.isEmpty(goods_cover_url)) {
                if (goods_cover_url.contains("|")) {
                    // The pipe is escaped because split takes a regex; for "a.jpg|b.jpg" the cover
                    // becomes "a.jpg".
                    goods_cover_url = goods_cover_url.split("\\|")[0];
                }
            }
            GlideUtil.loadImage(mActivity, goods_cover_url, 4.0F, goodsCover);
            goodsName.setText(orderV2.getGoodsName());
            auctionPrice.setText("起拍价 " + " ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getStartPrice()) + "  封顶价 ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getCappingPrice()));

            // Builds one line from every payment entry with paystatus 1, skipping unknown kinds.
            // For example, a paid "blance" of 50.0 and a paid "wechat" of 20.5 give "余额支付50.0元
            // 微信支付20.5元 ", with the trailing space left in.
            String type = "";
            if (orderInfoBeanDataV2.getPayment().size() > 0) {
                for (int i = 0; i < orderInfoBeanDataV2.getPayment().size(); i++) {
                    String paychil = orderInfoBeanDataV2.getPayment().get(i).getPayment();
                    double payamount = orderInfoBeanDataV2.getPayment().get(i).getPayamount();
                    if (orderInfoBeanDataV2.getPayment().get(i).getPaystatus() == 1) {
                        if (paychil.equalsIgnoreCase("blance")) {
                            type += "余额支付" + payamount + "元 ";
                        } else if (paychil.equalsIgnoreCase("wechat")) {
                            type += "微信支付" + payamount + "元 ";
                        } else if (paychil.equalsIgnoreCase("alipay")) {
                            type += "支付宝支付" + payamount + "元 ";
                        } else if (paychil.equalsIgnoreCase("experience")) {
                            type += "体验金支付" + payamount + "元 ";
                        } else if (paychil.equalsIgnoreCase("deposit")) {
                            type += "保证金支付" + payamount + "元 ";
                        }
                    }
                }
            }
            payType.setText(type);
            // The 'T' between the date and time parts is replaced with a space before the time is
            // formatted; an empty create time leaves the view as it was.
            if (!TextUtils.isEmpty(orderInfoBeanDataV2.getOrder().getCreateTime())) {
                flashshotTime.setText(StringUtils.formatTimeYMD2(orderInfoBeanDataV2.getOrder().getCreateTime().replace("T", " ")));
            }
            orderNo.setText(orderSn);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Utils.isFastDoubleClick drops a repeated tap so the service screen is not opened
                // twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToService(mActivity);
                break;
            case R.id.auctionCountTotal:
                // Loading stays up until a result, error or completion callback dismisses it.
                showLoading();
                // Each click asks for the next page, and the page number moves on only when that
                // page arrives.
                requestedPage = currentPage + 1;
                // If this request fails, currentPage is unchanged, so the next tap asks for the
                // same page again.
                presenter.getAddPriceRecord(orderV2.getRoomid(), requestedPage);
                break;
            case R.id.auctionGoodsDetails:
                // Taps before the order details arrive are ignored.
                if (orderV2 == null) {
                    break;
                }
                bundle = new Bundle();
                bundle.putInt("productId", orderV2.getGoodsId());
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                break;
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.viewLogistics:
            // Both the button and the logistics row open the tracking screen with the order id,
            // the carrier and the tracking number.
            case R.id.logisticsLL:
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
                showLoading();
                // Guarded against double taps, so only one confirm request goes out per tap burst.
                presenter.confirmOrder(orderId);
                break;
            case R.id.copyBtn:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Copies whatever the order number view shows, which is orderSn once
                // initDataToView has run.
                CopyUtils.copyTextToClipboard(mActivity, orderNo.getText().toString());
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;
            default:
                break;
        }
    }


}
