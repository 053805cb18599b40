/*
 * Runs the confirm-order screen for buying a group coupon, from loading the coupon to paying for
 * it. initData reads the product id, shop type, order id and quantity from the intent extras, then
 * asks the presenter for the coupon detail and the user's personal info. Every presenter response
 * comes back through onRequestSucess, which handles it according to its bean type. Any change to
 * the quantity recomputes totalAmount as cappingPrice * num - discount and requests a new
 * discount. Submit creates the order when orderId is 0 and then calls doPay, which picks balance,
 * Alipay or WeChat. Payment results arrive as EventBus messages and through a status query in
 * onResume.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.CreateCouponOrderBean;
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.HttpRequestObserver;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class GroupCouponConfirmOrderActivityV2 extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Set to this in initData. Used as the context for dialogs, preferences, image loading and
     * navigation, so it must be set before any of those run.
     */
    private AppCompatActivity mActivity;
    private TextView goodsName;
    private TextView goodsSku;
    private TextView priceAvailable;
    private AppCompatImageView imgChooseOther, imgWeixin, imgAlipay;
    private EditText editName, editPhone, editNum;
    private AppCompatImageView cover;
    private TextView submit;
    /**
     * Current quantity. It starts at 1 (or the "num" extra), and the add and reduce buttons and
     * the quantity watcher keep it between 1 and the coupon's stock.
     */
    private int num = 1;
    private AddressSingleBean.Data addressSingleBeanData;
    private GroupCouponBean.Data couponBeanData;
    private TextView singlePrice;
    private TextView totalMoney;
    /**
     * Recomputed only in initTotalAmount. doPay compares it with blance, and the result page
     * receives it formatted to two decimals.
     */
    private double totalAmount;
    /**
     * Account balance taken from UserAmountBean. It is refreshed on every onResume, decides
     * isBlance in doPay, and stops the balance row being toggled when it is zero or less.
     */
    private double blance;
    private UserAmountBean userAmountBean;
    private Map<String, Object> queryMap;
    private BaseDialog baseDialog;
    private String orderSn;
    /**
     * Set together with payOrderType by EventBus message 102. When it is non-empty, onResume and
     * message 103 ask PayUtils for the payment status.
     */
    private String payOrderNo;
    private int payOrderType;
    /**
     * Makes sure only the first WeChat success event opens the result page and finishes the
     * activity.
     */
    private boolean hasPay;
    private String skuInfo;
    private int shopType;
    /**
     * 0 means no order exists yet, so submit creates one. A non-zero value, from the extras or
     * from the order-creation response, sends submit straight to doPay.
     */
    private int orderId = 0;
    private int productId;
    private TextView stock;
    private AppCompatImageView imageBack;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RelativeLayout titleBar;
    private View titleBg;
    private TextView cappingPriceStr;
    private TextView guaranteedPrice;
    private TextView amountStr;
    private double freightAmount;
    private LinearLayoutCompat vipDiscount;
    private TextView vipDiscountStr;
    /**
     * Amount taken off the total. It is parsed from the 1004 response and reset to 0 when that
     * response reads "0.00".
     */
    private double discount;
    private boolean isFirst;
    /**
     * Label for the chosen payment method, passed to the result page as "payWay".
     */
    private String payWay;
    private boolean isBlance;
    private int addressId = -1;
    private IncomeInfoBean incomeInfoBean;
    /**
     * Price of one unit, taken from the coupon's direct price. It stays 0 until the coupon detail
     * arrives, so totals computed before then are 0 minus discount.
     */
    private double cappingPrice;
    /**
     * Sku of the loaded coupon, sent with num in every discount request.
     */
    private int skuId;
    private AppCompatImageView img_choose_other;
    private AppCompatImageView img_weixin;
    private AppCompatImageView img_alipay;

    /**
     * Left empty; the extras are read in initData instead.
     */
    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_coupon_confirm_order;
    }

    @Override
    protected String setTitle() {
        // No title is returned here; initData writes the title text into commonTitle itself.
        return null;
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    /**
     * Pairs with the register call in initData, so the activity stops receiving payment messages
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        try {
            // 注册EventBus
            EventBus.getDefault().register(this);

            mActivity = this;

            // Views must be bound before the setText calls below and before any presenter response
            // tries to fill them.
            initView();

            // getExtras can return null when the intent carries no extras. The getInt call then
            // throws, and the catch below ends initData without sending any request.
            Bundle bundle = getIntent().getExtras();
            productId = bundle.getInt("productId", 0);
            shopType = bundle.getInt("shopType", 0);
            orderId = bundle.getInt("orderId", 0);
            num = bundle.getInt("num", 1);

            // Setting the text fires the editNum watcher. The stock label is still empty at this
            // point, so the watcher only recomputes the total and requests a discount.
            editNum.setText( num + "");
            amountStr.setText( num + "");

            presenter.initData(this);

            showLoading();

            LogUtils.d("test", "productId=" + productId);
            Map<String, Object> map = new HashMap<>();
            map.put("productId", productId);
            map.put("type", shopType);
            // The stored location is a JSON string with longitude and latitude keys, sent as lon
            // and lat only when present. If the JSON is malformed, the exception skips the
            // remaining steps, including the title and the personal-info request.
            String latitude = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if (!TextUtils.isEmpty(latitude)) {
                JSONObject jsonObject = new JSONObject(latitude);
                map.put("lon", jsonObject.getString("longitude"));
                map.put("lat", jsonObject.getString("latitude"));
            }
            // The reply arrives in onRequestSucess as a GroupCouponBean.
            presenter.getCouponDetailById(map);

            commonTitle.setText("购买团购券");

            // The reply arrives as a PersonInfoBean and is used to prefill the contact fields.
            presenter.getPersonalIndex();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply arrives in onRequestSucess as a BaseStringBean with code 1004, and that handler
     * updates discount and the total.
     */
    private void calDiscount() {
        presenter.getDiscountsPrice(skuId, num);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The balance is re-read every time the screen comes back, for example after another
        // screen has been on top.
        presenter.getUserAmount();

        // A payment order number exists only after message 102 has arrived, so the status query
        // runs only once a payment has been started.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 500);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

    /**
     * One callback serves every presenter request, so each reply is told apart by its runtime
     * type. The loading dialog is dismissed first. Any exception in a branch is printed and the
     * rest of that branch is skipped.
     */
    @Override
    public void onRequestSucess(Object data) {
        try {
            dismiss();

            if (data instanceof PersonInfoBean) {
                PersonInfoBean personInfoBean = (PersonInfoBean) data;
                if (personInfoBean.getData() != null) {
                    // Only empty fields are filled, so a contact the user has already typed is not
                    // overwritten when the personal info arrives late.
                    if (editPhone.getText().toString().length() == 0)
                        editPhone.setText(personInfoBean.getData().getPhone());
                    if (editName.getText().toString().length() == 0)
                        editName.setText(personInfoBean.getData().getUsername());
                }
            } else if (data instanceof ProductBean) {
                ProductBean productBean = (ProductBean) data;

            } else if (data instanceof GroupCouponBean) {

                GroupCouponBean groupCouponBean = (GroupCouponBean) data;

                if (groupCouponBean.getData() != null) {
                    // couponBeanData and skuId must be set before initDataToView and calDiscount,
                    // because both read them.
                    couponBeanData = groupCouponBean.getData();
                    skuId = couponBeanData.getSkuId();
                    initDataToView();

                    calDiscount();
                }

            } else if (data instanceof UserAmountBean) {
                userAmountBean = (UserAmountBean) data;

                if (userAmountBean.getData() != null) {
                    blance = userAmountBean.getData().getBalance();

                    // Shows the usable balance next to the balance payment option.
                    priceAvailable.setText("（可用 ¥" + StringUtils.formatDoublePointTwoV2(blance) + "）");
                }
            } else if (data instanceof CreateCouponOrderBean) {
                CreateCouponOrderBean createCouponOrderBean = (CreateCouponOrderBean) data;
                // Keeping the id makes later submits skip order creation and reuse this order. The
                // pay-info requests in doPay also send this id.
                orderId = createCouponOrderBean.getData().getId();

                // 获取订单号
                orderSn = createCouponOrderBean.getData().getOrderSn();
                doPay();
            } else if (data instanceof BaseStringBean) {
                BaseStringBean baseStringBean = (BaseStringBean) data;

                if (baseStringBean.getCode() == 1001) {
                    //余额支付成功 1001
                    LogUtils.d("test", "支付成功");
                    Bundle bundle2 = new Bundle();
                    // Passes the same formatted total, payment label and coupon flag that the
                    // WeChat success path sends.
                    bundle2.putString("totalAmount", StringUtils.formatDoublePointTwoV2(totalAmount));
                    bundle2.putString("payWay", payWay);
                    bundle2.putBoolean("isCoupon", true);

                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle2, true);
                    finishActivity();
                } else if (baseStringBean.getCode() == 1002) {
                    //余额支付 1002
                    showLoading();
                    payWay = "余额支付";

                    //调用后台接口获取预支付信息
                    presenter.getPayInfoOwnerCoupon(orderId, "3");
                } else if (baseStringBean.getCode() == 1003) {
                    // 显示支付密码错误弹框 1003
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String str) {
                            showLoading();
                            // The retry uses the same password check as the no-argument
                            // showPassword.
                            presenter.checkPassword(str);
                        }
                    });
                } else if (baseStringBean.getCode() == 1004) {
                    // The discount arrives as a two-decimal string. On "0.00" the row is hidden
                    // and the discount is cleared from the total.
                    if (baseStringBean.getData().equalsIgnoreCase("0.00")) {
                        vipDiscount.setVisibility(View.GONE);
                        discount = 0;
                    } else {
                        vipDiscount.setVisibility(View.VISIBLE);
                        vipDiscountStr.setText("-¥" + baseStringBean.getData());
                        // Example: data "12.50" with cappingPrice 30 and num 2 makes
                        // initTotalAmount compute 60 - 12.5 = 47.5.
                        discount = Double.parseDouble(baseStringBean.getData());
                    }
                    //改价格
                    initTotalAmount();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus subscriber for android.os.Message events. Every message dismisses the loading
     * dialog first, and then the branch is chosen by message.what.
     */
    @Subscribe
    public void onEvent(Message message) {
        dismiss();
        LogUtils.d("test", "Payment");
        if (message.what == 102) {
            // obj is cast to String and arg1 holds the order type. Both are kept for the status
            // queries in onResume and in the 103 branch.
            payOrderNo = (String) message.obj;
            payOrderType = (int) message.arg1;
            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);
        } else if (message.what == 103) {
            PayUtils payUtils = new PayUtils();
            // Queries the status of the order number stored by an earlier 102 message.
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 2500);
        } else if (message.what == EventBusConstant.WX_PAY_RESULT) {
            // arg1 holds the WeChat result: 0 opens the result page, -2 is only logged, and -1
            // shows a failure toast.
            int state = message.arg1;
            if (state == 0) {
                if (!hasPay) {
                    hasPay = true;
                    LogUtils.d("test", "支付成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", StringUtils.formatDoublePointTwoV2(totalAmount));
                    bundle.putString("payWay", payWay);
                    bundle.putBoolean("isCoupon", true);

                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle, true);
                    finishActivity();
                }
            } else if (state == -2) {
                LogUtils.d("test", "支付取消");
            } else if (state == -1) {
                DialogInstance.showToastDialog(mActivity, "支付失败", 2);
            }
        }
    }

    /**
     * 支付的三个选项只能2选1
     *
     */
    private void doPay() {
        // Example: a balance of 50 against a total of 47.5 sets isBlance true, and a balance of 40
        // sets it false.
        if (blance >= totalAmount) {
            isBlance = true;
        } else {
            isBlance = false;
        }
        // At least one of the three options must be selected, otherwise a toast is shown and no
        // request is sent.
        if (!imgWeixin.isSelected() && !imgAlipay.isSelected() && !imgChooseOther.isSelected()) {
            DialogInstance.showToastDialog(mActivity, "请先选择支付方式", 0);
            return;
        }

        // When balance is selected, this branch always ends at the return below. The Alipay-only
        // and WeChat-only paths further down therefore run only when balance is not selected.
        if (imgChooseOther.isSelected()) {
            // 余额支付
            if (userAmountBean == null) {
                // Returns without any message until the balance response has arrived.
                return;
            }
            // A pay password is required for any payment that uses the balance. Without one, a
            // dialog offers to open the password-setting screen.
            if (!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {
                if (isBlance) {
                    // 余额足够 输密码
                    showPassword();
                } else {
                    // 余额不足
                    // 判断微信支付宝的选项是否为选中
                    if (imgAlipay.isSelected() || imgWeixin.isSelected()) {
                        if (imgAlipay.isSelected()) {
                            payWay = "余额支付 支付宝支付";
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onFail() {
                                }

                                @Override
                                public void onSuccess() {
                                    showLoading();
                                    //调用后台接口获取预支付信息
                                    presenter.getPayInfoAliCoupon(orderId, "1,3");
                                }
                            });
                        }
                        if (imgWeixin.isSelected()) {
                            payWay = "余额支付 微信支付";
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onFail() {
                                }

                                @Override
                                public void onSuccess() {
                                    showLoading();
                                    //调用后台接口获取预支付信息
                                    presenter.getPayInfoWxCoupon(orderId, "2,3");
                                }
                            });
                        }
                    } else {
                        // Balance is too low and neither Alipay nor WeChat is selected, so nothing
                        // is sent.
                        DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                    }
                }
            } else {
                DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置",
                        false, new DialogInstance.DialogTwoButtonClick() {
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
            // Ends the balance path so that the plain Alipay or WeChat request below is not also
            // sent.
            return;
        }

        // 支付宝支付
        if (imgAlipay.isSelected()) {
            payWay = "支付宝支付";
            showLoading();
            //调用后台接口获取预支付信息
            presenter.getPayInfoAliCoupon(orderId, "1");
        }

        // 微信支付
        if (imgWeixin.isSelected()) {
            showLoading();
            //调用后台接口获取预支付信息
            presenter.getPayInfoWxCoupon(orderId, "2");
            payWay = "微信支付";
        }
    }

    /**
     * A failed request only dismisses the loading dialog. Any earlier state, such as orderId, is
     * kept.
     */
    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }


    /**
     * Binds the views and attaches click handlers to the three payment rows, the quantity buttons,
     * back and submit. The reduce button is final so the quantity watcher can change its alpha.
     */
    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);

        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);

        cappingPriceStr = findViewById(R.id.cappingPrice);

        guaranteedPrice = findViewById(R.id.guaranteedPrice);

        vipDiscount = findViewById(R.id.vipDiscount);
        vipDiscountStr = findViewById(R.id.vipDiscountStr);

        amountStr = findViewById(R.id.amountStr);


        cover = (AppCompatImageView) findViewById(R.id.cover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsSku = (TextView) findViewById(R.id.goodsSku);
        stock = (TextView) findViewById(R.id.stock);
        priceAvailable = (TextView) findViewById(R.id.priceAvailable);

        imgChooseOther = (AppCompatImageView) findViewById(R.id.img_choose_other);
        imgWeixin = (AppCompatImageView) findViewById(R.id.img_weixin);
        imgAlipay = (AppCompatImageView) findViewById(R.id.img_alipay);

        LinearLayout ll_ali = (LinearLayout) findViewById(R.id.ll_ali);
        LinearLayout ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        LinearLayout ll_yue = (LinearLayout) findViewById(R.id.ll_yue);


        final AppCompatImageView reduce = (AppCompatImageView) findViewById(R.id.reduce);
        editNum = (EditText) findViewById(R.id.editNum);
        editName = (EditText) findViewById(R.id.editName);
        editPhone = (EditText) findViewById(R.id.editPhone);
        AppCompatImageView add = (AppCompatImageView) findViewById(R.id.add);

        singlePrice = (TextView) findViewById(R.id.singlePrice);
        totalMoney = (TextView) findViewById(R.id.totalMoney);
        realMoney = (TextView) findViewById(R.id.realMoney);
        submit = (TextView) findViewById(R.id.submit);

        ll_ali.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        reduce.setOnClickListener(this);
        add.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The name and phone watchers only change how the submit button looks; the real validation
        // runs in onClick.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                initSubmitView();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                initSubmitView();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including setText calls made by code. Clamping happens only
                // once the stock label has text, which means initDataToView has run. An empty
                // field is reset to "1".
                String numS = editNum.getText().toString();
                if (!TextUtils.isEmpty(stock.getText().toString())) {
                    if (numS.length() == 0) {
                        num = 1;
                        editNum.setText("1");
                        amountStr.setText("1");
                    } else {
                        if (editNum.getText().toString().equalsIgnoreCase("1")) {
                            // A value of "1" dims the reduce button to half alpha to show that the
                            // minimum has been reached.
                            reduce.setAlpha(0.5f);
                        } else {
                            reduce.setAlpha(1f);
                        }

                        if (couponBeanData != null) {
                            int numTemp = Integer.parseInt(numS);
                            // Example: with stock 5, typing 8 sets num to 5 and writes "5" back
                            // into the field.
                            if (numTemp <= couponBeanData.getStock()) {
                                num = numTemp;
                            } else {
                                num = couponBeanData.getStock();

                                editNum.setText(couponBeanData.getStock() + "");
                                amountStr.setText(couponBeanData.getStock() + "");
                            }
                        }
                    }
                }

                // Every quantity change recomputes the shown total and requests a new discount for
                // the new num.
                initTotalAmount();

                calDiscount();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The button is highlighted when the phone has more than 10 characters and the name is not
     * empty. Submit stays clickable either way.
     */
    private void initSubmitView() {
        if (editPhone.getText().toString().length() > 10 && editName.getText().toString().length() > 0) {
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
        }
    }

    /**
     * Fills the product area from couponBeanData, so it must run only after the coupon response
     * has set that field.
     */
    private void initDataToView() {
        String coverStr = "";
        String picStr = couponBeanData.getPic();
        // pic may hold several URLs separated by "|", and the first one is used as the cover.
        // Example: "a.jpg|b.jpg" gives "a.jpg".
        if (!TextUtils.isEmpty(picStr) && picStr.contains("|")) {
            String[] pics = picStr.split("\\|");
            coverStr = pics[0];
        } else {
            coverStr = picStr;
        }
        GlideUtil.loadImage(mActivity, coverStr, 4, cover);

        goodsName.setText(couponBeanData.getName());
        //初始总价
        cappingPrice = couponBeanData.getDirectPrice().doubleValue();
        singlePrice.setText("¥" + StringUtils.formatDoublePointTwoV2(cappingPrice));
        initTotalAmount();
        // Writing the stock label also turns on the clamping in the editNum watcher.
        stock.setText("库存" + couponBeanData.getStock() + "件");

        cappingPriceStr.setText("¥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getDirectPrice()));

        guaranteedPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(couponBeanData.getGuaranteedPrice()));
    }

    /**
     * Assigned in initView and written by initTotalAmount.
     */
    private TextView realMoney;

    /**
     * Example: cappingPrice 19.9, num 3 and discount 5 give 59.7 - 5 = 54.7. The value is written
     * to both total views and stored as totalAmount.
     */
    private void initTotalAmount() {
        realMoney.setText(StringUtils.formatDoublePointTwoV2(cappingPrice * num - discount));
        totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(cappingPrice * num - discount));
        totalAmount = (cappingPrice * num - discount);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Example: the field shows "1", the decrement gives 0, and a toast is shown while num
            // stays 1.
            case R.id.reduce:
                // The quantity is read back from the field, or from num when the field is empty.
                int numReduce = TextUtils.isEmpty(editNum.getText().toString()) ? num : Integer.parseInt(editNum.getText().toString());
                numReduce--;
                if (numReduce > 0) {
                    num = numReduce;
                    editNum.setText(num + "");
                    amountStr.setText(num + "");

                    initTotalAmount();

                    calDiscount();
                } else {
                    DialogInstance.showToastDialog(mActivity, "最小选择1件哦～", 0);
                }
                break;
            // Adding needs the loaded coupon because the limit is its stock. Example: stock 3 with
            // the field showing "3" gives 4, which is refused with a toast.
            case R.id.add:
                if (couponBeanData == null) {
                    break;
                }
                int numAdd = TextUtils.isEmpty(editNum.getText().toString()) ? num : Integer.parseInt(editNum.getText().toString());
                numAdd++;

                if (numAdd <= couponBeanData.getStock()) {
                    num = numAdd;
                    editNum.setText(num + "");
                    amountStr.setText(num + "");

                    initTotalAmount();

                    calDiscount();
                } else {
                    DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                }

                break;
            case R.id.commonBack:
                back();
                break;
            // Selecting Alipay clears WeChat and the reverse, but the balance option toggles on
            // its own. So balance can be combined with either one.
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
            case R.id.ll_yue:
                // With a balance of 0 or less the row cannot be toggled either way, so an option
                // already selected stays selected.
                if (blance <= 0) {
                    DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                    return;
                }
                imgChooseOther.setSelected(!imgChooseOther.isSelected());
                break;
            // Checks run in this order: coupon loaded, stock covers num, name not empty, phone not
            // empty, phone format. Only then is the order created or paid.
            case R.id.submit:
                if (couponBeanData == null) {
                    return;
                }
                if (couponBeanData.getStock() < num) {
                    LogUtils.d("test", "1111111111");
                    DialogInstance.showCommonOneBtnCustomDialogStyle2(mActivity, "温馨提示", "库存不足，提交失败！", "知道了", true, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {

                        }
                    });
                    return;
                }
                LogUtils.d("test", "22222222222");

                String name = editName.getText().toString();
                String phone = editPhone.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    DialogInstance.showToastDialog(mActivity, "请输入联系人姓名", 2);
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    DialogInstance.showToastDialog(mActivity, "请输入手机号", 2);
                    return;
                }

                if (!priteria.huaniupaipai.com.framework.utils.TextUtils.isMobileNum(phone)) {
                    DialogInstance.showToastDialog(mActivity, "手机号格式错误", 2);
                    return;
                }

                // The first submit creates the order, and its response stores orderId and calls
                // doPay. A later submit, for example after a cancelled payment, reuses that
                // orderId and goes straight to doPay.
                if (orderId == 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("productId", productId);
                    params.put("amount", num);
                    params.put("sourceType", 1);
                    params.put("createOrderToken", couponBeanData.getOrderToken());
                    params.put("secondPhone", phone);
                    params.put("secondName", name);
                    // 增加门店id
                    if (couponBeanData.getStores() != null && couponBeanData.getStores().size() > 0) {
                        // Only the first store of the coupon is sent.
                        params.put("storeId", couponBeanData.getStores().get(0).getId());
                    }

                    showLoading();
                    presenter.createCouponOrder(params);
                    return;
                }

                doPay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Back and Home key events are consumed for both down and up. The confirm dialog opens only on
     * up, so one press shows one dialog.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                back();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The left button finishes the activity and the right button keeps the user on the order.
     */
    private void back() {
        DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "确定要放弃订单吗", "去意已决", "我再想想", true, new DialogInstance.DialogTwoButtonClick() {
            @Override
            public void ClickedLeft() {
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

    /**
     * Sends the entered password through presenter.checkPassword and keeps the dialog in
     * baseDialog. The result is handled by the presenter's normal reply path.
     */
    private void showPassword() {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String str) {
                showLoading();
                presenter.checkPassword(str);
            }
        });
    }

    /**
     * Runs the password check with a local Observer and reports the outcome to the caller through
     * httpRequestObserver.
     */
    private void showPassword(final HttpRequestObserver.RequestOver httpRequestObserver) {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String str) {
                showLoading();
                // 调用密码校验接口
                presenter.checkPassword(str, new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseStringBean baseStringBean) {
                        Log.e("-------", "---------" + baseStringBean.getCode());
                        dismiss();
                        // Only code 10000 counts as a correct password. Any other code shows the
                        // server message in a toast and does not call onSuccess.
                        if (baseStringBean.getCode() == 10000) {
                            httpRequestObserver.onSuccess();
                        } else {
                            DialogInstance.showToastDialog(mActivity, baseStringBean.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Callers in doPay leave onFail empty, so on an error the user sees only
                        // the error toast.
                        httpRequestObserver.onFail();

                        StringUtils.md5PasswordErrorToastV2(e, mActivity);
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }
}
