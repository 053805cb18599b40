/*
 * Shows one order's details, loaded by the orderId Intent extra: receiver and address, goods
 * image, name and SKU, unit and total price, freight, order number and creation time. initData
 * binds the views, shows a loading indicator and requests the V2 order info. onRequestSucess
 * caches the order and fills the views, and every callback dismisses the indicator. The user can
 * copy the order number, open the goods detail page, or delete the order after a confirmation
 * dialog. A BaseStringBean reply with code 1003 is treated as a finished deletion: it broadcasts a
 * flash-order refresh on EventBus, shows a toast and closes the screen.
 */
package priteria.huaniupaipai.com.activity.oderDetails;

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

import com.m7.imkfsdk.utils.GlideUtil;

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
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class OrderDetailsCloseActivity extends BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle,commonRightTitle;
    private AppCompatActivity mActivity;
    /**
     * Read from the Intent, defaulting to 0 when absent, and reused for both the info request and
     * the delete request.
     */
    private int orderId;

    private OrderInfoBeanV2.Data orderInfoBeanDataV2;
    /**
     * Null until a V2 response with data arrives. initDataToView reads it, and the goods-details
     * click checks it before navigating.
     */
    private OrderInfoBeanV2.Data.Order orderV2;

    private TextView userName,userPhone,isDefault,userAddress;
    private TextView shopName;
    private TextView goodsName,goodsSku;
    private AppCompatImageView cover;
    private TextView singlePrice,amount,totalMoney,freight,totalMoney2,freight2;
    private TextView orderNo,copyBtn,createTime,deleteOrder;

    @Override
    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details_close;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        mActivity = this;

        // Views must be bound before the request is made, because its response calls
        // initDataToView.
        initView();
        presenter.initData(this);
        showLoading();

        // A missing extra gives 0, which is sent to the presenter unchanged.
        orderId = getIntent().getIntExtra("orderId", 0);
        getIntent().getStringExtra("orderSn");
        presenter.getFlashOrderInfoV2(orderId);
    }

    @Override
    public void onRequestSucess(Object rsParam) {
        // Every response type ends the loading state, including the ignored old-format bean and
        // delete replies with codes other than 1003.
        dismiss();
        if(rsParam instanceof OrderInfoBean){
            // 旧版订单数据不做处理
        }else if(rsParam instanceof OrderInfoBeanV2){
            OrderInfoBeanV2 orderInfoBeanV2 = (OrderInfoBeanV2) rsParam;
            // A response without data leaves the views as laid out and orderV2 unchanged, so
            // goods-details taps stay ignored on first load.
            if(orderInfoBeanV2.getData()!=null){
                orderInfoBeanDataV2 = orderInfoBeanV2.getData();
                orderV2 = orderInfoBeanDataV2.getOrder();
                initDataToView();
            }
        }else if(rsParam instanceof BaseStringBean){
            BaseStringBean baseStringBean = (BaseStringBean) rsParam;
            // Only code 1003 counts as a successful deletion. Any other code just ends loading,
            // with no message and the screen left open.
            if(baseStringBean.getCode()==1003){
                Message message = new Message();
                // Posted before the screen finishes, so order lists listening on EventBus can
                // reload without the deleted order.
                message.what = EventBusConstant.REFRESH_FLASH_ORDER;
                EventBus.getDefault().post(message);

                ToastUtil.showToast(mActivity,"删除成功");
                finishActivity();
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        LinearLayoutCompat goGoodsDetails = findViewById(R.id.goGoodsDetails);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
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
        deleteOrder = findViewById(R.id.deleteOrder);


        goGoodsDetails.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        deleteOrder.setOnClickListener(this);
        commonTitle.setText("订单详情");

    }

    private void initDataToView() {
        // Any exception stops filling at the failing line and is only printed. Views set before it
        // keep their new text, and the rest keep the layout's text.
        try {
            userName.setText(orderV2.getReceiverName());
            userPhone.setText(orderV2.getReceiverPhone());
            isDefault.setVisibility(View.GONE);
            // The four address parts are joined with no separator, for example province then city
            // then region then the detail line run together.
            userAddress.setText(orderV2.getReceiverProvince() + orderV2.getReceiverCity() + orderV2.getReceiverRegion() + orderV2.getReceiverDetailAddress());

            shopName.setText("直购商品");

            // 多张图片以 "|" 分隔，只取第一张
            String imgs = orderV2.getGoodspic();
            // Example: "a.jpg|b.jpg" becomes "a.jpg". A single URL, an empty value or null is
            // passed to GlideUtil unchanged.
            if (!TextUtils.isEmpty(imgs) && imgs.contains("|")) {
                String[] split = imgs.split("\\|");
                imgs = split[0];
            }
            GlideUtil.loadImage(mActivity, imgs, 4.0f, cover);
            goodsName.setText(orderV2.getGoodsName());
            goodsSku.setText(orderV2.getSkuInfo());

            // The unit price is not read from the order; formatUnitPrice derives it from the order
            // total and the quantity.
            singlePrice.setText("¥" + StringUtils.formatUnitPrice(orderV2.getTotalAmount(), orderV2.getQty()));
            amount.setText("x" + orderV2.getQty());
            totalMoney.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getTotalAmount()));
            // The same total is shown in both places on the layout, each with a yuan prefix.
            totalMoney2.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getTotalAmount()));
            // Freight of zero or less shows the free-shipping label in both freight views instead
            // of an amount.
            if (orderV2.getFreightAmount() > 0) {
                freight.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getFreightAmount()));
                freight2.setText("¥" + StringUtils.formatDoublePointTwoV2(orderV2.getFreightAmount()));
            } else {
                freight.setText("包邮");
                freight2.setText("包邮");
            }

            // Concatenating with an empty string turns the order number into text, whatever type
            // getOrderSn returns.
            orderNo.setText("" + orderV2.getOrderSn());
            createTime.setText(orderV2.getCreateTime());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.copyBtn:
                // Rapid repeat taps are dropped before anything is copied.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Copies the text the view currently shows, so a tap before the order loads copies
                // the layout's text.
                CopyUtils.copyTextToClipboard(mActivity,orderNo.getText().toString());
                DialogInstance.showToastDialog(mActivity,"复制成功",1);
                break;
            case R.id.deleteOrder:
                // The fast-click guard prevents stacking a second confirmation dialog.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(this ,
                        "温馨提示",  "是否删除该订单？" ,
                        "再考虑一下" , "确定" , true , new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedLeft() {

                            }

                            @Override
                            public void ClickedRight() {
                                // The loading indicator stays up until onRequestSucess, onError or
                                // onOver dismisses it.
                                showLoading();
                                presenter.deleteOrder(orderId);
                            }

                            @Override
                            public void onShowChange(boolean isShow) {

                            }
                        }) ;
                break;
            case R.id.goGoodsDetails:
                // Taps are ignored until the order has loaded, since the product id comes from
                // orderV2.
                if(orderV2==null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("productId",orderV2.getGoodsId());
                bundle.putInt("shopType",2);
                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity,bundle);
                break;

        }
    }

}
