/*
 * Shows the details of one flash-auction order and lets the user delete it, copy its number, open
 * the goods page or contact service. initData reads the order id and serial from the Intent and
 * asks the presenter for order details. Every presenter response arrives in onRequestSucess and is
 * handled by its runtime type: a details response fills the views and then requests the first page
 * of bid records. Record pages are appended to one list that the adapter also holds. currentPage
 * and loadingMoreRecords are shared by the "more records" click, the success handler and onError,
 * so that a failed extra page rolls the page counter back.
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

/**
 * Acts as the presenter's CallBackListener, so detail, record and delete results all come back
 * through onRequestSucess, onError and onOver on this instance.
 */
public class FlashShotOrderDetailsCloseActivity extends BaseActivity<FlashShotOrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Read from the "orderId" extra, which defaults to 0 when absent; used both for the detail
     * request and for deletion.
     */
    private int orderId;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle, commonRightTitle;
    private AppCompatImageView logisticsStatusLogo;
    private TextView logisticsStatusText, userName, userPhone, isDefault, userAddress, submit,
            goodsName,// 商品名称
            auctionId, // 房间号
            auctionPrice, // 起拍价/封顶价
            totalMoney, // 总支付
            payType, // 支付方式
            flashshotTime, // 闪拍时间
            orderNo, // 订单编号
            copyBtn, // 复制
            auctionCount,// 加价记录
            auctionCountTotal; // 总共加价次数
    private AppCompatImageView goodsCover;
    private RecyclerView recyclerView;
    private FlashShotSuccessAdapter flashShotSuccessAdapter;
    /**
     * Set only after a successful V2 detail response, so it is null until then.
     */
    private OrderInfoBeanV2.Data orderInfoBeanDataV2;
    private OrderInfoBeanV2.Data.Order orderV2;
    /**
     * The same list instance is handed to the adapter in initView and is only ever appended to, so
     * successive record pages accumulate in it.
     */
    private List<AddPriceRecordBean.Data.Records> auctionUserList = new ArrayList<>();

    private LinearLayoutCompat auctionGoodsDetails; // 商品详情
    /**
     * One-based page index; it is raised before each extra-page request and lowered again in
     * onError if that request fails.
     */
    private int currentPage = 1;
    /**
     * Marks that the pending record request is an extra page, so that onError knows whether to
     * undo the page increment.
     */
    private boolean loadingMoreRecords = false;

    /**
     * Comes from the Intent rather than from the detail response, and is what the order-number
     * view shows and the copy button copies.
     */
    private String orderSn;
    private AppCompatActivity mActivity;

    @Override
    protected void parseArgumentsFromIntent(Intent arg0) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_flash_shot_order_details_close;
    }

    @Override
    protected FlashShotOrderDetailsPresenter createPresenter() {
        return new FlashShotOrderDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        // Assigned before initView because the layout manager and the adapter are built with it.
        mActivity = this;
        initView();
        presenter.initData(this);
        showLoading();

        orderId = getIntent().getIntExtra("orderId", 0);
        orderSn = getIntent().getStringExtra("orderSn");
        showLoading();
        // Starts the request chain; the bid-record request is issued only once this response has
        // set orderV2.
        presenter.getFlashOrderInfoV2(orderId);
    }

    @Override
    public void onRequestSucess(Object data) {
        dismiss();
        if (data instanceof OrderInfoBean) {
            // 旧版订单详情不做处理
        } else if (data instanceof OrderInfoBeanV2) {
            OrderInfoBeanV2 orderInfoBeanV2 = (OrderInfoBeanV2) data;
            if (orderInfoBeanV2.getData() != null) {
                orderInfoBeanDataV2 = orderInfoBeanV2.getData();
                orderV2 = orderInfoBeanDataV2.getOrder();
                initDataToView();
                // Asks for the records only here, because the room id comes from the order just
                // received.
                presenter.getAddPriceRecord(orderV2.getRoomid(), currentPage);
            }
        } else if (data instanceof AddPriceRecordBean) {
            AddPriceRecordBean addPriceRecordBean = (AddPriceRecordBean) data;
            // Cleared on every record response, even an empty one, so a later error does not roll
            // back a page that already succeeded.
            loadingMoreRecords = false;
            if (addPriceRecordBean.getData() != null) {
                AddPriceRecordBean.Data dataBean = addPriceRecordBean.getData();
                if (dataBean.getRecords() != null && dataBean.getRecords().size() > 0) {
                    auctionUserList.addAll(dataBean.getRecords());
                    // Passes the whole accumulated list, not just the new page, to the adapter.
                    flashShotSuccessAdapter.update(auctionUserList, true);
                }
                if (auctionUserList.size() > 0) {
                    // Index 0 stays the first record of the first page, because later pages are
                    // appended after it.
                    auctionId.setText("房间号:" + auctionUserList.get(0).getRoomId());
                    totalMoney.setText("¥" + auctionUserList.get(0).getPrice());
                }
                auctionCount.setText("共出价" + addPriceRecordBean.getData().getTotal() + "次");
                // The "more" link stays visible while fewer records are loaded than the server
                // total: with a total of 25 and 10 loaded it shows, and once 25 are loaded it
                // becomes INVISIBLE.
                if (auctionUserList.size() < addPriceRecordBean.getData().getTotal()) {
                    auctionCountTotal.setVisibility(View.VISIBLE);
                    auctionCountTotal.setText("查看更多加价记录");
                } else {
                    auctionCountTotal.setVisibility(View.INVISIBLE);
                }
            }
        } else if (data instanceof BaseStringBean) {
            // 删除订单成功
            BaseStringBean str = (BaseStringBean) data;
            // Only code 1005 counts as a successful delete; any other code is ignored without a
            // message.
            if (str.getCode() == 1005) {
                ToastUtil.showToast(mActivity, "操作成功");
                Message message = new Message();
                // Posted on the default EventBus so that subscribers handling REFRESH_FLASH_ORDER
                // can reload before this screen closes.
                message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                EventBus.getDefault().post(message);
                finishActivity();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // Rolls back only a failed extra page: if page 2 fails, currentPage returns to 1 and the
        // next click asks for page 2 again.
        if (loadingMoreRecords) {
            loadingMoreRecords = false;
            currentPage--;
        }
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Binds the views and wires the click listeners; deleteOrder stays local because it needs
     * nothing beyond its listener.
     */
    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);

        logisticsStatusLogo = findViewById(R.id.logisticsStatusLogo);
        logisticsStatusText = findViewById(R.id.logisticsStatusText);
        TextView deleteOrder = findViewById(R.id.deleteOrder);
        userName = findViewById(R.id.userName);
        userPhone = findViewById(R.id.userPhone);
        isDefault = findViewById(R.id.isDefault);
        userAddress = findViewById(R.id.userAddress);

        auctionGoodsDetails = findViewById(R.id.auctionGoodsDetails);
        goodsCover = findViewById(R.id.goodsCover);
        goodsName = findViewById(R.id.goodsName);
        auctionId = findViewById(R.id.auctionId);
        auctionPrice = findViewById(R.id.auctionPrice);
        totalMoney = findViewById(R.id.totalMoney);
        payType = findViewById(R.id.payType);
        flashshotTime = findViewById(R.id.flashshotTime);
        orderNo = findViewById(R.id.orderNo);
        copyBtn = findViewById(R.id.copyBtn);
        recyclerView = findViewById(R.id.recyclerView);
        auctionCount = findViewById(R.id.auctionCount);
        auctionCountTotal = findViewById(R.id.auctionCountTotal);
        submit = findViewById(R.id.submit);
        commonBack.setOnClickListener(this);
        deleteOrder.setOnClickListener(this);
        auctionGoodsDetails.setOnClickListener(this);
        auctionCountTotal.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        commonTitle.setText("闪拍订单详情");

        // 初始化 recyclerView
        recyclerView.setNestedScrollingEnabled(false);
        // Vertical list; nested scrolling is turned off just above, so the list does not take part
        // in nested scrolling with its parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Item clicks are accepted but do nothing.
        flashShotSuccessAdapter = new FlashShotSuccessAdapter(mActivity, auctionUserList, new FlashShotSuccessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(flashShotSuccessAdapter);
    }

    /**
     * Any exception stops the filling at the point where it occurs, so fields set before it keep
     * their values and later ones stay blank.
     */
    private void initDataToView() {
        try {
            // Status icon and text are fixed to "待收货" and do not depend on the order data.
            logisticsStatusLogo.setBackgroundResource(R.drawable.icon_goods_to_be_received);
            logisticsStatusText.setText("待收货");
            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            isDefault.setVisibility(View.GONE);
            userAddress.setText(orderV2.getReceiverDetailAddress());
            // 多张图片以 | 分隔，取第一张
            String imgUrl = orderV2.getGoodspic();
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("|")) {
                // Keeps only the first URL: "a.jpg|b.jpg" becomes "a.jpg", while a value without
                // "|" is used as it is.
                imgUrl = imgUrl.split("\\|")[0];
            }
            GlideUtil.loadImage(mActivity, imgUrl, 4f, goodsCover);

            goodsName.setText(orderV2.getGoodsName());
            auctionPrice.setText("起拍价" + "  " + "¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getStartPrice()) + "  封顶价  ¥" + StringUtils.formatDoublePointTwoV2(orderInfoBeanDataV2.getAuctionOrder().getCappingPrice()));

            // 支付类型
            String payTypeContent = "";
            // Only entries with paystatus 1 and a recognised method add text; for example, blance
            // 10.0 and wechat 5.5 give "余额支付10.0元 微信支付5.5元 ", and an unknown method adds nothing.
            if (orderInfoBeanDataV2.getPayment().size() > 0) {
                for (int i = 0; i < orderInfoBeanDataV2.getPayment().size(); i++) {
                    String payMent = orderInfoBeanDataV2.getPayment().get(i).getPayment();
                    double payAmount = orderInfoBeanDataV2.getPayment().get(i).getPayamount();
                    int paystatus = orderInfoBeanDataV2.getPayment().get(i).getPaystatus();
                    if (paystatus == 1) {
                        if (payMent.equalsIgnoreCase("blance")) {
                            // 余额支付
                            payTypeContent += "余额支付" + payAmount + "元 ";
                        } else if (payMent.equalsIgnoreCase("wechat")) {
                            // 微信支付
                            payTypeContent += "微信支付" + payAmount + "元 ";
                        } else if (payMent.equalsIgnoreCase("alipay")) {
                            // 支付宝支付
                            payTypeContent += "支付宝支付" + payAmount + "元 ";
                        } else if (payMent.equalsIgnoreCase("experience")) {
                            // 体验金支付
                            payTypeContent += "体验金支付" + payAmount + "元 ";
                        } else if (payMent.equalsIgnoreCase("deposit")) {
                            // 保证金支付
                            payTypeContent += "保证金支付" + payAmount + "元 ";
                        }
                    }
                }
            }
            payType.setText(payTypeContent);

            // The "T" separator in createTime is replaced with a space before the date is
            // formatted; the view is left unchanged when createTime is empty.
            if (!TextUtils.isEmpty(orderInfoBeanDataV2.getOrder().getCreateTime())) {
                flashshotTime.setText(StringUtils.formatTimeYMD2(orderInfoBeanDataV2.getOrder().getCreateTime().replace("T", " ")));
            }
            // Uses the serial from the Intent, not a field of the response.
            orderNo.setText(orderSn);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.deleteOrder:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // 删除订单
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(this, "温馨提示", "是否删除该订单？", "再考虑一下", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void ClickedRight() {
                        showLoading();
                        presenter.deleteOrder(orderId);
                    }

                    @Override
                    public void ClickedLeft() {

                    }

                    @Override
                    public void onShowChange(boolean isShow) {

                    }
                });
                break;
            case R.id.auctionCountTotal:
                // Increments the page and sets the flag before requesting, so that onError can
                // undo both if the request fails.
                showLoading();
                currentPage++;
                loadingMoreRecords = true;
                presenter.getAddPriceRecord(orderV2.getRoomid(), currentPage);
                break;
            case R.id.copyBtn:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Copies whatever the order-number view currently shows, which is the Intent
                // serial.
                CopyUtils.copyTextToClipboard(mActivity, orderNo.getText().toString());
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;
            case R.id.auctionGoodsDetails:
                // 前往详情
                if (orderV2 == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("productId", orderV2.getGoodsId());
                // The fixed shopType 2 is sent along with the goods id.
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                break;
            case R.id.submit:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // 商品咨询
                NavigationUtils.navigationToService(mActivity);
                break;
        }
    }
}
