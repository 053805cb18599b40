/*
 * Shows an order loaded by id and collects payment for it through Alipay, WeChat, the account
 * balance, or the balance combined with one of those two. initData reads orderId and typeStr from
 * the launching intent and asks the presenter for the order and the balance. Every presenter reply
 * comes back through onRequestSucess, which dispatches on the reply's class to fill views or
 * continue a payment. Submit builds queryMap and picks an endpoint from typeStr; a balance-only
 * payment first passes a password check, whose reply, also handled in onRequestSucess, resends
 * queryMap. Success from either a presenter reply or a WeChat result event posts message 1044 on
 * EventBus, opens the result page and finishes.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.bean.ProductBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoDetailsBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 支付保底金和尾款用的订单确认页面
 */
public class ConfirmOrderActivityV5 extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private int num=1;
    private ProductBean.Data productBeanData;
    private String skuId,skuInfo;
    private int productId,roomId;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;

    private RelativeLayout goAddressList;//地址信息整体部分
    private AppCompatImageView hasAddress;//判断是否有地址信息用的背景图片/省略号图片
    private AppCompatImageView noAddress;
    private LinearLayoutCompat hasAddressLL;//有地址信息的部分
    private TextView userName;
    private TextView userPhone;
    private TextView isDefault;//是否是默认地址
    private TextView userAddress;
    private AppCompatTextView noAddressLL;//空地址信息的部分
    /**
     * The value -1 means no address has been chosen, and submit refuses to pay while it holds it.
     * It changes only when an address reply or the address picker's result arrives.
     */
    private int addressId=-1;

    private AppCompatImageView cover;
    private TextView goodsName;
    private TextView goodsSku;
    private TextView singlePrice;
    private TextView currentPrice;
    private TextView freight;
private TextView priceAvailable;


    private AppCompatImageView imgWeixin;
    private AppCompatImageView imgAlipay;
    private AppCompatImageView imgChooseOther;//选择使用余额的icon
    private ProductRoomInfoDetailsBean.Data roomBean;
    private AppCompatActivity mActivity;
    private AddressSingleBean.Data addressSingleBeanData;//地址信息
    private boolean isPause;
    private boolean isFirst;
    private TextView realMoney;
    private TextView price1;
    private TextView priceTitle1;
    private TextView priceTitle2;
    private TextView price2;
    private TextView submit;
    private AppCompatImageView img_weixin,img_alipay,img_choose_other;
    /**
     * blance is the latest account balance from a UserAmountBean reply, and stays 0 until one
     * arrives. totalAmount is the order total parsed in initDataToView. Submit compares the two to
     * decide whether the balance alone can pay.
     */
    private double cappingPrice,blance,freightAmount,totalAmount;

    private BaseDialog baseDialog;
    private OrderInfoBeanV3.Data orderInfoBeanV3Data;
    private int shopType;//商品的拍卖类型
    /**
     * typeStr comes from the intent and decides both the price labels and the payment endpoint.
     * payWay is set on each submit and passed to the result page as a label.
     */
    private String typeStr,payWay;//进入订单页面前的价格类型
    /**
     * Read from the intent with 0 as the default, and then used only to request the order.
     */
    private int orderId=0;//订单编号
    private IncomeInfoBean incomeInfoBean;
    private BigDecimal thanksMoney;
    private UserAmountBean userAmountBean;//用户的余额信息
    /**
     * Recomputed on every submit, so a balance refreshed in onResume counts on the next tap.
     */
    private boolean isBlance;//用户余额是否充足的判定
    private TextView tips;
    private Runnable runnable;

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initData, so this activity stops receiving
        // onEvent messages once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_orderv4;
    }


    /**
     * Created fresh on each submit tap. The password-check reply with code 1002 adds balance flags
     * to this same map and sends it again, so that reply must follow a submit that built it;
     * otherwise the put calls throw and the catch swallows the failure.
     */
    private Map<String,Object> queryMap;

    @Override
    protected void initData() {
        // Any failure here, such as missing extras or a missing typeStr, is only printed, and the
        // remaining steps do not run.
        try {
            // Registered before any request is made, so a payment event cannot be missed. Views
            // are bound next because the title and label calls below need them.
            EventBus.getDefault().register(this);
            mActivity = this;
            initView();
            Bundle bundle = getIntent().getExtras();
            orderId=bundle.getInt("orderId",0);
            typeStr=bundle.getString("typeStr");
            // The reply arrives asynchronously in onRequestSucess, which hides the loading
            // indicator shown right after this call. initDataToView later overwrites the title and
            // labels set below.
            presenter.getOrderInfoV3(orderId);
            showLoading();
            commonTitle.setText("支付保底金");
            if(typeStr.equalsIgnoreCase("当前价抢走")){
                priceTitle1.setText("感谢金");
                priceTitle2.setText("舍计需支付");
            } else if(typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("支付尾款")) {
                priceTitle1.setText("保底价");
                priceTitle2.setText("需支付尾款");

            }
            //得到用户账户余额信息
            presenter.getUserAmount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause=false;
        // Requesting again on every resume keeps blance and the available-balance label current
        // with changes made while the activity was in the background, before the next submit.
        presenter.getUserAmount();//得到用户账户余额信息
    }

    @Override
    public void onRequestSucess(Object  o) {
        try {
            // Hides the loading indicator for every reply type before dispatching on the reply's
            // class. An exception thrown anywhere below is printed and ignored.
            dismiss();
            //展示商品的详细信息
            if (o instanceof OrderInfoBeanV3) {
                orderInfoBeanV3Data = ((OrderInfoBeanV3) o).getData();
                // The order must be stored before initDataToView runs, because that method reads
                // only this field.
                initDataToView();
            } else if (o instanceof AddressSingleBean) {//得到最新的地址信息
                addressSingleBeanData = ((AddressSingleBean) o).getData();
                if (null != addressSingleBeanData) {
                    // Storing the id is what lets submit pass its address check.
                    addressId = addressSingleBeanData.getId();
                    initAddress();
                }
            }
            else if (o instanceof UserAmountBean) {//得到最新的账户信息
                userAmountBean=(UserAmountBean) o;
                if(null!=userAmountBean.getData()){
                    // This becomes the value checked when the balance row is tapped and when
                    // submit decides whether the balance covers totalAmount.
                    blance=userAmountBean.getData().getBalance();
                    priceAvailable.setText("（可用 ¥"+StringUtils.formatDoublePointTwoV2(blance)+"）");
                }
            } else if (o instanceof BaseStringBean) {
                BaseStringBean bean= (BaseStringBean) o;
                // Code 1001 takes the same success path as a WeChat result of 0 in onEvent: post
                // message 1044, open the result page with the order total and payWay, and finish.
                if (bean.getCode()==1001) {
                    LogUtils.d("test","支付成功");
                    Message message1=new Message();
                    message1.what=1044;
                    EventBus.getDefault().post(message1);
                    Bundle bundle=new Bundle();
                    bundle.putString("totalAmount",orderInfoBeanV3Data.getTotalAmount());
                    bundle.putString("payWay",payWay);
                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity,bundle);
                    finishActivity();
                } else if (bean.getCode()==1002) {//再次调用使用余额支付的接口
                    // Runs after a correct password. It reuses the map built by submit, marks the
                    // balance as used and copies the current wallet selections. It then uses the
                    // rush-purchase endpoint for the two current-price types and the final-payment
                    // endpoint otherwise.
                    showLoading();
                    queryMap.put("isBalance",true);
                    queryMap.put("isWeChat",imgWeixin.isSelected());
                    queryMap.put("isAliPay",imgAlipay.isSelected());
                    payWay="余额支付";
                    if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                        String urlStart= RequestUrlMap.BaseUrlAuction+"api/user/deposit/rushPurchase";
                        presenter.getPayInfoOwnerV3(queryMap,urlStart);
                    }
                    else {
                        queryMap.put("orderId",orderInfoBeanV3Data.getId());
                        // payType lists the channels used in this flow. 3 appears whenever the
                        // balance is used, 1 with Alipay and 2 with WeChat, as in the 1,3 and 2,3
                        // values sent from the mixed paths in onClick.
                        queryMap.put("payType","3");
                        queryMap.put("deviceType",0);
                        String urlStart=RequestUrlMap.BaseUrlAuction+"api/order/finalPaymentProductRoom";
                        presenter.getPayInfoOwnerV3(queryMap,urlStart);
                    }
                }
                    //密码错误
                else if (bean.getCode()==1003) {
                    // The retry dialog passes a new password to the same checkPassword call, so
                    // its reply comes back into this method.
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String password) {
                            showLoading();
                            presenter.checkPassword(password);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * No threadMode is given, so EventBus calls this method on the thread that posted the message.
     */
    @Subscribe
    public void onEvent(Message message) {
        LogUtils.d("test","Payment");
        if (message.what==1045) {//订单没有创建成功
            DialogInstance.showOrderCreateFailDialog(mActivity);
        }else if (message.what == EventBusConstant.WX_PAY_RESULT) {
            // arg1 carries the WeChat result. 0 leads to the success path, -2 only logs, and -1
            // shows a failure dialog; any other value does nothing.
            int statusPay = message.arg1;
            if (statusPay== 0) {
                LogUtils.d("test","支付成功");
                Message message1=new Message();
                message1.what= 1044;
                // This is the same success path as code 1001 in onRequestSucess. It reads
                // orderInfoBeanV3Data, so it relies on the order having loaded.
                EventBus.getDefault().post(message1);
                Bundle bundle=new Bundle();
                bundle.putString("totalAmount",orderInfoBeanV3Data.getTotalAmount());
                bundle.putString("payWay",payWay);
                NavigationUtils.navigationToPayOrderResultActivityV3(mActivity,bundle);
                finishActivity();
            } else if (statusPay == -2) {
                //取消支付
                LogUtils.d("test","支付取消");
            } else if (statusPay == -1) {
                DialogInstance.showToastDialog(mActivity,"支付失败",2);
                LogUtils.d("test","支付失败");

            }
        }
    }
    @Override
    public void onError(Throwable e) {
        // Only hides the loading indicator. No message is shown and no state is reset, so the user
        // can tap submit again.
        dismiss();
    }

    @Override
    public void onOver() {
        // Also runs when a request completes, so the indicator is hidden whatever the outcome.
        dismiss();
    }


    /**
     * Binds every view and click listener. It must run before anything uses the fields it sets,
     * which is why initData calls it first.
     */
    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        /***
         * 地址信息的展示部分
         */
        goAddressList = findViewById(R.id.goAddressList);
        hasAddress = findViewById(R.id.hasAddress);
        noAddress = findViewById(R.id.noAddress);
        hasAddressLL = findViewById(R.id.hasAddressLL);
        userName = findViewById(R.id.userName);
        userPhone = findViewById(R.id.userPhone);
        isDefault = findViewById(R.id.isDefault);
        userAddress = findViewById(R.id.userAddress);
        noAddressLL = findViewById(R.id.noAddressLL);

        /**
         * 中间“业务”相关信息，封面图，商品名等
         */
        cover = findViewById(R.id.cover);
        goodsName = findViewById(R.id.goodsName);
        goodsSku = findViewById(R.id.goodsSku);
        priceAvailable = findViewById(R.id.priceAvailable);

        /***
         * 底部支付部分的三种支付方式选择，选择使用余额的勾选，实际金额，提交订单的按钮
         */
        imgChooseOther = findViewById(R.id.img_choose_other);
        imgWeixin=findViewById(R.id.img_weixin);
        imgAlipay = findViewById(R.id.img_alipay);
        // The three row layouts receive the taps. The icons inside them only hold the selected
        // state that submit reads.
        LinearLayout llAli=findViewById(R.id.ll_ali);
        LinearLayout llWeixin=findViewById(R.id.ll_weixin);
        LinearLayout llYue=findViewById(R.id.ll_yue);

        singlePrice = findViewById(R.id.singlePrice);
        priceTitle1 = findViewById(R.id.priceTitle1);
        price1 = findViewById(R.id.price1);
        priceTitle2 = findViewById(R.id.priceTitle2);
        price2 = findViewById(R.id.price2);
        currentPrice = findViewById(R.id.currentPrice);
        freight = findViewById(R.id.freight);
        realMoney = findViewById(R.id.realMoney);
        submit = findViewById(R.id.submit);
        tips = findViewById(R.id.tips);
        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        llYue.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        goAddressList.setOnClickListener(this);
        submit.setOnClickListener(this);
        // This hint is replaced with an empty string once the order loads in initDataToView.
        tips.setText(getClickableSpan("2天内"));
        // LinkMovementMethod is what lets the ClickableSpan inside the text receive touches.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 根据addressSingleBeanData信息初始化地址展示部分
     */
    private void  initAddress() {
        // Both branches swap the filled and empty address views and restyle submit, either in
        // colour or in grey. The caller in onRequestSucess only calls with non-null data, so from
        // there the second branch runs.
        if (null==addressSingleBeanData) {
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
            // Province, city, region and detailed address are joined directly, with no separator
            // between them.
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress());

            submit.setBackgroundResource(R.drawable.shape_corner20_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * 商品详细信息部分的内容展示
     */
    private void initDataToView() {
        try {
            // Only the first picture is shown when the field holds several joined by a bar.
            String productPic=orderInfoBeanV3Data.getProductPic();//先获取原图片信息
            if (!TextUtils.isEmpty(productPic)&&productPic.contains("|")) {
                // The bar is escaped because split takes a regular expression. In one, an
                // unescaped bar matches the empty string and would split between every character.
                productPic=productPic.split("\\|")[0];
            }
            GlideUtil.loadImage(mActivity,productPic,4.0F,cover);
            goodsName.setText(orderInfoBeanV3Data.getProductName());
            if (TextUtils.isEmpty(orderInfoBeanV3Data.getSkuInfo())) {
                goodsSku.setText("");
            } else {
                goodsSku.setText(orderInfoBeanV3Data.getSkuInfo());
            }
            singlePrice.setText("售价￥"+orderInfoBeanV3Data.getUnitPrice());
            freight.setText("¥"+orderInfoBeanV3Data.getFreightAmount());
            tips.setText("");
            // Each branch parses the order total into totalAmount for the balance check. A typeStr
            // that matches neither branch leaves it at 0.0. A total that Double.parseDouble
            // rejects throws into the catch and skips the payAmount line below.
            if(typeStr.equalsIgnoreCase("当前价抢走")){
                priceTitle1.setText("感谢金");
                priceTitle2.setText("合计需支付");
                commonTitle.setText("提交订单");
                if (null!=orderInfoBeanV3Data) {
                    price2.setText("¥"+orderInfoBeanV3Data.getTotalAmount());
                    totalAmount=Double.parseDouble(orderInfoBeanV3Data.getTotalAmount());
                }
            } else if(typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("支付尾款")) {
                priceTitle1.setText("保底价");
                priceTitle2.setText("需支付尾款");
                commonTitle.setText("支付尾款");
                // The tail-payment branch also shows the room's guaranteed price, formatted to two
                // decimals, so it needs getRoomVO() to be non-null.
                price1.setText("¥"+ StringUtils.formatDoublePointTwoV2(orderInfoBeanV3Data.getRoomVO().getGuaranteedPrice()));
                price2.setText("¥"+orderInfoBeanV3Data.getTotalAmount());
                totalAmount=Double.parseDouble(orderInfoBeanV3Data.getTotalAmount());

            }
            // The payable amount is shown as the server's string, with no formatting.
            realMoney.setText(orderInfoBeanV3Data.getPayAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时需要显示的效果
     */
    private String millisecondsConvertToDHMS(long mss) {
        String DHMS="";
        long days = mss / (60 * 60 * 24);
        if(days<10){
            DHMS=days==0?"":days+"天";
        } else {
            DHMS=days+"天";

        }
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        if(hours<10){
            DHMS+=hours==0?"":"0"+hours+"小时";
        } else {
            DHMS+=hours+"小时";
        }
        long minutes = (mss % (60 * 60)) / (60);
        if(minutes<10){
            DHMS+=minutes==0?"":minutes+"分钟";
        } else
            DHMS+=minutes+"分钟";
        long seconds = mss % 60;
        if(seconds<10){
            DHMS+=seconds==0?"":seconds+"秒";
        } else
            DHMS+=seconds+"秒";
        return DHMS;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                back();
                break;
            case R.id.goAddressList:
                // Ignores rapid repeat taps so the address picker opens only once. Its result
                // comes back in onActivityResult under the same request code.
                if (Utils.isFastDoubleClick())
                    return;
                NavigationUtils.navigationToAddressManagerActivity(mActivity,EventBusConstant.INTENT_ADDRESS_MANAGER,true);
                break;
            case R.id.ll_ali:
                // Alipay and WeChat exclude each other, but either one can be combined with the
                // balance row, which toggles on its own.
                imgAlipay.setSelected(!imgAlipay.isSelected());
                if (imgAlipay.isSelected()) {//支付宝和微信只能单选
                    imgWeixin.setSelected(false);
                }
                break;
            case R.id.ll_weixin:
                imgWeixin.setSelected(!imgWeixin.isSelected());
                if (imgWeixin.isSelected()) {//支付宝和微信只能单选
                    imgAlipay.setSelected(false);
                }
                break;
            case R.id.ll_yue:
                // A balance of 0 or below blocks the toggle and shows a toast instead.
                if (blance<=0) {
                    ToastUtil.showCenterToast(mActivity,"余额不足");
                    return;
                }
                imgChooseOther.setSelected(!imgChooseOther.isSelected());
                break;
            case R.id.submit:
                // The checks run in this order: repeat tap, missing address, order not yet loaded,
                // no method chosen. Each one stops the submit before any request is sent.
                if (Utils.isFastDoubleClick())
                    return;
                LogUtils.d("test","22222222222");
                //地址为空
                if (addressId==-1) {
                    LogUtils.d("test","地址为空");
                    DialogInstance.showToastDialog(mActivity,"请先选择收货地址",0);
                } else {
                    if(null==orderInfoBeanV3Data){
                        return;
                    }
                    if (!imgWeixin.isSelected()&&!imgAlipay.isSelected()&&!imgChooseOther.isSelected()) {
                        LogUtils.d("test","000000");
                        DialogInstance.showToastDialog(mActivity,"请先选择支付方式",0);
                        return;
                    }
                    LogUtils.d("test","blance="+blance);
                    LogUtils.d("test","totalAmount="+totalAmount);
                    // totalAmount is assigned only in initDataToView, from the loaded order's total
                    // amount. Otherwise it keeps its default 0.0, and any non-negative balance
                    // counts as enough.
                    isBlance=blance>=totalAmount;
                    // These fields are shared by both endpoints. The final-payment endpoint also
                    // gets orderId and payType in each branch below.
                    queryMap=new HashMap<>();
                    queryMap.put("productId",orderInfoBeanV3Data.getProductId());
                    queryMap.put("roomId",orderInfoBeanV3Data.getRoomId());
                    queryMap.put("isExperience",false);
                    queryMap.put("isDeposit",false);//是否是保底金
                    queryMap.put("deviceType",0);
                    queryMap.put("skuId",orderInfoBeanV3Data.getSkuId());
                    queryMap.put("addressId",addressId);
                    LogUtils.d("test","imgChooseOther.isSelected()");
                    if (imgChooseOther.isSelected()) {//选择使用余额
                        LogUtils.d("test","111111111");
                        // Without a balance reply the tap is dropped silently. Without a payment
                        // password the user is offered the settings page and nothing is sent.
                        if (null==userAmountBean) {
                            return;
                        }
                        if (TextUtils.isEmpty(userAmountBean.getData().getPayPassword())) {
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
                            return;
                        }
                        // When the balance covers the total, payment waits for the password
                        // dialog. The request itself is sent from onRequestSucess when the check
                        // replies with code 1002.
                        if (isBlance) {
                            showPassword();
                        } else {//余额不足，判定是不是可以有其它的支付方式，余额需要搭配使用
                            // A short balance needs a second channel. For example, a balance of 30
                            // and a total of 100 with Alipay selected sends isBalance true and, on
                            // the final-payment endpoint, payType 1,3. Since Alipay and WeChat
                            // exclude each other, only one of the two blocks below runs.
                            if (imgAlipay.isSelected()||imgWeixin.isSelected()) {
                                if (imgAlipay.isSelected()) {
                                    queryMap.put("isBalance",true);
                                    queryMap.put("isWeChat",false);
                                    queryMap.put("isAliPay",true);
                                    payWay="余额支付 支付宝支付";
                                    if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                                        String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                                        presenter.getPayInfoALiV3(queryMap,url);
                                    } else {
                                        queryMap.put("orderId",orderInfoBeanV3Data.getId());
                                        queryMap.put("payType","1,3");
                                        queryMap.put("deviceType",0);
                                        String url=RequestUrlMap.BaseUrlAuction+"api/order/finalPaymentProductRoom";
                                        presenter.getPayInfoALiV3(queryMap, url);
                                    }
                                }
                                if (imgWeixin.isSelected()) {
                                    queryMap.put("isBalance",true);
                                    queryMap.put("isWeChat",true);
                                    queryMap.put("isAliPay",false);
                                    payWay="余额支付 微信支付";
                                    if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                                        String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                                        presenter.getPayInfoWxV3(queryMap,url);
                                    } else {
                                        queryMap.put("orderId",orderInfoBeanV3Data.getId());
                                        queryMap.put("payType","2,3");
                                        queryMap.put("deviceType",0);
                                        String url=RequestUrlMap.BaseUrlAuction+"api/order/finalPaymentProductRoom";
                                        presenter.getPayInfoWxV3(queryMap, url);
                                    }

                                }
                            } else {
                                ToastUtil.showCenterToast(mActivity,"余额不足，请添加多种支付方式");
                                return;
                            }
                        }
                    }else {
                        // Without the balance, the selected channel pays the whole amount: payType
                        // 1 for Alipay or 2 for WeChat on the final-payment endpoint.
                        if (imgAlipay.isSelected()) {
                            queryMap.put("isBalance",false);
                            queryMap.put("isWeChat",false);
                            queryMap.put("isAliPay",true);
                            payWay="支付宝支付";
                            if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                                String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                                presenter.getPayInfoALiV3(queryMap,url);
                            } else {
                                queryMap.put("orderId",orderInfoBeanV3Data.getId());
                                queryMap.put("payType","1");
                                queryMap.put("deviceType",0);
                                String url=RequestUrlMap.BaseUrlAuction+"api/order/finalPaymentProductRoom";
                                presenter.getPayInfoALiV3(queryMap, url);
                            }
                        }
                        if (imgWeixin.isSelected()) {
                            queryMap.put("isBalance",false);
                            queryMap.put("isWeChat",true);
                            queryMap.put("isAliPay",false);
                            payWay="微信支付";
                            if (typeStr.equalsIgnoreCase("当前价购买") || typeStr.equalsIgnoreCase("当前价抢走")) {
                                String url = RequestUrlMap.BaseUrlAuction + "api/user/deposit/rushPurchase";
                                presenter.getPayInfoWxV3(queryMap,url);
                            } else {
                                queryMap.put("orderId",orderInfoBeanV3Data.getId());
                                queryMap.put("payType","2");
                                queryMap.put("deviceType",0);
                                String url=RequestUrlMap.BaseUrlAuction+"api/order/finalPaymentProductRoom";
                                presenter.getPayInfoWxV3(queryMap, url);
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * 地址选择页返回后更新地址展示部分
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code both equal INTENT_ADDRESS_MANAGER, and
        // which carries data, updates the address.
        if (requestCode==EventBusConstant.INTENT_ADDRESS_MANAGER&&EventBusConstant.INTENT_ADDRESS_MANAGER==resultCode&&data!=null) {
            Bundle bundle=data.getExtras();
            // The views are filled straight from the returned extras, and addressSingleBeanData is
            // left unchanged. Only addressId feeds submit, and a missing id extra reads as 0,
            // which passes the -1 check.
            userName.setText(bundle.getString("name"));
            userPhone.setText(bundle.getString("phoneNumber"));
            // Here the default tag shows when the extra equals 1.
            isDefault.setVisibility(bundle.getInt("isDefault") == 1 ? View.VISIBLE : View.GONE);
            userAddress.setText(bundle.getString("detailAddress"));
            addressId = bundle.getInt("id");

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
        // Both key-down and key-up of back or home are consumed, so the system never finishes the
        // activity directly. The confirm dialog opens only on key-up, so it appears once per
        // press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            if (event.getAction() == KeyEvent.ACTION_UP)
                back();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void back() {
        // Only the left button finishes the activity; the right button's callback does nothing.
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
    private void showPassword() {
        // Keeps the dialog in baseDialog. The entered password goes to checkPassword, and
        // onRequestSucess handles the reply by its code.
        baseDialog =DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {

            @Override
            public void getData(String password) {
                showLoading();
                presenter.checkPassword(password);
            }
        });
    }

    /**
     * Used only for styling. Its onClick is empty, so tapping the span does nothing.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener{

        @Override
        public void updateDrawState(TextPaint ds) {// 利用TextPaint对象来定义可点击文本的外观
            ds.setColor(getResources().getColor(R.color.black));
            ds.setUnderlineText(false); // 不显示下划线
        }

        @Override
        public void onClick(View view) {
        }
    }
    //为提示文字中的timeLimit部分加上点击样式
    private SpannableString  getClickableSpan(String timeLimit){
        String productArrangedPriceActivityTips="发布还价"+timeLimit+"可邀请朋友助力还价，直至保底价止，您可以当时最终价购买并补齐差价！如对价格不满意可放弃不要并自动退款！";
        SpannableString sp = new SpannableString(productArrangedPriceActivityTips);
        // Offset 4 is the length of the fixed prefix before timeLimit, so the span covers exactly
        // timeLimit. With 2天内, which is three characters long, it spans from 4 up to 7.
        sp.setSpan(new Clickable(), 4, timeLimit.length()+4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
