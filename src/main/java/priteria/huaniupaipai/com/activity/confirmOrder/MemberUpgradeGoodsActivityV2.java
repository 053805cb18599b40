/*
 * Runs a member-upgrade checkout screen. It loads a list of VIP products and the user's address
 * through the presenter, lets the user pick one product, a delivery address and WeChat or Alipay,
 * then asks the presenter to create the payment. Presenter answers all arrive in onRequestSucess
 * and are told apart by their bean type; products are appended to goodsList, which the adapter
 * shares. The address can also be replaced from the address manager screen through
 * onActivityResult. Payment progress comes back as EventBus Message events that store an order
 * number, which onResume and later events use to query the payment status.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.VipGoodsListAdapter;
import priteria.huaniupaipai.com.activity.presenter.MemberUpgradePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressSingleBean;
import priteria.huaniupaipai.com.framework.bean.FareProductBean;
import priteria.huaniupaipai.com.framework.bean.VipProductBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MemberUpgradeGoodsActivityV2 extends
        BaseActivity<MemberUpgradePresenter> implements CallBackListener<Object>, View.OnClickListener {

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
    private TextView userName, userPhone, isDefault, userAddress;
    private AppCompatTextView noAddressLL;
    private AppCompatImageView radioBtn1;
    private LinearLayout llWeixin, llAli;
    private AppCompatImageView imgWeixin, imgAlipay;
    private TextView realMoney, payText, submit;
    private TextView tvRuleContent;
    private CheckBox checkbox;
    private RelativeLayout rlCheck;

    private VipGoodsListAdapter vipGoodsListAdapter;

    /**
     * Order number of the pending payment, set only by a Message event whose what is 102; while it
     * is non-empty, each onResume queries its status together with payOrderType.
     */
    private String payOrderNo;
    private int payOrderType;
    /**
     * Guards the WeChat success branch so the success toast and finishActivity run at most once,
     * even if the result event arrives more than once.
     */
    private boolean hasPay;
    private AddressSingleBean.Data addressSingleBeanData;
    /**
     * -1 means no delivery address is chosen, and submit refuses to pay while it holds -1. It is
     * set from the loaded address or from the address manager result.
     */
    private int addressId = -1;

    private FareProductBean.Data fareProductBeanData;

    /**
     * The same list instance is handed to VipGoodsListAdapter, so appending to it and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<VipProductBean.Data> goodsList = new ArrayList<>();
    /**
     * 0 means no product is chosen, and submit then shows a toast and stops. It is set from the
     * first loaded product, from a tapped item, or back to 0 when the adapter reports position -1.
     */
    private int currentProductId = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_upgrade_goodsv2;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected MemberUpgradePresenter createPresenter() {
        return new MemberUpgradePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void initData() {
        // Paired with the unregister call in onDestroy; registering the same subscriber twice
        // makes EventBus throw, so this must run once per instance.
        EventBus.getDefault().register(this);

        mActivity = this;
        presenter.initData(mActivity);
        // Must run before the two requests, because onRequestSucess uses the adapter and the
        // address views that initView creates.
        initView();


        presenter.getVipProductV1();

        presenter.getAddressById();
    }

    @Override
    public void onRequestSucess(Object o) {
        // Hides the loading indicator for every response type, including the ones fetched at start
        // without showLoading.
        dismiss();
        if (o instanceof FareProductBean) {
            FareProductBean fareProductBean = (FareProductBean) o;
            if (fareProductBean.getData() != null) {
                fareProductBeanData = fareProductBean.getData();
            }
        } else if (o instanceof VipProductBean) {
            VipProductBean vipProductBean = (VipProductBean) o;
            if (vipProductBean.getData() != null) {
                // Products are appended rather than replacing the list, so each product response
                // adds its items after any already present.
                goodsList.addAll(vipProductBean.getData());
                vipGoodsListAdapter.notifyDataSetChanged();
            }
            // Checked outside the null guard, so a response with no data leaves currentProductId
            // as it was, which is 0 on first load.
            if (goodsList.size() > 0) {
                currentProductId = goodsList.get(0).getId();
            }
        } else if (o instanceof AddressSingleBean) {
            // Null address data leaves addressId at -1 and skips initAddress, so the address views
            // are not touched from here.
            AddressSingleBean.Data data = ((AddressSingleBean) o).getData();
            addressSingleBeanData = data;
            if (addressSingleBeanData != null) {
                addressId = data.getId();

                initAddress();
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
        radioBtn1 = findViewById(R.id.radioBtn1);
        llWeixin = findViewById(R.id.ll_weixin);
        imgWeixin = findViewById(R.id.img_weixin);
        llAli = findViewById(R.id.ll_ali);
        imgAlipay = findViewById(R.id.img_alipay);
        realMoney = findViewById(R.id.realMoney);
        payText = findViewById(R.id.payText);
        tvRuleContent = findViewById(R.id.tvRuleContent);
        checkbox = findViewById(R.id.checkbox);
        rlCheck = findViewById(R.id.rlCheck);
        submit = findViewById(R.id.submit);

        // This activity handles all of these taps in its own onClick switch, keyed by view id.
        commonBack.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        radioBtn1.setOnClickListener(this);
        submit.setOnClickListener(this);
        llAli.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        goAddressList.setOnClickListener(this);

        commonTitle.setText("订单支付");
        // WeChat starts selected, so submit pays with WeChat unless the user taps the Alipay row.
        radioBtn1.setSelected(true);
        imgWeixin.setSelected(true);
        tvRuleContent.setText(getClickableSpan());
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan inside
        // the agreement text.
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());


        RecyclerView recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports -1 when the selection is cleared: the product id resets to 0 and the
        // price shows 0.00. Otherwise the tapped item's id and price are used; for example,
        // tapping position 1 priced 99.5 calls initPrice(99.5). Then the adapter is told the
        // position so it can mark the row.
        vipGoodsListAdapter = new VipGoodsListAdapter(mActivity, goodsList, true, new VipGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == -1) {
                    currentProductId = 0;
                    initPrice(0.00);
                } else {
                    currentProductId = goodsList.get(position).getId();
                    initPrice(goodsList.get(position).getPrice().doubleValue());
                }

                vipGoodsListAdapter.setCurrentPosition(position);

            }
        });
        recyclerView.setAdapter(vipGoodsListAdapter);


    }


    /**
     * Link span that forwards taps to the wrapped listener and draws its text in color_1797FF with
     * no underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setColor(getResources().getColor(R.color.color_1797FF));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Writes the same amount both into the total and into the fee label after its text prefix.
     */
    private void initPrice(double realMoney2) {
        realMoney.setText(StringUtils.formatDoublePointTwoV2(realMoney2));
        payText.setText("服务费/运费¥" + StringUtils.formatDoublePointTwoV2(realMoney2));
    }

    /**
     * Builds the agreement sentence whose title part opens the VIP agreement page, BaseH5Url plus
     * a fixed path, in the web detail screen.
     */
    private SpannableString getClickableSpan() {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url +
                        "userServiceList/agreement/vipAgreement.html?identification=APP", "", true, false);
            }
        };
        SpannableString spanStr = new SpannableString("我已阅读并同意签署《星河竞拍达人服务协议》，并且会严格遵守相关法律。");
        // characters 9..20 are the agreement title in book-title marks
        spanStr.setSpan(new Clickable(l), 9, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    public void onClick(View v) {
        // Becomes true only when submit is tapped with no product chosen.
        boolean isEmpty = false;
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;


            case R.id.rlCheck:
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.goAddressList:
                // Returns early when Utils.isFastDoubleClick reports a repeated tap, so the
                // address manager is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The request code INTENT_ADDRESS_MANAGER is matched in onActivityResult to take
                // the chosen address.
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.INTENT_ADDRESS_MANAGER, true);
                break;
            case R.id.ll_weixin:
                imgWeixin.setSelected(true);
                imgAlipay.setSelected(false);
                break;
            case R.id.ll_ali:
                imgWeixin.setSelected(false);
                imgAlipay.setSelected(true);
                break;
            case R.id.submit:
                // Submit checks in order: product chosen, then payment method, then address;
                // loading is shown only right before the request is sent.
                if (currentProductId == 0){
                    isEmpty = true;
                }
                if (isEmpty) {
                    DialogInstance.showToastDialog(mActivity, "还没有选择商品", 2);
                    return;
                }
                // The two rows always select one icon and clear the other, so exactly one of these
                // branches runs; its string tells the presenter which payment channel to use.
                if (imgWeixin.isSelected()) {
                    if (!isEmpty) {
                        if (addressId == -1) {
                            DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                            return;
                        }
                        showLoading();
                        presenter.MemberUpGoods("wechat", addressId, currentProductId);
                    }
                } else if (imgAlipay.isSelected()) {
                    if (!isEmpty) {
                        if (addressId == -1) {
                            DialogInstance.showToastDialog(mActivity, "请选择收货地址", 0);
                            return;
                        }
                        showLoading();
                        presenter.MemberUpGoods("alipay", addressId, currentProductId);
                    }
                }
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code both equal INTENT_ADDRESS_MANAGER and
        // that carries data is used; any other result keeps the current address.
        if (requestCode == EventBusConstant.INTENT_ADDRESS_MANAGER && EventBusConstant.INTENT_ADDRESS_MANAGER == resultCode && null != data) {
            Bundle mBundle = data.getExtras();
            userName.setText(mBundle.getString("name"));
            userPhone.setText(mBundle.getString("phoneNumber"));
            int defaultAddrId = mBundle.getInt("isDefault");
            isDefault.setVisibility(defaultAddrId == 1 ? View.VISIBLE : View.GONE);
            userAddress.setText(mBundle.getString("allDetailAddress"));

            // Only addressId is updated for submit; addressSingleBeanData keeps the address loaded
            // at start.
            addressId = mBundle.getInt("id");

            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);

            // Restyles submit the same way initAddress does when an address exists.
            submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after a payment app closes. It queries
        // the stored order's status whenever an order number has been received.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 500);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

    @Subscribe
    public void onEvent(Message event) {
        LogUtils.d("test", "MemberUpgradeActivity");
        // What 102 stores the order number from obj and its type from arg1 for later queries. What
        // 103 queries right away with whatever values are stored.
        if (event.what == 102) {
            payOrderNo = (String) event.obj;
            payOrderType = event.arg1;
            LogUtils.d("test", "payOrderNo = " + payOrderNo);
            LogUtils.d("test", "payOrderType = " + payOrderType);
        } else if (event.what == 103) {
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 2500);
        } else if (event.what == EventBusConstant.WX_PAY_RESULT) {
            // arg1 of the WeChat result: 0 reports success once and finishes, -1 shows a failure
            // toast, and -2 does nothing.
            int event1 = event.arg1;
            if (event1 == 0) {
                if (!hasPay) {
                    hasPay = true;
                    ToastUtil.showCenterToast(mActivity, "支付成功");
                    finishActivity();
                }
            } else if (event1 == -2) {
            } else if (event1 == -1) {
                ToastUtil.showCenterToast(mActivity, "支付失败");
            }
        }
    }

    /**
     * Switches between the no-address and has-address states. With no data, submit is greyed;
     * otherwise the receiver fields are filled and submit is styled as active.
     */
    private void initAddress() {
        if (addressSingleBeanData == null) {
            noAddress.setVisibility(View.VISIBLE);
            noAddressLL.setVisibility(View.VISIBLE);
            hasAddress.setVisibility(View.GONE);
            hasAddressLL.setVisibility(View.GONE);

            submit.setBackgroundResource(R.drawable.shape_corner27_d3d8e0);
            submit.setTextColor(getResources().getColor(R.color.color_B5BBC6));
        } else {
            hasAddress.setVisibility(View.VISIBLE);
            hasAddressLL.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            noAddressLL.setVisibility(View.GONE);

            userName.setText(addressSingleBeanData.getReceiverName());
            userPhone.setText(addressSingleBeanData.getPhone());
            isDefault.setVisibility(addressSingleBeanData.getDefaultAddress() == 2 ? View.VISIBLE : View.GONE);
            // The address parts are joined with no separator; for example province A, city B,
            // region C and detail D show as ABCD.
            userAddress.setText(addressSingleBeanData.getProvince() + addressSingleBeanData.getCity() + addressSingleBeanData.getRegion() + addressSingleBeanData.getDetailedAddress() + "");

            submit.setBackgroundResource(R.drawable.shape_corner27_ff8960_to_ff62a5);
            submit.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
