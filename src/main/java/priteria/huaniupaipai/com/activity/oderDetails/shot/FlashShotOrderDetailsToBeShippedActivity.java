/*
 * Shows a flash-auction order that is waiting to ship, with the receiver, the goods, the payments
 * and a paged list of bid records. From this screen the user can also remind the seller to ship,
 * copy the order number or open customer service. initData reads orderId and orderSn from the
 * intent and asks the presenter for the order. Every presenter reply comes back through
 * onRequestSucess, which branches on the response type. The order reply fills the views and
 * requests the first bid page, and each bid page is appended to one list that the adapter shares.
 * A remind reply with code 1002 broadcasts a refresh and closes the screen.
 */
package priteria.huaniupaipai.com.activity.oderDetails.shot;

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
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV2;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves as both the click handler for its views and the presenter's callback, because
 * createPresenter passes this activity to the presenter.
 */
public class FlashShotOrderDetailsToBeShippedActivity extends BaseActivity<FlashShotOrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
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
    private TextView remindShipment;
    private FlashShotSuccessAdapter flashShotSuccessAdapter;

    /**
     * The adapter receives this same list in initView. Records from each page are appended in the
     * order they arrive, so the list holds every page loaded so far.
     */
    private List<AddPriceRecordBean.Data.Records> auctionUserList = new ArrayList<>();

    private String orderSn;
    private long orderOvertime;
    private int orderId;
    /**
     * currentPage is the last page that loaded with data, and requestedPage is the last page asked
     * for. For example, after page 1 loads a tap requests page 2. If page 2 fails, currentPage
     * stays 1, so the next tap asks for page 2 again.
     */
    private int currentPage = 1;
    private int requestedPage = 1;

    private OrderInfoBeanV2.Data orderInfoBeanDataV2;
    private OrderInfoBeanV2.Data.Order orderV2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flash_shot_order_details_to_be_shipped;
    }

    @Override
    protected FlashShotOrderDetailsPresenter createPresenter() {
        return new FlashShotOrderDetailsPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        mActivity = this;

        initView();
        // Runs after initView, so every view is bound before any presenter reply can write to it.
        presenter.initData(this);
        showLoading();
        // orderId falls back to 0 when the extra is missing. orderSn is only displayed and copied,
        // and is never sent to the presenter here.
        orderId = getIntent().getIntExtra("orderId", 0);
        orderSn = getIntent().getStringExtra("orderSn");

        showLoading();
        presenter.getFlashOrderInfoV2(orderId);
    }

    @Override
    public void onRequestSucess(Object value) {
        // Dismisses the loading indicator first, whatever type of reply arrived.
        dismiss();
        if (value instanceof OrderInfoBean) {
            // the old order info response is ignored
        } else if (value instanceof OrderInfoBeanV2) {
            OrderInfoBeanV2 orderInfoBeanV2 = (OrderInfoBeanV2) value;
            // With no data, the views keep their layout defaults and no bid records are requested.
            if (orderInfoBeanV2.getData() == null) {
                return;
            }
            orderInfoBeanDataV2 = orderInfoBeanV2.getData();
            orderV2 = orderInfoBeanDataV2.getOrder();

            initDataToView();

            // The first bid page needs the room id from this reply, so bid records are only loaded
            // after the order has loaded.
            presenter.getAddPriceRecord(orderV2.getRoomid(), currentPage);
        } else if (value instanceof AddPriceRecordBean) {
            AddPriceRecordBean addPriceRecordBean = (AddPriceRecordBean) value;
            if (addPriceRecordBean.getData() == null) {
                return;
            }
            // The page counter moves forward only here, once a page with non-null data has
            // arrived.
            currentPage = requestedPage;
            AddPriceRecordBean.Data currentData = addPriceRecordBean.getData();
            if (currentData.getRecords() != null && currentData.getRecords().size() > 0) {
                auctionUserList.addAll(currentData.getRecords());
                flashShotSuccessAdapter.update(auctionUserList, true);
            }

            // Room number and price always come from the first record in the list, which means the
            // first record of page 1. They are not updated from later pages.
            if (auctionUserList.size() > 0) {
                auctionId.setText("房间号:" + auctionUserList.get(0).getRoomId());
                totalMoney.setText("¥" + auctionUserList.get(0).getPrice());
            }

            auctionCount.setText("共出价" + addPriceRecordBean.getData().getTotal() + "次");

            // The "load more" link stays visible while fewer records are held than the server's
            // total. For example, with a total of 25 and 20 loaded it stays visible, and at 25 it
            // turns INVISIBLE, which keeps its layout space. A page that returns no records leaves
            // the count unchanged, so the link stays visible.
            if (auctionUserList.size() < addPriceRecordBean.getData().getTotal()) {
                auctionCountTotal.setVisibility(View.VISIBLE);
                auctionCountTotal.setText("查看更多加价记录");
            } else {
                auctionCountTotal.setVisibility(View.INVISIBLE);
            }

        } else if (value instanceof BaseStringBean) { // 提醒发货成功
            BaseStringBean baseStringBean = (BaseStringBean) value;
            // Only code 1002 counts as success. Any other code leaves the screen open with loading
            // dismissed.
            if (baseStringBean.getCode() == 1002) {
                Message message = new Message();
                message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                // Subscribers to REFRESH_FLASH_ORDER on the default EventBus can reload their
                // order lists before this screen finishes.
                EventBus.getDefault().post(message);
                finishActivity();
            }

        }
    }

    @Override
    public void onError(Throwable throwable) {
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
        remindShipment = (TextView) findViewById(R.id.remindShipment);

        commonBack.setOnClickListener(this);
        auctionGoodsDetails.setOnClickListener(this);
        auctionCountTotal.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        remindShipment.setOnClickListener(this);

        commonTitle.setText("闪拍订单详情");

        // Turns off nested scrolling so the bid list does not scroll on its own inside its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Item taps in the bid list do nothing.
        flashShotSuccessAdapter = new FlashShotSuccessAdapter(mActivity, auctionUserList, new FlashShotSuccessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerView.setAdapter(flashShotSuccessAdapter);
    }

    private void initDataToView() {
        // Any exception, such as a missing auction order or payment list, stops the remaining
        // updates. Fields that were already set keep their values.
        try {
            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());

            isDefault.setVisibility(View.GONE);
            userAddress.setText(orderV2.getReceiverDetailAddress());
            String goodsPicUrl = orderV2.getGoodspic();
            // only the first of several "|"-separated pictures is shown
            if (!TextUtils.isEmpty(goodsPicUrl) && goodsPicUrl.contains("|")) {
                // For example, "a.jpg|b.jpg" becomes "a.jpg".
                goodsPicUrl = goodsPicUrl.split("\\|")[0];
            }
            GlideUtil.loadImage(mActivity, goodsPicUrl, 4.0F, goodsCover);
            goodsName.setText(orderV2.getGoodsName());

            auctionPrice.setText("起拍价  ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getStartPrice()) +
                    "  封顶价  ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getCappingPrice()));

            String text = "";
            // Only entries with paystatus 1 are listed, and types not named below are skipped. For
            // example, a paid blance of 10.0 and a paid wechat of 5.5 give "余额支付10.0元 微信支付5.5元 ".
            // The amount is a double, so it prints with at least one decimal.
            if (orderInfoBeanDataV2.getPayment().size() > 0) {
                for (int i = 0; i < orderInfoBeanDataV2.getPayment().size(); i++) {
                    String payTypeStr = orderInfoBeanDataV2.getPayment().get(i).getPayment();
                    double payMoney = orderInfoBeanDataV2.getPayment().get(i).getPayamount();
                    int payStatus = orderInfoBeanDataV2.getPayment().get(i).getPaystatus();
                    if (payStatus == 1) {
                        // The type strings are matched ignoring case.
                        if (payTypeStr.equalsIgnoreCase("blance")) {
                            text += "余额支付" + payMoney + "元 ";
                        } else if (payTypeStr.equalsIgnoreCase("wechat")) {
                            text += "微信支付" + payMoney + "元 ";
                        } else if (payTypeStr.equalsIgnoreCase("alipay")) {
                            text += "支付宝支付" + payMoney + "元 ";
                        } else if (payTypeStr.equalsIgnoreCase("experience")) {
                            text += "体验金支付" + payMoney + "元 ";
                        } else if (payTypeStr.equalsIgnoreCase("deposit")) {
                            text += "保证金支付" + payMoney + "元 ";
                        }
                    }
                }
            }
            payType.setText(text);

            // The time string is only formatted when it is non-empty. Its "T" separator is
            // replaced with a space before formatting.
            if (!TextUtils.isEmpty(orderInfoBeanDataV2.getOrder().getCreateTime())) {
                flashshotTime.setText(StringUtils.formatTimeYMD2(orderInfoBeanDataV2.getOrder().getCreateTime().replace("T", " ")));
            }

            // The order number shown comes from the intent extra, not from the response.
            orderNo.setText(orderSn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String setTitle() {
        // Returns no title here, because initView sets the title text directly on commonTitle.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;

            case R.id.auctionGoodsDetails: // 点击闪拍商品信息
                // orderV2 stays null until the order reply arrives, so taps made before then are
                // ignored.
                if (orderV2 == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("productId", orderV2.getGoodsId());
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                break;

            case R.id.auctionCountTotal:
                // The page counter is not advanced here; see onRequestSucess.
                showLoading();
                // The next page is requested, and the page number moves on only when that page
                // arrives.
                requestedPage = currentPage + 1;
                presenter.getAddPriceRecord(orderV2.getRoomid(), requestedPage);
                break;

            case R.id.copyBtn:
                // Copies the order number that came from the intent and confirms with a toast
                // dialog.
                CopyUtils.copyTextToClipboard(mActivity, orderSn);
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;

            case R.id.remindShipment: // 提醒发货
                // Utils.isFastDoubleClick drops repeated taps that come too quickly.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                showLoading();
                // The reply arrives as a BaseStringBean in onRequestSucess, which closes the
                // screen on code 1002.
                presenter.remindOrder(orderId);
                break;

            case R.id.submit: // 联系客服
                // Uses the same quick-repeat guard as the remind button.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToService(mActivity);
                break;
        }
    }
}
