/*
 * Displays a paged list of counter-offer records, filtered by a status tab and optionally by a
 * picked date. initData registers for EventBus messages, takes the starting tab from the host
 * activity's intent, builds the views and requests the first page. The tab click, pull-to-refresh,
 * load-more, the calendar dialog and EventBus messages all adjust the shared currentPage,
 * currentPositon and currentDate, then call getOrderListInfo. Results come back through
 * onRequestSucess, which fills recordsList and notifies the adapter. onError and onOver only close
 * the refresh animations and the loading dialog.
 */
package priteria.huaniupaipai.com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.EarningsDetailsTabAdapter;
import priteria.huaniupaipai.com.activity.adapter.MyCounterOffRecordListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.FlashShotOrderListPresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MyCounterOffRecordListBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.NoDataView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Description     还价记录列表
 */
public class CounterOffRecordListFragment extends LazyLoadFragment<FlashShotOrderListPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RecyclerView recyclerViewTab,recyclerViewData;
    private SmartRefreshLayout smartRefresh;
    private NoDataView noDataView;
    private MyCounterOffRecordListBean orderListInfoBean;
    /**
     * Zero-based index of the selected tab. It is sent to the server as index + 1, so tab 0 ("全部")
     * becomes type 1.
     */
    private int currentPositon=0;
    private int updateOrderId;
    private AppCompatActivity mActivity;
    private LinearLayoutCompat monthLL;
    private TextView textMonth;
    private List<String> mList3;
    private TextView listCount,textDay,textDayTitle;
    private AppCompatImageView textMonthBtn;
    /**
     * Date preselected when the calendar dialog opens. It starts as today and is replaced by the
     * parsed picked date, so reopening the dialog shows the last choice.
     */
    private Date currentShowDate;

    @Override
    protected FlashShotOrderListPresenter createPresenter() {
        return new FlashShotOrderListPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(Message message) {
        LogUtils.d("test", "FlashShotOrderListFragment");
        if (message.what == EventBusConstant.SALE_LIST_INTENT_ADDRESS_MANAGER) {
            showLoading();
            Bundle bundle = (Bundle) message.obj;
            presenter.updateOrderAddress(updateOrderId, bundle);
        } else if (message.what == EventBusConstant.REFRESH_FLASH_ORDER) {
            currentPage = 1;
            recordsList.clear();
            getOrderListInfo(currentPositon);
        }
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The intent's "position" is honoured only when "isSale" is absent or true. Otherwise the
        // list opens on tab 0.
        mActivity = (AppCompatActivity) getActivity();
        presenter.initData(mActivity);
        Intent intent = mActivity.getIntent();
        if (intent.getBooleanExtra("isSale", true)) {
            if (intent.hasExtra("position")) {
                currentPositon = intent.getIntExtra("position", 0);
            }
        }
        // initView creates tabAdapter and the list adapter, so it must run before
        // setCurrentPosition and the first fetch below.
        initView(mainView);
        tabAdapter.setCurrentPosition(currentPositon);
        getOrderListInfo(currentPositon);
    }


    /**
     * Every list load goes through here. The tab index maps to the server type by adding 1, in the
     * order of the comment below. currentDate is an empty string until a day is picked.
     */
    private void getOrderListInfo(int posistion) {
        /*
         * type
         * 1全部
         * 2进行中
         * 3已成功
         * 4已失效*/
        showLoading();
        presenter.getProceedList(currentPage, posistion + 1,currentDate);
    }

    @Override
    public void onRequestSucess(Object response) {
        try {
            dismiss();
            if (response instanceof MyCounterOffRecordListBean) {
                if (currentPage == 1) {
                    // Clearing here as well covers page-1 loads whose caller did not clear, such
                    // as the initial fetch.
                    recordsList.clear();
                }
                this.orderListInfoBean = (MyCounterOffRecordListBean) response;
                if (orderListInfoBean.getData().size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    recordsList.addAll(orderListInfoBean.getData());
                    flashShotOrderListAdapter.notifyDataSetChanged();
                } else {
                    if (currentPage == 1) {
                        flashShotOrderListAdapter.notifyDataSetChanged();
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
                if (currentPage == 1) {
                    listCount.setText("还价记录" + orderListInfoBean.getTotal() + "条");
                }

            } else {
                if (response instanceof BaseStringBean) {
                    BaseStringBean baseStringBean = (BaseStringBean) response;
                    if (baseStringBean.getCode() == 1001) {
                        currentPage = 1;
                        showToast(mActivity, "修改成功", 1);
                        recordsList.clear();
                        getOrderListInfo(currentPositon);
                    } else if (baseStringBean.getCode() == 1002) {
                        //取消订单
                        currentPage = 1;
                        recordsList.clear();
                        showToast(mActivity, "取消成功", 1);
                        getOrderListInfo(currentPositon);
                    } else if (baseStringBean.getCode() == 1003) {
                        //删除订单
                        currentPage = 1;
                        recordsList.clear();
                        showToast(mActivity, "删除成功", 1);
                        getOrderListInfo(currentPositon);
                    } else if (baseStringBean.getCode() == 1004) {
                        //提醒发货
                        showToast(mActivity,"已提醒发货", 1);
                    }else if (baseStringBean.getCode() == 1005) {
                        currentPage = 1;
                        recordsList.clear();
                        showToast(mActivity, "操作成功", 1);
                        getOrderListInfo(currentPositon);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
        }

    }


    @Override
    public void onError(Throwable throwable) {
        // Undoes the load-more increment so the same page is asked for again. For example, if page
        // 3 fails, currentPage goes back to 2 and the next swipe requests 3 again. A failed
        // refresh keeps page 1.
        if (smartRefresh.isLoading() && currentPage > 1) {
            currentPage--;
        }
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        dismiss();
    }

    @Override
    public void onOver() {
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        dismiss();
    }

    /**
     * One-based page number. Page 1 means the response replaces the list rather than appending to
     * it.
     */
    int currentPage = 1;
    List<MyCounterOffRecordListBean.Data> recordsList = new ArrayList<>();
    private MyCounterOffRecordListAdapter flashShotOrderListAdapter;

    private EarningsDetailsTabAdapter tabAdapter;

    private void initView(View mainView) {
        recyclerViewTab = mainView.findViewById(R.id.recyclerViewTab);
        recyclerViewData=mainView.findViewById(R.id.recyclerViewData);
        smartRefresh = mainView.findViewById(R.id.smartRefresh);
        noDataView = mainView.findViewById(R.id.NoDataView);
        monthLL = mainView.findViewById(R.id.monthLL);
        textMonth = mainView.findViewById(R.id.textMonth);
        textDay = mainView.findViewById(R.id.textDay);
        textDayTitle=mainView.findViewById(R.id.textDayTitle);
        textMonthBtn = mainView.findViewById(R.id.textMonthBtn);
        listCount = mainView.findViewById(R.id.listCount);
        monthLL.setOnClickListener(this);
        textMonthBtn.setOnClickListener(this);


        //订单Tab
        List<String> data3 = new ArrayList<>();
        data3.add("全部");
        data3.add("进行中");
        data3.add("已成功");
        data3.add("已失效");
        recyclerViewTab.setNestedScrollingEnabled(false);
        recyclerViewTab.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        tabAdapter = new EarningsDetailsTabAdapter(mActivity, data3, new EarningsDetailsTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Switching tabs empties the list at once and restarts paging from page 1 for the
                // new type.
                tabAdapter.setCurrentPosition(position);
                currentPositon = position;
                currentPage = 1;
                recordsList.clear();
                flashShotOrderListAdapter.notifyDataSetChanged();
                getOrderListInfo(position);

            }
        });
        recyclerViewTab.setAdapter(tabAdapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A rapid second swipe closes the load-more animation without advancing the page,
                // so no page is skipped.
                if (Utils.isFastDoubleClick()) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                currentPage++;
                getOrderListInfo(currentPositon);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the current tab and date filter and reloads from page 1.
                currentPage = 1;
                recordsList.clear();
                flashShotOrderListAdapter.notifyDataSetChanged();
                getOrderListInfo(currentPositon);
            }
        });


        //实例化 3
        mList3 = new ArrayList<>();

        // Shown until the first non-empty page hides it in onRequestSucess.
        noDataView.setVisibility(View.VISIBLE);
        recyclerViewData.setNestedScrollingEnabled(false);
        recyclerViewData.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        flashShotOrderListAdapter = new MyCounterOffRecordListAdapter(mActivity, recordsList, new MyCounterOffRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

        });

        recyclerViewData.setAdapter(flashShotOrderListAdapter);
        noDataView.setNoDataImage(R.mipmap.icon_no_data_order);
        noDataView.setNoDataText("您尚无任何还价记录");

        currentShowDate = new Date();
        // Date.getMonth is zero-based, hence the +1. Single digits are zero-padded, so March shows
        // "03".
        currentMonth = currentShowDate.getMonth() + 1;
        textMonth.setText(currentMonth < 10 ? "0" + currentMonth : currentMonth + "");
    }

    private int currentMonth;
    private String currentDate = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.monthLL:
            case R.id.textMonthBtn:
                //月份选择
                DialogInstance.showCalendarView(getChildFragmentManager(), mActivity,currentShowDate, new DialogInstance.DialogReturnTwoStrListernerV2() {
                    @Override
                    public void getData(String str, int month, int day) {
                        LogUtils.d("test", "string=" + str);
                        currentPage = 1;
                        recordsList.clear();
                        currentDate=str;
                        currentMonth = month;
                        currentShowDate = StringUtils.getDateV2(str);
                        textMonth.setText(currentMonth < 10 ? "0" + currentMonth : currentMonth + "");
                        textDay.setText(day < 10 ? "0" + day : day + "");
                        textDay.setVisibility(View.VISIBLE);
                        textDayTitle.setVisibility(View.VISIBLE);
                        getOrderListInfo(currentPositon);
                    }
                });
                break;
        }
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_counter_off_list;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void requestData() {

    }


}
