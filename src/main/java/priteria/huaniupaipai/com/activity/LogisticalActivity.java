/*
 * Shows the shipping details of one order, whose id is read from the launching intent. initData
 * shows a loading indicator and fires two presenter requests, one for the tracking records and one
 * for the order details. Both results come back through onRequestSucess and are told apart by
 * their type, so they may arrive in either order. The tracking list feeds a RecyclerView adapter.
 * The order details fill the labels and cover image and keep the order and delivery numbers that
 * the copy buttons later read from fields.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.LogisticsInfoAdapter;
import priteria.huaniupaipai.com.activity.presenter.LogisticalPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.LogicBean;
import priteria.huaniupaipai.com.framework.bean.OrderInfoBeanV3;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 物流信息页面
 */
public class LogisticalActivity extends BaseActivity<LogisticalPresenter> implements CallBackListener<Object> {

    @BindView(R.id.commonTitle)
    TextView commonTitle;//标题
    @BindView(R.id.cover)
    AppCompatImageView cover;//封面
    @BindView(R.id.logisticalStatusText)
    TextView logisticalStatusText;//物流状态
    @BindView(R.id.copyBtn)
    TextView copyBtn;//复制物流单号
    @BindView(R.id.orderNo)
    TextView orderNo;//订单编号
    @BindView(R.id.copyBtn2)
    TextView copyBtn2;//复制订单编号
    @BindView(R.id.address)
    TextView address;//收货地址
    @BindView(R.id.moreAddressBtn)
    LinearLayoutCompat moreAddressBtn;//显示更多
    @BindView(R.id.logistical_company)
    TextView logisticalCompany;//物流公司
    @BindView(R.id.logistical_number)
    TextView logisticalNumber;//物流编号
    @BindView(R.id.logistics_recycler)
    RecyclerView logisticsRecycler;//物流记录
    @BindView(R.id.closeText)
    TextView closeText;//展开
    @BindView(R.id.closeImage)
    AppCompatImageView closeImage;//图标
    private OrderInfoBeanV3 orderInfoBeanV3;
    int orderId;
    private LogicBean logicBean;
    LogisticsInfoAdapter mAdapter;
    List<LogicBean.Data.DataBean> mdata = new ArrayList<>();
    String deliverySn;
    String deliveryCompany;
    private String orderSn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logistical;
    }

    @Override
    protected LogisticalPresenter createPresenter() {
        return new LogisticalPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
        // orderId falls back to 0 when the extras lack the "orderId" key, and that 0 is then sent
        // to both requests.
        orderId = intent.getExtras().getInt("orderId", 0);
    }

    @Override
    protected String setTitle() {
        return "物流信息";
    }

    @Override
    protected void initData() {
        commonTitle.setText("物流信息");
        presenter.initView(this);
        initView();
        // The loading indicator goes up before the two requests, and every callback (success,
        // error, over) calls dismiss to take it down.
        showLoading();
        presenter.getLogic(orderId);
        presenter.getFlashOrderInfoV2(orderId);
    }

    private void initView() {
        // The records scroll vertically. setHasFixedSize tells RecyclerView that changes to the
        // adapter's content never change the list's own size.
        logisticsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        logisticsRecycler.setNestedScrollingEnabled(false);
        logisticsRecycler.setHasFixedSize(true);
    }

    @Override
    public void onRequestSucess(Object o) {
        // Any exception from reading the response or updating views is printed and dropped, so a
        // malformed response leaves the screen unchanged.
        try {
            // dismiss runs first so the loading indicator goes away for every response, including
            // ones skipped by the checks below.
            dismiss();
            if (o instanceof LogicBean) {
                logicBean = (LogicBean) o;
                // A tracking response is shown only when its code equals 10000 and both its outer
                // and inner data are non-null; otherwise the list keeps its previous content.
                if (logicBean.getCode() == 10000 && logicBean.getData() != null) {
                    if (logicBean.getData().getData() != null) {
                        List<LogicBean.Data.DataBean> data = logicBean.getData().getData();
                        mdata = data;
                        //设置数据
                        if (mAdapter == null) {
                            mAdapter = new LogisticsInfoAdapter(this, R.layout.item_logistics, data);
                            logisticsRecycler.setAdapter(mAdapter);
                        } else {
                            mAdapter.setNewData(data);
                        }
                        // This refresh runs on both paths, so a new adapter and a reused one are
                        // each redrawn once.
                        mAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                if (o instanceof OrderInfoBeanV3) {
                    // The response is stored before its data is checked. A response with null data
                    // still enables the copy buttons, while orderSn and deliverySn keep their
                    // earlier values.
                    orderInfoBeanV3 = (OrderInfoBeanV3) o;
                    if (orderInfoBeanV3.getData() != null) {

                        orderSn = orderInfoBeanV3.getData().getOrderSn();
                        deliveryCompany = orderInfoBeanV3.getData().getDeliveryCompany();
                        deliverySn = orderInfoBeanV3.getData().getDeliverySn();
                        // String concatenation prints a null company or number as the text "null",
                        // for example "null包裹".
                        logisticalCompany.setText(deliveryCompany+"包裹");
                        logisticalNumber.setText("："+deliverySn);
                        orderNo.setText("订单编号："+orderSn);
                        address.setText("收货地址：" + orderInfoBeanV3.getData().getReceiverDetailAddress());

                        GlideUtil.loadImage(this, orderInfoBeanV3.getData().getProductPic(), 4, cover);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 0->在途；1->揽收；2->疑难；3->签收；4->退签；5->派件；6->退回；7->转投；10->待清关；11->清关中；12->已清关；13->清关异常；14->拒签
     */
    private void initStatus(String status) {
        if (status.equalsIgnoreCase("0")) {
            logisticalStatusText.setText("在途");
        } else if (status.equalsIgnoreCase("1")) {
            logisticalStatusText.setText("揽收");
        } else if (status.equalsIgnoreCase("2")) {
            logisticalStatusText.setText("疑难");
        } else if (status.equalsIgnoreCase("3")) {
            logisticalStatusText.setText("签收");
        } else if (status.equalsIgnoreCase("4")) {
            logisticalStatusText.setText("退签");
        } else if (status.equalsIgnoreCase("5")) {
            logisticalStatusText.setText("派件");
        } else if (status.equalsIgnoreCase("6")) {
            logisticalStatusText.setText("退回");
        } else if (status.equalsIgnoreCase("7")) {
            logisticalStatusText.setText("转投");
        } else if (status.equalsIgnoreCase("10")) {
            logisticalStatusText.setText("待清关");
        } else if (status.equalsIgnoreCase("11")) {
            logisticalStatusText.setText("清关中");
        } else if (status.equalsIgnoreCase("12")) {
            logisticalStatusText.setText("已清关");
        } else if (status.equalsIgnoreCase("13")) {
            logisticalStatusText.setText("清关异常");
        } else if (status.equalsIgnoreCase("14")) {
            logisticalStatusText.setText("拒签");
        }
    }


    @Override
    public void onError(Throwable e) {
        // Errors only hide the loading indicator and show no message, so the labels keep whatever
        // they held before.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Four views share this handler, which is chosen by view id. The copy cases return early until
     * an order-details response has been stored.
     */
    @OnClick({R.id.commonBack, R.id.copyBtn, R.id.copyBtn2, R.id.moreAddressBtn})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.copyBtn:
                if (orderInfoBeanV3 == null)
                    return;
                // The delivery number copied here is the value saved in onRequestSucess, not the
                // label text, so it has no "：" prefix.
                CopyUtils.copyTextToClipboard(LogisticalActivity.this,deliverySn);
                DialogInstance.showToastDialog(LogisticalActivity.this, "复制成功", 1);
                break;
            case R.id.copyBtn2:
                if (orderInfoBeanV3 == null)
                    return;
                CopyUtils.copyTextToClipboard(LogisticalActivity.this,orderSn);
                DialogInstance.showToastDialog(LogisticalActivity.this, "复制成功", 1);
                break;
            case R.id.moreAddressBtn:
                // The label text doubles as the toggle state. "展开" means the address is collapsed,
                // so the click expands it to unlimited lines and switches to "收起" with the up
                // icon. Any other text collapses it back to one line.
                if (closeText.getText().toString().equalsIgnoreCase("展开")) {
                    closeText.setText("收起");
                    closeImage.setBackgroundResource(R.drawable.icon_top_gray_small);
                    address.setMaxLines(Integer.MAX_VALUE);
                } else {
                    closeText.setText("展开");
                    closeImage.setBackgroundResource(R.drawable.icon_bottom_gray_small);
                    address.setMaxLines(1);
                }
                break;
        }
    }


}
