/*
 * A checkout screen for buying one product SKU. initData reads the product id, sku id, sku info,
 * shop type and quantity from the intent extras, then starts presenter requests for the product,
 * the default address, freight and stock. Each response comes back through onRequestSucess, which
 * branches on its runtime type and updates the views and fields. The payable total is capping
 * price × quantity + freight − discount, and it is recomputed whenever one of those parts changes.
 * Submit creates an order or reuses the last one, and doPay then takes the balance, imgAlipay or
 * imgWeixin path. Payment results arrive as EventBus Message events and as BaseStringBean codes.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.CreateOrderBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.bean.ViewStockBean;
import priteria.huaniupaipai.com.framework.netUtil.HttpRequestObserver;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Passed to the presenter as its CallBackListener, so every request result reaches
 * onRequestSucess, onError or onOver. The activity is also the click listener for all of its
 * buttons.
 */
public class ConfirmOrderActivityV2 extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout titleBar, goAddressList, commonBack;
    private View titleBg;
    private AppCompatImageView imageBack, hasAddress, noAddress, cover, imgChooseOther, imgWeixin, imgAlipay;
    private AppCompatTextView noAddressLL;
    private LinearLayoutCompat hasAddressLL, vipDiscount;
    private TextView commonTitle, commonRightTitle, userName, userPhone, isDefault, userAddress, goodsName,
            goodsSku, stock, singlePrice, totalMoney, freight, realMoney, submit, vipDiscountStr;
    private AppCompatImageView img_weixin, img_alipay, img_choose_other;
    private EditText editNum;
    /**
     * The quantity used for freight, totals and the order. It starts from the intent extra, and
     * after that the text watcher on editNum is the only place that changes it.
     */
    private int num = 1;
    private boolean isFirst;
    private Map<String, Object> queryMap;
    private AppCompatActivity mActivity;
    private TextView priceAvailable;
    private UserAmountBean userAmountBean;
    /**
     * The user's balance from the latest UserAmountBean. It stays 0 until that arrives, so ll_yue
     * refuses to toggle until then.
     */
    private double blance;
    /**
     * Set at the start of each doPay call: true when the balance covers the whole totalAmount.
     */
    private boolean isBlance;
    /**
     * Cleared and refilled on every non-empty ViewStockBean result, then used to look up the sku
     * label.
     */
    private List<ViewStockBean.Data> listStock = new ArrayList<>();
    /**
     * -1 means there is no usable address. Submit refuses while it is -1, and an empty address
     * list resets it to -1.
     */
    private int addressId = -1;
    private AddressSingleBean.Data addressSingleBeanData;
    private String skuInfo;
    private TextView cappingPriceStr, guaranteedPrice;
    /**
     * Derived only in initTotalAmount, and compared with blance in doPay.
     */
    private double totalAmount;
    private int productId, orderId;
    private ProductBean.Data productBeanData;
    private IncomeInfoBean incomeInfoBean;
    private String skuId;

    /**
     * Set only from a CreateOrderBean. While it is non-empty, submit reuses the order unless num
     * or addressId has changed since then.
     */
    private String orderSn;
    /**
     * Unit price for all totals, taken from getAuctionProductBasicVo. It stays 0 until the product
     * result has been rendered.
     */
    private double cappingPrice;
    private int shopType;
    private BaseDialog baseDialog;
    /**
     * Makes sure the success branch of WX_PAY_RESULT navigates and finishes only once, even if the
     * event is posted twice.
     */
    private boolean hasPay;
    /**
     * Latest FreightBean value. It stays 0 until the first freight result arrives.
     */
    private double freightAmount;
    /**
     * payOrderNo and payOrderType are stored by a msg.what 102 event, and onResume and the 103
     * event use them to query payment status.
     */
    private String payOrderNo;
    private int payOrderType;
    /**
     * Snapshot of num and addressId taken when createOrder was last sent, compared on later
     * submits to decide whether the order can be reused.
     */
    private int orderNum, orderAddressId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_orderv2;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    /**
     * Pairs with the register call in initData, so this instance stops receiving Message events
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Register with EventBus before any request starts, so a payment event cannot arrive before
     * the subscriber exists. initView must run before the extras are read, because editNum is
     * written below. The extras bundle must be present, and skuId must be an integer string, since
     * it is passed through Integer.parseInt here and in every freight call.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mActivity = this;
        initView();
        productId = getIntent().getExtras().getInt("productId", 0);
        skuId = getIntent().getExtras().getString("skuId");
        skuInfo = getIntent().getExtras().getString("skuInfo");
        shopType = getIntent().getExtras().getInt("shopType", 0);
        num = getIntent().getExtras().getInt("num", 1);
        presenter.initData(this);
        showLoading();
        LogUtils.d("test", "productId=" + productId);
        presenter.getProductById(productId, shopType);
        presenter.getAddressById();
        // The text watcher returns at once here because the stock text is still empty, so num
        // keeps the intent value without any stock check at this point.
        editNum.setText(num + "");
        commonTitle.setText("购买商品");
        // addressId is still -1 here. When the AddressSingleBean result arrives, freight is
        // requested again with the real id.
        presenter.calculateFreight(productId, Integer.parseInt(skuId), num, addressId);
        presenter.viewStock(productId);
    }

    /**
     * Called after every freight result, so the discount is asked for again each time num or the
     * address changes the freight.
     */
    private void calDiscount() {
        presenter.getDiscountsPrice(Integer.parseInt(skuId), num);
    }

    /**
     * Runs on every return to the screen, for example after setting a password or managing
     * addresses, so the balance and address list stay fresh. If a 102 event has stored a pay order
     * number, its status is queried with a 500L delay argument.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.getUserAmount();
        presenter.getAddressList();

        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 500L);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

    @Override
    public void onRequestSucess(Object o) {
        dismiss();
        // Only an empty list is acted on: it clears addressId and shows the no-address layout with
        // a greyed submit. A non-empty list leaves the current address as it is.
        if (o instanceof AddressListBeanV2) {
            AddressListBeanV2 addressListBeanV2 = (AddressListBeanV2) o;
            if (addressListBeanV2.getData() != null) {
                if (addressListBeanV2.getData().size() == 0) {
                    addressId = -1;
                    noAddress.setVisibility(View.VISIBLE);
                    noAddressLL.setVisibility(View.VISIBLE);
                    hasAddress.setVisibility(View.GONE);
                    hasAddressLL.setVisibility(View.GONE);
                    submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
                    submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
                }
            }
        } else if (o instanceof ProductBean) {
            productBeanData = ((ProductBean) o).getData();
            initDataToView();
        } else if (o instanceof ViewStockBean) {
            ViewStockBean viewStockBean = (ViewStockBean) o;
            if (viewStockBean.getData() != null) {
                if (viewStockBean.getData().size() > 0) {
                    listStock.clear();
                    listStock.addAll(viewStockBean.getData());
                    if (TextUtils.isEmpty(skuInfo)) {
                        for (int i = 0; i < listStock.size(); i++) {
                            if (("" + listStock.get(i).getId()).equalsIgnoreCase(skuId)) {
                                goodsSku.setText(listStock.get(i).getAttributeValueNames());
                            }
                        }
                    } else {
                        goodsSku.setText(skuInfo);
                    }
                }
            }
        } else if (o instanceof AddressSingleBean) {
            addressSingleBeanData = ((AddressSingleBean) o).getData();
            if (addressSingleBeanData != null) {
                addressId = addressSingleBeanData.getId();
                presenter.calculateFreight(productId, Integer.parseInt(skuId), num, addressId);
                initAddress();
            }
        } else if (o instanceof UserAmountBean) {
            userAmountBean = (UserAmountBean) o;
            if (userAmountBean.getData() != null) {
                blance = userAmountBean.getData().getBalance();
                priceAvailable.setText("（可用 ¥" + StringUtils.formatDoublePointTwoV2(blance) + "）");
            }
        } else if (o instanceof CreateOrderBean) {
            CreateOrderBean createOrderBean = (CreateOrderBean) o;
            orderId = createOrderBean.getData().getId();
            orderSn = createOrderBean.getData().getOrderSn();
            doPay();
        } else if (o instanceof FreightBean) {
            FreightBean freightBean = (FreightBean) o;
            freightAmount = freightBean.getData();
            if (freightBean.getData() == 0) {
                freight.setText("¥0.00");
            } else {
                freight.setText("¥" + StringUtils.formatDoublePointTwoV2(freightBean.getData()) + "元");
            }
            initTotalAmount();
            calDiscount();
        } else if (o instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) o;
            if (baseStringBean.getCode() == 1001) {
                LogUtils.d("test", "支付成功");
                NavigationUtils.navigationToPayOrderResultActivity(mActivity, 0, orderId);
                finishActivity();
            } else if (baseStringBean.getCode() == 1002) {
                showLoading();
                presenter.getPayInfoOwner(orderId, "3", addressId);
            } else if (baseStringBean.getCode() == 1003) {
                DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String str) {
                        showLoading();
                        presenter.checkPassword(str);
                    }
                });
            } else if (baseStringBean.getCode() == 1004) {
                // A "0.00" discount hides the row and resets discount to zero. Any other value
                // is parsed with Double.parseDouble, so it must be a plain decimal string.
                if (baseStringBean.getData().equalsIgnoreCase("0.00")) {
                    vipDiscount.setVisibility(View.GONE);
                    discount = 0.00;
                } else {
                    vipDiscount.setVisibility(View.VISIBLE);
                    vipDiscountStr.setText("-¥" + baseStringBean.getData());
                    discount = Double.parseDouble(baseStringBean.getData());
                }
                // After any change to discount the total and both price labels are refreshed.
                initTotalAmount();
            }
        }
    }

    @Subscribe
    public void onEvent(Message msg) {
        dismiss();
        LogUtils.d("test", "Payment msg.what=" + msg.what);
        // A 102 event only records the pay order number and type. The status query runs later, on
        // the 103 event or in onResume.
        if (msg.what == 102) {
            payOrderNo = (String) msg.obj;
            payOrderType = msg.arg1;
            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);
        } else if (msg.what == 103) {
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 2500L);
        } else if (msg.what == EventBusConstant.WX_PAY_RESULT) {
            if (msg.arg1 == 0) {
                LogUtils.d("test", "支付成功");
                if (!hasPay) {
                    hasPay = true;
                    NavigationUtils.navigationToPayOrderResultActivity(mActivity, 0, orderId);
                    finishActivity();
                }
            } else if (msg.arg1 == -2) {
                LogUtils.d("test", "支付取消");
            } else if (msg.arg1 == -1) {
                NavigationUtils.navigationToPayOrderResultActivity(mActivity, 1, orderId);
                finishActivity();
                LogUtils.d("test", "支付失败");
            }
        }
    }

    /**
     * Requires orderId to be set by a CreateOrderBean result first. The balance option is checked
     * before the two channels, and because onClick never lets imgAlipay and imgWeixin be selected
     * together, at most one password dialog is shown.
     */
    private void doPay() {
        // For example, a balance of 50.00 against a totalAmount of 49.50 sets isBlance true, while
        // 49.00 sets it false.
        if (blance >= totalAmount) {
            isBlance = true;
        } else {
            isBlance = false;
        }
        // Balance was chosen. Nothing happens if the user amount has not loaded yet.
        if (imgChooseOther.isSelected()) {
            if (userAmountBean == null) {
                return;
            }
            // An empty payPassword sends the user to a dialog offering the password settings
            // screen instead of paying.
            if (!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {//有支付密码

                // The balance covers everything, so only the password is checked, with no channel
                // request.
                if (isBlance) {//付全款
                    showPassword();
                } else {//付差额
                    // The balance is short, so the password must pass before the selected channel
                    // is asked for pay info with the combined string shown. With no channel
                    // selected, the insufficient-balance toast is shown instead.
                    if (imgAlipay.isSelected() || imgWeixin.isSelected()) {
                        if (imgAlipay.isSelected()) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    showLoading();
                                    presenter.getPayInfoALi(orderId, "1,3", addressId);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }
                        if (imgWeixin.isSelected()) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    showLoading();
                                    presenter.getPayInfoWx(orderId, "2,3", addressId);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }
                    } else {
                        DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                    }
                }
            } else {
                DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行支付！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void ClickedRight() {
                        try {
                            NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ClickedLeft() {

                    }

                    @Override
                    public void onShowChange(boolean isShow) {

                    }
                });
            }
        } else if (imgAlipay.isSelected()) {
            showLoading();
            presenter.getPayInfoALi(orderId, "1", addressId);
        } else if (imgWeixin.isSelected()) {
            showLoading();
            presenter.getPayInfoWx(orderId, "2", addressId);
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
     * Binds every view and wires the listeners. It must run before any other method uses these
     * fields, which is why initData calls it first.
     */
    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        goAddressList = findViewById(R.id.goAddressList);
        hasAddress = findViewById(R.id.hasAddress);
        noAddress = findViewById(R.id.noAddress);
        hasAddressLL = findViewById(R.id.hasAddressLL);
        userName = findViewById(R.id.userName);
        cappingPriceStr = findViewById(R.id.cappingPrice);
        guaranteedPrice = findViewById(R.id.guaranteedPrice);
        userPhone = findViewById(R.id.userPhone);
        isDefault = findViewById(R.id.isDefault);
        userAddress = findViewById(R.id.userAddress);
        noAddressLL = findViewById(R.id.noAddressLL);
        cover = findViewById(R.id.cover);
        goodsName = findViewById(R.id.goodsName);
        goodsSku = findViewById(R.id.goodsSku);
        stock = findViewById(R.id.stock);
        vipDiscount = findViewById(R.id.vipDiscount);
        vipDiscountStr = findViewById(R.id.vipDiscountStr);
        priceAvailable = findViewById(R.id.priceAvailable);
        imgChooseOther = findViewById(R.id.img_choose_other);
        imgWeixin = findViewById(R.id.img_weixin);
        imgAlipay = findViewById(R.id.img_alipay);
        LinearLayout llAli = findViewById(R.id.ll_ali);
        LinearLayout llWeixin = findViewById(R.id.ll_weixin);
        LinearLayout ll_yue = findViewById(R.id.ll_yue);
        AppCompatImageView reduce = findViewById(R.id.reduce);
        editNum = findViewById(R.id.editNum);
        AppCompatImageView add = findViewById(R.id.add);
        singlePrice = findViewById(R.id.singlePrice);
        totalMoney = findViewById(R.id.totalMoney);
        freight = findViewById(R.id.freight);
        realMoney = findViewById(R.id.realMoney);
        submit = findViewById(R.id.submit);

        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        reduce.setOnClickListener(this);
        add.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        goAddressList.setOnClickListener(this);
        submit.setOnClickListener(this);
        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String count2 = editNum.getText().toString();
                if (TextUtils.isEmpty(stock.getText().toString())) {
                    return;
                }
                // A cleared field is reset to "1". That setText runs this watcher again, so with
                // the product loaded freight is requested a second time for num 1.
                if (count2.length() == 0) {
                    num = 1;
                    editNum.setText("1");
                    presenter.calculateFreight(productId, Integer.parseInt(skuId), num, addressId);
                } else {
                    // The reduce button is dimmed to half opacity only when the text is exactly
                    // "1".
                    if (editNum.getText().toString().equalsIgnoreCase("1")) {
                        reduce.setAlpha((float) 0.5);
                    } else {
                        reduce.setAlpha(1);
                    }
                    if (productBeanData != null && productBeanData.getProductBasicVo() != null) {
                        // parseInt expects the field to hold only digits within int range.
                        int input = Integer.parseInt(count2);
                        // A quantity above stock is replaced with the stock value. That
                        // re-triggers this watcher, which then accepts it. num and freight are
                        // updated only here, so the reduce and add buttons rely on this path too.
                        // Zero becomes 1; with no stock left num is kept, so submit reports the
                        // short stock.
                        if (input < 1) {
                            if (productBeanData.getProductBasicVo().getStock() > 0) {
                                editNum.setText("1");
                            }
                        } else if (input <= productBeanData.getProductBasicVo().getStock()) {
                            num = input;
                            presenter.calculateFreight(productId, Integer.parseInt(skuId), num, addressId);
                        } else {
                            // Example: with stock 5, typing 8 writes "5", and the re-run accepts 5
                            // <= 5, sets num to 5 and requests freight.
                            editNum.setText("" + productBeanData.getProductBasicVo().getStock());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Switches between the no-address and address layouts and sets the submit button style to
     * match. Here getDefaultAddress() == 2 shows the default tag, while onActivityResult uses the
     * bundle's isDefault == 1.
     */
    private void initAddress() {
        if (addressSingleBeanData == null) {
            noAddress.setVisibility(View.VISIBLE);
            noAddressLL.setVisibility(View.VISIBLE);
            hasAddress.setVisibility(View.GONE);
            hasAddressLL.setVisibility(View.GONE);
            submit.setBackgroundResource(R.drawable.shape_corner20_edf1f7);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
        } else {
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);
            userName.setText(addressSingleBeanData.getReceiverName());
            userPhone.setText(addressSingleBeanData.getPhone());
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Requires a product with both ProductBasicVo and AuctionProductBasicVo. The stock label is
     * written last, and once it has text the quantity watcher starts to act.
     */
    private void initDataToView() {
        String url = productBeanData.getProductBasicVo().getPic();
        if (!TextUtils.isEmpty(url)) {
            // pic may hold several URLs joined by "|". Only the first is loaded, so "a.jpg|b.jpg"
            // becomes "a.jpg".
            if (url.contains("|")) {
                url = url.split("\\|")[0];
            }
        }
        GlideUtil.loadImage(mActivity, url, 4, cover);
        goodsName.setText(productBeanData.getProductBasicVo().getName());
        if (TextUtils.isEmpty(skuInfo)) {
            goodsSku.setText("");
        } else {
            goodsSku.setText(skuInfo);
        }
        cappingPriceStr.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
        guaranteedPrice.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getGuaranteedPrice()));
        LogUtils.d("test", "skuInfo=" + skuInfo);
        cappingPrice = (productBeanData.getAuctionProductBasicVo().getCappingPrice());
        singlePrice.setText("¥" + StringUtils.formatDoublePointTwoV2(cappingPrice));
        // This value is replaced at once by initTotalAmount on the next line, which also adds
        // freight and subtracts discount.
        realMoney.setText(StringUtils.formatDoublePointTwoV2(cappingPrice * num));
        initTotalAmount();
        stock.setText("库存" + productBeanData.getProductBasicVo().getStock() + "件");
    }

    /**
     * It stays 0 until a discount result arrives, and it goes back to 0 when the result is "0.00".
     */
    double discount = 0.00;

    /**
     * Example: cappingPrice 99.00, num 2, freight 10.00 and discount 5.00 give 203.00. There is no
     * lower bound, so a discount larger than the rest would give a negative total. totalMoney and
     * realMoney both show this same value.
     */
    private void initTotalAmount() {
        totalAmount = (cappingPrice * num) + freightAmount - discount;
        totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(totalAmount));
        realMoney.setText(StringUtils.formatDoublePointTwoV2(totalAmount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                back();
                break;
            // The address manager is opened with INTENT_ADDRESS_MANAGER as the request code, and
            // its choice comes back through onActivityResult.
            case R.id.goAddressList:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            // Selecting imgAlipay clears imgWeixin, and ll_weixin does the reverse, so at most one
            // channel is selected. The balance option is independent and can be combined with
            // either.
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
            // A balance of 0 or less, which includes the case where it has not loaded yet, blocks
            // toggling in both directions.
            case R.id.ll_yue:
                if (blance <= 0) {
                    DialogInstance.showToastDialog(mActivity, "余额不足", 0);
                    return;
                }
                imgChooseOther.setSelected(!imgChooseOther.isSelected());
                break;
            case R.id.reduce:
                // The field is parsed as it stands, or num is used when it is empty. A result of 0
                // or less keeps the quantity and shows the minimum-one toast.
                int reNum = (TextUtils.isEmpty(editNum.getText().toString()) ? num : Integer.parseInt(editNum.getText().toString())) - 1;
                if (reNum > 0) {
                    // setText runs the text watcher at once, so num and the freight request are
                    // updated before initTotalAmount runs.
                    editNum.setText("" + reNum);
                    initTotalAmount();
                } else {
                    DialogInstance.showToastDialog(mActivity, "最小选择1件哦～", 0);
                }
                break;
            case R.id.add:
                // Ignored until productBeanData is loaded, because the stock limit is read from it.
                if (productBeanData == null) {
                    return;
                }
                // Example: with stock 3 and the field at "3", addNum is 4, which exceeds the
                // stock, so the short-stock toast is shown and the field is left unchanged.
                int addNum = Integer.parseInt(editNum.getText().toString()) + 1;
                if (addNum <= productBeanData.getProductBasicVo().getStock()) {
                    editNum.setText("" + addNum);
                    initTotalAmount();
                } else {
                    DialogInstance.showToastDialog(mActivity, "库存不足", 0);
                }
                break;
            // Checks run in order: the double-click guard, the product being loaded, stock against
            // num, a chosen address, a chosen payment method, and only then order creation or
            // reuse.
            case R.id.submit:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (productBeanData == null) {
                    return;
                }
                if (productBeanData.getProductBasicVo().getStock() < num) {
                    LogUtils.d("test", "1111111111");
                    DialogInstance.showCommonOneBtnCustomDialogStyle2(mActivity, "温馨提示", "库存不足，提交失败！", "知道了", true, new DialogInstance.DialogBtnOnclickListerner() {
                        @Override
                        public void Click() {

                        }
                    });
                } else {
                    LogUtils.d("test", "22222222222");
                    if (addressId == -1) {
                        LogUtils.d("test", "地址为空");
                        DialogInstance.showToastDialog(mActivity, "请先选择收货地址", 0);
                        return;
                    } else if (!imgWeixin.isSelected() && !imgAlipay.isSelected() && !imgChooseOther.isSelected()) {
                        LogUtils.d("test", "000000");
                        DialogInstance.showToastDialog(mActivity, "请先选择支付方式", 0);
                        return;
                    } else {
                        // orderSn is set only when createOrder succeeds. A later submit with the
                        // same quantity and address therefore reuses the existing order and goes
                        // straight to doPay instead of creating a second one.
                        if (TextUtils.isEmpty(orderSn) || orderNum != num || orderAddressId != addressId) {
                            orderNum = num;
                            orderAddressId = addressId;
                            Map<String, Object> map = new HashMap<>();
                            map.put("productId", productId);
                            map.put("addressId", addressId);
                            map.put("qty", num);
                            map.put("skuId", skuId);
                            presenter.createOrder(map);
                        } else {
                            doPay();
                        }
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code equal INTENT_ADDRESS_MANAGER
        // and data is present. The views are filled from the bundle keys, addressSingleBeanData is
        // left unchanged, and freight is requested for the new id.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            userName.setText(bundle.getString("name"));
            userPhone.setText(bundle.getString("phoneNumber"));
            isDefault.setVisibility(bundle.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
            userAddress.setText(bundle.getString("allDetailAddress"));
            addressId = bundle.getInt("id");
            presenter.calculateFreight(productId, Integer.parseInt(skuId), num, addressId);

            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);
            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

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
     * Confirms leaving. Only the left button finishes the screen, and the right button just closes
     * the dialog.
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
     * Used when the balance covers everything. The entered password goes to checkPassword without
     * a callback, and the dialog is kept in baseDialog.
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
     * Used when the balance is short. The password check answers through this Observer: code 10000
     * runs the caller's onSuccess, which requests channel pay info, and any other code shows the
     * server message as a toast. On error, onFail runs and StringUtils shows the error toast. Both
     * paths dismiss the loading indicator.
     */
    private void showPassword(HttpRequestObserver.RequestOver httpRequestObserver) {
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String str) {
                showLoading();
                presenter.checkPassword(str, new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean baseStringBean) {
                        Log.e("-------", "---------" + baseStringBean.getCode());
                        dismiss();
                        if (baseStringBean.getCode() == 10000) {
                            httpRequestObserver.onSuccess();
                        } else {
                            DialogInstance.showToastDialog(mActivity, baseStringBean.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
