/*
 * Shows an unpaid or part-paid coupon order and drives its payment, cancellation and pay-deadline
 * countdown. initData reads orderId and showPayDialog from the launching intent, adds saved
 * coordinates, and asks the presenter for the order; replies arrive in onRequestSucess, which
 * fills the views, requests the balance and member discount, and reacts to numeric result codes.
 * For orders in status 0 or 6 the balance reply can open the payment dialog, whose choices set
 * currentPayment and, for status 6, queryMap, which later pay requests read. External payments are
 * tracked through EventBus messages and re-queried in onResume, while a Handler and Runnable pair
 * counts down the seconds left before the order closes.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.CouponDetailsListAdapterV2;
import priteria.huaniupaipai.com.activity.presenter.GroupCouponOrderDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.GroupCouponOrderDetailsBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.bean.UserAmountBean;
import priteria.huaniupaipai.com.framework.netUtil.HttpRequestObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The presenter is built with this activity, which also serves as the click listener for its
 * buttons and as a CallBackListener whose results of several bean types are told apart with
 * instanceof.
 */
public class CouponOrderDetailsUnPayActivity  extends BaseActivity<GroupCouponOrderDetailsPresenter>
        implements View.OnClickListener, CallBackListener <Object> {

    private RelativeLayout titleBar;

    private View titleBg;

    private RelativeLayout commonBack;

    private AppCompatImageView imageBack;

    private TextView commonTitle;

    private TextView commonRightTitle;

    private TextView orderTimeText;

    private TextView goPay;

    private AppCompatImageView storeCover;

    private TextView storeName;

    private TextView storeTime;

    private TextView phone;

    private LinearLayoutCompat goStoreBtn;

    private LinearLayoutCompat recommendLin;

    private LinearLayoutCompat vipDiscount;

    private LinearLayoutCompat vipDiscount2;

    private TextView cappingPriceTitle;

    private TextView vipDiscountStr;

    private TextView payDepositAmount;

    private TextView depositAmount;

    private TextView addressDetails;

    private TextView distance;

    private AppCompatImageView locationGo;

    private AppCompatImageView callPhone;

    private LinearLayoutCompat goGoodsDetails;

    private AppCompatImageView cover;

    private TextView goodsName;

    private TextView singlePrice;

    private TextView amount;

    private TextView guaranteedPrice;

    private TextView cappingPrice;

    private TextView payAmount;

    private TextView orderNo;

    private TextView copyBtn;

    private TextView createTime;

    private LinearLayoutCompat buyUserInfoLin;

    private TextView buyUserName;

    private RecyclerView recyclerRecommend;

    private RelativeLayout cancelRel;

    private TextView cancelBtn;

    /**
     * Backed by couponRecommendList, so its item click reads that same list by position.
     */
    CouponDetailsListAdapterV2 couponDetailsListAdapter ;

    /**
     * Copied from the balance reply when it carries data; otherwise it keeps its default of 0.
     */
    private double balance ;

    /**
     * Set from an EventBus message with what 102; while it is non-empty, each onResume asks
     * PayUtils to query its status.
     */
    private String payOrderNo;
    /**
     * Taken from arg1 of the same 102 message and passed unchanged to PayUtils.queryStatus.
     */
    private int payOrderType;
    /**
     * Set on the first successful WX_PAY_RESULT so a repeated success event cannot open the result
     * screen or finish the activity a second time.
     */
    private boolean hasPay ;//支付状态封锁

    private AppCompatActivity mActivity;

    /**
     * Read once from the intent extras and reused by the detail, pay, cancel and refund requests.
     */
    private int orderId ;

    /**
     * Rebuilt on each payment-dialog choice as space-separated labels of the chosen methods, then
     * handed to the result screen.
     */
    private String payWay;

    /**
     * Comma-joined method codes in the fixed order balance, Alipay, WeChat; for example balance
     * plus WeChat gives "3,2".
     */
    private String currentPayment;//支付方式 1支付宝 2微信 3余额

    /**
     * Null until the first order-detail reply; click handlers and showPayDialog check it before
     * use.
     */
    private GroupCouponOrderDetailsBean.Data  beanData;

    /**
     * Seconds left before the order closes; each countdown tick decrements it by one.
     */
    private long orderOvertime ;

    /**
     * Cached from the order's store; stays null when the reply has no store, and the store, map
     * and call buttons then do nothing.
     */
    private GroupCouponOrderDetailsBean.Data.Store storeBean;

    /**
     * showPayDialog returns early while this is null, so the dialog cannot open before the balance
     * reply.
     */
    private UserAmountBean userAmountBean;

    /**
     * Intent flag; when true, the balance reply opens the payment dialog without a tap. It shares
     * its name with the showPayDialog method.
     */
    private Boolean showPayDialog ;

    /**
     * Starts empty and is handed to the adapter in initView, so any refresh must change this list
     * in place.
     */
    private List <StoreHomeListBean.Data> couponRecommendList = new ArrayList <> ();

    /**
     * Holds the dialog returned by the password prompt that is given a RequestOver.
     */
    private BaseDialog baseDialog ;

    /**
     * Request body for status-6 payments, built in the dialog callback and read both by the 1002
     * branch and by the Alipay and WeChat requests.
     */
    private Map<String, Object> queryMap;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_order_details_un_pay;
    }

    @Override
    protected GroupCouponOrderDetailsPresenter createPresenter() {
        return new GroupCouponOrderDetailsPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Order matters: mActivity must be set before initView, which uses it for the layout manager
     * and adapter, and initView must finish before the detail request so replies find the views.
     */
    @Override
    protected void initData() {
        try {

            this.mActivity = this;
            presenter.initData(this);

            initView();

            // A launch without extras throws here, and the catch below then skips the detail
            // request.
            Bundle extras = getIntent().getExtras();

            orderId = extras.getInt("orderId");

            showPayDialog = extras.getBoolean("showPayDialog");

            //获取经纬度
            String longitude = "", latitude = "";
            // Saved location is a JSON string with longitude and latitude keys; when none is
            // stored, both are sent as empty strings.
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if(!TextUtils.isEmpty(latitudeInfo)){
                JSONObject jsonObject = new JSONObject (latitudeInfo);
                longitude = jsonObject.getString("longitude");
                latitude = jsonObject.getString("latitude");
            }

            // The distance line is filled only if the reply includes a distance value.
            presenter.getCouponOrderDetail(orderId,longitude,latitude);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {


    }

    /**
     * 请求结果回调
     * */
    @Override
    public void onRequestSucess(Object data) {


        // A new detail reply replaces beanData. Only statuses 0 and 6 relabel the pay button and
        // request the balance, so for any other status the balance never loads and the payment
        // dialog cannot open.
        if(data instanceof GroupCouponOrderDetailsBean ){
            GroupCouponOrderDetailsBean bean = (GroupCouponOrderDetailsBean) data;

            if(bean.getData() != null ){
                beanData = bean.getData();

                //订单的状态
                if(beanData.getStatus() == 6) {
                    //尾款支付
                    goPay.setText("去支付尾款");

                    //获取余额信息
                    presenter.getUserAmount();

                }else if(beanData.getStatus() == 0){//待支付
                    goPay.setText("去支付");

                    //获取余额信息
                    presenter.getUserAmount();
                }

                // The shop name comes from the order itself, so it shows even when the nested
                // store object is absent.
                storeName.setText(beanData.getStoreName());


                //门店信息
                if(beanData.getStore() != null){
                    // Cached so the store home, map and call handlers in onClick can use it.
                    storeBean =beanData.getStore();

                    //商家logo
                    GlideUtil.loadImage(mActivity, beanData.getStore().getStoreLogo(), 10, storeCover);

                    //营业时间和地址
                    storeTime.setText(beanData.getStore().getBusinessTime());
                    // City, region and street address are joined with no separator.
                    addressDetails.setText(beanData.getStore().getCity() + beanData.getStore().getRegion() +
                            beanData.getStore().getStoreAddress());

                }

                if(!TextUtils.isEmpty(beanData.getDistatce())){
                    // The distance string is parsed to a double and formatted by StringUtils
                    // before "Km" is appended; a non-numeric value throws out of this callback.
                    distance.setText("距离您当前位置 " + StringUtils.formatDoublePointTwoV2(Double.parseDouble(beanData.getDistatce())) + "Km");
                }

                //商品图片
                GlideUtil.loadImage(mActivity, beanData.getMasterPlot(), 4, cover);
                goodsName.setText(beanData.getProductName());

                singlePrice.setText("¥" + beanData.getGroupPrice());

                //计算价格
                if(beanData.getStatus() == 6) {
                    // Status 6 labels the figure as the deal price and shows totalAmount; every
                    // other status shows groupPrice, the same value as the unit price above.
                    cappingPriceTitle.setText("成交价");
                    cappingPrice.setText("¥" + beanData.getTotalAmount());
                }else {
                    cappingPriceTitle.setText("直购价");
                    cappingPrice.setText("¥" + beanData.getGroupPrice());
                }

                // Quantity is shown with an "x" prefix, for example "x2".
                amount.setText("x" + beanData.getAmount());
                guaranteedPrice.setText("¥" + beanData.getDepositAmount());

                // The same payAmount string is what the payment dialog charges and what the result
                // screen receives.
                payAmount.setText("¥" + beanData.getPayAmount());

                orderNo.setText(beanData.getOrderSn());
                if(!TextUtils.isEmpty(beanData.getCreateTime())){
                    // Swaps the "T" between date and time for a space, so a value in the form
                    // yyyy-MM-ddTHH:mm:ss reads as yyyy-MM-dd HH:mm:ss.
                    createTime.setText(beanData.getCreateTime().replace("T", " "));
                }

                //购买人信息
                buyUserName.setText( beanData.getSecondName());
                // This buyer phone is overwritten a few lines below by the masked account phone
                // whenever userPhone is non-empty.
                phone.setText( beanData.getSecondPhone());

                //初始化订单支付超时时间
                if(!TextUtils.isEmpty(beanData.getPayCloseTime())){
                    // The space-separated form is needed because initOrderTime parses with the
                    // pattern yyyy-MM-dd HH:mm:ss; after this, the discount request is sent with
                    // the order's SKU and quantity.
                    initOrderTime(beanData.getPayCloseTime().replace("T", " "));
                }

                //获取达人会员折扣信息
                presenter.getDiscountsPrice(beanData.getSkuId(),beanData.getAmount());

                //用户手机号脱敏显示
                String userPhone = beanData.getUserPhone();
                if(!TextUtils.isEmpty(userPhone)){
                    // Keeps the first three and last four characters, so an 11-digit value such as
                    // 12345678901 shows as 123****8901.
                    phone.setText(userPhone.substring(0,3) + "****" + userPhone.substring(userPhone.length() - 4));
                }
            }


        }else if(data instanceof StoreHomeListBean){//热销产品：不处理

        }
        else if (data instanceof UserAmountBean){//用户金额信息

            // This reply comes only from the getUserAmount requests issued for status 0 or 6
            // above.
            userAmountBean = (UserAmountBean) data;

            if(userAmountBean.getData() != null){
                balance = userAmountBean.getData().getBalance();
            }

            //判断是否打开支付弹窗
            if(showPayDialog ){
                // By this point beanData is set, because the balance is requested only after a
                // detail reply, so the dialog's null checks pass.
                showPayDialog();
            }

        }else if(data instanceof BaseStringBean ){//接口结果

            // Result codes decide the next step: 1001 paid, 1002 proceed to pay, 1003 wrong
            // password, 1004 operation done, 1005 member discount.
            BaseStringBean bean = (BaseStringBean) data;

            // Does the same as the WeChat success branch in onEvent: posts a what-1025 message,
            // opens the result screen and closes this one.
            if(bean.getCode() == 1001){
                LogUtils.d ("test", "支付成功");

                Message message = new Message();
                message.what = 1025;
                EventBus.getDefault().post(message);

                Bundle bundle = new Bundle();
                bundle.putString("totalAmount", beanData.getPayAmount());
                bundle.putString("payWay", payWay);
                bundle.putBoolean("isCoupon", true);

                // The bundle carries the order's payAmount, the labels of the chosen methods, and
                // isCoupon set to true.
                NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle, true);
                finishActivity();

            }else if(bean.getCode() == 1002){//去支付

                // Both paths rely on the payment dialog having run first: status 6 needs queryMap,
                // and the other path needs currentPayment.
                showLoading();

                if(beanData.getStatus() == 6) {
                    String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                    presenter.getPayInfoOwnerV3(queryMap, url);

                }else {
                    presenter.getPayInfoOwnerCoupon(orderId,  currentPayment);
                }

            }else if(bean.getCode() == 1003){//支付密码输错

                // The retry dialog sends the password through the one-argument checkPassword, so
                // no RequestOver is attached to it.
                DialogInstance.showPasswordFailDialog(mActivity, str -> {

                    showLoading();
                    presenter.checkPassword(str);
                });

            }else if(bean.getCode() == 1004){//操作成功

                // Posts the same what-1025 message as a payment success, then closes the screen
                // from the toast's callback rather than right away.
                Message message = new Message();
                message.what = 1025;
                EventBus.getDefault().post(message);

                DialogInstance.showToastDialog(mActivity, "操作成功", 1, () -> {
                    finishActivity();
                });

            }else if(bean.getCode() == 1005){//会员折扣

                // Data holds the discount amount as a string; nothing shows unless it parses to
                // more than zero. Status 6 reveals the paid and original deposit rows, while other
                // statuses show the discount, for example "5.00" as "-¥5.00".
                if(bean.getData() != null && !TextUtils.isEmpty(bean.getData()) && Double.parseDouble(bean.getData()) > 0){
                    if(beanData.getStatus() == 6){
                        //尾款金额
                        vipDiscount2.setVisibility(View.VISIBLE);

                        payDepositAmount.setText("¥" + beanData.getPayDepositAmount() );

                        //原价（划线）
                        depositAmount.setText("¥" + beanData.getDepositAmount() );
                        // Named in full because android.text.TextUtils is the one imported.
                        priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(depositAmount);
                    }
                    else {
                        vipDiscount.setVisibility(View.VISIBLE);
                        vipDiscountStr.setText("-¥" + bean.getData() );
                    }
                }
            }
        }
    }


    /**
     * Left empty, as is onError below, so a failed request changes nothing on screen.
     */
    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * After the user returns from an outside payment app, the recorded order is re-queried;
     * payOrderNo is never cleared here, so every later resume queries again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(!TextUtils.isEmpty(payOrderNo)){
            LogUtils.d("test", "有订单号");
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo,payOrderType,this.mActivity,500);
        }else{
            LogUtils.d("test", "无订单号");
        }

    }

    /**
     * 支付结果事件
     * */
    @Subscribe
    public void onEvent(Message msg) {

        // Receives every Message posted on EventBus, but acts only on what 102, 103 and
        // WX_PAY_RESULT.
        LogUtils.d ("test", "Payment");


        if(msg.what == 102){

            // Stores the order number and type for the status queries in onResume and in the 103
            // branch.
            payOrderNo = (String) msg.obj;
            payOrderType = msg.arg1;

            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);

        }else if(msg.what == 103){
            // Re-queries with the stored values; if no 102 message came first, payOrderNo is still
            // null here.
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo,payOrderType,this.mActivity,2500);

        }else if(msg.what == EventBusConstant.WX_PAY_RESULT){

            // As logged, 0 is success, -2 is cancel and -1 is failure; only success changes state.
            int code = msg.arg1;
            if (code == 0) {
                if(!hasPay){
                    hasPay = true;

                    LogUtils.d ("test", "支付成功");

                    Message message = new Message();
                    message.what = 1025;
                    EventBus.getDefault().post(message);

                    Bundle bundle = new Bundle();
                    // Reads beanData, so this assumes the detail reply has already arrived.
                    bundle.putString("totalAmount", beanData.getPayAmount());
                    bundle.putString("payWay", payWay);
                    bundle.putBoolean("isCoupon", true);

                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle, true);

                    finishActivity();
                }
            } else if (code == -2) {
                LogUtils.d("test", "支付取消");
            } else if (code == -1) {
                LogUtils.d("test", "支付失败");
            }
        }
    }

    /**
     * Binds every view field. Only seven views route to onClick, and each has a case there; the
     * recommendation list scrolls horizontally.
     */
    private void initView() {

        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        orderTimeText = (TextView) findViewById(R.id.orderTimeText);
        goPay = (TextView) findViewById(R.id.goPay);
        storeCover = (AppCompatImageView) findViewById(R.id.storeCover);
        storeName = (TextView) findViewById(R.id.storeName);
        storeTime = (TextView) findViewById(R.id.storeTime);
        phone = (TextView) findViewById(R.id.phone);
        goStoreBtn = (LinearLayoutCompat) findViewById(R.id.goStoreBtn);
        recommendLin = (LinearLayoutCompat) findViewById(R.id.recommendLin);
        vipDiscount = (LinearLayoutCompat) findViewById(R.id.vipDiscount);
        vipDiscount2 = (LinearLayoutCompat) findViewById(R.id.vipDiscount2);
        cappingPriceTitle = (TextView) findViewById(R.id.cappingPriceTitle);
        vipDiscountStr = findViewById(R.id.vipDiscountStr);
        payDepositAmount = findViewById(R.id.payDepositAmount);
        depositAmount = findViewById(R.id.depositAmount);
        addressDetails = (TextView) findViewById(R.id.addressDetails);
        distance = (TextView) findViewById(R.id.distance);
        locationGo = (AppCompatImageView) findViewById(R.id.locationGo);
        callPhone = (AppCompatImageView) findViewById(R.id.callPhone);
        goGoodsDetails = (LinearLayoutCompat) findViewById(R.id.goGoodsDetails);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        goodsName = (TextView) findViewById(R.id.goodsName);
        singlePrice = (TextView) findViewById(R.id.singlePrice);
        amount = (TextView) findViewById(R.id.amount);
        guaranteedPrice = (TextView) findViewById(R.id.guaranteedPrice);
        cappingPrice = (TextView) findViewById(R.id.cappingPrice);
        payAmount = (TextView) findViewById(R.id.payAmount);
        orderNo = (TextView) findViewById(R.id.orderNo);
        copyBtn = (TextView) findViewById(R.id.copyBtn);
        createTime = (TextView) findViewById(R.id.createTime);
        buyUserInfoLin = (LinearLayoutCompat) findViewById(R.id.buyUserInfoLin);
        buyUserName = (TextView) findViewById(R.id.buyUserName);
        recyclerRecommend = (RecyclerView) findViewById(R.id.recyclerRecommend);
        cancelRel = (RelativeLayout) findViewById(R.id.cancelRel);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);

        commonBack.setOnClickListener(this);
        goPay.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        goGoodsDetails.setOnClickListener(this);
        goStoreBtn.setOnClickListener(this);
        locationGo.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        commonTitle.setText("订单详情");

        //热销商品
        recyclerRecommend.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        // Item clicks open the product with shopType fixed at 2 and read the id from
        // couponRecommendList at the clicked position.
        couponDetailsListAdapter = new CouponDetailsListAdapterV2 (mActivity, couponRecommendList,
                new CouponDetailsListAdapterV2.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", couponRecommendList.get(position).getId());
                        bundle.putInt("shopType", 2);

                        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                    }
                });
        recyclerRecommend.setAdapter(couponDetailsListAdapter);
    }

    /**
     * Builds a store product query with storeId, the saved lon and lat, type 2 when status is 6
     * and 1 otherwise (status 0 gives 1), and isPage 2. onRequestSucess ignores StoreHomeListBean
     * replies, and any exception is only printed.
     */
    private void getData(int storeId, int status) {
        try {

            // This local map shadows the queryMap field, so the payment body is left untouched.
            Map<String, Object> queryMap = new HashMap<> ();
            queryMap.put("storeId", storeId);

            //获取经纬度
            String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
            if(!TextUtils.isEmpty(latitudeInfo)){
                JSONObject jsonObject = new JSONObject (latitudeInfo);
                queryMap.put("lon", jsonObject.getString("longitude"));
                queryMap.put("lat", jsonObject.getString("latitude"));
            }

            queryMap.put("type", status == 6 ? 2 : 1);
            queryMap.put("isPage", 2);

            presenter.getProductCouponByStoreId(queryMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Each return inside this switch ends onClick with nothing done.
        switch (v.getId()) {

            case R.id.commonBack:

                finishActivity();

                break;

            case R.id.goPay:

                //展示支付弹窗
                showPayDialog();

                break;

            case R.id.goStoreBtn://门店主页

                if(storeBean != null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeId", storeBean.getId());

                    NavigationUtils.navigationToStoreHomeActivity(mActivity, bundle);
                }

                break;

            case R.id.locationGo://导航

                if(storeBean != null){
                    Bundle bundle = new Bundle ();
                    // Passes the store's location, name and address to the map screen.
                    bundle.putString("location", storeBean.getLocation ());
                    bundle.putString("storeName", storeBean.getStoreName ());
                    bundle.putString("storeAddress", storeBean.getStoreAddress ());
                    NavigationUtils.navigationToAMapActivity (mContext, bundle);
                }
                break;

            case R.id.callPhone://拨打电话

                if(storeBean == null){
                    return;
                }
                // With an empty contact phone, a toast is shown instead of the call dialog.
                if(!TextUtils.isEmpty(storeBean.getContactsPhone ())){
                    DialogInstance.showCallMobileDialog(getSupportFragmentManager(), mActivity, storeBean.getContactsPhone (),
                            index -> NavigationUtils.navigationToService(mActivity));
                }else{
                    DialogInstance.showToastDialog(mActivity, "Ta还没有留下电话", 0);
                }
                break;


            case R.id.goGoodsDetails://商品详情

                if(beanData == null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("productId", beanData.getProductId());
                // A contentType of 0 falls back to 2; for example 3 stays 3 and 0 becomes 2.
                bundle.putInt("shopType", beanData.getContentType() != 0 ? beanData.getContentType() : 2);

                NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);

                break;

            case R.id.cancelBtn://取消订单

                // Drops rapid repeat taps so a second cancel or refund request is not sent.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                if(beanData == null){
                    return;
                }

                // Status 6 asks for a refund with the same contentType fallback and shows loading
                // first; other statuses cancel the order without a loading indicator.
                if(beanData.getStatus() == 6){//尾款 退款

                    showLoading();

                    int contentType = beanData.getContentType() != 0 ? beanData.getContentType() : 2;
                    presenter.returnPayment(orderId, contentType);

                }else{
                    presenter.cancelOrder(orderId);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 支付弹窗
     * */
    private void showPayDialog() {

        // Does nothing until both the balance and the order detail have loaded, so tapping the pay
        // button early has no effect.
        if(userAmountBean == null){
            return;
        }

        if(beanData == null){
            return;
        }

        //订单支付
        DialogInstance.showPayAuctionOrderDialogV2(getSupportFragmentManager(), mActivity,
                userAmountBean.getData(), beanData.getPayAmount(), new DialogInstance.DialogPayListerner() {
                    @Override
                    public void getData(boolean isBalance, boolean isWx, boolean isAli, boolean hasPassword) {

                        // Codes are appended in fixed order (balance 3, Alipay 1, WeChat 2),
                        // whatever order the user picked them in; balance plus Alipay builds
                        // "3,1,".
                        String payType = "";
                        payWay = "";

                        if(isBalance) {
                            payType = payType + 3 + ",";
                            payWay = payWay + "余额支付 ";
                        }

                        if(isAli) {
                            payType = payType + 1 + ",";
                            payWay = payWay + "支付宝支付 ";
                        }

                        if(isWx) {
                            payType = payType + 2 + ",";
                            payWay = payWay + "微信支付 ";
                        }

                        // Drops the trailing comma, for example "3,1," becomes "3,1".
                        currentPayment = payType.substring(0 , payType.length() - 1);
                        LogUtils.d("test", "payType=" + payType );

                        if(beanData.getStatus() == 6) {//尾款

                            // Rebuilt on every choice with deviceType 0, orderId and the joined
                            // codes, so it always reflects the latest selection.
                            queryMap = new HashMap<> ();
                            queryMap.put("deviceType", 0);
                            queryMap.put("orderId", orderId);
                            queryMap.put("payType", currentPayment);

                        }

                        // With hasPassword set, the password check runs first through the
                        // one-argument prompt; if no pay password exists, the user is offered the
                        // password setup screen instead.
                        if(hasPassword){//余额支付

                            if(!TextUtils.isEmpty(userAmountBean.getData().getPayPassword())){//存在支付密码

                                showPassword();

                            }else{

                                DialogInstance.showCommonTwoBtnCustomDialog(mActivity,"温馨提示", "缺少支付密码，请先设置支付密码。" +
                                        " 然后再进行支付！",
                                        "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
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

                        }else{

                            //代表选择了支付宝
                            if(isAli){

                                // For status 6, queryMap is posted to the paymentCouponProduct
                                // path on BaseUrlAuction rather than going through the coupon pay
                                // call.
                                if(beanData.getStatus() == 6) {//尾款
                                    String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";

                                    LogUtils.d("test", "支付尾款");
                                    LogUtils.d("test", "url=" + url);
                                    LogUtils.d("test", "queryMap=" + queryMap.toString());

                                    // A length above 1 means a comma is present, so balance is
                                    // combined with another method; "3,1" requires the password
                                    // before the Alipay request, while "1" alone goes straight to
                                    // it.
                                    if(currentPayment.length() > 1){//多种支付方式
                                        showPassword(new HttpRequestObserver.RequestOver() {
                                            @Override
                                            public void onSuccess() {
                                                presenter.getPayInfoALiV3(queryMap, url);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });
                                    }else{
                                        presenter.getPayInfoALiV3(queryMap, url);
                                    }


                                }else{

                                    // Same rule for the regular order: a combined payment waits
                                    // for a verified password before getPayInfoAliCoupon runs.
                                    if(currentPayment.length() > 1){//多种支付方式
                                        showPassword(new HttpRequestObserver.RequestOver() {
                                            @Override
                                            public void onSuccess() {
                                                presenter.getPayInfoAliCoupon(orderId,  currentPayment);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });
                                    }else{
                                        presenter.getPayInfoAliCoupon(orderId, currentPayment);
                                    }
                                }

                            }
                            //代表选择了微信
                            else if(isWx){

                                // Mirrors the Alipay status-6 path, using the WeChat request with
                                // the same URL and queryMap.
                                if(beanData.getStatus() == 6) {//尾款
                                    String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";

                                    if(currentPayment.length() > 1){//多种支付方式
                                        showPassword(new HttpRequestObserver.RequestOver() {
                                            @Override
                                            public void onSuccess() {
                                                presenter.getPayInfoWxV3(queryMap, url);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });
                                    }else{
                                        presenter.getPayInfoWxV3(queryMap, url);
                                    }

                                }else{

                                    // A combined WeChat payment likewise runs only after the
                                    // password check succeeds.
                                    if(currentPayment.length() > 1 ){//多种支付方式
                                        showPassword(new HttpRequestObserver.RequestOver() {
                                            @Override
                                            public void onSuccess() {
                                                presenter.getPayInfoWxCoupon(orderId,  currentPayment);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });
                                    }else{
                                        presenter.getPayInfoWxCoupon(orderId,  currentPayment);
                                    }

                                }

                            }

                        }

                    }
                });

    }

    /**
     * 密码弹窗
     * */
    private void showPassword() {
        // The result is not observed here, so the next step depends on the code the presenter
        // reports back.
        DialogInstance.showPasswordDialog(mActivity, str -> {

            showLoading();
            presenter.checkPassword(str);

        });
    }

    /**
     * 密码弹窗
     * */
    private void showPassword(HttpRequestObserver.RequestOver requestOver) {
        // The verify reply is watched directly: code 10000 runs requestOver.onSuccess, any other
        // code shows the reply message in a toast, and an error runs onFail. dismiss() is called
        // on both reply and error.
        baseDialog = DialogInstance.showPasswordDialog(mActivity, str -> {

            showLoading();
            presenter.checkPassword(str, new Observer <BaseStringBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseStringBean baseStringBean) {

                    Log.e("-------", "---------" + baseStringBean.getCode());

                    dismiss();

                    if (baseStringBean.getCode() == 10000) {
                        requestOver.onSuccess();
                    } else {
                        DialogInstance.showToastDialog(mActivity, baseStringBean.getMessage(), 2);
                    }
                }

                @Override
                public void onError(Throwable e) {

                    requestOver.onFail();
                    dismiss();
                }

                @Override
                public void onComplete() {

                }
            });

        });
    }

    //订单支付倒计时 handler
    Handler mHandler = new android.os.Handler(new Handler.Callback(){
        // The Handler is made while the activity is constructed, so it uses that thread's looper.
        // Each tick message refreshes the countdown text, and once the count reaches zero it hides
        // the pay and cancel controls and removes the pending runnable.
        @Override
        public boolean handleMessage(android.os.Message msg) {

            // With a start of 3, the ticks leave 2, 1 and then 0, and that third tick stops the
            // countdown.
            if(orderOvertime <= 0){

                mHandler.removeCallbacks(mRunnable);

                goPay.setVisibility(View.GONE);

                cancelRel.setVisibility(View.GONE);

            }else{
                // The label is Utils.getTime of the remaining seconds followed by "自动关闭".
                orderTimeText.setText(Utils.getTime(orderOvertime)+"自动关闭");
            }

            // Returning false lets the Handler's own handleMessage run too; for a plain Handler
            // that does nothing.
            return false;
        }
    });

    //跑马(订单支付倒计时)
    Runnable mRunnable;

    /**
     * 初始化订单支付倒计时
     * */
    private void initOrderTime(String overTime) {

        // A deadline in the future starts the countdown, and one at or before now shows the ended
        // text and hides pay and cancel; a parse failure is only printed.
        try {
            if(TextUtils.isEmpty(overTime)){
                return;
            }

            // The pattern is parsed in the device's default time zone, so the close time is read
            // as local time.
            Date expiryDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(overTime);
            Date today = new Date(System.currentTimeMillis());

            if(expiryDate.getTime() > today.getTime() ){
                // The millisecond gap is divided by 1000 with truncation, so 90500 ms gives 90
                // seconds.
                initOrderOverTime((expiryDate.getTime() - today.getTime()) / 1000);
            }else{
                orderTimeText.setText("订单已结束");

                goPay.setVisibility(View.GONE);

                cancelRel.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 订单支付倒计时
     * */
    private void initOrderOverTime(long orderOvertime) {
        try {
            // Stores the start value before the countdown starts, because the runnable decrements
            // this field.
            this.orderOvertime = orderOvertime;
            LogUtils.d ("test", "orderOvertime=" + this.orderOvertime );
            countDown2();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //订单支付倒计时
    private void countDown2() {
        // The first run happens on a new thread and ticks at once, so a start of 90 shows 89
        // immediately. Every later run is posted to mHandler's looper one second after the last.
        mRunnable = new Runnable() {
            @Override
            public void run()
            {
                orderOvertime--;
                if(mHandler != null){
                    mHandler.sendEmptyMessage(4);

                    mHandler.postDelayed(this,1000);
                }
            }
        };

        new Thread(mRunnable).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops the runnable from reposting itself after the
        // screen is destroyed.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
