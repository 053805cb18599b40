/*
 * Shows a finished flash-auction order: receiver, goods, start and capping prices, paid amounts,
 * order number and a paged list of bid records. initData reads orderId and orderSn from the
 * launching intent and asks the presenter for the order. Every presenter result comes back through
 * onRequestSucess, which branches on the result's type. An order result fills the views and
 * requests the first page of bids. Each bid-record result advances currentPage and appends to the
 * shared list. A BaseStringBean with code 1005 broadcasts a refresh over EventBus and closes the
 * screen.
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
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class FlashShotOrderDetailsFinishActivity extends BaseActivity<FlashShotOrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
        private AppCompatActivity mActivity;
        private View titleBg;
        private RelativeLayout commonBack;
        private AppCompatImageView imageBack;
        private TextView commonTitle;
        private TextView commonRightTitle;
        private AppCompatImageView logisticsStatusLogo;
        private TextView logisticsStatusText;
        private LinearLayoutCompat logisticsLL;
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
        private TextView copyBtn;
        private TextView orderNo;
        private RecyclerView recyclerView;
        /**
         * Bid records from every loaded page, in arrival order; the adapter is built on this same
         * list instance, and its first element supplies the room number and total money shown.
         */
        private List<AddPriceRecordBean.Data.Records> auctionUserList = new ArrayList<>();
        private FlashShotSuccessAdapter flashShotSuccessAdapter;
        private TextView auctionCount;
        private TextView auctionCountTotal;
        /**
         * Null until the order request succeeds; the goods-details and logistics click handlers
         * check it before use.
         */
        private OrderInfoBeanV2.Data.Order orderV2;
        private OrderInfoBeanV2.Data orderInfoBeanDataV2;
        private TextView submit;
        private Bundle bundle;
        /**
         * Read from the intent with a default of 0 when the extra is absent; used for the order
         * request, deletion and the logistics screen.
         */
        private int orderId;
        /**
         * Number of bid-record pages loaded so far; every request asks for currentPage + 1. For
         * example, it starts at 0, so page 1 is requested, and a successful result sets it to 1,
         * so the next "view more" asks for page 2.
         */
        private int currentPage = 0;
        /**
         * Shown as the order number and copied by the copy button; it comes only from the intent,
         * not from the order response, so it is null if the extra is missing.
         */
        private String orderSn;

        @Override
        protected int getLayoutResId() {
                return R.layout.activity_flash_shot_order_details_finish;
        }

        @Override
        protected void parseArgumentsFromIntent(Intent intent) {

        }

        @Override
        protected String setTitle() {
                return null;
        }

        @Override
        protected FlashShotOrderDetailsPresenter createPresenter() {
                return new FlashShotOrderDetailsPresenter(this);
        }

        @Override
        protected void initData() {
                // initView must run before any request so that the views and the adapter exist
                // when results arrive.
                mActivity = this;
                initView();
                presenter.initData(this);
                showLoading();
                Intent intent = getIntent();
                orderId = intent.getIntExtra("orderId", 0);
                orderSn = intent.getStringExtra("orderSn");
                showLoading();
                // Only the order is requested here; the bid-record request is chained from the
                // order result because it needs the room id.
                presenter.getFlashOrderInfoV2(orderId);


        }

        @Override
        public void onRequestSucess(Object object) {
                // Loading is dismissed first for every result type, so branches that ignore a
                // result still clear the spinner.
                dismiss();
                if (object instanceof OrderInfoBean) {

                } else if (object instanceof OrderInfoBeanV2) {
                        OrderInfoBeanV2 orderInfoBeanV1 = (OrderInfoBeanV2) object;
                        // With null data nothing further happens: the views keep their layout
                        // defaults and no bid records are requested.
                        if (orderInfoBeanV1.getData() != null) {
                                orderInfoBeanDataV2 = orderInfoBeanV1.getData();
                                orderV2 = orderInfoBeanDataV2.getOrder();
                                initDataToView();
                                // The first bid page requested here is page 1, since currentPage
                                // is still 0 at this point.
                                presenter.getAddPriceRecord(orderV2.getRoomid(), currentPage + 1);
                        }
                } else if (object instanceof AddPriceRecordBean) {
                        AddPriceRecordBean addPriceRecordBean = (AddPriceRecordBean) object;
                        if (addPriceRecordBean.getData() != null) {
                                AddPriceRecordBean.Data data = addPriceRecordBean.getData();
                                // The page counter advances even when the page holds no records,
                                // so the next request moves past it.
                                currentPage = currentPage + 1;
                                if (data.getRecords() != null && data.getRecords().size() > 0) {
                                        auctionUserList.addAll(data.getRecords());
                                        flashShotSuccessAdapter.update(auctionUserList, true);
                                }
                                // Room number and total money come from the first stored record,
                                // so they stay the same as later pages are appended.
                                if (auctionUserList.size() >0) {
                                        auctionId.setText("房间号:" + auctionUserList.get(0).getRoomId());
                                        totalMoney.setText("¥" + auctionUserList.get(0).getPrice());
                                }
                                auctionCount.setText("共出价" + addPriceRecordBean.getData().getTotal() + "次");
                                // Compares loaded records with the server total, e.g. 10 of 25
                                // keeps the button visible, and once all 25 are loaded it turns
                                // INVISIBLE, which keeps its layout space.
                                if (auctionUserList.size() < addPriceRecordBean.getData().getTotal()) {
                                        auctionCountTotal.setVisibility(View.VISIBLE);
                                        auctionCountTotal.setText("查看更多加价记录");
                                }else {
                                        auctionCountTotal.setVisibility(View.INVISIBLE);
                                }
                        }

                }else if (object instanceof BaseStringBean) {
                        BaseStringBean baseStringBean= (BaseStringBean) object;
                        // Only code 1005 is acted on; any other code just leaves the screen open
                        // with the spinner already dismissed.
                        if (baseStringBean.getCode()==1005){
                                ToastUtil.showToast(mActivity,"操作成功");
                                // Other EventBus subscribers receive a Message whose what is
                                // REFRESH_FLASH_ORDER, so they can reload their order data before
                                // this screen closes.
                                Message messageHome = new Message();
                                messageHome.what =  EventBusConstant.REFRESH_FLASH_ORDER;
                                EventBus.getDefault().post(messageHome);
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

        /**
         * Binds every view from the layout and registers this activity as the click listener for
         * seven of them, all handled in onClick. deleteOrder stays a local because only its
         * listener is needed.
         */
        private void initView() {
                titleBg = findViewById(R.id.titleBg);
                commonBack = (RelativeLayout) findViewById(R.id.commonBack);
                imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
                commonTitle = (TextView) findViewById(R.id.commonTitle);
                commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
                logisticsStatusLogo = (AppCompatImageView) findViewById(R.id.logisticsStatusLogo);
                logisticsStatusText = (TextView) findViewById(R.id.logisticsStatusText);
                logisticsLL = (LinearLayoutCompat) findViewById(R.id.logisticsLL);
                TextView deleteOrder = (TextView) findViewById(R.id.deleteOrder);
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
                recyclerView = (RecyclerView)

                        findViewById(R.id.recyclerView);
                auctionCount = (TextView) findViewById(R.id.auctionCount);
                auctionCountTotal = (TextView) findViewById(R.id.auctionCountTotal);
                submit = (TextView) findViewById(R.id.submit);

                commonBack.setOnClickListener(this);
                deleteOrder.setOnClickListener(this);
                logisticsLL.setOnClickListener(this);
                auctionGoodsDetails.setOnClickListener(this);
                auctionCountTotal.setOnClickListener(this);
                copyBtn.setOnClickListener(this);
                submit.setOnClickListener(this);

                commonTitle.setText("闪拍订单详情");

                // Nested scrolling is turned off so the list does not dispatch nested scroll
                // events to a scrolling parent.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                // The adapter receives the same auctionUserList instance that onRequestSucess
                // appends to; item clicks are ignored.
                flashShotSuccessAdapter = new FlashShotSuccessAdapter(mActivity, auctionUserList, new FlashShotSuccessAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                });
                recyclerView.setAdapter(flashShotSuccessAdapter);

        }

        /**
         * Fills the order views from orderV2 and orderInfoBeanDataV2. Any exception, such as a
         * null auction order or payment list, is caught and printed, so filling stops at that step
         * and the views after it keep their layout defaults.
         */
        private void initDataToView() {
                try {
                        userName.setText(orderV2.getReceiverName());
                        userPhone.setText(orderV2.getReceiverPhone());
                        // The default-address tag is always hidden on this screen.
                        isDefault.setVisibility(View.GONE);
                        userAddress.setText(orderV2.getReceiverDetailAddress());
                        String coverimage = orderV2.getGoodspic();
                        // goodspic may hold several images separated by "|"; use the first
                        if (!TextUtils.isEmpty(coverimage)) {
                                if (coverimage.contains("|")) {
                                        String[] strings = coverimage.split("\\|");
                                        coverimage = strings[0];
                                }
                        }
                        GlideUtil.loadImage(mActivity, coverimage, 4f, goodsCover);
                        goodsName.setText(orderV2.getGoodsName());
                        // Both prices come from the auction part of the response and go through
                        // StringUtils formatting before the labels are joined.
                        auctionPrice.setText("起拍价  ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getStartPrice())
                                + "  封顶价  ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getCappingPrice()));
                        String payTypeText = "";
                        // Builds one line from all payment entries, keeping only those with
                        // paystatus 1 and a recognised method name, matched case-insensitively.
                        // For example, "blance" 50.0 and "wechat" 20.0 give "余额支付50.0元 微信支付20.0元
                        // ". Unknown methods add nothing, and an empty list leaves the text empty.
                        if (orderInfoBeanDataV2.getPayment().size() > 0) {
                                for (int i = 0; i < orderInfoBeanDataV2.getPayment().size(); i++) {
                                        // A null payment name would throw on the comparisons
                                        // below, which the surrounding catch absorbs.
                                        String payment = orderInfoBeanDataV2.getPayment().get(i).getPayment();
                                        double payamount = orderInfoBeanDataV2.getPayment().get(i).getPayamount();
                                        if (orderInfoBeanDataV2.getPayment().get(i).getPaystatus() == 1) {
                                                if (payment.equalsIgnoreCase("blance")) {
                                                        payTypeText = payTypeText + "余额支付" + payamount + "元 ";
                                                } else if (payment.equalsIgnoreCase("wechat")) {
                                                        payTypeText = payTypeText + "微信支付" + payamount + "元 ";
                                                } else if (payment.equalsIgnoreCase("alipay")) {
                                                        payTypeText = payTypeText + "支付宝支付" + payamount + "元 ";
                                                } else if (payment.equalsIgnoreCase("experience")) {
                                                        payTypeText = payTypeText + "体验金支付" + payamount + "元 ";
                                                } else if (payment.equalsIgnoreCase("deposit")) {
                                                        payTypeText = payTypeText + "保证金支付" + payamount + "元 ";
                                                }
                                        }
                                }
                        }
                        payType.setText(payTypeText);
                        // The "T" separator between date and time is replaced by a space before
                        // formatting; an empty or null time leaves the view unchanged.
                        if (!TextUtils.isEmpty(orderInfoBeanDataV2.getOrder().getCreateTime())) {
                                flashshotTime.setText(StringUtils.formatTimeYMD2(orderInfoBeanDataV2.getOrder().getCreateTime().replace("T", " ")));
                        }
                        orderNo.setText(orderSn);

                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Every handler except back and goods details ignores fast repeated taps through
         * Utils.isFastDoubleClick.
         */
        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.commonBack:
                                finishActivity();
                                break;
                        case R.id.deleteOrder:
                                if (Utils.isFastDoubleClick()) {
                                        return;
                                }
                                // Deletion needs confirmation: the left button does nothing, and
                                // only the right button shows loading and asks the presenter to
                                // delete by orderId.
                                DialogInstance.showCommonTwoBtnCustomDialogStyle2(this, "温馨提示", "是否删除该订单？", "再考虑一下", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                                        @Override
                                        public void ClickedLeft() {

                                        }

                                        @Override
                                        public void ClickedRight() {
                                                showLoading();
                                                presenter.deleteOrder(orderId);

                                        }

                                        @Override
                                        public void onShowChange(boolean isShow) {

                                        }
                                });

                                break;
                        case R.id.auctionGoodsDetails:
                                // Taps before the order has loaded are ignored, since the goods id
                                // comes from the order.
                                if (null == orderV2) {
                                        return;
                                }
                                // Passes the goods id with shopType 2 to the flash-shot details
                                // screen.
                                bundle = new Bundle();
                                bundle.putInt("productId", orderV2.getGoodsId());
                                bundle.putInt("shopType", 2);
                                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                                break;
                        case R.id.copyBtn:
                                if (Utils.isFastDoubleClick()) {
                                        return;
                                }
                                // Copies whatever the order-number view currently shows, which is
                                // the orderSn from the intent.
                                CopyUtils.copyTextToClipboard(mActivity, orderNo.getText().toString());
                                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                                break;
                        case R.id.logisticsLL:
                                if (Utils.isFastDoubleClick()) {
                                        return;
                                }
                                // The logistics screen gets the order id plus the delivery company
                                // and delivery number from the loaded order; before loading, the
                                // tap does nothing.
                                if (orderV2 != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("orderId", orderId);
                                        bundle.putString("deliveryCompany", orderV2.getDeliveryCompany());
                                        bundle.putString("deliverySn", orderV2.getDeliverySn());
                                        NavigationUtils.navigationToLogicActivity(mActivity, bundle);
                                }
                                break;
                        case R.id.auctionCountTotal:
                                if (Utils.isFastDoubleClick()) {
                                        return;
                                }
                                showLoading();
                                // The next page is requested; the page number is advanced and the
                                // returned records are appended by the bid-record branch.
                                // Relies on orderV2 being loaded, since the room id comes from the
                                // order.
                                presenter.getAddPriceRecord(orderV2.getRoomid(), currentPage + 1);
                                break;
                        case R.id.submit:
                                if (Utils.isFastDoubleClick()) {
                                        return;
                                }
                                // Opens the customer-service screen, with the same fast-tap guard
                                // as the other buttons.
                                NavigationUtils.navigationToService(mActivity);
                                break;
                }

        }
}
