/*
 * Shows the result of an order payment and sends the user onward. initData reads the pay method,
 * amount and coupon flag from the launching intent's extras and shows them. The presenter it
 * starts may later deliver an OrderInfoBeanV3 through onRequestSucess, whose payment types and pay
 * amount overwrite those labels. payStatus is set before initDataToView runs and picks the success
 * or failure look. onClick uses needBack, isCoupon and orderId to decide whether to go home, pay
 * again or open the order list.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Bundle;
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

public class PayOrderResultActivityV3 extends BaseActivity<PayOrderResultPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;
    private AppCompatImageView imageBack;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatImageView payStatusLogo;
    private TextView payStatusText;
    private TextView payType;
    private TextView payMoney;
    private TextView viewOrder;
    private TextView backHome;
    private int orderId;
    private TextView payAgain;
    private AppCompatActivity mActivity;

    /**
     * Intent key name; the status values below select the icon, text and button that
     * initDataToView shows.
     */
    public static final String PAY_AGUMENT = "result";
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;
    /**
     * Read by initDataToView, so it must be set before that call.
     */
    private int payStatus;
    /**
     * When true, finishing this page skips going to the main screen and posting the TO_HOME event.
     */
    private boolean needBack;
    /**
     * Boxed flag from the extras that chooses which order-list overload onClick calls.
     */
    private Boolean isCoupon;

    @Override
    protected PayOrderResultPresenter createPresenter() {
        return new PayOrderResultPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // initView must run before initDataToView and before the payType and payMoney labels are
        // written, because both use the views it looks up.
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        payStatus = PAY_SUCCESS;
        presenter.initData(mActivity);
        initView();
        initDataToView();

        // Requires the launching intent to carry extras holding isCoupon, payWay and totalAmount;
        // these values show until a presenter response replaces them.
        isCoupon = bundle.getBoolean("isCoupon");
        payType.setText(bundle.getString("payWay"));
        payMoney.setText("¥ " + bundle.getString("totalAmount"));
    }

    @Override
    public void onRequestSucess(Object data) {
        // Only OrderInfoBeanV3 responses that are not also OrderInfoBean are used; any other
        // response type leaves the labels as they are.
        if (!(data instanceof OrderInfoBean) && data instanceof OrderInfoBeanV3) {
            OrderInfoBeanV3 orderInfoBean = (OrderInfoBeanV3) data;
            if (orderInfoBean.getData() != null) {
                OrderInfoBeanV3.Data enty = orderInfoBean.getData();
                String type = enty.getPaymentTypes();//支付方式
                // A value like "1,3" is split, and the display text for each code is joined with
                // no separator. A single code is mapped on its own.
                if (type.contains(",")) {//多种方式支付
                    String[] types = type.split(",");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < types.length; i++) {
                        builder.append(StringUtils.getPayWayText(types[i]));
                    }
                    type = builder.toString();
                } else {
                    type = StringUtils.getPayWayText(type);
                }
                payType.setText(type);
                // The amount is shown exactly as the server string, prefixed with the currency
                // sign.
                payMoney.setText("¥ " + enty.getPayAmount());
            }
        }
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        payStatusLogo = (AppCompatImageView) findViewById(R.id.payStatusLogo);
        payStatusText = (TextView) findViewById(R.id.payStatusText);
        payType = (TextView) findViewById(R.id.payType);
        payMoney = (TextView) findViewById(R.id.payMoney);
        viewOrder = (TextView) findViewById(R.id.viewOrder);
        backHome = (TextView) findViewById(R.id.backHome);
        payAgain = (TextView) findViewById(R.id.payAgain);
    }

    private void initDataToView() {
        // The back button is hidden, so "完成" on the right or the home button is the way out
        // besides system back.
        commonBack.setVisibility(View.GONE);
        commonTitle.setText("支付成功");
        commonRightTitle.setVisibility(View.VISIBLE);
        commonRightTitle.setText("完成");
        if (payStatus == PAY_SUCCESS) {
            payStatusLogo.setBackgroundResource(R.drawable.icon_success_big);
            payStatusText.setText("订单支付成功");
            backHome.setVisibility(View.VISIBLE);
        } else {
            payStatusLogo.setBackgroundResource(R.drawable.icon_fail_big);
            payStatusText.setText("订单支付失败");
            payAgain.setVisibility(View.VISIBLE);
        }
        commonRightTitle.setOnClickListener(this);
        viewOrder.setOnClickListener(this);
        backHome.setOnClickListener(this);
        payAgain.setOnClickListener(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backHome:
            // The home button and "完成" share this path: go to the main screen, broadcast TO_HOME
            // on EventBus, then close this page.
            case R.id.commonRightTitle://完成
                if (!needBack) {
                    NavigationUtils.navigationToMainActivity(mActivity);
                    Message message = new Message();
                    message.what = EventBusConstant.TO_HOME;
                    EventBus.getDefault().post(message);
                }
                finishActivity();
                break;
            case R.id.payAgain:
                // Opens the payment page again for orderId and closes this result page, so it is
                // not left on the back stack.
                NavigationUtils.navigationToPaymentOrderActivity(mActivity, orderId);
                finishActivity();
                break;
            case R.id.viewOrder:
                // Unboxing isCoupon needs the value set in initData. A coupon order uses the
                // overload with the extra false argument.
                if (isCoupon) {
                    NavigationUtils.navigationToMyOrderListActivity(mActivity, 0, false);
                } else {
                    NavigationUtils.navigationToMyOrderListActivity(mActivity, 0);
                }
                finishActivity();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_order_result;
    }


    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }
}
