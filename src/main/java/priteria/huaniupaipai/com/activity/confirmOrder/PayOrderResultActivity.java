/*
 * Shows the outcome of an order payment. initData reads the status, order id and needBack flag
 * from intent extras and builds the success or failure layout. It then asks the presenter for the
 * order details, which fill in the payment method and amount when an OrderInfoBeanV3 arrives. The
 * buttons lead home, to the order list, or back to paying the same order, and each of them
 * finishes this screen.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.PayOrderResultPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class PayOrderResultActivity extends BaseActivity<PayOrderResultPresenter> implements View.OnClickListener,
        CallBackListener<Object> {

    /**
     * Extra key for the payment status. PAY_SUCCESS selects the success layout, and any other
     * value selects the failure layout.
     */
    public static final String PAY_AGUMENT = "result";
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;

    private AppCompatActivity mActivity;

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView payStatusLogo;
    private TextView payStatusText;
    private TextView payType;
    private TextView payMoney;
    private TextView viewOrder;
    private TextView backHome;
    private TextView payAgain;

    private int payStatus = 0;
    private int orderId;
    /**
     * When true, leaving this screen only finishes it, without opening the main screen or posting
     * TO_HOME.
     */
    private boolean needBack;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_order_result;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected PayOrderResultPresenter createPresenter() {
        return new PayOrderResultPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        // A missing status extra counts as success, and a missing order id becomes 0.
        payStatus = getIntent().getIntExtra(PAY_AGUMENT, PAY_SUCCESS);
        orderId = getIntent().getIntExtra("orderId", 0);
        needBack = getIntent().getBooleanExtra("needBack", false);

        presenter.initData(this);

        initView();
        // Must follow initView, because it writes into the views that initView binds.
        initDataToView();
    }

    @Override
    public void onRequestSucess(Object o) {
        // OrderInfoBean answers are ignored; only OrderInfoBeanV3 fills the views.
        if (o instanceof OrderInfoBean) {
        } else if (o instanceof OrderInfoBeanV3) {
            OrderInfoBeanV3 orderInfoBeanV3 = (OrderInfoBeanV3) o;
            if (orderInfoBeanV3.getData() != null) {
                OrderInfoBeanV3.Data data = orderInfoBeanV3.getData();
                // A comma-separated list is split, and each entry is mapped through getPayWayText
                // and joined with no separator; for example "a,b" shows getPayWayText("a")
                // followed by getPayWayText("b"). A single type is mapped directly.
                String paymentTypes = data.getPaymentTypes();
                if (paymentTypes.contains(",")) {
                    String[] split = paymentTypes.split(",");
                    String combineText = "";
                    for (int i = 0; i < split.length; i++) {
                        combineText += StringUtils.getPayWayText(split[i]);
                    }
                    payType.setText(combineText + "");
                } else {
                    payType.setText(StringUtils.getPayWayText(paymentTypes) + "");
                }

                // The amount is shown exactly as returned, after a "¥ " prefix.
                payMoney.setText("¥ " + data.getPayAmount());
            }
        }
    }


    /**
     * Failures are ignored, so the payment method and amount keep their layout text.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onOver() {
    }


    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        payStatusLogo = findViewById(R.id.payStatusLogo);
        payStatusText = findViewById(R.id.payStatusText);
        payType = findViewById(R.id.payType);
        payMoney = findViewById(R.id.payMoney);
        viewOrder = findViewById(R.id.viewOrder);
        backHome = findViewById(R.id.backHome);
        payAgain = findViewById(R.id.payAgain);
    }

    private void initDataToView() {
        // The back arrow is hidden, leaving the right title "完成" and the buttons as the ways out.
        commonBack.setVisibility(View.GONE);
        commonTitle.setText(payStatus == PAY_SUCCESS ? "支付成功" : "支付失败");
        commonRightTitle.setVisibility(View.VISIBLE);
        commonRightTitle.setText("完成");

        // Only one of backHome and payAgain is made visible here, depending on the status.
        if (payStatus == PAY_SUCCESS) {
            payStatusLogo.setBackgroundResource(R.drawable.icon_success_big);
            payStatusText.setText("订单支付成功");
            backHome.setVisibility(View.VISIBLE);
        } else {
            payStatusLogo.setBackgroundResource(R.drawable.icon_fail_big);
            payStatusText.setText("订单支付失败");
            payAgain.setVisibility(View.VISIBLE);
        }

        presenter.getFlashOrderInfoV2(orderId);

        commonRightTitle.setOnClickListener(this);
        viewOrder.setOnClickListener(this);
        backHome.setOnClickListener(this);
        payAgain.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the home button and the right title open the main screen and post a TO_HOME
            // message unless needBack is set; in either case the screen then finishes.
            case R.id.backHome:
            case R.id.commonRightTitle:
                if (!needBack) {
                    NavigationUtils.navigationToMainActivity(mActivity);
                    Message msg = new Message();
                    msg.what = EventBusConstant.TO_HOME;
                    EventBus.getDefault().post(msg);
                }
                finishActivity();
                break;
            case R.id.viewOrder:
                NavigationUtils.navigationToMyOrderListActivity(mActivity, 0);
                finishActivity();
                break;
            case R.id.payAgain:
                // Reopens payment for the same orderId read from the intent.
                NavigationUtils.navigationToPaymentOrderActivity(mActivity, orderId);
                finishActivity();
                break;
            default:
                break;
        }
    }
}
