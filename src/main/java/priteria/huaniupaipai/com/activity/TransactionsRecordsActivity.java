/*
 * Shows a paged list of transaction records grouped by month, with three type tabs, a grid of
 * category filters and a month-or-day picker. Every filter change sets shared fields (page, time,
 * showMonth, type, description) and then calls getData, which packs them into a query map for the
 * presenter. Results come back through onRequestSucess, which merges each page into mRecordList,
 * the same list the records adapter displays. A scroll listener tracks total scroll distance and
 * the first visible group to show or hide a pinned month or day header. initData must build the
 * views before any request, because the callbacks write to those views and to mList3.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.view.pickerview.TimePickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.TransRecordsScreenAdapter;
import priteria.huaniupaipai.com.activity.adapter.TransactionRecordsAdapter;
import priteria.huaniupaipai.com.activity.presenter.TransactionsRecordsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.TransRecordsBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.TimePickerViewNewV2;

public class TransactionsRecordsActivity extends BaseActivity<TransactionsRecordsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView tabAll;
    private TextView tabToBeReceived;
    private TextView tabHasReceived;
    private LinearLayoutCompat tabScreen;
    private TextView tvScreen;
    private AppCompatImageView ivScreen;
    private RelativeLayout dialogScreen;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycler;
    /**
     * One-based page number sent with each request; set back to 1 by every filter change and by
     * pull-to-refresh, raised by load-more, and lowered again by onError.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Selected picker date as text, empty until the picker returns one; it is shown in the day
     * header and passed through StringUtils.formatTimeYMDV3 before being sent.
     */
    private String time = "";
    private int timeType = 0;
    /**
     * Tab filter sent as "type": 1 for the first tab, 2 for the second, 3 for the third;
     * initTabView uses it to restore the tab highlight.
     */
    private int type = 1;
    /**
     * Category label taken from mList3 when a screen item is tapped; empty means no category
     * filter.
     */
    private String description = "";
    private TransactionRecordsAdapter transactionRecordsAdapter;
    private RecyclerView recyclerScreen;
    private TransRecordsScreenAdapter transRecordsScreenAdapter;
    private View spaceView;
    /**
     * Labels of the category grid: twelve are added in initScreenBtn, and one more is appended
     * when member info reports an identity above zero.
     */
    private List<String> mList3;

    /**
     * Month groups received so far; the records adapter is given this same list, so changes here
     * are what it displays after setCurrentPosition.
     */
    private List<TransRecordsBean.Data> mRecordList = new ArrayList<>();

    /**
     * True for month mode, false for day mode; it picks which pinned header is shown and sets
     * "timeType" (1 or 2) in the request.
     */
    private boolean showMonth;
    private TextView tvMonth;
    private TextView tvDay;
    /**
     * Despite its name, holds the last first-visible adapter position seen by the scroll listener;
     * -1 makes the first check always differ and update the header.
     */
    private int visibleItemCount = -1;
    boolean isFirst = true;
    private LinearLayoutCompat monthBtn;
    private LinearLayoutCompat dayBtn;

    /**
     * Off-screen view used only as a scroll counter: onScrolled adds each dy to its scrollY,
     * giving the total distance the list has moved.
     */
    private View getHeightView;


    //收益

    private TextView tvEarnings1;

    private TextView tvEarnings2;

    private LinearLayoutCompat topMonthView;

    private LinearLayoutCompat topDayView;

    private LinearLayout noDataView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transactions_records;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected TransactionsRecordsPresenter createPresenter() {
        return new TransactionsRecordsPresenter(this);
    }

    private AppCompatActivity mActivity;

    /**
     * Order matters: initView creates mList3, both adapters and all views, and both requests that
     * follow report back into them.
     */
    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        initView();
        getData();
        presenter.getMemberInfo();
    }

    @Override
    public void onRequestSucess(Object data) {
        // Member info arrives after initView has built the screen grid, so the extra label is
        // appended to the live list and the adapter refreshed.
        if (data instanceof PersonInfoBean) {
            if (((PersonInfoBean) data).getData() != null) {
                if (((PersonInfoBean) data).getData().getIdentity() > 0) {
                    // 商品收益
                    mList3.add("商品分享收益");
                }
                transRecordsScreenAdapter.notifyDataSetChanged();
            }
        } else if (data instanceof TransRecordsBean) {
            // Page 1 means a new query, so earlier groups are dropped; later pages are appended to
            // what is already there.
            if (page == 1) {
                mRecordList.clear();
            }

            if (((TransRecordsBean) data).getData() != null
                    && ((TransRecordsBean) data).getData().size() > 0) {

                //合并月份相同的item项
                for (int i = 0; i < ((TransRecordsBean) data).getData().size(); i++) {
                    // Pages can split one month across the boundary. If the last stored group has
                    // month "07" and the same year as the incoming group, its earnings records are
                    // concatenated into that group instead of adding a second "07" group.
                    if (mRecordList.size() > 0) {
                        TransRecordsBean.Data mLastItemModel = mRecordList.get(mRecordList.size() - 1);
                        if (mLastItemModel.getMonth().equalsIgnoreCase(((TransRecordsBean) data).getData().get(i).getMonth()) && mLastItemModel.getYear().equalsIgnoreCase(((TransRecordsBean) data).getData().get(i).getYear())) {
                            //同一个月份（合并）
                            List<TransRecordsBean.Data.EarningsRecord> tempEarningsRecord = new ArrayList<>();
                            // A new list is built from both record lists, and the stored group is
                            // pointed at it rather than having the incoming records added to its
                            // current list.
                            tempEarningsRecord.addAll(mLastItemModel.getEarningsRecord());
                            tempEarningsRecord.addAll(((TransRecordsBean) data).getData().get(i).getEarningsRecord());
                            mLastItemModel.setEarningsRecord(tempEarningsRecord);
                        } else {
                            //不同月份
                            mRecordList.add(((TransRecordsBean) data).getData().get(i));
                        }
                    } else {
                        mRecordList.add(((TransRecordsBean) data).getData().get(i));
                    }
                }
            }
            //更新适配器
            transactionRecordsAdapter.setCurrentPosition(showMonth, time, mRecordList);

            if (mRecordList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
                // Only a fresh query resets the headers; load-more pages leave the header showing
                // whatever the scroll listener last set.
                if (page == 1) {
                    tvDay.setText(time);
                    String monthStr = mRecordList.get(0).getMonth();
                    if (!TextUtils.isEmpty(monthStr)) {
                        // A leading zero is dropped before the unit is added: "07" becomes "7"
                        // with the suffix, while "12" is kept as it is.
                        if (monthStr.substring(0, 1).equalsIgnoreCase("0")) {
                            tvMonth.setText(monthStr.substring(1, monthStr.length()) + "月");
                        } else {
                            tvMonth.setText(monthStr + "月");
                        }
                    }
                    // Both headers start with the first group's income and expenditure; the scroll
                    // listener later overwrites the month header as other groups come into view.
                    tvEarnings1.setText("收入 ¥" + mRecordList.get(0).getEarnings() + "    支出 ¥" + mRecordList.get(0).getExpenditure());
                    tvEarnings2.setText("收入 ¥" + mRecordList.get(0).getEarnings() + "    支出 ¥" + mRecordList.get(0).getExpenditure());

                    // The 50 ms delay lets the adapter lay out the new data before jumping to the
                    // top. The scroll counter is reset too, otherwise the 300 px header threshold
                    // would still count the old list's distance.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            getHeightView.scrollTo(0, 0);
                        }
                    }, 50);
                }
            }
        }
    }


    /**
     * Callback left empty; nothing in this class runs when a request ends.
     */
    @Override
    public void onOver() {

    }

    private void initView() {

        titleBar = (RelativeLayout) mActivity.findViewById(R.id.titleBar);
        titleBg = (View) mActivity.findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) mActivity.findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) mActivity.findViewById(R.id.imageBack);
        commonTitle = (TextView) mActivity.findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) mActivity.findViewById(R.id.commonRightTitle);
        tabAll = (TextView) mActivity.findViewById(R.id.tabAll);
        tabToBeReceived = (TextView) mActivity.findViewById(R.id.tabToBeReceived);
        tabHasReceived = (TextView) mActivity.findViewById(R.id.tabHasReceived);
        tabScreen = (LinearLayoutCompat) mActivity.findViewById(R.id.tabScreen);
        tvScreen = (TextView) mActivity.findViewById(R.id.tvScreen);
        ivScreen = (AppCompatImageView) mActivity.findViewById(R.id.ivScreen);
        smartRefresh = (SmartRefreshLayout) mActivity.findViewById(R.id.smartRefresh);
        recycler = (RecyclerView) mActivity.findViewById(R.id.recycler);
        topMonthView = (LinearLayoutCompat) mActivity.findViewById(R.id.topMonthView);
        topDayView = (LinearLayoutCompat) mActivity.findViewById(R.id.topDayView);
        monthBtn = (LinearLayoutCompat) mActivity.findViewById(R.id.monthBtn);
        dayBtn = (LinearLayoutCompat) mActivity.findViewById(R.id.dayBtn);
        tvMonth = (TextView) mActivity.findViewById(R.id.tvMonth);
        tvEarnings1 = (TextView) mActivity.findViewById(R.id.tvEarnings1);
        tvEarnings2 = (TextView) mActivity.findViewById(R.id.tvEarnings2);
        tvDay = (TextView) mActivity.findViewById(R.id.tvDay);
        dialogScreen = (RelativeLayout) mActivity.findViewById(R.id.dialogScreen);
        recyclerScreen = (RecyclerView) mActivity.findViewById(R.id.recyclerScreen);
        spaceView = (View) mActivity.findViewById(R.id.spaceView);
        noDataView = (LinearLayout) mActivity.findViewById(R.id.noDataView);
        // Looked up through the activity itself rather than mActivity, which refers to the same
        // instance.
        ImageView no_data_iv = (ImageView) findViewById(R.id.no_data_iv);
        no_data_iv.setBackgroundResource(R.mipmap.icon_no_data_page);
        commonTitle.setText("交易记录");
        tabAll.setSelected(true);
        commonBack.setOnClickListener(this);
        tabAll.setOnClickListener(this);
        tabToBeReceived.setOnClickListener(this);
        tabHasReceived.setOnClickListener(this);
        tabScreen.setOnClickListener(this);
        monthBtn.setOnClickListener(this);
        spaceView.setOnClickListener(this);
        dayBtn.setOnClickListener(this);
        // when refresh
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // finishLoadMore(500) stops the loading indicator after a fixed delay, not when
                // the response arrives.
                smartRefresh.finishLoadMore(500);
                // If this page fails, onError steps page back so the next load-more asks for the
                // same page again.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Headers are hidden at once; the next scroll events or the page-1 response decide
                // what shows afterwards.
                topMonthView.setVisibility(View.GONE);
                topDayView.setVisibility(View.GONE);
                smartRefresh.finishRefresh(500);
                page = 1;
                getData();
            }
        });

        // Must run before any member-info response, since that response appends to mList3 and
        // refreshes transRecordsScreenAdapter.
        initScreenBtn();

        showMonth = true;
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Tapping any record group opens the same date picker as the header buttons.
        transactionRecordsAdapter = new TransactionRecordsAdapter(mActivity, mRecordList, showMonth, new TransactionRecordsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showPick();
            }
        });
        recycler.setAdapter(transactionRecordsAdapter);

        getHeightView = new View(mActivity);
        // Both the pinned header updates and the scroll counter exist only on API 23 and above;
        // below that the pinned headers are only hidden by filter changes, refresh and the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Runs when scrolling starts, stops or settles, but the header text is
                    // rewritten only when the first visible position has changed since the last
                    // check.
                    if (visibleItemCount != layoutManager.findFirstVisibleItemPosition()) {
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                        if (showMonth) {
                            topMonthView.setVisibility(View.VISIBLE);
                            topDayView.setVisibility(View.GONE);
                            // The first visible position can be -1 when nothing is shown, or past
                            // the end of the list while data is changing, so both bounds are
                            // checked before indexing.
                            if (visibleItemCount >= 0 && mRecordList.size() > visibleItemCount) {
                                LogUtils.d("test", "mRecordList.get(visibleItemCount).getEarnings()=" + mRecordList.get(visibleItemCount).getEarnings());
                                LogUtils.d("test", "mRecordList.get(visibleItemCount).getExpenditure()=" + mRecordList.get(visibleItemCount).getExpenditure());
                                String monthStr = mRecordList.get(visibleItemCount).getMonth();
                                if (!TextUtils.isEmpty(monthStr)) {
                                    if (monthStr.substring(0, 1).equalsIgnoreCase("0")) {
                                        tvMonth.setText(monthStr.substring(1, monthStr.length()) + "月");
                                    } else {
                                        tvMonth.setText(monthStr + "月");
                                    }
                                }
                                tvEarnings1.setText("收入 ¥" + mRecordList.get(visibleItemCount).getEarnings() + "    支出 ¥" + mRecordList.get(visibleItemCount).getExpenditure());
                            }
                        } else {
                            topMonthView.setVisibility(View.GONE);
                            topDayView.setVisibility(View.VISIBLE);
                            // Day mode always shows the first group's totals, whatever group is
                            // scrolled into view.
                            tvDay.setText(time);
                            if (mRecordList.size() > 0) {
                                LogUtils.d("test", "mRecordList.get(0).getEarnings()=" + mRecordList.get(0).getEarnings());
                                LogUtils.d("test", "mRecordList.get(0).getExpenditure()=" + mRecordList.get(0).getExpenditure());
                                tvEarnings2.setText("收入 ¥" + mRecordList.get(0).getEarnings() + "    支出 ¥" + mRecordList.get(0).getExpenditure());
                            }
                        }
                    }
                    LogUtils.d("test", "showMonth=" + showMonth);
                    LogUtils.d("test", "mRecordList.size()=" + mRecordList.size());
                    LogUtils.d("test", "visibleItemCount=" + layoutManager.findFirstVisibleItemPosition());
                    LogUtils.d("test", "=========================");
                }


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    getHeightView.scrollBy(0, dy);
                    LogUtils.d("my", "dy=" + recycler.getScrollY());
                    if (mRecordList.size() > 0) {
                        // The pinned header appears only after more than 300 px of total scroll,
                        // and only when there are records; with an empty list, visibility is left
                        // as the last filter change set it.
                        if (getHeightView.getScrollY() > 300) {
                            if (showMonth) {
                                topMonthView.setVisibility(View.VISIBLE);
                                topDayView.setVisibility(View.GONE);
                            } else {
                                topMonthView.setVisibility(View.GONE);
                                topDayView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            topMonthView.setVisibility(View.GONE);
                            topDayView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }


    private void showPick() {
        // The picker opens on the current date and mode, so it reflects the last choice; its
        // result replaces both, restarts at page 1 and fetches again.
        TimePickerViewNewV2 pickerView1 = new TimePickerViewNewV2(mActivity, TimePickerView.Type.YEAR_MONTH_DAY, time, showMonth);
        pickerView1.setOnTimeReturnListener(new TimePickerViewNewV2.OnTimeReturnListener() {
            @Override
            public void onTimeSelect(String date, boolean isMonth) {
                LogUtils.d("test", "startDate=" + date);
                showMonth = isMonth;
                time = date;
                page = 1;
                topMonthView.setVisibility(View.GONE);
                topDayView.setVisibility(View.GONE);
                getData();
            }
        });
        pickerView1.show();
    }


    /**
     * Returns every filter except type to its default, including clearing the grid highlight with
     * -1 and going back to month mode with no date.
     */
    private void resetQueryParam() {
        //页数
        page = 1;
        tvScreen.setSelected(false);
        ivScreen.setSelected(false);
        topMonthView.setVisibility(View.GONE);
        topDayView.setVisibility(View.GONE);
        //月
        showMonth = true;
        //时间
        time = "";
        //描述
        description = "";
        transRecordsScreenAdapter.setCurrentPosition(-1);
        dialogScreen.setVisibility(View.GONE);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            // Only this tab runs the full reset; the other two tabs keep the chosen date, mode and
            // category filter and change only the type.
            case R.id.tabAll:
                // 全部明细
                type = 1;
                tabAll.setSelected(true);
                tabToBeReceived.setSelected(false);
                tabHasReceived.setSelected(false);
                resetQueryParam();
                getData();
                break;
            case R.id.tabToBeReceived:
                type = 2;
                tabAll.setSelected(false);
                tabToBeReceived.setSelected(true);
                tabHasReceived.setSelected(false);
                page = 1;
                tvScreen.setSelected(false);
                ivScreen.setSelected(false);
                topMonthView.setVisibility(View.GONE);
                topDayView.setVisibility(View.GONE);
                dialogScreen.setVisibility(View.GONE);
                getData();
                break;
            case R.id.tabHasReceived:
                type = 3;
                tabAll.setSelected(false);
                tabToBeReceived.setSelected(false);
                tabHasReceived.setSelected(true);
                page = 1;
                tvScreen.setSelected(false);
                ivScreen.setSelected(false);
                topMonthView.setVisibility(View.GONE);
                topDayView.setVisibility(View.GONE);
                dialogScreen.setVisibility(View.GONE);
                getData();
                break;
            // Opening the grid highlights only the screen button. Closing it with the same button
            // calls initTabView to put the highlight back on the current tab.
            case R.id.tabScreen:
                tabAll.setSelected(false);
                tabToBeReceived.setSelected(false);
                tabHasReceived.setSelected(false);
                tvScreen.setSelected(true);
                ivScreen.setSelected(true);
                if (dialogScreen.getVisibility() == View.GONE) {
                    dialogScreen.setVisibility(View.VISIBLE);
                } else {
                    dialogScreen.setVisibility(View.GONE);
                    initTabView();
                }
                break;
            case R.id.monthBtn:
                //月份选择器
                showPick();
                break;
            case R.id.dayBtn:
                //日期选择器
                showPick();
                break;
            // The space around the grid acts as a dismiss area: it closes the grid without
            // changing any filter.
            case R.id.spaceView:
                initTabView();
                dialogScreen.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Any failure on a later page rolls page back by one; a failed page 1 is left at 1. For
     * example, if load-more moves page from 2 to 3 and the request fails, page returns to 2.
     */
    @Override
    public void onError(Throwable e) {
        if (page > 1) {
            page--;
        }
    }

    /**
     * Only sets the highlight on the current tab and clears the screen button; the other tabs must
     * already have been deselected, as the screen button's click does.
     */
    private void initTabView() {
        if (type == 1) {  //全部明细
            tabAll.setSelected(true);
        } else if (type == 2) {
            tabToBeReceived.setSelected(true);
        } else if (type == 3) {
            tabHasReceived.setSelected(true);
        }
        tvScreen.setSelected(false);
        ivScreen.setSelected(false);
    }

    /**
     * Every query starts here, and its parameters come only from the current field values. Callers
     * must set page and the other filters before calling.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("time", StringUtils.formatTimeYMDV3(time));
        // Month mode sends 1 and day mode sends 2; the timeType field itself is never read.
        map.put("timeType", showMonth ? 1 : 2);
        map.put("type", type);
        // A description equal to that label, ignoring case, is sent as an empty string, the same
        // as no category filter.
        if (description.equalsIgnoreCase("全部明细")) {
            map.put("description", "");
        } else {
            map.put("description", description);
        }

        presenter.getMyTransactionRecordV1(map);
    }

    private void initScreenBtn() {
        mList3 = new ArrayList<>();
        mList3.add("商品退款");
        mList3.add("缴纳保底金");
        mList3.add("推荐收益");
        mList3.add("提现");
        mList3.add("推广奖励");
        mList3.add("保底金退还");
        mList3.add("抢拍商品");
        mList3.add("感谢金");
        mList3.add("订单支付");
        mList3.add("支付尾款");
        mList3.add("商品毛利");
        mList3.add("还价收益");

        recyclerScreen.setNestedScrollingEnabled(false);
        // Labels are laid out three per row, so the twelve fixed labels fill four rows.
        recyclerScreen.setLayoutManager(new GridLayoutManager(this, 3));
        transRecordsScreenAdapter = new TransRecordsScreenAdapter(mActivity, mList3, new TransRecordsScreenAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a category starts a new query from page 1; it keeps the current type,
                // date and mode, and the chosen label's text is sent as the description.
                page = 1;
                description = mList3.get(position);
                transRecordsScreenAdapter.setCurrentPosition(position);
                dialogScreen.setVisibility(View.GONE);
                topDayView.setVisibility(View.GONE);
                topMonthView.setVisibility(View.GONE);
                initTabView();
                getData();
            }
        });
        recyclerScreen.setAdapter(transRecordsScreenAdapter);
    }
}
