/*
 * Shows a paged list of group-buy coupon orders, filtered by a row of status tabs, and runs the
 * delete, cancel, refund, evaluate, hide-evaluation and pay actions on each order. Tab taps,
 * pull-to-refresh and load-more set currentPage and currentPositon and then call getData, which
 * asks the presenter for a page. Results come back through the CallBackListener methods:
 * OrderCouponByStatusBean pages are appended to recordsBeanList, which the list adapter shares,
 * and BaseStringBean codes report the outcome of an action, after which most paths reload from
 * page 1. Paying starts in onItemPayClick, which stores order fields that showPayDialog, the
 * password checks and the result codes read later; EventBus messages and onResume carry the
 * payment order number and the pay result. initData must run first because it registers for
 * events, creates the shared list and builds the views.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.EarningsDetailsTabAdapter;
import priteria.huaniupaipai.com.activity.oderDetails.MyOrderListActivity;
import priteria.huaniupaipai.com.fragment.adapter.GroupBuyOrderListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.GroupBuyOrderListPresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.OrderCouponByStatusBean;
import priteria.huaniupaipai.com.framework.netUtil.HttpRequestObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.PayUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.NoDataView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The presenter is built by createPresenter with this fragment as its callback, and requestData,
 * the LazyLoadFragment hook, only starts a page load through getData.
 */
public class GroupBuyOrderListFragment extends LazyLoadFragment<GroupBuyOrderListPresenter> implements CallBackListener<Object> {
    private RecyclerView recyclerViewTab, recyclerViewData;
    private SmartRefreshLayout smartRefresh;
    private List<String> mList3;
    private EarningsDetailsTabAdapter tabAdapter;
    /**
     * Index of the selected tab in the five titles built in initView, 0 to 4; getData sends it
     * minus one as the status filter.
     */
    private int currentPositon = 0;//当前选中tab
    /**
     * baseDialog keeps the password dialog of the split-payment path; baseFrozenDialog keeps the
     * account-restriction dialog so it can be dismissed before another one is shown.
     */
    private BaseDialog baseDialog, baseFrozenDialog;
    /**
     * Kept in a field so the buttons inside the "more" menu can dismiss it after they are tapped.
     */
    private PopupWindow popupWindow;

    private Activity mActivity;
    /**
     * Page numbers start at 1; load-more increments this before requesting, and onError rolls it
     * back if that request fails.
     */
    private int currentPage = 1;//当前页数
    /**
     * The adapter holds this same list, so it is only changed in place (addAll, clear) and never
     * reassigned after initView runs.
     */
    private List<OrderCouponByStatusBean.Data> recordsBeanList;
    private GroupBuyOrderListAdapter groupBuyOrderListAdapter;
    private NoDataView noDataView;//无数据显示
    /**
     * payOrderNo and payOrderType come from EventBus message 102 and feed PayUtils.queryStatus in
     * onResume and on message 103.
     */
    private String payOrderNo;
    private int payOrderType;
    /**
     * orderStatus, orderId and orderPayAmount are copied from the tapped order in onItemPayClick;
     * orderStatus 6 picks the paymentCouponProduct endpoint in every payment path.
     */
    private int orderStatus;
    private OrderCouponByStatusBean.Data dataBean;
    private int orderId;
    private String orderPayAmount;
    /**
     * Request body for the paymentCouponProduct endpoint; it is only rebuilt in showPayDialog when
     * orderStatus is 6.
     */
    private Map<String, Object> queryMap;
    /**
     * Comma-joined payment codes without a trailing comma, e.g. "3,1" for balance plus Alipay; its
     * length tells single from combined payment.
     */
    private String currentPayment;
    /**
     * Display text of the chosen methods, passed with the amount to the pay-result screen.
     */
    private String payWay;

    @Override
    protected GroupBuyOrderListPresenter createPresenter() {
        return new GroupBuyOrderListPresenter(this);
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_group_buy_order_list;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Registration happens first so onDestroy's unregister has a matching call; any exception
        // in setup is only printed, leaving the fragment partly initialised.
        try {
            EventBus.getDefault().register(this);
            mActivity = getActivity();
            presenter.initData(mActivity);
            // The list must exist before initView, because the adapter created there keeps this
            // reference.
            recordsBeanList = new ArrayList<>();
            initView(mainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        getData();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // While an order number from message 102 is stored, every resume asks PayUtils to query
        // its status with 500L; nothing here clears payOrderNo afterwards.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 500L);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestSucess(Object data) {
        // Both indicators are finished whichever one started the request, and the loading view is
        // hidden before the result is handled.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        dismiss();
        if (data instanceof OrderCouponByStatusBean) {
            OrderCouponByStatusBean bean = (OrderCouponByStatusBean) data;
            // A null or empty page adds nothing, and the empty view depends on the whole list, so
            // an empty later page keeps the earlier rows on screen.
            if (bean.getData() != null && bean.getData().size() > 0) {
                recordsBeanList.addAll(bean.getData());
                groupBuyOrderListAdapter.notifyDataSetChanged();
            }
            if (recordsBeanList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setNoDataImage(R.mipmap.icon_no_data_order);
                noDataView.setNoDataText("暂无订单");
                recyclerViewData.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recyclerViewData.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof BaseStringBean) {
            BaseStringBean bean = ((BaseStringBean) data);
            // Codes 1004 and 1003 are handled the same way: a success toast, then the list is
            // cleared and reloaded from page 1.
            if (bean.getCode() == 1004) {
                DialogInstance.showToastDialog(mActivity, "操作成功", 1);
                recordsBeanList.clear();
                currentPage = 1;
                getData();
            } else if (bean.getCode() == 1003) {
                DialogInstance.showToastDialog(mActivity, "操作成功", 1);
                recordsBeanList.clear();
                currentPage = 1;
                getData();
            } else if (bean.getCode() == 1009) {//隐匿订单
                showToast(mActivity, "隐匿订单成功", 1);
                recordsBeanList.clear();
                currentPage = 1;
                getData();
            } else if (bean.getCode() == 1006) {//支付成功
                LogUtils.d("test", "支付成功");
                Bundle bundle = new Bundle();
                bundle.putString("totalAmount", orderPayAmount);
                bundle.putString("payWay", payWay);
                NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle, true);

                recordsBeanList.clear();
                currentPage = 1;
                getData();

            } else if (bean.getCode() == 1007) {//支付密码验证成功
                showLoading();
                if (orderStatus == 6) {
                    String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                    presenter.getPayInfoOwnerV3(queryMap, url);
                } else {
                    presenter.getPayInfoOwnerCoupon(orderId, currentPayment);
                }

            } else if (bean.getCode() == 1008) {//支付密码验证失败
                DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String data) {
                        GroupBuyOrderListFragment.this.showLoading();
                        presenter.checkPassword(data);
                    }
                });
            }

        }


    }

    @Override
    public void onError(Throwable e) {
        // Checked before finishLoadMore, so isLoading still reports a failed load-more; e.g. a
        // failed request for page 3 sets currentPage back to 2, and the next load-more asks for 3
        // again.
        dismiss();
        if (smartRefresh.isLoading() && currentPage > 1) {
            currentPage--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    public void onOver() {
        // Only hides the loading view; the refresh indicators are finished in onRequestSucess and
        // onError.
        dismiss();
    }

    private void initView(View contentView) {
        recyclerViewTab = (RecyclerView) contentView.findViewById(R.id.recyclerViewTab);
        recyclerViewData = (RecyclerView) contentView.findViewById(R.id.recyclerViewData);
        smartRefresh = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefresh);
        noDataView = (NoDataView) contentView.findViewById(R.id.NoDataView);
        // The order of these titles fixes the status filter: with getData's minus one, "全部" sends
        // -1, "待支付" 0 and "已评价" 3.
        List<String> mList3 = new ArrayList<>();
        mList3.add("全部");
        mList3.add("待支付");
        mList3.add("待使用");
        mList3.add("待评价");
        mList3.add("已评价");
        // The starting tab is read from the intent only when "isSale" is false and "position" is
        // present; "isSale" defaults to true, so otherwise the first tab is used.
        Intent intent = mActivity.getIntent();
        boolean isSale = intent.getBooleanExtra("isSale", true);
        if (!isSale) {
            if (intent.hasExtra("position")) {
                currentPositon = intent.getIntExtra("position", 0);
            }
        }
        recyclerViewTab.setNestedScrollingEnabled(false);
        recyclerViewTab.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new EarningsDetailsTabAdapter(mActivity, mList3, new EarningsDetailsTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the tab that is already selected does not reload the list.
                if (currentPositon == position) {
                    return;
                }
                tabAdapter.setCurrentPosition(position);
                currentPositon = position;
                // The adapter is notified right after clearing, so old rows disappear before the
                // new page arrives.
                recordsBeanList.clear();
                groupBuyOrderListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        });
        recyclerViewTab.setAdapter(tabAdapter);
        // The adapter is told about the selected tab only when it is not the first one.
        if (currentPositon > 0) {
            tabAdapter.setCurrentPosition(currentPositon);
        }
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; onError lowers it again if the
                // request fails.
                currentPage++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                recordsBeanList.clear();
                groupBuyOrderListAdapter.notifyDataSetChanged();
                currentPage = 1;
                getData();
            }
        });
        // The no-data view stays visible until the first response decides between it and the list.
        noDataView.setVisibility(View.VISIBLE);
        recyclerViewData.setNestedScrollingEnabled(false);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        groupBuyOrderListAdapter = new GroupBuyOrderListAdapter(mActivity, recordsBeanList, new GroupBuyOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "您确定要删除订单吗", "取消", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void ClickedRight() {
                        showLoading();
                        // The row is read from recordsBeanList by position when "确定" is pressed,
                        // and its id and content type are sent to deleteOrder.
                        presenter.deleteOrder(recordsBeanList.get(position).getId(), recordsBeanList.get(position).getContentType());
                    }

                    @Override
                    public void ClickedLeft() {

                    }

                    @Override
                    public void onShowChange(boolean isShow) {

                    }
                });
            }

            @Override
            public void onItemCancelClick(int position) {
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "您确定要取消订单吗", "取消", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void ClickedRight() {
                        showLoading();
                        //团购券订单处于状态6时用退款接口
                        if (recordsBeanList.get(position).getStatus() == 6) {
                            presenter.returnPayment(recordsBeanList.get(position).getId(), recordsBeanList.get(position).getContentType() == 0 ? 2 : recordsBeanList.get(position).getContentType());

                        } else {
                            presenter.cancelOrder(recordsBeanList.get(position).getId());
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

            @Override
            public void onItemRefundClick(int position) {
                //申请退款接口
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                // Any restriction dialog still open is closed before deciding, so
                                // at most one is shown.
                                if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                    baseFrozenDialog.dismiss();
                                }
                                if (bean.getData().getStatus() > 2 || (bean.getData().getStatus() == 2 && bean.getData().getFunction().contains("退款退货"))) {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                } else {
                                    showLoading();
                                    presenter.returnPaymentCouponOrder(recordsBeanList.get(position).getId());
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are reported through StringUtils.md5PasswordErrorToast;
                        // no loading view was shown for this check.
                        StringUtils.md5PasswordErrorToast(e, mActivity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }

            @Override
            public void onItemPayClick(OrderCouponByStatusBean.Data dataBean) {
                orderStatus = dataBean.getStatus();
                orderId = dataBean.getId();
                // The amount is turned into text by string concatenation and is later shown on the
                // result screen.
                orderPayAmount = dataBean.getPayAmount() + "";
                showPayDialog();

            }

            @Override
            public void onItemMoreClick(View v, int position) {
                final OrderCouponByStatusBean.Data mBean = recordsBeanList.get(position);
                // An evaluate status of 2 hides the hide-evaluation button and its divider,
                // leaving only delete in the menu.
                int evaluationStatus = mBean.getEvaluateStatus();//隐匿评论
                View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_my_order_list_more_popwindow, null);
                LinearLayoutCompat btn1 = (LinearLayoutCompat) contentView.findViewById(R.id.btn1);
                View line = (View) contentView.findViewById(R.id.line);
                LinearLayoutCompat btn2 = (LinearLayoutCompat) contentView.findViewById(R.id.btn2);
                if (evaluationStatus == 2) {
                    btn1.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    btn1.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu is closed before the confirmation dialog opens; hideEvaluate
                        // sends the captured order's id and content type.
                        popupWindow.dismiss();
                        DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "隐匿评价", "您确定需要隐匿该订单的评价吗？隐匿后本条评价将会消失！", "取消", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedRight() {
                                showLoading();
                                presenter.hideEvaluate(mBean.getId(), mBean.getContentType());
                            }

                            @Override
                            public void ClickedLeft() {

                            }

                            @Override
                            public void onShowChange(boolean isShow) {

                            }
                        });

                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike onItemDeleteClick, this menu entry deletes without asking for
                        // confirmation.
                        showLoading();
                        presenter.deleteOrder(mBean.getId(), mBean.getContentType());
                        popupWindow.dismiss();
                    }
                });
                // Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives the menu its natural
                // size; those sizes are passed to DialogInstance.show, which places it against the
                // tapped view.
                contentView.measure(0, 0);
                int h = contentView.getMeasuredHeight();
                int w = contentView.getMeasuredWidth();
                popupWindow = DialogInstance.show(mActivity, v, contentView, h, w);
            }

            @Override
            public void onItemEvaluateClick(final int orderId, int type) {
                // The same member-status gate as refund, but the blocked function text checked is
                // "评价/评论"; when allowed, the evaluate screen opens with orderId and a type of 2.
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                    baseFrozenDialog.dismiss();
                                }
                                if (bean.getData().getStatus() > 2 || (bean.getData().getStatus() == 2 && bean.getData().getFunction().contains("评价/评论"))) {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("orderId", orderId);
                                    bundle.putInt("type", 2);
                                    NavigationUtils.navigationToOrderDetailsEvaluateActivity(mActivity, bundle);
                                }
                            } else {
                                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        StringUtils.md5PasswordErrorToast(e, mActivity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


            }
        });
        recyclerViewData.setAdapter(groupBuyOrderListAdapter);
    }

    @Subscribe
    public void onEvent(Message msg) {
        try {
            LogUtils.d("test", "FlashShotOrderListFragment");
            if (msg.what == EventBusConstant.CANCEL_GROUP_ORDER) {
                recordsBeanList.clear();
                currentPage = 1;
                getData();
            } else if (msg.what == 102) {
                payOrderNo = (String) msg.obj;
                // The stored order number and type are used later by onResume and by message 103.
                payOrderType = msg.arg1;
                LogUtils.d("test", "payOrderNo = " + payOrderNo);
                LogUtils.d("test", "payOrderType = " + payOrderType);

            } else if (msg.what == 103) {
                // Queries the order stored by message 102 with 2500L; if no 102 message came
                // first, payOrderNo is still null here.
                new PayUtils().queryStatus(payOrderNo, payOrderType, mActivity, 2500L);
            } else if (msg.what == EventBusConstant.WX_PAY_RESULT) {
                //支付结果（成功0、取消-2、失败-1）
                int payType = msg.arg1;
                if (payType == 0) {
                    // When Utils.isFastDoubleClick(1500L) returns true, the success is dropped
                    // before both navigation and reload.
                    if (Utils.isFastDoubleClick(1500L)) {
                        return;
                    }
                    // The result screen opens only when an amount and a payment text are known
                    // from the pay dialog; the list reloads either way.
                    if (!TextUtils.isEmpty(orderPayAmount) && !TextUtils.isEmpty(payWay)) {
                        LogUtils.d("test", "支付成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("totalAmount", orderPayAmount);
                        bundle.putString("payWay", payWay);
                        NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle, true);
                    }
                    recordsBeanList.clear();
                    currentPage = 1;
                    getData();
                } else if (payType == -2) {
                    LogUtils.d("test", "支付取消");

                } else if (payType == -1) {
                    LogUtils.d("test", "支付失败");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // For example tab 2 ("待使用") with currentPage 1 requests page 1 with status 1.
        showLoading();
        presenter.getOrderCouponByStatus(currentPage, currentPositon - 1);
    }


    private void showPayDialog() {
        // The host must be a MyOrderListActivity or this cast throws; without a loaded user amount
        // nothing happens.
        MyOrderListActivity parent = ((MyOrderListActivity) mActivity);
        if (parent.getUserAmount() == null) {
            return;
        }
        DialogInstance.showPayAuctionOrderDialogV2(getChildFragmentManager(), mActivity, parent.getUserAmount().getData(), orderPayAmount, new DialogInstance.DialogPayListerner() {
            @Override
            public void getData(boolean yue, boolean weChat, boolean zhiFuBao, boolean yinLian) {
                // Codes are appended in a fixed order, balance 3, Alipay 1, WeChat 2, each with a
                // trailing comma; balance plus WeChat gives "3,2,". The yinLian choice adds no
                // code.
                String payType = "";
                payWay = "";
                if (yue) {//3 1 2
                    payType = payType + "3,";
                    payWay = payWay + "余额支付 ";

                }
                if (zhiFuBao) {
                    payType = payType + "1,";
                    payWay = payWay + "支付宝支付 ";


                }
                if (weChat) {
                    payType = payType + "2,";
                    payWay = payWay + "微信支付 ";


                }
                LogUtils.d("test", "payment=" + payType);
                // With no code selected the dialog callback stops after a toast, and none of the
                // fields below change.
                if (TextUtils.isEmpty(payType)) {
                    DialogInstance.showToastDialog(mActivity, "请选择支付方式", 2);
                    return;
                }
                // Drops the trailing comma, so "3,2," becomes "3,2".
                currentPayment = payType.substring(0, payType.length() - 1);
                LogUtils.d("test", "payType=" + payType);
                // Built before the branches, so both the direct request and the password-first
                // request for status-6 orders send the same map.
                if (orderStatus == 6) {
                    //若是待成团状态和其他的支付方式不同
                    queryMap = new HashMap<>();
                    queryMap.put("deviceType", 0);
                    queryMap.put("orderId", orderId);
                    queryMap.put("payType", currentPayment);
                }
                // Only one branch runs, in the order yinLian, Alipay, WeChat; when no
                // code-carrying method other than balance is chosen and yinLian is off, no request
                // is made.
                if (yinLian) {

                    // The password route needs a non-empty payPassword in the user data; otherwise
                    // the user is offered the settings screen.
                    if (!TextUtils.isEmpty(parent.getUserAmount().getData().getPayPassword())) {
                        showPassword();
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
                } else if (zhiFuBao) {
                    if (orderStatus == 6) {
                        final String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                        // Codes are single digits, so a length over 1 means more than one method,
                        // e.g. "3,1"; then the password is checked first through
                        // showPassword(callback), while "1" alone requests pay info at once.
                        if (currentPayment.length() > 1) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    presenter.getPayInfoALiV3(queryMap, url);
                                }

                                @Override
                                public void onFail() {

                                }

                            });
                        } else {
                            presenter.getPayInfoALiV3(queryMap, url);
                        }

                    } else {
                        if (currentPayment.length() > 1) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    presenter.getPayInfoAliCoupon(orderId, currentPayment);
                                }

                                @Override
                                public void onFail() {

                                }

                            });
                        } else {
                            presenter.getPayInfoAliCoupon(orderId, currentPayment);
                        }

                    }

                } else if (weChat) {
                    if (orderStatus == 6) {
                        // Same as the Alipay branch, using the WeChat pay-info requests.
                        String url = RequestUrlMap.BaseUrlAuction + "api/order/paymentCouponProduct";
                        if (currentPayment.length() > 1) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    presenter.getPayInfoWxV3(queryMap, url);
                                }

                                @Override
                                public void onFail() {

                                }

                            });
                        } else {
                            presenter.getPayInfoWxV3(queryMap, url);
                        }

                    } else {
                        if (currentPayment.length() > 1) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    presenter.getPayInfoWxCoupon(orderId, currentPayment);
                                }

                                @Override
                                public void onFail() {

                                }

                            });
                        } else {
                            presenter.getPayInfoWxCoupon(orderId, currentPayment);
                        }

                    }


                }

            }
        });
    }


    //显示密码框
    private void showPassword() {
        // This check reports back through onRequestSucess, where code 1007 pays from the balance
        // and 1008 offers a retry.
        DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String data) {
                showLoading();
                presenter.checkPassword(data);
            }
        });
    }

    /**
     * Checks the password with its own observer: code 10000 calls requestOver.onSuccess, another
     * code shows the server message, and an error calls requestOver.onFail. All callers here leave
     * onFail empty.
     */
    private void showPassword(final HttpRequestObserver.RequestOver requestOver) {

        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String data) {

                showLoading();
                presenter.checkPassword(data, new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseStringBean bean) {
                        Log.e("-------", "---------" + bean.getCode());
                        // The loading view is hidden before branching, so it closes whatever code
                        // comes back.
                        dismiss();
                        if (bean.getCode() == 10000) {
                            requestOver.onSuccess();
                        } else {
                            DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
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
            }
        });
    }

}
