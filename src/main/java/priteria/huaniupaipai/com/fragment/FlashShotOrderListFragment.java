/*
 * Shows the user's orders in a tabbed, paged list and runs order actions and payment from it.
 * initData registers with EventBus, reads the starting tab from the host activity's intent, builds
 * the views and requests page 1. The presenter answers through onRequestSucess, onError and
 * onOver: list pages are appended to recordsList, the same list the adapter draws from, and
 * BaseStringBean codes 1001 to 1009 either reset and reload the list or continue a payment. Paying
 * stores the chosen order's fields, opens a pay dialog, may check a password first, and reloads
 * once a result arrives, either from the presenter or from EventBus messages; onResume re-queries
 * a stored pay order number.
 */
package priteria.huaniupaipai.com.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
import priteria.huaniupaipai.com.activity.oderDetails.MyOrderListActivity;
import priteria.huaniupaipai.com.fragment.adapter.FlashShotOrderListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.FlashShotOrderListPresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.OrderListInfoBean;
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
 * Acts as the presenter's CallBackListener, so every presenter request made without its own
 * Observer reports back through onRequestSucess, onError or onOver on this fragment.
 */
public class FlashShotOrderListFragment extends LazyLoadFragment<FlashShotOrderListPresenter> implements CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private List<String> mList3;
    /**
     * Index of the selected tab, from 0 to 5. getOrderListInfo maps it to a status filter, and
     * every reload reuses it so the list stays on the same tab.
     */
    private int currentPositon = 0;
    private RecyclerView recyclerViewTab;
    private RecyclerView recyclerViewData;
    private SmartRefreshLayout smartRefresh;
    private FlashShotOrderListAdapter flashShotOrderListAdapter;
    /**
     * The adapter is built over this exact list instance, so clearing or appending here followed
     * by notifyDataSetChanged is how the rows change; replacing the reference would detach the
     * adapter.
     */
    List<OrderListInfoBean.Data> recordsList = new ArrayList<>();
    /**
     * One-based page number sent with each list request. It is reset to 1 wherever recordsList is
     * cleared, and raised only by load-more.
     */
    int currentPage = 1;
    private NoDataView noDataView;
    /**
     * orderStatus, orderId, orderPayAmount and orderAddressId are captured from the tapped order
     * in onItemPayClick. They are read later by the pay dialog and by the password-checked payment
     * under code 1007, so they must stay set until that payment request is sent.
     */
    private int orderStatus;
    private int orderId;
    /**
     * Comma-joined payment type codes without the trailing comma, for example "3,1", built in the
     * pay dialog callback.
     */
    private String currentPayment;
    /**
     * Set by the EventBus message with what 0x66 and read again in onResume and for message 0x67,
     * so the payment status can be queried after the user comes back from an external payment.
     */
    private String payOrderNo;
    private int payOrderType;
    private String orderPayAmount;
    /**
     * Readable list of the chosen payment methods, passed with orderPayAmount to the pay result
     * screen.
     */
    private String payWay;
    private OrderListInfoBean orderListInfoBean;
    private PopupWindow popupWindow;
    private int orderAddressId;
    private BaseDialog baseDialog;
    /**
     * Request parameters built only when orderStatus is 6, and used by the V3 payment calls that
     * post to the finalPaymentProductRoom URL.
     */
    private Map<String, Object> queryMap;
    /**
     * Order whose address is being edited, kept here until the address manager answers through the
     * SALE_LIST_INTENT_ADDRESS_MANAGER event.
     */
    private int updateOrderId;
    /**
     * Kept so a frozen-account dialog still on screen can be dismissed before a new one is shown.
     */
    private BaseDialog baseFrozenDialog;

    @Override
    protected FlashShotOrderListPresenter createPresenter() {
        // Passing this fragment makes it the listener that receives the presenter's results.
        return new FlashShotOrderListPresenter(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_flash_shot_order_list;
    }

    @Override
    protected void initData() {
        // Registers for the Message events handled in onEvent; onDestroy unregisters, so events
        // stop once the fragment is destroyed.
        EventBus.getDefault().register(this);
        mActivity = (AppCompatActivity) getActivity();
        presenter.initData(mActivity);

        Intent intent = mActivity.getIntent();
        // The starting tab is taken from "position" only when "isSale" is true or absent;
        // otherwise the fragment opens on tab 0.
        if (intent.getBooleanExtra("isSale", true)) {
            if (intent.hasExtra("position")) {
                currentPositon = intent.getIntExtra("position", 0);
            }
        }
        // initView must run before the first request, because the result handlers use
        // smartRefresh, noDataView and the adapter that initView creates.
        initView(mainView);
        getOrderListInfo(currentPositon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * Turns a tab index into a status filter for the presenter, for example index 0 sends an empty
     * filter and index 4 sends "6". The loading indicator shown here is closed by onRequestSucess,
     * onError or onOver.
     */
    private void getOrderListInfo(int currentPositon) {
        try {
            showLoading();
            if (currentPositon == 0) {
                presenter.getOrderListInfo(currentPage, "");

            } else if (currentPositon == 1) {
                presenter.getOrderListInfo(currentPage, "0");
            } else if (currentPositon == 2) {
                presenter.getOrderListInfo(currentPage, "1");
            } else if (currentPositon == 3) {
                presenter.getOrderListInfo(currentPage, "2");
            } else if (currentPositon == 4) {
                presenter.getOrderListInfo(currentPage, "6");
            } else if (currentPositon == 5) {
                presenter.getOrderListInfo(currentPage, "7");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucess(Object bean) {
        try {
            dismiss();
            // Both refresh states are finished whatever the response, so neither pull-to-refresh
            // nor load-more spinner is left running.
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
            if (bean instanceof OrderListInfoBean) {
                orderListInfoBean = (OrderListInfoBean) bean;
                // Each non-empty page is appended, so load-more grows the list. An empty page
                // after page 1 leaves the rows and the no-data view as they were.
                if (orderListInfoBean.getData().size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    recordsList.addAll(orderListInfoBean.getData());
                    flashShotOrderListAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page means the tab has no orders. The notify call redraws the
                    // rows that were already cleared from recordsList before the request.
                    if (currentPage == 1) {
                        flashShotOrderListAdapter.notifyDataSetChanged();
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setNoDataImage(R.mipmap.icon_no_data_order);
                        noDataView.setNoDataText("您尚无任何订单信息");

                    }
                }
            } else if (bean instanceof BaseStringBean) {
                BaseStringBean baseStringBean = (BaseStringBean) bean;
                if (baseStringBean.getCode() == 1001) { //修改收货地址成功
                    // Each action that changes orders follows the same reload pattern: go back to
                    // page 1, clear the rows, then request the current tab again, so the list
                    // shows server state instead of locally patched rows.
                    currentPage = 1;
                    showToast(mActivity, "修改成功", 1);
                    recordsList.clear();
                    getOrderListInfo(currentPositon);
                } else if (baseStringBean.getCode() == 1002) { //取消成功
                    currentPage = 1;
                    recordsList.clear();
                    showToast(mActivity, "取消成功", 1);
                    getOrderListInfo(currentPositon);
                } else if (baseStringBean.getCode() == 1003) { //删除成功
                    currentPage = 1;
                    recordsList.clear();
                    showToast(mActivity, "删除成功", 1);
                    getOrderListInfo(currentPositon);
                } else if (baseStringBean.getCode() == 1004) { //催发货成功
                    showToast(mActivity, "已提醒发货", 1);
                } else if (baseStringBean.getCode() == 1005) { //确认收获
                    currentPage = 1;
                    recordsList.clear();
                    showToast(mActivity, "操作成功", 1);
                    getOrderListInfo(currentPositon);
                } else if (baseStringBean.getCode() == 1006) {
                    LogUtils.d("test", "支付成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("totalAmount", orderPayAmount);
                    bundle.putString("payWay", payWay);
                    NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle);
                    currentPage = 1;
                    recordsList.clear();
                    getOrderListInfo(currentPositon);
                } else if (baseStringBean.getCode() == 1007) { //余额支付的密码校验成功
                    // Reached after the password check started by the no-argument showPassword.
                    // The payment is sent with the order fields stored in onItemPayClick, using
                    // queryMap and the V3 URL when orderStatus is 6.
                    showLoading();
                    if (orderStatus == 6) {
                        String url = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                        presenter.getPayInfoOwnerV3(queryMap, url);
                    } else {
                        presenter.getPayInfoOwner(orderId, currentPayment, orderAddressId);
                    }
                } else if (baseStringBean.getCode() == 1008) { //用户连续输错三次密码
                    // The retry dialog sends the new password through checkPassword again, so a
                    // later success comes back here as code 1007.
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String password) {
                            showLoading();
                            presenter.checkPassword(password);
                        }
                    });
                } else if (baseStringBean.getCode() == 1009) { //隐匿评价
                    currentPage = 1;
                    recordsList.clear();
                    showToast(mActivity, "隐匿订单成功", 1);
                    getOrderListInfo(currentPositon);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored pay order number means an external payment may have finished while the app was
        // in the background, so its status is queried again each time the fragment resumes.
        if (!TextUtils.isEmpty(payOrderNo)) {
            LogUtils.d("test", "有订单号");
            //查询是否支付成功
            PayUtils payUtils = new PayUtils();
            payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 500);
        } else {
            LogUtils.d("test", "无订单号");
        }
    }

    @Subscribe
    public void onEvent(Message message) {
        try {
            LogUtils.d("test", "FlashShotOrderListFragment");
            // Message 0x66 only records the pay order number and its type, taken from obj and
            // arg1, for the later status queries.
            if (message.what == 0x66) {
                payOrderNo = (String) message.obj;
                payOrderType = message.arg1;
                LogUtils.d("test", "payOrderNo = " + payOrderNo);
                LogUtils.d("test", "payOrderType = " + payOrderType);

            } else if (message.what == 0x67) {
                //查询是否支付成功
                PayUtils payUtils = new PayUtils();
                // The same status query as in onResume, but with 2500 as the last argument instead
                // of 500.
                payUtils.queryStatus(payOrderNo, payOrderType, mActivity, 2500);

            } else if (message.what == EventBusConstant.SALE_LIST_INTENT_ADDRESS_MANAGER) { //收获地址更新成功
                // The address manager returns the chosen address in a Bundle, and it is applied to
                // the order saved in updateOrderId. The presenter's success code 1001 then reloads
                // the list.
                showLoading();
                Bundle dataBundle = (Bundle) message.obj;
                presenter.updateOrderAddress(updateOrderId, dataBundle);

            } else if (message.what == EventBusConstant.REFRESH_FLASH_ORDER) {

                //刷新列表

                currentPage = 1;
                recordsList.clear();
                getOrderListInfo(currentPositon);

            } else if (message.what == EventBusConstant.WX_PAY_RESULT) {
                // arg1 carries the payment result code, and only 0 changes anything here. Codes -2
                // and -1 are only logged, leaving the list as it is.
                switch (message.arg1) { //错误码
                    case 0: //代表成功
                        // With a 1500 argument, a repeated success result that arrives close
                        // behind the first one returns early, so the result screen is not opened
                        // twice.
                        if (Utils.isFastDoubleClick(1500)) {
                            return;
                        }
                        // The result screen opens only if a pay dialog in this fragment has set
                        // the amount and the methods. The list is reloaded either way.
                        if (!TextUtils.isEmpty(orderPayAmount) && !TextUtils.isEmpty(payWay)) {
                            LogUtils.d("test", "支付成功");
                            Bundle bundle = new Bundle();
                            bundle.putString("totalAmount", orderPayAmount);
                            bundle.putString("payWay", payWay);
                            NavigationUtils.navigationToPayOrderResultActivityV3(mActivity, bundle);
                        }
                        currentPage = 1;
                        recordsList.clear();
                        getOrderListInfo(currentPositon);

                        break;
                    case -2: //代表取消
                        LogUtils.d("test", "支付取消");
                        break;
                    case -1: //代表失败
                        LogUtils.d("test", "支付失败");
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络错误
     */
    @Override
    public void onError(Throwable e) {
        // Rolls back a failed load-more. For example, load-more raises currentPage from 2 to 3,
        // the request fails, the page goes back to 2, and the next load-more asks for page 3
        // again.
        if (smartRefresh.isLoading() && currentPage > 1) {
            currentPage--;
        }
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        dismiss();
    }

    @Override
    public void onOver() {
        // Called when a request ends, so spinners and the loading dialog are closed even on paths
        // that skip onRequestSucess.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        dismiss();
    }

    @SuppressLint("ResourceAsColor")
    private void initView(View v) {
        TabLayout tabLayout = v.findViewById(R.id.tabLayout);
        recyclerViewData = v.findViewById(R.id.recyclerViewData);
        smartRefresh = v.findViewById(R.id.smartRefresh);
        noDataView = v.findViewById(R.id.NoDataView);

        // The order of these labels must match the index mapping in getOrderListInfo, because the
        // tab position is the only link between a tab and its status filter.
        List<String> mList = new ArrayList<>();
        mList.add("全部");
        mList.add("待支付");
        mList.add("待发货");
        mList.add("待收货");
        mList.add("待评价");
        mList.add("已评价");

        LogUtils.d("test", "currentPositon=" + currentPositon);
        for (int i = 0; i < mList.size(); i++) {
            @SuppressLint("InflateParams")
            View selectItemview = LayoutInflater.from(context).inflate(R.layout.item_tab_normal, null);
            TextView choose_icon_tab_tv = selectItemview.findViewById(R.id.choose_icon_tab_tv);
            choose_icon_tab_tv.setText(mList.get(i));
            choose_icon_tab_tv.setTextSize(17);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(selectItemview);
            tabLayout.addTab(tab);

        }
        // The starting tab is selected before the listener is attached. That keeps the selection
        // from firing onTabSelected and sending a second request on top of the one made in
        // initData.
        tabLayout.getTabAt(currentPositon).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs clears the rows straight away, so the old tab's orders are not
                // shown while the new tab loads.
                currentPositon = tab.getPosition();
                currentPage = 1;
                recordsList.clear();
                flashShotOrderListAdapter.notifyDataSetChanged();
                getOrderListInfo(currentPositon);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A second load-more that comes too quickly is ended without a request, so
                // currentPage is not raised twice for one page.
                if (Utils.isFastDoubleClick()) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page is raised before the request. onError lowers it again if the request
                // fails.
                currentPage++;
                getOrderListInfo(currentPositon);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1 from scratch. The rows are cleared before the request
                // because onRequestSucess only appends.
                currentPage = 1;
                recordsList.clear();
                flashShotOrderListAdapter.notifyDataSetChanged();
                getOrderListInfo(currentPositon);
            }
        });


        mList3 = new ArrayList<>();

        // The no-data view starts visible and is hidden only when a non-empty page arrives.
        noDataView.setVisibility(View.VISIBLE);

        // Turning off nested scrolling lets the list scroll together with the refresh layout that
        // wraps it.
        recyclerViewData.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerViewData.setLayoutManager(linearLayoutManager3);
        // The adapter gets recordsList itself, and each callback below turns a button tap on an
        // order row into a presenter call or a dialog.
        flashShotOrderListAdapter = new FlashShotOrderListAdapter(mActivity, recordsList, new FlashShotOrderListAdapter.OnItemClickListener() {

            @Override
            public void onItemReturnPaymentClick(int orderId, int contentType) {
                // The presenter's returnPayment is called only after the user presses the
                // right-hand button of the confirmation dialog.
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "您确定要取消订单吗", "取消", "确定", true,
                        new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedRight() {
                                showLoading();
                                presenter.returnPayment(orderId, contentType);
                            }

                            @Override
                            public void ClickedLeft() {

                            }

                            @Override
                            public void onShowChange(boolean currentIsShow) {

                            }
                        });
            }

            @Override
            public void onItemRemindShipmenClick(int orderId) {
                showLoading();
                presenter.remindOrder(orderId);
            }

            @Override
            public void onItemEvaluateClick(final int orderId, final int contentType) {


                //获取状态
                presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(MemberStatusBean bean) {
                        try {
                            LogUtils.e("-------", "---------" + bean.getCode());
                            // Only code 10000 with data counts as success; any other answer shows
                            // the server message as a toast dialog.
                            if (bean.getCode() == 10000 && bean.getData() != null) {
                                if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                                    baseFrozenDialog.dismiss();
                                }
                                //状态 0：正常 1：警告状态 2 禁止发布竞拍、发布房源、评论/任务下单等 评价/评论 3禁止登录
                                if (bean.getData().getStatus() > 2 || (bean.getData().getStatus() == 2 && bean.getData().getFunction().contains("评价/评论"))) {
                                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, bean.getData());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("orderId", orderId);
                                    bundle.putInt("type", 1);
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
                        // Errors from the status request are turned into a toast by StringUtils.
                        StringUtils.md5PasswordErrorToast(e, mActivity);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onItemAddressUpdateClick(int orderId) {
                // The order id is kept because the address result comes back later as an EventBus
                // message with no order id in it.
                updateOrderId = orderId;
                NavigationUtils.navigationToAddressManagerActivity(mActivity, EventBusConstant.SALE_LIST_INTENT_ADDRESS_MANAGER, true);
            }

            @Override
            public void onItemMoreClick(View v, int position) {
                // Returns early when the list has been cleared by a reload, so no row is fetched
                // from an empty list.
                if (recordsList.size() == 0) {
                    return;
                }
                final OrderListInfoBean.Data mBean = recordsList.get(position);
                int evaluateStatus = mBean.getEvaluateStatus(); // 评论状态 0：待评论 1：一级评论（用户评论）、2：二级评论（系统评论）   注释 ： 只有一级评论才能被隐藏。
                @SuppressLint("InflateParams") View popupView = LayoutInflater.from(mActivity).
                        inflate(R.layout.
                                layout_my_order_list_more_popwindow, null);
                LinearLayoutCompat btn1 = popupView.findViewById(R.id.btn1);
                View line = popupView.findViewById(R.id.line);
                LinearLayoutCompat btn2 = popupView.findViewById(R.id.btn2);

                // Hides the hide-evaluation button and its divider for orders whose evaluateStatus
                // is 2. The delete button stays visible for every order.
                if (evaluateStatus == 2) {
                    btn1.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    btn1.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }


                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before the confirmation dialog appears. Hiding runs
                        // only on the right-hand button and reports back as code 1009.
                        popupWindow.dismiss();
                        DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "隐匿评价", "您确定需要隐匿该订单的评价吗？隐匿后本条评价将会消失！", "取消", "确定", true,
                                new DialogInstance.DialogTwoButtonClick() {
                                    @Override
                                    public void ClickedRight() {
                                        showLoading();
                                        presenter.hideEvaluate(mBean.getId(), mBean.getContentType());

                                    }

                                    @Override
                                    public void ClickedLeft() {
                                    }

                                    @Override
                                    public void onShowChange(boolean currentIsShow) {

                                    }
                                });
                    }
                });


                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        // Deletes the order held by this popup; the result comes back as code 1003
                        // and reloads the list.
                        presenter.deleteOrder(mBean.getId(), mBean.getContentType());
                        popupWindow.dismiss();
                    }
                });

                // Measuring with 0 for both specs gives the popup its natural width and height,
                // which are passed on so the popup is sized to its content next to the tapped
                // view.
                popupView.measure(0, 0);
                popupWindow = DialogInstance.show(mActivity, v, popupView, popupView.getMeasuredHeight(),
                        popupView.getMeasuredWidth());

            }

            @Override
            public void onItemDeleteClick(int orderId, int contentType) {
                showLoading();
                presenter.deleteOrder(orderId, contentType);
            }

            @Override
            public void onItemConfirmReceiptClick(int orderId) {
                showLoading();
                presenter.confirmOrder(orderId);
            }

            @Override
            public void onItemCancelClick(int orderId, String str) {
                showLoading();
                presenter.cancelOrder(orderId, str);
            }

            @Override
            public void onItemPayClick(OrderListInfoBean.Data data) {
                // These fields are kept because the pay dialog and the later password-checked
                // payment read them after this callback has returned.
                orderStatus = data.getStatus();
                orderId = data.getId();
                orderPayAmount = data.getPayAmount();
                orderAddressId = data.getAddressId();
                showPayDialog();
            }

            @Override
            public void onItemClick(int position) {

            }
        });

        recyclerViewData.setAdapter(flashShotOrderListAdapter);

    }

    private void showPayDialog() {
        // The host must be MyOrderListActivity, which holds the user's balance data. When that
        // data is not loaded yet, the pay tap does nothing.
        final MyOrderListActivity mActivity = (MyOrderListActivity) this.mActivity;
        if (mActivity.getUserAmount() == null) {
            return;
        }

        // An address id of 0 stops the payment. After the toast, the order details screen opens
        // with showPayDialog set, so the user can add an address and pay there.
        if (orderAddressId == 0) {
            DialogInstance.showToastDialog(mActivity, "还没有填写收货人信息", 2, new DialogInstance.DialogBtnOnclickListerner() {
                @Override
                public void Click() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", orderId);
                    bundle.putBoolean("showPayDialog", true);
                    NavigationUtils.navigationToOrderDetailsCommonActivity(mActivity, bundle);
                }
            });
            return;
        }

        //显示支付界面
        DialogInstance.showPayAuctionOrderDialogV2(getChildFragmentManager(), mActivity, mActivity.getUserAmount().getData(), orderPayAmount, new DialogInstance.DialogPayListerner() {
            @Override
            public void getData(boolean balance, boolean wx, boolean ali, boolean password) {


                // Balance, Alipay and WeChat are added in that order, each as code plus comma.
                // Example: balance and Alipay give payType "3,1," and payWay with both method
                // names.
                String payType = "";
                payWay = "";
                if (balance) {
                    payType = "" + 3 + ",";
                    payWay = payWay + "余额支付 ";

                }
                if (ali) {
                    payType = payType + 1 + ",";
                    payWay = payWay + "支付宝支付 ";
                }
                if (wx) {
                    payType = payType + 2 + ",";
                    payWay = payWay + "微信支付 ";
                }

                LogUtils.d("test", "payment=" + payType);
                if (TextUtils.isEmpty(payType)) {
                    DialogInstance.showToastDialog(mActivity, "请选择支付方式", 2);
                    return;
                }
                // Drops the trailing comma: "3,1," becomes "3,1". The empty check above ensures
                // there is a comma to remove.
                currentPayment = payType.substring(0, payType.length() - 1);
                LogUtils.d("test", "payType=" + payType);

                // queryMap is rebuilt only for orderStatus 6, because only the V3 calls that post
                // to finalPaymentProductRoom read it.
                if (orderStatus == 6) {
                    queryMap = new HashMap<>();
                    queryMap.put("deviceType", 0);
                    queryMap.put("orderId", orderId);
                    queryMap.put("payType", currentPayment);
                    queryMap.put("addressId", orderAddressId);
                }

                // The password flag is checked before ali and wx, so when it is set the payment
                // goes on only through the password check and code 1007. A user without a pay
                // password is offered the screen to set one.
                if (password) {
                    if (!TextUtils.isEmpty(mActivity.getUserAmount().getData().getPayPassword())) {
                        showPassword();
                    } else {
                        DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。" + " " + "然后再进行支付！",
                                "取消", "去设置", false,
                                new DialogInstance.DialogTwoButtonClick() {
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
                                    public void onShowChange(boolean currentIsShow) {

                                    }
                                });

                    }
                } else if (ali) {
                    if (orderStatus == 6) {
                        final String url = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                        // A length over 1 means more than one method was chosen, since each code
                        // is a single digit: "3,1" has length 3 while "1" has length 1. A mix
                        // needs the password checked first, and a single method is requested at
                        // once.
                        if (currentPayment.length() > 1) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    //包含支付宝支付或者微信支付
                                    presenter.getPayInfoALiV3(queryMap, url);

                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        } else {
                            //包含支付宝支付或者微信支付
                            presenter.getPayInfoALiV3(queryMap, url);
                        }
                    } else {
                        // Same choice for the other order statuses, using the order id, payment
                        // codes and address id instead of queryMap.
                        if (currentPayment.length() > 1) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    //包含支付宝支付或者微信支付
                                    presenter.getPayInfoALi(orderId, currentPayment, orderAddressId);

                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        } else {
                            //包含支付宝支付或者微信支付
                            presenter.getPayInfoALi(orderId, currentPayment, orderAddressId);
                        }

                    }
                } else if (wx) {
                    if (orderStatus == 6) {
                        final String url = RequestUrlMap.BaseUrlAuction + "api/order/finalPaymentProductRoom";
                        // The WeChat branch repeats the Alipay flow, calling the Wx presenter
                        // methods.
                        if (currentPayment.length() > 1) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    //包含支付宝支付或者微信支付
                                    presenter.getPayInfoWxV3(queryMap, url);

                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        } else {
                            //包含支付宝支付或者微信支付
                            presenter.getPayInfoWxV3(queryMap, url);
                        }
                    } else {
                        if (currentPayment.length() > 1) {
                            showPassword(new HttpRequestObserver.RequestOver() {
                                @Override
                                public void onSuccess() {
                                    //包含支付宝支付或者微信支付
                                    presenter.getPayInfoWx(orderId, currentPayment, orderAddressId);

                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        } else {
                            //包含支付宝支付或者微信支付
                            presenter.getPayInfoWx(orderId, currentPayment, orderAddressId);
                        }
                    }

                }

            }
        });


    }


    //---------------------------------------------------支付-----------------------------------------------------------

    private void showPassword() {

        // This dialog's check reports through onRequestSucess, where code 1007 sends the payment
        // and code 1008 asks for the password again.
        DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String str) {
                showLoading();
                presenter.checkPassword(str);

            }
        });
    }

    private void showPassword(final HttpRequestObserver.RequestOver httpRequestObserver) {

        // This overload handles the password result itself instead of through onRequestSucess, so
        // a mixed payment can go on from the caller's onSuccess. The returned dialog is kept in
        // baseDialog.
        baseDialog = DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
            @Override
            public void getData(String str) {
                showLoading();
                presenter.checkPassword(str, new Observer<BaseStringBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseStringBean bean) {
                        Log.e("-------", "---------" + bean.getCode());
                        dismiss();
                        // Only code 10000 lets the payment go on; any other code shows the server
                        // message and ends the payment there.
                        if (bean.getCode() == 10000) {
                            httpRequestObserver.onSuccess();
                        } else {
                            DialogInstance.showToastDialog(mActivity, bean.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The caller's onFail runs before the loading dialog is closed; every
                        // caller in this fragment leaves onFail empty.
                        httpRequestObserver.onFail();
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
