/*
 * Shows the details of a flash-auction order together with its paged list of bid records. On start
 * it reads the order id from the launching intent and asks the presenter for the order info; every
 * presenter reply comes back through onRequestSucess, which branches on the reply's type. An
 * order-info reply fills the goods and payment views and then requests the first page of bid
 * records for the order's room. Bid pages are appended to one list shared with the adapter, and
 * currentPage and requestedPage keep the paging in step with replies that arrive. Clicks lead to
 * the goods page, to customer service, or to the next page of bids.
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
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;

public class FlashShotFailOrderDetailsActivity extends BaseActivity<FlashShotOrderDetailsPresenter> implements View.OnClickListener ,CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    /**
     * Falls back to 0 when the intent carries no "orderId" extra, and that 0 is still sent to the
     * presenter.
     */
    private int orderId;
    private String orderSn;

    /**底部*/
    private TextView totalEarningsPrice,auctionAddPrice,returnAuctionPrice,bond,payType;
    private LinearLayoutCompat auctionGoodsDetails;
    private AppCompatImageView goodsCover;
    private TextView goodsName,auctionId,auctionPrice,totalMoney,auctionUser,flashshotTime;

    private RecyclerView recyclerView;
    private TextView auctionCount,auctionCountTotal,submit;

    /**
     * Stays null until an order-info reply with data arrives, so the click handlers check it
     * before using the room or goods id.
     */
    private OrderInfoBeanV2.Data.Order orderV2;

    private FlashShotSuccessAdapter flashShotSuccessAdapter;
    /**
     * The same list instance is handed to the adapter, and every page of bids is appended to it,
     * so it holds all pages loaded so far in order.
     */
    private List<AddPriceRecordBean.Data.Records> auctionUserList = new ArrayList<>();
    private OrderInfoBeanV2.Data orderInfoBeanDataV2;

    /**
     * The last page of bid records that actually arrived. The first records request uses it while
     * it is still 1.
     */
    private int currentPage = 1;
    /**
     * The page most recently asked for. It is copied into currentPage only when a records reply
     * with data comes back.
     */
    private int requestedPage = 1;
    @Override
    protected FlashShotOrderDetailsPresenter createPresenter() {
        return new FlashShotOrderDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        // The views and the adapter must exist before any request is sent, because the reply
        // handlers write straight into them.
        initView();
        presenter.initData(this);
        showLoading();
        orderId = getIntent().getIntExtra("orderId",0);
        orderSn = getIntent().getStringExtra("orderSn");
        showLoading();
        // The reply arrives in onRequestSucess as an OrderInfoBeanV2, and that handler then starts
        // the bid-record requests.
        presenter.getFlashOrderInfoV2(orderId);
    }

    @Override
    public void onRequestSucess(Object data) {
        // Any reply closes the loading indicator first, whatever its type.
        dismiss();
        if (data instanceof OrderInfoBean){
            // OrderInfoBean responses are not handled on this page
        }else if (data instanceof OrderInfoBeanV2){
            OrderInfoBeanV2 bean = (OrderInfoBeanV2) data;
            if (bean.getData()!=null){
                orderInfoBeanDataV2 = bean.getData();
                orderV2 = orderInfoBeanDataV2.getOrder();
                // initDataToView reads both orderInfoBeanDataV2 and orderV2, so they are assigned
                // before it runs.
                initDataToView();
                presenter.getAddPriceRecord(orderV2.getRoomid(),currentPage);
            }
        } else if (data instanceof AddPriceRecordBean) {
            AddPriceRecordBean bean = (AddPriceRecordBean) data;
            if (bean.getData()!=null){
                // This is where a requested page becomes current. For example, currentPage 1 and a
                // tap sets requestedPage to 2; a reply with data moves currentPage to 2. If the
                // request fails instead, currentPage stays 1 and the next tap asks for page 2
                // again.
                currentPage = requestedPage;
                AddPriceRecordBean.Data data1 = bean.getData();
                if (data1.getRecords()!=null && data1.getRecords().size()>0){
                    // An empty page leaves the list and the adapter as they are, but the count and
                    // the "more" link below are still updated.
                    auctionUserList.addAll(data1.getRecords());
                    flashShotSuccessAdapter.update(auctionUserList,true);
                }
                if (auctionUserList.size()>0){
                    // The room number and the price are taken from the first record in the list,
                    // which stays the same after later pages are appended.
                    auctionId.setText("房间号:"+auctionUserList.get(0).getRoomId());
                    totalMoney.setText("¥"+auctionUserList.get(0).getPrice());
                }
                auctionCount.setText("共出价"+bean.getData().getTotal()+"次");
                // Compares the records loaded so far with the server's total. For example, 10
                // loaded out of 25 shows the link; 25 out of 25 hides it with INVISIBLE, which
                // keeps its layout space.
                if (auctionUserList.size() < bean.getData().getTotal()){
                    auctionCountTotal.setVisibility(View.VISIBLE);
                    auctionCountTotal.setText("查看更多加价记录");
                }else {
                    auctionCountTotal.setVisibility(View.INVISIBLE);
                }
            }
        } else if (data instanceof BaseStringBean) {
            // Only code 1005 is acted on: it shows a toast, posts a refresh message for flash
            // orders on the default EventBus, and closes the page. Other codes are ignored.
            if (((BaseStringBean) data).getCode() == 1005) {
                ToastUtil.showToast(mActivity, "操作成功");
                Message message = new Message();
                message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                EventBus.getDefault().post(message);
                finishActivity();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed request only closes the loading indicator, so the page state and currentPage
        // stay as they were.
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
        totalEarningsPrice = (TextView) findViewById(R.id.totalEarningsPrice);
        auctionAddPrice = (TextView) findViewById(R.id.auctionAddPrice);
        returnAuctionPrice = (TextView) findViewById(R.id.returnAuctionPrice);
        bond = (TextView) findViewById(R.id.bond);
        payType = (TextView) findViewById(R.id.payType);
        auctionGoodsDetails = (LinearLayoutCompat) findViewById(R.id.auctionGoodsDetails);
        goodsCover = (AppCompatImageView) findViewById(R.id.goodsCover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        auctionId = (TextView) findViewById(R.id.auctionId);
        auctionPrice = (TextView) findViewById(R.id.auctionPrice);
        totalMoney = (TextView) findViewById(R.id.totalMoney);
        auctionUser = (TextView) findViewById(R.id.auctionUser);
        flashshotTime = (TextView) findViewById(R.id.flashshotTime);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        auctionCount = (TextView) findViewById(R.id.auctionCount);
        auctionCountTotal = (TextView) findViewById(R.id.auctionCountTotal);
        submit = (TextView) findViewById(R.id.submit);
        // All four clickable views go to this activity's onClick, which tells them apart by view
        // id.
        commonBack.setOnClickListener(this);
        auctionGoodsDetails.setOnClickListener(this);
        submit.setOnClickListener(this);
        auctionCountTotal.setOnClickListener(this);
        commonTitle.setText("闪拍记录详情");
        // Nested scrolling is turned off so the list scrolls along with the page instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Item clicks in the bid list do nothing.
        flashShotSuccessAdapter = new FlashShotSuccessAdapter(mActivity, auctionUserList, new FlashShotSuccessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerView.setAdapter(flashShotSuccessAdapter);
    }
    private void initDataToView() {
        totalEarningsPrice.setText("+1.50");
        auctionAddPrice.setText("加价总额：15.00元");
        returnAuctionPrice.setText("返利比例：10%(非会员)");
        bond.setText("169.00元 已释放至余额");
        String payTypes = "";
        // Builds one line out of the payments with paystatus 1, for example balance 10.0 and
        // wechat 5.5 give "余额支付10.0元 微信支付5.5元 " with a trailing space. Entries with any other
        // status, or a payment name not listed, add nothing.
        if (orderInfoBeanDataV2.getPayment().size() > 0) {
            for (int i = 0; i < orderInfoBeanDataV2.getPayment().size(); i++) {
                String payment = orderInfoBeanDataV2.getPayment().get(i).getPayment();
                double payamount = orderInfoBeanDataV2.getPayment().get(i).getPayamount();
                int paystatus = orderInfoBeanDataV2.getPayment().get(i).getPaystatus();
                if (paystatus == 1){
                    // The name is matched without regard to case and against "blance" exactly as
                    // written.
                    if (payment.equalsIgnoreCase("blance")) {
                        payTypes = payTypes + "余额支付" + payamount + "元 ";
                    } else if (payment.equalsIgnoreCase("wechat")) {
                        payTypes = payTypes + "微信支付" + payamount + "元 ";
                    } else if (payment.equalsIgnoreCase("alipay")) {
                        payTypes = payTypes + "支付宝支付" + payamount + "元 ";
                    } else if (payment.equalsIgnoreCase("experience")) {
                        payTypes = payTypes + "体验金支付" + payamount + "元 ";
                    } else if (payment.equalsIgnoreCase("deposit")) {
                        payTypes = payTypes + "保证金支付" + payamount + "元 ";
                    }
                }

            }
        }
        payType.setText(payTypes);
        // The same payment text is written to both views, and an empty string clears them when
        // nothing matches.
        auctionUser.setText(payTypes);
        GlideUtil.loadImage(mActivity, orderV2.getGoodspic(), 4f, goodsCover);
        goodsName.setText(orderV2.getGoodsName());
        auctionPrice.setText("起拍价  ¥" + orderInfoBeanDataV2.getAuctionOrder().getStartPrice()+"  封顶价  ¥"+orderInfoBeanDataV2.getAuctionOrder().getCappingPrice());
        if (!TextUtils.isEmpty(orderInfoBeanDataV2.getOrder().getCreateTime())) {
            String time = orderInfoBeanDataV2.getOrder().getCreateTime();
            // Replaces the 'T' between the date and the time with a space before formatting. When
            // the create time is empty the view keeps its previous text.
            flashshotTime.setText(StringUtils.formatTimeYMD2(time.replace("T", " ")));
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.auctionGoodsDetails:
                // A tap before the order info has arrived does nothing.
                if (orderV2 == null) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putInt("productId",orderV2.getGoodsId());
                bundle2.putInt("shopType",2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle2);
                break;
            case R.id.submit:
                // Rapid repeated taps are ignored so the service page is not opened twice.
                if (Utils.isFastDoubleClick()) return;
                NavigationUtils.navigationToService(mActivity);
                break;
            case R.id.auctionCountTotal:
                // Repeated taps are ignored while a page may still be loading, so the same page is
                // not requested twice.
                if (orderV2 == null || Utils.isFastDoubleClick()) {
                    return;
                }
                // The page number moves on only when the requested page arrives.
                requestedPage = currentPage + 1;
                showLoading();
                presenter.getAddPriceRecord(orderV2.getRoomid(),requestedPage);
                break;
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flash_shot_fail_order_details;
    }
}
