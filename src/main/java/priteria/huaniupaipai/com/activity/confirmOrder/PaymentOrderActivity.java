/*
 * Pays a pending order with the account balance, Alipay or WeChat, or balance combined with one of
 * the two. initData loads the order and the presenter fetches user data, and onResume refreshes
 * the balance. The presenter's answers come back through onRequestSucess, which fills in the
 * amount, order number, address and expiry, and also acts on BaseStringBean result codes. WeChat
 * payment results arrive separately as EventBus messages in onEvent. A countdown, run by a
 * Runnable posted on mHandler, keeps orderOvertime in seconds and ends when it reaches zero.
 * Submit stays blocked until that value is positive. Success and failure both lead to the result
 * page before this one finishes.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.PaymentOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.MemberUserBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class PaymentOrderActivity extends BaseActivity<PaymentOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout titleBar;
    private View titleBg;
    private AppCompatImageView imageBack;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView time;
    private TextView money;
    private LinearLayout llYue;
    private TextView priceAvailable;
    private AppCompatImageView imgChooseOther;
    private LinearLayout llAli;
    private AppCompatImageView imgAlipay;
    private LinearLayout llWeixin;
    private AppCompatImageView imgWeixin;
    private TextView submit;
    private AppCompatActivity mActivity;
    private int orderId;
    private BaseDialog baseDialog;
    /**
     * Current account balance, updated by both balance responses and compared against payMoney on
     * submit.
     */
    private double blance;
    private boolean showOwn;
    private IncomeInfoBean incomeInfoBean;
    private MemberUserBean memberUserBean;
    private boolean isBlance;
    /**
     * NaN until the order arrives; since any comparison with NaN is false, isBlance stays false
     * until then.
     */
    private double payMoney = Double.NaN;
    private UserAmountBean userAmountBean;
    private int addressId;
    /**
     * Seconds left before the order expires; zero until the countdown starts, and submit is
     * ignored while it is not positive.
     */
    private long orderOvertime;
    private String orderSn;
    /**
     * Not read or written in this class.
     */
    private int type;

    @Override
    protected PaymentOrderPresenter createPresenter() {
        return new PaymentOrderPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending Runnable stops the once-a-second tick from touching views after the
        // page is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registration must happen before any WeChat result can be posted; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        mActivity = this;
        initView();
        showLoading();
        // Defaults to 0 when the extra is missing; the server's order id later replaces it in
        // onRequestSucess.
        orderId = getIntent().getIntExtra("orderId", 0);
        showOwn = getIntent().getBooleanExtra("showOwn", true);
        // showOwn false hides the balance row, so the balance option cannot be chosen.
        if (!showOwn) {
            llYue.setVisibility(View.GONE);
        } else {
            llYue.setVisibility(View.VISIBLE);
        }
        presenter.initData(mActivity, orderId);
        presenter.getFlashOrderInfoV2(orderId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, for example after setting a pay password, so the
        // balance shown and compared is current.
        presenter.getUserAmount();
    }

    @Override
    public void onRequestSucess(Object data) {
        try {
            // The loading indicator is dismissed for every response before the response type is
            // checked.
            dismiss();
            if (data instanceof OrderInfoBean) {
                // OrderInfoBean responses are not handled here
            } else if (data instanceof OrderInfoBeanV3) {
                OrderInfoBeanV3 orderInfoBean = (OrderInfoBeanV3) data;
                if (orderInfoBean.getData() != null) {
                    OrderInfoBeanV3.Data enty = orderInfoBean.getData();
                    money.setText(enty.getPayAmount());
                    orderSn = enty.getOrderSn();
                    orderId = enty.getId();
                    if (!TextUtils.isEmpty(enty.getAddressId())) {
                        // addressId keeps its default 0 when the server sends an empty address id,
                        // and that 0 is passed on to every payment request.
                        addressId = Integer.parseInt(enty.getAddressId());
                    }
                    if (!TextUtils.isEmpty(enty.getExpirationTime())) {
                        // The "T" separator is replaced with a space so the value fits the
                        // "yyyy-MM-dd HH:mm:ss" pattern in initOrderTime.
                        initOrderTime(enty.getExpirationTime().replace("T", " "), time);
                    }
                    // A pay amount that does not parse throws. The catch below swallows it, so
                    // payMoney stays NaN.
                    payMoney = Double.parseDouble(enty.getPayAmount());
                }
            } else if (data instanceof MemberUserBean) {
                memberUserBean = (MemberUserBean) data;
                if (memberUserBean.getData() != null) {
                    blance = memberUserBean.getData().getBlance();
                    // The two balance responses format the label differently; this one shows just
                    // the amount.
                    priceAvailable.setText("¥" + StringUtils.formatDoublePointTwoV2(blance));
                }
            } else if (data instanceof UserAmountBean) {
                userAmountBean = (UserAmountBean) data;
                if (userAmountBean.getData() != null) {
                    blance = userAmountBean.getData().getBalance();
                    priceAvailable.setText("（可用 ¥" + StringUtils.formatDoublePointTwoV2(blance) + "）");
                }
            } else if (data instanceof IncomeInfoBean) {
                // IncomeInfoBean responses are not handled here
            } else if (data instanceof BaseStringBean) {
                BaseStringBean temp = ((BaseStringBean) data);
                // Payment result codes: 1001 goes to the success result page, 1002 requests
                // payment with type "3", and 1003 reopens password entry. Any other code is
                // ignored.
                if (temp.getCode() == 1001) {//支付成功
                    LogUtils.d("test", "支付成功");
                    NavigationUtils.navigationToPayOrderResultActivity(mActivity, 0, orderId);
                    finishActivity();
                } else if (temp.getCode() == 1002) {
                    showLoading();
                    // "3" is the code the submit path adds for the balance option, as in "1,3" and
                    // "2,3".
                    presenter.getPayInfoOwner(orderId, "3", addressId);
                } else if (temp.getCode() == 1003) {//密码错误提示
                    // A wrong password gives a retry dialog; its input goes back through
                    // checkPassword, so the answer returns here again.
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String data) {
                            showLoading();
                            presenter.checkPassword(data);
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOrderTime(String dateStr, TextView textView) {
        try {
            if (TextUtils.isEmpty(dateStr)) {
                return;
            }
            // Parsed in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(dateStr);
            Date curDate = new Date(System.currentTimeMillis());
            long diff = date.getTime() - curDate.getTime();
            // Example: expiry 90,500 ms ahead gives diff / 1000 = 90 seconds, with the fraction
            // dropped. An expiry at or before now shows the ended text, and orderOvertime stays 0.
            if (date.getTime() > curDate.getTime()) {
                initOrderOverTime(diff / 1000);
            } else {
                textView.setText("订单已结束");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Message event) {
        LogUtils.d("test", "Payment");
        // arg1 0 is success, -1 is failure and -2 is cancel. A cancel keeps the user on this page
        // so another method can be tried.
        if (event.what == EventBusConstant.WX_PAY_RESULT) {
            if (event.arg1 == 0) {
                LogUtils.d("test", "支付成功");
                NavigationUtils.navigationToPayOrderResultActivity(mActivity, 0, orderId);
                finishActivity();
            } else if (event.arg1 == -2) {//取消
                LogUtils.d("test", "支付取消");
            } else if (event.arg1 == -1) {//失败
                // The failure page is opened with status 1, the value the result page defines as
                // PAY_FAIL.
                NavigationUtils.navigationToPayOrderResultActivity(mActivity, 1, orderId);
                finishActivity();
                LogUtils.d("test", "支付失败");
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
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        time = (TextView) findViewById(R.id.time);
        money = (TextView) findViewById(R.id.money);
        llYue = (LinearLayout) findViewById(R.id.ll_yue);
        priceAvailable = (TextView) findViewById(R.id.price_available);
        imgChooseOther = (AppCompatImageView) findViewById(R.id.img_choose_other);
        llAli = (LinearLayout) findViewById(R.id.ll_ali);
        imgAlipay = (AppCompatImageView) findViewById(R.id.img_alipay);
        llWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
        imgWeixin = (AppCompatImageView) findViewById(R.id.img_weixin);
        submit = (TextView) findViewById(R.id.submit);

        // Only these views respond to clicks; the title text and the other views do nothing when
        // pressed.
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        llYue.setOnClickListener(this);
        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        commonTitle.setText("支付订单");
    }


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                showExitTips();
                break;
            case R.id.submit:
                // Ignored until a positive countdown has been set, and again once it runs out.
                if (orderOvertime <= 0) {
                    return;
                }

                if (Utils.isFastDoubleClick()) return;
                if (!imgWeixin.isSelected() && !imgAlipay.isSelected() && !imgChooseOther.isSelected()) {
                    ToastUtil.toastLong("请先选择支付方式");
                    return;
                }
                // Example: balance 50.00 and payMoney 80.00 make isBlance false, so balance is
                // paid only together with Alipay or WeChat.
                if (blance >= payMoney) {
                    isBlance = true;
                } else {
                    isBlance = false;
                }
                // This branch needs the balance data loaded and a pay password set. Enough balance
                // asks for the password; otherwise it sends the combined "1,3" or "2,3" type.
                if (imgChooseOther.isSelected()) {
                    if (userAmountBean == null || userAmountBean.getData() == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {
                        if (isBlance) {
                            showPassword();
                        } else {
                            // The Alipay and WeChat toggles clear each other, so at most one of
                            // the two requests is sent.
                            if (imgAlipay.isSelected() || imgWeixin.isSelected()) {
                                if (imgAlipay.isSelected()) {
                                    presenter.getPayInfoALi(orderId, "1,3", addressId);
                                }
                                if (imgWeixin.isSelected()) {
                                    presenter.getPayInfoWx(orderId, "2,3", addressId);
                                }
                            } else {
                                ToastUtil.showCenterToast(mActivity, "余额不足，请添加多种支付方式");
                                return;
                            }
                        }
                    } else {//去设置支付密码
                        // With no pay password the balance cannot be used; the dialog's right
                        // button opens the password setup page.
                        DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedLeft() {

                            }

                            @Override
                            public void ClickedRight() {
                                try {
                                    NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onShowChange(boolean isShow) {

                            }
                        });
                    }

                } else {
                    // Without balance, only the chosen third-party method is requested, with type
                    // "1" or "2".
                    if (imgAlipay.isSelected()) {
                        presenter.getPayInfoALi(orderId, "1", addressId);
                    }
                    if (imgWeixin.isSelected()) {
                        presenter.getPayInfoWx(orderId, "2", addressId);
                    }
                }
                break;
            case R.id.ll_yue:
                // Selecting balance is refused when it is zero or below; otherwise the tap toggles
                // it on or off.
                if (blance <= 0) {
                    ToastUtil.showCenterToast(mActivity, "余额不足");
                    return;
                }
                imgChooseOther.setSelected(!imgChooseOther.isSelected());
                break;
            case R.id.ll_ali:
                imgAlipay.setSelected(!imgAlipay.isSelected());
                if (imgAlipay.isSelected()) {
                    imgWeixin.setSelected(false);
                }
                break;
            case R.id.ll_weixin:
                imgWeixin.setSelected(!imgWeixin.isSelected());
                if (imgWeixin.isSelected()) {
                    imgAlipay.setSelected(false);
                }

                break;
        }
    }

    private void showPassword() {
        // The entered password is sent to checkPassword, and its result comes back as a
        // BaseStringBean code in onRequestSucess.
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {

            @Override
            public void getData(String data) {
                showLoading();
                presenter.checkPassword(data);
            }
        });
    }


    /**
     * Stores the remaining seconds and starts the countdown. This is only called after
     * initOrderTime has found the expiry in the future.
     */
    private void initOrderOverTime(long temp) {
        try {
            orderOvertime = temp;
            countDown2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the activity object is built, so it is bound to that thread's looper and
     * updates views there. Every message updates the label or, at zero, drops the pending tick.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (orderOvertime <= 0) {
                mHandler.removeCallbacks(mRunnable);
            } else {
                // Because the Runnable decrements before sending, the first label shows one second
                // less than the value passed in.
                time.setText("请在" + Utils.getTime(orderOvertime) + "内完成支付");
            }
            return false;
        }
    });


    Runnable mRunnable;

    private void countDown2() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: starting from 90, the first run makes it 89 and shows it. Each later
                // run, posted one second apart, counts down until the handler sees 0 and removes
                // the pending run.
                orderOvertime--;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(4);

                    // run again after one second
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        // Only the first run happens on this new thread. After that it re-posts itself through
        // mHandler, so later runs happen on the handler's thread.
        new Thread(mRunnable).start();//开始计时器
    }

    private void showExitTips() {
        DialogInstance.showCommonTwoBtnCustomDialogStyle2(this, "确认要离开订单支付？", "超过支付时效时订单将被取消，请尽快完成支付。", "确认离开", "继续支付", true, new DialogInstance.DialogTwoButtonClick() {
            @Override
            public void ClickedLeft() {
                // Only "确认离开" closes the page; "继续支付" just dismisses the dialog.
                finishActivity();
            }

            @Override
            public void ClickedRight() {

            }

            @Override
            public void onShowChange(boolean isShow) {

            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and home key events are consumed on both press and release. The dialog opens only
        // on release, so one press shows one dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                showExitTips();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_order;
    }

}
