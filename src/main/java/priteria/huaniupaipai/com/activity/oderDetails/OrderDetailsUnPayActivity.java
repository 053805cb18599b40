/*
 * Shows an unpaid order's details and counts down to its automatic close. initData reads orderId
 * from the launching intent and asks OrderDetailsPresenter for the order. The presenter replies
 * through onRequestSucess, which stores the OrderInfoBeanV2 order in orderV2 and fills the views
 * from it. initOrderTime turns the auto-close timestamp into remaining seconds, and a Runnable and
 * a Handler share orderOvertime to tick it down once per second, hiding pay and cancel at zero.
 * The buttons cancel the order through the presenter, or open payment or goods details and close
 * this screen.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.OrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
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
 * 待付款 订单详情
 *
 */
public class OrderDetailsUnPayActivity extends BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    // 公共头部
    private View titleBg;
    private RelativeLayout commonBack;// 返回item
    private AppCompatImageView imageBack;// 返回item
    private TextView commonTitle;// 标题
    private TextView commonRightTitle;// 右侧按钮
    private TextView orderCloseTime;// 订单关闭时间
    private TextView userName;// 收货人
    private TextView userPhone;// 收货人电话号码
    private TextView isDefault;// 默认收货地址
    private TextView userAddress;// 收货人详细地址
    private TextView shopName;// 店铺名称
    private AppCompatImageView cover;// 封面
    private TextView singlePrice;// 单价
    private TextView goodsName;// 商品名称
    private TextView goodsSku;// 商品sku
    private TextView amount;// 数量
    private TextView totalMoney;// 总价
    private TextView freight;// 运费
    private TextView totalMoney2;// 小计
    private TextView freight2;// 运费
    private TextView orderNo;// 订单号
    private TextView copyBtn;// 复制按钮
    private TextView createTime;// 创建时间
    private TextView realMoney;// 实付款
    private TextView cancelDetail;// 取消订单
    private TextView goPay;// 去付款
    /**
     * Holds this activity so anonymous listeners and helper calls can pass it as the context.
     */
    private AppCompatActivity mActivity;
    /**
     * Order id from the "orderId" intent extra, 0 when absent; used for the detail request,
     * cancelling and payment.
     */
    private int orderId;
    private String orderSn;
    /**
     * Seconds left until auto-close; the countdown runnable decrements it and the handler reads
     * it, hiding the buttons once it is 0 or below.
     */
    private long orderOvertime;
    /**
     * Stays null until a detail response with data arrives, so pay and goods-details clicks return
     * early before then.
     */
    private OrderInfoBeanV2.Data.Order orderV2;


    @Override
    protected OrderDetailsPresenter createPresenter() {
        // The presenter reports back to this activity, which implements CallBackListener.
        return new OrderDetailsPresenter(this);

    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        // The visible title is set directly on commonTitle in initView instead.
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        // Views must be bound before the request so the response has views to fill.
        initView();
        presenter.initData(this);
        // The loading indicator stays until onRequestSucess, onError or onOver dismisses it.
        showLoading();
        orderId = getIntent().getIntExtra("orderId", 0);
        orderSn = getIntent().getStringExtra("orderSn");
        presenter.getFlashOrderInfoV2(orderId);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details_un_pay;
    }

    @Override
    public void onRequestSucess(Object o) {
        // Dismisses loading first, whatever the response type.
        dismiss();
        if (o instanceof OrderInfoBean) {

        } else if (o instanceof OrderInfoBeanV2) {
            OrderInfoBeanV2 result = (OrderInfoBeanV2) o;
            // A response without data leaves orderV2 null and the views unchanged.
            if (result.getData() != null) {
                orderV2 = result.getData().getOrder();
                initDataToView();
            }
        } else if (o instanceof BaseStringBean) {
            // Only code 1002 acts: a Message with what set to REFRESH_FLASH_ORDER is posted on the
            // default EventBus for its subscribers, and then this screen closes.
            if (((BaseStringBean) o).getCode() == 1002) {
                Message message = new Message();
                message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                EventBus.getDefault().post(message);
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

    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        orderCloseTime = findViewById(R.id.orderCloseTime);
        userName = findViewById(R.id.userName);
        userPhone = findViewById(R.id.userPhone);
        isDefault = findViewById(R.id.isDefault);
        userAddress = findViewById(R.id.userAddress);
        shopName = findViewById(R.id.shopName);
        cover = findViewById(R.id.cover);
        singlePrice = findViewById(R.id.singlePrice);
        goodsName = findViewById(R.id.goodsName);
        goodsSku = findViewById(R.id.goodsSku);
        amount = findViewById(R.id.amount);
        totalMoney = findViewById(R.id.totalMoney);
        freight = findViewById(R.id.freight);
        totalMoney2 = findViewById(R.id.totalMoney2);
        freight2 = findViewById(R.id.freight2);
        orderNo = findViewById(R.id.orderNo);
        copyBtn = findViewById(R.id.copyBtn);
        createTime = findViewById(R.id.createTime);
        realMoney = findViewById(R.id.realMoney);
        cancelDetail = findViewById(R.id.cancelDetail);
        goPay = findViewById(R.id.goPay);
        LinearLayoutCompat goGoodsDetails = findViewById(R.id.goGoodsDetails);

        // 点击监听
        goGoodsDetails.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        cancelDetail.setOnClickListener(this);
        goPay.setOnClickListener(this);
        commonTitle.setText("订单详情");

    }

    @SuppressLint("SetTextI18n")
    private void initDataToView() {
        // An exception while filling, such as a null field in orderV2, is caught and printed, and
        // the views after that point keep their old text.
        try {

            // Starts the countdown, or marks the order ended and hides both buttons, before the
            // other fields are set.
            initOrderTime(orderV2.getAutoclosetime());
            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            isDefault.setVisibility(View.GONE);
            // The four address parts are joined with no separator.
            userAddress.setText(orderV2.getReceiverProvince() + orderV2.getReceiverCity() + orderV2.getReceiverRegion() + orderV2.getReceiverDetailAddress());
            shopName.setText("直购商品");
            GlideUtil.loadImage(mActivity, orderV2.getGoodspic(), 4, cover);
            String productImage = orderV2.getGoodspic();
            // goodspic may hold several URLs joined by '|', and only the part before the first '|'
            // is shown, so "a.jpg|b.jpg" gives "a.jpg". The pipe is escaped because split takes a
            // regex.
            if (!TextUtils.isEmpty(productImage) && productImage.contains("|")) {
                String[] splitArray = productImage.split("\\|");
                String s = splitArray[0];
                productImage = s;
            }
            GlideUtil.loadImage(mActivity, productImage, 4, cover);

            goodsName.setText(orderV2.getGoodsName());
            goodsSku.setText(orderV2.getSkuInfo());
            // The unit price is derived by StringUtils from the total amount and the quantity.
            singlePrice.setText("¥" + StringUtils.formatUnitPrice(orderV2.getTotalAmount(), orderV2.getQty()));
            amount.setText("x" + orderV2.getQty());

            totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getTotalAmount()));
            totalMoney2.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getTotalAmount()));
            // Zero or negative freight shows the free-shipping text in both freight views.
            if (orderV2.getFreightAmount() > 0) {
                freight.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getFreightAmount()));
                freight2.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getFreightAmount()));
            } else {
                freight.setText("包邮");
                freight2.setText("包邮");
            }
            orderNo.setText("" + orderV2.getOrderSn());
            createTime.setText(orderV2.getCreateTime());
            realMoney.setText("" + StringUtils.formatDoublePointTwoV2(orderV2.getPayAmount()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initOrderTime(String autoClose) {
        try {
            // An empty close time leaves the countdown text unset and both buttons visible.
            if (TextUtils.isEmpty(autoClose)) {
                return;
            }
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date autoCloseTime = sim.parse(autoClose);  //关闭订单
            Date curTime = new Date(System.currentTimeMillis());
            if ((autoCloseTime.getTime() > curTime.getTime())) {
                // The result is in seconds despite the name. For example, a close time of 10:30:00
                // and a current time of 10:00:00 differ by 1,800,000 ms, which gives 1800.
                long millisecond = (autoCloseTime.getTime() - curTime.getTime()) / 1000;
                initOrderOverTime(millisecond);
            } else {
                // A close time now or in the past shows the ended text and hides pay and cancel.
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
        // Removing mRunnable stops the self-reposting ticks, so they do not keep updating views
        // after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.copyBtn:
                // 复制订单号
                CopyUtils.copyTextToClipboard(mActivity, orderNo.getText().toString());
                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                break;
            case R.id.cancelDetail:
                // 取消订单
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The dialog returns the chosen reason as a string, which is sent to cancelOrder
                // together with orderId. The reply arrives in onRequestSucess.
                DialogInstance.showCancelOrderDialog(getSupportFragmentManager(), mActivity, null, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String data) {
                        showLoading();
                        presenter.cancelOrder(orderId, data);
                    }
                });
                break;
            case R.id.goPay:
                // 立即支付
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (orderV2 == null) {
                    return;
                }
                // Order type 4 uses the overload with a false flag, and every other type uses the
                // two-argument one. Both paths finish this screen after navigating.
                if (orderV2.getOrderType() == 4) {
                    NavigationUtils.navigationToPaymentOrderActivity(mActivity, orderId, false);
                } else {
                    NavigationUtils.navigationToPaymentOrderActivity(mActivity, orderId);
                }
                finishActivity();
                break;

            case R.id.goGoodsDetails:
                // 商品详情
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (orderV2 == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The details screen receives the goods id as productId and a shopType of 2, and
                // this screen then closes.
                bundle.putInt("productId", orderV2.getGoodsId());
                bundle.putInt("shopType", 2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                finishActivity();
                break;

        }
    }


    private void initOrderOverTime(long orderOvertime) {
        try {
            // Stores the starting seconds and starts the ticking loop.
            this.orderOvertime = orderOvertime;
            LogUtils.d("test", "orderOvertime=" + this.orderOvertime);
            countDown2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable mRunnable;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (orderOvertime <= 0) {
                mHandler.removeCallbacks(mRunnable);
                goPay.setVisibility(View.GONE);
                cancelDetail.setVisibility(View.GONE);
            } else {
                orderCloseTime.setText("剩余：" + Utils.getTime(orderOvertime));
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void countDown2() {
        // Each run subtracts one second, sends a tick message (what 4) and reposts itself 1000 ms
        // later on mHandler. The first run happens at once on a new thread, so 1800 is first shown
        // as 1799; later runs happen on the handler's thread.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                orderOvertime = orderOvertime - 1;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(4);
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        new Thread(mRunnable).start();
    }

}
