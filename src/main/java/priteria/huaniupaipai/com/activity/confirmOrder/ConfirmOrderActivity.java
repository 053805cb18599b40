/*
 * Shows a direct-purchase order for one product before it is placed. initData reads the product
 * id, quantity, SKU id and SKU text from the launching intent, then asks the presenter for the
 * product, the user's address and the freight. Every reply arrives in onRequestSucess, which tells
 * replies apart by bean type and fills the product block, the address block or the freight text.
 * addressId starts at -1 and is replaced by the fetched address or by one picked in the address
 * manager, and each new id triggers a fresh freight request. Submitting checks stock and
 * addressId, sends the order and, on success, opens payment and closes this screen.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.HashMap;
import java.util.Map;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.CreateOrderBean;
import priteria.huaniupaipai.com.framework.bean.FreightBean;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Describe：确认订单页面
 */
public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Set to this in initData and used as the context for navigation, dialogs and image loading.
     */
    private AppCompatActivity mActivity;

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;

    private RelativeLayout goAddressList;
    private AppCompatImageView hasAddress, noAddress;
    private LinearLayoutCompat hasAddressLL;
    private AppCompatTextView noAddressLL;
    private TextView userName, userPhone, isDefault, userAddress;

    private TextView shopName;
    private AppCompatImageView cover;
    private TextView goodsName;
    private TextView goodsSku, singlePrice, amount, totalMoney, freight,  realMoney;
    private TextView submit;

    /**
     * Integer.parseInt is applied to this value in every freight request, so the extra must be a
     * decimal integer string; the order request sends it unchanged as a string.
     */
    private String skuId;
    private String skuInfo;
    /**
     * productId falls back to 0 and num to 1 when the intent lacks them.
     */
    private int productId, num;

    private AddressSingleBean.Data addressSingleBeanData;
    private ProductBean.Data productBeanData;
    private boolean isFirst;

    /**
     * -1 means no address is known yet; submit returns without ordering while it holds -1.
     */
    private int addressId = -1;

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        // Views must be bound before anything below sets text or before any reply reaches the
        // callbacks.
        initView();

        productId = getIntent().getIntExtra("productId", 0);
        num = getIntent().getIntExtra("num", 1);
        skuId = getIntent().getStringExtra("skuId");
        skuInfo = getIntent().getStringExtra("skuInfo");

        presenter.initData(this);

        // onRequestSucess, onError and onOver all call dismiss, so the first reply of the requests
        // below hides this indicator.
        showLoading();
        LogUtils.d("test", "productId=" + productId);
        presenter.getProductById(productId, 1);
        // The freight request that follows is sent while addressId is still -1; when the address
        // reply arrives, onRequestSucess sends another one with the real id.
        presenter.getAddressById();

        commonTitle.setText("确认订单");

        // 计算运费
        presenter.calculateFreight(productId, Integer.parseInt(skuId), num, addressId);
    }

    /**
     * Chooses the branch by the runtime type of the reply; any other type is ignored after the
     * loading indicator is hidden.
     */
    @Override
    public void onRequestSucess(Object tData) {
        dismiss();
        if (tData instanceof ProductBean) {
            productBeanData = ((ProductBean) tData).getData();
            initDataToView();
        } else if (tData instanceof AddressSingleBean) {
            addressSingleBeanData = ((AddressSingleBean) tData).getData();
            // Null data leaves addressId at -1 and the address views in their layout state, so
            // submit stays blocked.
            if (addressSingleBeanData != null) {
                addressId = addressSingleBeanData.getId();
                presenter.calculateFreight(productId, Integer.parseInt(skuId), num, addressId);
                initAddress();
            }
        } else if (tData instanceof CreateOrderBean) {
            CreateOrderBean createOrderBean = ((CreateOrderBean) tData);
            // The new order's id is handed to the payment screen, then this screen is closed.
            NavigationUtils.navigationToPaymentOrderActivity(mActivity, createOrderBean.getData().getId());
            finishActivity();
        } else if (tData instanceof FreightBean) {
            FreightBean freightBean =((FreightBean)  tData);
            // A freight of 0 shows the free-shipping label; any other value is formatted by
            // StringUtils and wrapped as ¥…元.
            if (freightBean.getData() == 0) {
                freight.setText("包邮");
            } else {
                freight.setText("¥" + StringUtils.formatDoublePointTwoV2(freightBean.getData()) + "元");
            }
        }
    }

    /**
     * Failures only hide the loading indicator; no message is shown from here.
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
     * Only the back button, the address row and submit get this class as click listener.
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
        userPhone = findViewById(R.id.userPhone);
        isDefault = findViewById(R.id.isDefault);
        userAddress = findViewById(R.id.userAddress);
        noAddressLL = findViewById(R.id.noAddressLL);

        shopName = findViewById(R.id.shopName);
        cover = findViewById(R.id.cover);
        goodsName = findViewById(R.id.goodsName);
        goodsSku = findViewById(R.id.goodsSku);
        singlePrice = findViewById(R.id.singlePrice);
        amount = findViewById(R.id.amount);
        totalMoney = findViewById(R.id.totalMoney);
        freight = findViewById(R.id.freight);
        realMoney = findViewById(R.id.realMoney);
        submit = findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        goAddressList.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * Switches between two states: without an address it shows the placeholders and a grey submit
     * button, with one it shows receiver, phone and address and a coloured submit button.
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
            // The default tag shows when getDefaultAddress() returns 2.
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            // Province, city, region and detailed address are joined with no separator.
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() +
                    addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());

            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Fills the product block; needs productBeanData set, which onRequestSucess does just before
     * calling it.
     */
    private void initDataToView() {
        shopName.setText("直购订单");
        String pic = productBeanData.getProductBasicVo().getPic();
        // pic may hold several URLs joined by "|"; only the first is loaded, e.g. "a.jpg|b.jpg"
        // gives "a.jpg".
        if (!TextUtils.isEmpty(pic) && pic.contains("|")) {
            pic = pic.split("\\|")[0];
        }
        GlideUtil.loadImage(mActivity, pic, 4.0F, cover);

        goodsName.setText(productBeanData.getProductBasicVo().getName());

        if (TextUtils.isEmpty(skuInfo)) {
            goodsSku.setText("");
        } else {
            goodsSku.setText(skuInfo);
        }
        LogUtils.d("test", "skuInfo=" + skuInfo);
        // All prices come from cappingPrice: with 12.5 and num 3 the unit price shows 12.5 and
        // both totals show 37.5.
        singlePrice.setText("¥" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice()));
        amount.setText("x" + num);
        totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice() * num));
        // realMoney gets the same goods total without the ¥ sign; freight is set separately and
        // not added here.
        realMoney.setText(StringUtils.formatDoublePointTwoV2(productBeanData.getAuctionProductBasicVo().getCappingPrice() * num));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                back();
                break;
            case R.id.goAddressList:
                // Repeated fast taps are dropped so the address manager is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The request code INTENT_ADDRESS_MANAGER is what onActivityResult checks to take
                // the chosen address back.
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            case R.id.submit:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Ignored until the product reply has arrived, since the stock check below reads
                // it.
                if (productBeanData == null) {
                    return;
                }
                // Stock is checked against the quantity, e.g. stock 2 and num 3 shows the shortage
                // dialog, whose button callback is empty.
                if (productBeanData.getProductBasicVo().getStock() < num) {
                    DialogInstance.showCommonOneBtnCustomDialogStyle2(mActivity, "温馨提示",
                            "库存不足，提交失败！", "知道了", true, new DialogInstance.DialogBtnOnclickListerner() {
                                @Override
                                public void Click() {
                                }
                            });
                } else {
                    // Without an address the tap does nothing.
                    if (addressId == -1) {
                        return;
                    }
                    Map<String, Object> param = new HashMap<>();
                    param.put("productId", productId);
                    param.put("addressId", addressId);
                    param.put("qty", num);
                    param.put("skuId", skuId);
                    // The reply comes back to onRequestSucess as a CreateOrderBean.
                    presenter.createOrder(param);
                }
                break;
        }
    }

    /**
     * Takes the address chosen in the address manager only when both request and result codes
     * equal INTENT_ADDRESS_MANAGER and data is present; its name, phone, full address and id are
     * written straight to the views and addressId, and addressSingleBeanData is left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            userName.setText(bundle.getString("name"));
            userPhone.setText(bundle.getString("phoneNumber"));
            // Here the default tag shows when isDefault is 1.
            isDefault.setVisibility(bundle.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
            userAddress.setText(bundle.getString("allDetailAddress"));
            addressId = bundle.getInt("id");
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);

            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));

            // Freight is recalculated for the newly chosen address.
            presenter.calculateFreight(productId, Integer.parseInt(skuId), num, addressId);
        }
    }

    /**
     * 重写改变keyevent的事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and Home are consumed on both down and up, but back() runs only on ACTION_UP so the
        // dialog opens once per press; other keys go to the default handling.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    back();
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Leaving goes through a confirm dialog: the left button closes the screen, while the right
     * button and show-state changes do nothing, keeping the user here.
     */
    private void back() {
        DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity,
                "温馨提示", "确定要放弃订单吗",
                "去意已决", "我再想想", true, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void ClickedLeft() {
                        finishActivity();
                    }

                    @Override
                    public void ClickedRight() {

                    }

                    @Override
                    public void onShowChange(boolean state) {

                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Left empty; the intent extras are read in initData instead.
     */
    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    /**
     * Returns null; the title text is set on commonTitle in initData.
     */
    @Override
    protected String setTitle() {
        return null;
    }

}
