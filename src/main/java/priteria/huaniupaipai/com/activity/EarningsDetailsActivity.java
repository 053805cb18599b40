/*
 * Runs a two-tab earnings screen: tab 0 pages through transaction records, filtered by a category
 * chip and an optional date range, and tab 1 pages through a pending-arrival list. initData wires
 * the views and adapters, asks the presenter for user-centre data and the first page, and every
 * response comes back through onRequestSucess, which appends rows to two lists shared by both bill
 * adapters. Each tab, chip or date change clears both lists, resets currentPage to 1 and calls
 * getData, while scrolling to the bottom raises currentPage and appends. isTop, kept from the app
 * bar offset, decides which of the two chip panels opens.
 */
package priteria.huaniupaipai.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.m7.imkfsdk.view.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.EarningsDetailsBillAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.EarningsDetailsRadioBtnTabAdapter;
import priteria.huaniupaipai.com.activity.adapter.EarningsDetailsTabAdapter;
import priteria.huaniupaipai.com.activity.presenter.EarningsDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.ListTransactionRecord;
import priteria.huaniupaipai.com.framework.bean.RecordBeanV2;
import priteria.huaniupaipai.com.framework.bean.TransactionRecordBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.bean.WaitArriveBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.TimePickerViewNew;

/**
 * 还价收益
 */
public class EarningsDetailsActivity extends BaseActivity<EarningsDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private CoordinatorLayout coordinatorLayout;
    private NestedScrollView nestedScrollView;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private AppCompatTextView balance;
    private AppCompatTextView titleLeft;
    private View titleLine;
    private AppCompatTextView titleRight;
    private TextView noDataText;
    private AppCompatTextView totalMoney;
    private TextView flashShotCount;


    private Toolbar toolbar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RecyclerView recyclerViewTab;
    private LinearLayoutCompat monthLL;
    private RecyclerView recyclerViewBill;
    private RecyclerView recyclerViewBill2;
    private EarningsDetailsTabAdapter myTeamAddTabAdapter;
    private EarningsDetailsRadioBtnTabAdapter earningsDetailsRadioBtnTabAdapter;
    private EarningsDetailsRadioBtnTabAdapter earningsDetailsRadioBtnTabAdapter2;
    private EarningsDetailsBillAdapterV2 earningsDetailsBillAdapter;
    private EarningsDetailsBillAdapterV2 earningsDetailsBillAdapter2;
    private LinearLayoutCompat radioBtnLL;
    private LinearLayoutCompat radioBtnLL2;
    private LinearLayoutCompat dialogView;
    private RecyclerView recyclerRadioBtn;
    private RecyclerView recyclerRadioBtn2;
    private LinearLayoutCompat allDetailsBtn;
    private TextView allDetailsText;
    private LinearLayoutCompat allDetailsBtnLL;
    private AppCompatActivity mActivity;
    private IncomeInfoBean.Data incomeInfoBeanData;
    private TransactionRecordBean.Data transactionRecordBeanData;
    /**
     * Latest user-centre response, kept so a tab switch can redraw the header without a new
     * request; null until the first response, and showHeaderAmounts does nothing while it is null.
     */
    private UserCenterInfoV2.Data userCenterInfoData;
    /**
     * Accumulated transaction rows for tab 0, handed to both bill adapters; resets clear it in
     * place and each page response appends to it.
     */
    private List<ListTransactionRecord.Data> listTransactionRecordData = new ArrayList<>();
    /**
     * Chip labels; select indexes this list and mList4 at the same time, so both must keep the
     * same length and order.
     */
    private List<String> mList3;
    private List<String> mList4;
    /**
     * One-based page number sent with every request; reset to 1 on each tab, chip or date change
     * and raised by one when the scroll view reaches its bottom.
     */
    private int currentPage = 1;
    /**
     * Index of the chosen chip, used by getData to pick the filter value from mList4.
     */
    private int select = 0;
    /**
     * Accumulated pending-arrival rows for tab 1, appended page by page like the transaction list.
     */
    private List<WaitArriveBean.Data> mListV2 = new ArrayList<>();
    private long startTime = -1;
    private long endTime = -1;
    private Date dateStart = null;
    private Date dateEnd = null;
    /**
     * Date range sent with tab 0 requests; both are null until the date picker sets them and go
     * back to null on every tab or chip change.
     */
    private String startDate = null;
    private String endDate = null;

    int[] requestPosition = {1, 2, 3, 4};

    @Override
    protected EarningsDetailsPresenter createPresenter() {
        return new EarningsDetailsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_earnings_details;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);//设置参数
        // initView must run first because initDataToView attaches adapters and listeners to the
        // views it finds, and getData must follow initDataToView because it reads mList4, which is
        // null until that method builds it.
        initView();
        initDataToView();
        // Both requests report back through onRequestSucess, which tells them apart by the type of
        // the response object.
        presenter.getUserCenterInfo();
        getData();
    }

    /**
     * Routes by tab: tab 0 asks for page currentPage with the filter value mList4[select] and the
     * date range, tab 1 asks only by page, so filters and dates don't reach it. Any other tab
     * position sends no request.
     */
    private void getData() {
        LogUtils.d("test", "getData currentTabPosition=" + currentTabPosition);
        if (currentTabPosition == 0) {
            presenter.getMyTransactionRecord(currentPage, mList4.get(select), startDate, endDate);
        } else if (currentTabPosition == 1) {
            presenter.getWaitArrivalList(currentPage);
        }
    }

    @Override
    public void onRequestSucess(Object data) {
        dismiss();


        if (data instanceof IncomeInfoBean) {

        } else if (data instanceof UserCenterInfoV2) {
            UserCenterInfoV2 userCenterInfo = (UserCenterInfoV2) data;
            if (userCenterInfo.getData() != null) {
                // Header amounts are shown here for the current tab, and this response is also
                // kept for the tab click handler.
                userCenterInfoData = userCenterInfo.getData();
                showHeaderAmounts();
            }
        } else if (data instanceof ListTransactionRecord) {
            ListTransactionRecord listTransactionRecord = (ListTransactionRecord) data;
            // Rows are appended, never replaced, so pages stack up: a 10-row page 1 and a 10-row
            // page 2 leave 20 rows. A null or empty page adds nothing, but the adapters and
            // empty-state text are still refreshed below.
            if (listTransactionRecord.getData() != null && listTransactionRecord.getData().size() > 0) {
                LogUtils.d("test", "listTransactionRecordData.addAll");
                listTransactionRecordData.addAll(listTransactionRecord.getData());
            }
            // The tab position goes with both lists so the adapter can choose which list to
            // render; the second bill adapter holds the same lists and only needs a redraw.
            earningsDetailsBillAdapter.update(listTransactionRecordData, mListV2, currentTabPosition);
            // The empty-state text follows the whole accumulated list, not the page just received,
            // so an empty later page keeps earlier rows on screen.
            if (listTransactionRecordData.size() > 0) {
                noDataText.setVisibility(View.GONE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
            earningsDetailsBillAdapter2.notifyDataSetChanged();
        } else if (data instanceof RecordBeanV2) {
        } else if (data instanceof WaitArriveBean) {//获取待到账列表
            WaitArriveBean waitArriveBean = (WaitArriveBean) data;
            if (waitArriveBean.getData() != null && waitArriveBean.getData().size() > 0) {
                // Same append rule as the transaction branch: 8 rows then 5 rows give 13 pending
                // rows.
                mListV2.addAll(waitArriveBean.getData());
            }

            // Checked against the accumulated pending list, so only a tab with no rows at all
            // shows the empty text.
            if (mListV2.size() > 0) {
                noDataText.setVisibility(View.GONE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
            earningsDetailsBillAdapter.update(listTransactionRecordData, mListV2, currentTabPosition);
            earningsDetailsBillAdapter2.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(Throwable e) {
        // A failed request only dismisses; the lists and currentPage keep their values.
        dismiss();
    }


    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        appBarLayout = findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);

        balance = findViewById(R.id.balance);
        titleLeft = findViewById(R.id.titleLeft);
        titleLine = findViewById(R.id.titleLine);
        titleRight = findViewById(R.id.titleRight);
        noDataText = findViewById(R.id.noDataText);
        totalMoney = findViewById(R.id.totalMoney);
        flashShotCount = findViewById(R.id.flashShotCount);

        toolbar = findViewById(R.id.toolbar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        recyclerViewTab = findViewById(R.id.recyclerViewTab);
        monthLL = findViewById(R.id.monthLL);
        recyclerViewBill = findViewById(R.id.recyclerViewBill);
        recyclerViewBill2 = findViewById(R.id.recyclerViewBill2);

        radioBtnLL = findViewById(R.id.radioBtnLL);
        radioBtnLL2 = findViewById(R.id.radioBtnLL2);
        dialogView = findViewById(R.id.dialogView);
        recyclerRadioBtn = findViewById(R.id.recyclerRadioBtn);
        recyclerRadioBtn2 = findViewById(R.id.recyclerRadioBtn2);
        allDetailsBtn = findViewById(R.id.allDetailsBtn);
        allDetailsText = findViewById(R.id.allDetailsText);
        allDetailsBtnLL = findViewById(R.id.allDetailsBtnLL);

        commonBack.setOnClickListener(this);
        allDetailsBtn.setOnClickListener(this);

        titleRight.setText("还价收益总金额");

        // Touching the dimmed overlay closes both chip panels and the overlay itself; returning
        // false leaves the touch unconsumed.
        dialogView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                radioBtnLL.setVisibility(View.GONE);
                radioBtnLL2.setVisibility(View.GONE);
                dialogView.setVisibility(View.GONE);
                return false;
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed once the absolute offset reaches the total scroll
                // range: with a range of 300, an offset of -300 gives true and -120 gives false.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    isTop = true;
                } else {
                    isTop = false;
                }
            }
        });

        commonTitle.setText("我的交易记录");
    }

    private boolean isTop;

    private void initDataToView() {
        // Tab labels; the index of each is the position onItemClick receives and
        // currentTabPosition stores.
        List<String> mList2 = new ArrayList<>();
        mList2.add("交易记录");
        mList2.add("收益明细");

        flashShotCount.setVisibility(View.GONE);

        recyclerViewTab.setNestedScrollingEnabled(false);
        recyclerViewTab.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        myTeamAddTabAdapter = new EarningsDetailsTabAdapter(mActivity, mList2, new EarningsDetailsTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                myTeamAddTabAdapter.setCurrentPosition(position);
                // Set before showHeaderAmounts and getData run, since both branch on it.
                currentTabPosition = position;

                allDetailsBtn.setVisibility(View.VISIBLE);

                if (position == 0) {
                    titleLeft.setText("当前可用余额");
                    titleRight.setText("还价收益总金额");

                    flashShotCount.setText("累计参与还价 " + 0 + "次");

                    // Redraws the header from the cached user-centre data; no request is made for
                    // it.
                    showHeaderAmounts();

                    // The highlighted chip, its label and select all go back to the first entry
                    // here.
                    select = 0;
                    earningsDetailsRadioBtnTabAdapter.setCurrentPosition(0);
                    earningsDetailsRadioBtnTabAdapter2.setCurrentPosition(0);
                    allDetailsText.setText(mList3.get(0));

                    allDetailsBtnLL.setVisibility(View.VISIBLE);
                    titleLine.setVisibility(View.VISIBLE);
                    titleRight.setVisibility(View.VISIBLE);
                    totalMoney.setVisibility(View.VISIBLE);
                    flashShotCount.setVisibility(View.GONE);

                    recyclerViewBill.setBackgroundResource(R.drawable.shape_bottom_corner8_ffffff);
                } else if (position == 1) {
                    allDetailsBtn.setVisibility(View.GONE);
                    titleLeft.setText("待到账总计");
                    titleRight.setText("已到账总金额");

                    flashShotCount.setText("累计参与还价 " + 0 + "次");

                    showHeaderAmounts();

                    // select is not read by the tab 1 request, so its value carries over until tab
                    // 0 resets it.
                    earningsDetailsRadioBtnTabAdapter.setCurrentPosition(0);
                    earningsDetailsRadioBtnTabAdapter2.setCurrentPosition(0);
                    allDetailsText.setText(mList3.get(0));

                    allDetailsBtnLL.setVisibility(View.VISIBLE);
                    titleLine.setVisibility(View.VISIBLE);
                    titleRight.setVisibility(View.VISIBLE);
                    totalMoney.setVisibility(View.VISIBLE);
                    flashShotCount.setVisibility(View.GONE);

                    recyclerViewBill.setBackgroundResource(R.drawable.shape_bottom_corner8_ffffff);

                    // Tab 1 also closes any open chip panel and the overlay.
                    radioBtnLL2.setVisibility(View.GONE);
                    dialogView.setVisibility(View.GONE);
                    radioBtnLL.setVisibility(View.GONE);
                }
                // Shared reset for both tabs: dates, both lists and the page go back to their
                // start before the fetch, so the new tab begins at page 1 with no rows left from
                // the other tab.
                startDate = null;
                endDate = null;
                mListV2.clear();
                listTransactionRecordData.clear();
                currentPage = 1;
                getData();
            }
        });
        recyclerViewTab.setAdapter(myTeamAddTabAdapter);


        mList3 = new ArrayList<>();
        mList3.add("所有明细");
        mList3.add("缴纳保底金");
        mList3.add("推荐收益");
        mList3.add("提现");
        mList3.add("推广奖励");
        mList3.add("保底金退还");
        mList3.add("抢拍商品");
        mList3.add("感谢金");
        mList3.add("订单支付");
        mList3.add("支付尾款");
        mList3.add("商品退款");
        mList3.add("提现退款");
        mList3.add("还价收益");

        // Filter values sent to the presenter, matched by index to the labels in mList3; entry 0
        // is the one tab 0 resets to.
        mList4 = new ArrayList<>();
        mList4.add("");
        mList4.add("缴纳保底金");
        mList4.add("推荐收益");
        mList4.add("提现");
        mList4.add("推广奖励");
        mList4.add("保底金退还");
        mList4.add("抢拍商品");
        mList4.add("感谢金");
        mList4.add("订单支付");
        mList4.add("支付尾款");
        mList4.add("商品退款");
        mList4.add("提现退款");
        mList4.add("还价收益");

        recyclerRadioBtn.setNestedScrollingEnabled(false);
        // Three columns, so the 13 chips fill 5 rows: four full rows of 3 and one row holding the
        // last chip.
        recyclerRadioBtn.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerRadioBtn2.setNestedScrollingEnabled(false);
        recyclerRadioBtn2.setLayoutManager(new GridLayoutManager(this, 3));

        // One chip adapter per panel, both over mList3; each click sets the position in both
        // adapters so the two panels never disagree.
        earningsDetailsRadioBtnTabAdapter = new EarningsDetailsRadioBtnTabAdapter(mActivity, mList3, new EarningsDetailsRadioBtnTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                earningsDetailsRadioBtnTabAdapter.setCurrentPosition(position);
                earningsDetailsRadioBtnTabAdapter2.setCurrentPosition(position);
                allDetailsText.setText(mList3.get(position));
                // select is the index getData uses: tapping position 2 sends mList4.get(2) with
                // the next request.
                select = position;
                mListV2.clear();
                listTransactionRecordData.clear();
                currentPage = 1;
                startDate = null;
                endDate = null;
                getData();

                // With isTop unchanged since the panel opened, this toggle finds that panel
                // visible and hides it together with the overlay.
                clickAllDetailsBtn();
            }
        });

        // Same handler as the first panel; the two must be kept identical so either panel filters
        // the same way.
        earningsDetailsRadioBtnTabAdapter2 = new EarningsDetailsRadioBtnTabAdapter(mActivity, mList3, new EarningsDetailsRadioBtnTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                earningsDetailsRadioBtnTabAdapter.setCurrentPosition(position);
                earningsDetailsRadioBtnTabAdapter2.setCurrentPosition(position);
                allDetailsText.setText(mList3.get(position));
                select = position;
                mListV2.clear();
                listTransactionRecordData.clear();
                currentPage = 1;
                startDate = null;
                endDate = null;
                getData();

                clickAllDetailsBtn();
            }
        });
        recyclerRadioBtn.setAdapter(earningsDetailsRadioBtnTabAdapter);
        recyclerRadioBtn2.setAdapter(earningsDetailsRadioBtnTabAdapter2);


        recyclerViewBill.setNestedScrollingEnabled(false);
        recyclerViewBill.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Tapping any bill row opens a year-month-day range picker; the tapped position isn't
        // used.
        earningsDetailsBillAdapter = new EarningsDetailsBillAdapterV2(mActivity, listTransactionRecordData, mListV2, new EarningsDetailsBillAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TimePickerViewNew timePickerViewNew = new TimePickerViewNew(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerViewNew.setOnTimeReturnListener(new TimePickerViewNew.OnTimeReturnListener() {
                    @Override
                    public void onTimeSelect(String starTime, String endTime) {
                        // Only the end string is parsed, because only the end day needs shifting;
                        // the start string is stored as the picker returns it.
                        Date dateTime = StringUtils.formatTimeYMDV2(endTime);


                        mListV2.clear();
                        listTransactionRecordData.clear();
                        currentPage = 1;
                        startDate = starTime;
                        // The server's end is exclusive, so endDate is the picked end day D plus
                        // 86,400,000 ms, the next day. That keeps D in the range, and a single-day
                        // pick is a one-day span instead of an empty one.
                        long l = dateTime.getTime() + 1000 * 60 * 60 * 24;
                        // The shifted date is turned back into a string with the same helper used
                        // to parse it, so both ends share one format.
                        endDate = StringUtils.formatTimeYMDV2(new Date(l));
                        getData();
                    }
                });
                timePickerViewNew.show();
            }
        });
        recyclerViewBill.setAdapter(earningsDetailsBillAdapter);

        // The paging listener is only registered on API 23 and later, so on older devices no page
        // after the first is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 对于NestedScrollView, 只要判断Y轴的滑到底的情况, X轴一般无, 恒等于0;
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {// 滑到底了, 可以加载更多数据啦!
                        LogUtils.d("test", "底部=");

                        // When Utils.isFastDoubleClick(500) reports true the bottom event is
                        // dropped and currentPage is not raised.
                        if (Utils.isFastDoubleClick(500)) {
                            return;
                        }

                        // The lists are not cleared here, so the next page is appended after the
                        // rows already shown.
                        currentPage += 1;
                        getData();
                    }
                }
            });
        }


        recyclerViewBill2.setNestedScrollingEnabled(false);
        recyclerViewBill2.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Second bill adapter over the same two lists; its row clicks do nothing, and
        // onRequestSucess only calls notifyDataSetChanged on it.
        earningsDetailsBillAdapter2 = new EarningsDetailsBillAdapterV2(mActivity, listTransactionRecordData, mListV2, new EarningsDetailsBillAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerViewBill2.setAdapter(earningsDetailsBillAdapter2);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Clicks for which Utils.isFastDoubleClick(1000) reports true are ignored.
        if (Utils.isFastDoubleClick(1000)) {
            return;
        }
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.allDetailsBtn:
                clickAllDetailsBtn();
                break;
            default:
                break;
        }
    }

    private void clickAllDetailsBtn() {
        // With the app bar collapsed the radioBtnLL2 panel toggles, otherwise radioBtnLL does;
        // opening one always hides the other, and the overlay follows the toggled panel, so a
        // second tap in the same bar state closes what the first opened.
        if (isTop) {

            radioBtnLL.setVisibility(View.GONE);
            if (radioBtnLL2.getVisibility() == View.GONE) {
                radioBtnLL2.setVisibility(View.VISIBLE);
                dialogView.setVisibility(View.VISIBLE);
            } else {
                radioBtnLL2.setVisibility(View.GONE);
                dialogView.setVisibility(View.GONE);
            }

        } else {
            radioBtnLL2.setVisibility(View.GONE);
            if (radioBtnLL.getVisibility() == View.GONE) {
                radioBtnLL.setVisibility(View.VISIBLE);
                dialogView.setVisibility(View.VISIBLE);
            } else {
                radioBtnLL.setVisibility(View.GONE);
                dialogView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 0 for the transaction tab and 1 for the pending tab; getData, onRequestSucess and
     * showHeaderAmounts all branch on it.
     */
    private int currentTabPosition = 0;

    /** The header amounts of the current tab, once the user centre has answered. */
    private void showHeaderAmounts() {
        // Returns while the user-centre response hasn't arrived; that response calls this method
        // again when it does.
        if (userCenterInfoData == null) {
            return;
        }
        // Tab 0 shows the balance and the revenue total; any other tab shows the waiting amount in
        // the balance view and blanks totalMoney.
        if (currentTabPosition == 0) {
            balance.setText("￥" + StringUtils.formatDoublePointTwoV2(userCenterInfoData.getBalance()));
            totalMoney.setText("￥" + StringUtils.formatDoublePointTwoV2(userCenterInfoData.getDirectFlashRevenue()));
        } else {
            balance.setText("￥" + StringUtils.formatDoublePointTwoV2(userCenterInfoData.getWaitAmount()));
            totalMoney.setText("");
        }
    }
}
