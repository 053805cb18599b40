/*
 * Shows a detail screen for the user id passed in the intent: that user's team counts, a person
 * record for the same id, team earnings figures, and a paged list that switches between members
 * and merchants. initData reads the id, binds the views, builds the tab strip and both list
 * adapters, then fires presenter requests. Each result returns through onRequestSucess, which
 * tells responses apart by their bean type and fills the matching views. currentPage,
 * currentPosition and hasNextPage are shared by tab clicks, scroll listeners, adapter load-more
 * callbacks and the response handler. Tapping a member opens this same screen for that member with
 * a jump count one higher.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.MyTeamAddTabAdapter;
import priteria.huaniupaipai.com.activity.adapter.MyTeamFansListAdapter;
import priteria.huaniupaipai.com.activity.adapter.MyTeamMerchantAdapterV2;
import priteria.huaniupaipai.com.activity.presenter.MyTeamPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.MyShopListBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamEarningsBeanV2;
import priteria.huaniupaipai.com.framework.bean.MyTeamInfo;
import priteria.huaniupaipai.com.framework.bean.OtherPeopleBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterFansInfoBean;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.OvalImageView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Serves as the click listener for the header views and as the presenter's CallBackListener, so
 * every request result arrives at onRequestSucess as a plain Object.
 */
public class TeamDetailsActivity extends BaseActivity<MyTeamPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private SmartRefreshLayout smartRefresh;
    private TextView noDataText;
    private RecyclerView recyclerEarningsMerchant;
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private AppCompatTextView teamTotalNum, teamNum1, teamNum2, teamNum3;
    private AppCompatImageView sendMessage;
    private LinearLayoutCompat teacherLL;
    private OvalImageView teacherHeader;
    private AppCompatTextView teacherName;
    private AppCompatTextView teacherPhone;
    private AppCompatTextView teamEarningsText1, teamEarningsText2, teamEarningsText3, teamEarningsText4;
    private AppCompatTextView auctionEarnings, auctionEarningsTotal;
    private AppCompatTextView viperEarnings, viperEarningsTotal;
    private AppCompatTextView shopEarnings, shopEarningsTotal;
    private RecyclerView recyclerAddTab, recyclerAdd;
    private MyTeamAddTabAdapter myTeamAddTabAdapter;
    private MyTeamFansListAdapter myTeamEarningsAdapter;
    private MyTeamMerchantAdapterV2 myTeamMerchantAdapter;
    /**
     * Selected tab: 0 for members, any other value for merchants; getData(int) uses it to pick
     * which list request to send.
     */
    private int currentPosition = 0;
    /**
     * One-based page number sent with each list request; a tab click resets it to 1, and it is
     * incremented before each next-page request.
     */
    private int currentPage = 1;
    /**
     * True while the active list holds fewer rows than the total reported by its last response;
     * only loadMore checks it.
     */
    private boolean hasNextPage;
    /**
     * Read from the "userId" extra with a default of 0; every presenter request made here passes
     * it.
     */
    private int userId;
    /**
     * Kept from the person-info response so the send-message dialog can read name, icon and
     * wechatCode; it stays null until that response arrives, which onClick checks.
     */
    private OtherPeopleBean otherPeopleBean;
    private MyTeamInfo.Data myTeamInfoData;
    private MyTeamEarningsBeanV2.Data myTeamEarningsBeanV2Data;
    /**
     * Created in initRecycle and handed to the merchant adapter; rows are added or cleared in
     * place, each change followed by notifyDataSetChanged.
     */
    private List<MyShopListBean.Data> recordsList;
    /**
     * Created in initRecycle and handed to the member adapter; a non-empty first page replaces its
     * rows, later pages append.
     */
    private List<FansListBeanV2.Data> listBeanList;

    @Override
    protected MyTeamPresenter createPresenter() {
        return new MyTeamPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team_details;
    }

    @Override
    protected String setTitle() {
        // No title is supplied here; initData writes the title straight into commonTitle.
        return null;
    }

    @Override
    protected void initData() {
        // The order matters: initView must find the views before the title is set and before
        // initRecycle uses them, and initRecycle must create the lists and adapters before any
        // response can fill them.
        mActivity = this;
        presenter.initData(this);
        userId = getIntent().getIntExtra("userId", 0);
        initView();
        commonTitle.setText("团队详情");
        presenter.getMyTeamInfo(userId);
        initRecycle();
        getData();
    }

    /**
     * Sends the four opening requests: fan counts, person info, team profit and the first member
     * page, with page size 10 and the other arguments fixed as shown. Unlike getData(int), it
     * shows no loading indicator.
     */
    private void getData() {
        presenter.getUserCenterFansInfo(userId);
        presenter.getPersonInfoById(userId);
        presenter.getTeamProfit(userId);
        presenter.getFansList(currentPage,10,-1,userId,-1);
    }

    /**
     * Builds the two-entry tab strip, the member and merchant lists with their adapters, and a
     * bottom-reached scroll listener on each list.
     */
    private void initRecycle() {
        List<String> beans = new ArrayList<>();
        beans.add("成员列表");
        beans.add("商户列表");
        recyclerAddTab.setNestedScrollingEnabled(false);
        recyclerAddTab.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // A tab click selects the tab, resets currentPage to 1, clears that tab's list, refreshes
        // its adapter and requests page 1. Example: tapping tab 1 sets currentPosition to 1,
        // empties recordsList and calls getShopList(userId, 1, 10).
        myTeamAddTabAdapter = new MyTeamAddTabAdapter(mActivity, beans, new MyTeamAddTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                myTeamAddTabAdapter.setCurrentPosition(position);
                currentPage = 1;
                currentPosition = position;
                if (position == 0) {
                    listBeanList.clear();
                    myTeamEarningsAdapter.notifyDataSetChanged();
                    recyclerAdd.setVisibility(View.VISIBLE);
                    recyclerEarningsMerchant.setVisibility(View.GONE);
                } else {
                    recordsList.clear();
                    myTeamMerchantAdapter.notifyDataSetChanged();
                    recyclerAdd.setVisibility(View.VISIBLE);
                    recyclerEarningsMerchant.setVisibility(View.GONE);
                }
                getData(currentPosition);
            }
        });
        recyclerAddTab.setAdapter(myTeamAddTabAdapter);
        //滚动到底部时加载下一页
        if (Build.VERSION.SDK_INT >= 23) {
            // Attached only on API level 23 or higher.
            recyclerAdd.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // recyclerAdd uses a GridLayoutManager, which extends LinearLayoutManager, so
                    // the cast holds.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Total rows come from the adapter, while visibleItemCount counts only the
                    // child views currently laid out.
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    //判断是否滚动到底部
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    int visibleItemCount = recyclerView.getChildCount();

                    // The next page is requested only when scrolling has stopped, the last adapter
                    // position is visible and at least one child is laid out. Example: with 10
                    // rows and last visible index 9, 9 equals 10 - 1, so currentPage goes from 1
                    // to 2. This path does not consult hasNextPage.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {

                        // When Utils.isFastDoubleClick() returns true the event is dropped and
                        // currentPage is left unchanged.
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        currentPage = currentPage + 1;
                        getData(currentPosition);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
        //--------------------------------------------------------------------------------------------
        listBeanList = new ArrayList<>();
        // Single-column grid; the scroll listener above casts its layout manager to
        // LinearLayoutManager, which GridLayoutManager extends.
        recyclerAdd.setNestedScrollingEnabled(false);
        //单列的GridLayoutManager
        recyclerAdd.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // Tapping a member reads the "JumpCount" extra (0 when absent) and opens the detail screen
        // for that member's id with count + 1; from a first screen with no extra, the next screen
        // gets 1.
        myTeamEarningsAdapter = new MyTeamFansListAdapter(mActivity, listBeanList, new MyTeamFansListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int count = getIntent().getIntExtra("JumpCount", 0);

                NavigationUtils.navigationToTeamDetailsActivity(mActivity, listBeanList.get(position).getMemberId(), count + 1);
            }

            @Override
            public void onLoadMore() {
                // Goes through loadMore, so this path requests a page only while hasNextPage is
                // true.
                loadMore();
            }
        });

        recyclerAdd.setAdapter(myTeamEarningsAdapter);
        recordsList = new ArrayList<>();
        // Same single-column layout as the member list, so the cast in its scroll listener holds
        // too.
        recyclerEarningsMerchant.setLayoutManager(new GridLayoutManager(mActivity, 1));
        recyclerEarningsMerchant.setNestedScrollingEnabled(false);
        myTeamMerchantAdapter = new MyTeamMerchantAdapterV2(mActivity, recordsList, new MyTeamMerchantAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens merchant details using the id of the tapped record.
                NavigationUtils.navigationToMerchantDetailsActivity(mActivity, recordsList.get(position).getId());
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        recyclerEarningsMerchant.setAdapter(myTeamMerchantAdapter);
        //滚动到底部时加载下一页
        if (Build.VERSION.SDK_INT >= 23) {
            // Same bottom-reached rule as the member list, sharing currentPage and
            // currentPosition, so whichever list is scrolled advances the one page counter.
            recyclerEarningsMerchant.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    //判断是否滚动到底部
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    int visibleItemCount = recyclerView.getChildCount();

                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        currentPage = currentPage + 1;
                        getData(currentPosition);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
        // Marks tab 0 as selected at startup, matching the initial currentPosition and the member
        // list fetched by getData().
        myTeamAddTabAdapter.setCurrentPosition(currentPosition);
    }

    /**
     * Shows the loading indicator, then asks for page currentPage of size 10 for the selected tab;
     * onRequestSucess, onError and onOver each dismiss it.
     */
    private void getData(int currentPosition) {
        showLoading();
        if (currentPosition == 0) {
            presenter.getFansList(currentPage, 10, -1,userId,-1);
        } else {
            presenter.getShopList(userId,currentPage, 10);
        }
    }

    /**
     * Needs myTeamEarningsBeanV2Data to be set; it is only called right after a non-null earnings
     * payload is stored. Amounts above 1000 are divided by 10000 and suffixed "W", others are
     * shown as they are. Example: a total profit of 25000 is shown as formatDoublePointTwoV2(2.5)
     * followed by "W".
     */
    private void initDataToView() {

        if (myTeamEarningsBeanV2Data.getTotalProfit() > 1000) {
            teamEarningsText1.setText(StringUtils.formatDoublePointTwoV2(myTeamEarningsBeanV2Data.getTotalProfit() / 10000) + "W");
        } else {
            teamEarningsText1.setText(StringUtils.formatDoublePointTwoV2(myTeamEarningsBeanV2Data.getTotalProfit()));
        }
        if (myTeamEarningsBeanV2Data.getSkuRevenue() > 1000) {
            teamEarningsText2.setText(StringUtils.formatDoublePointTwoV2(myTeamEarningsBeanV2Data.getSkuRevenue() / 10000) + "W");
        } else {
            teamEarningsText2.setText(StringUtils.formatDoublePointTwoV2(myTeamEarningsBeanV2Data.getSkuRevenue()));
        }
        // Direct and indirect amounts are summed once and shown twice: with the "W" rule in
        // teamEarningsText3 and as a plain "元" amount in viperEarnings. Example: 300 + 200 gives
        // 500, shown unscaled in both.
        double sumProfit = myTeamEarningsBeanV2Data.getDirectPut() + myTeamEarningsBeanV2Data.getIndirectPut();
        if (sumProfit > 1000) {
            teamEarningsText3.setText(StringUtils.formatDoublePointTwoV2(sumProfit / 10000) + "W");
        } else {
            teamEarningsText3.setText(StringUtils.formatDoublePointTwoV2(sumProfit));
        }

        auctionEarnings.setText(StringUtils.formatDoublePointTwoV2(myTeamEarningsBeanV2Data.getAuctionProfit()) + "元");
        viperEarnings.setText(StringUtils.formatDoublePointTwoV2(sumProfit) + "元");

        // The three total labels are emptied each time earnings arrive.
        viperEarningsTotal.setText("");
        auctionEarningsTotal.setText("");
        shopEarningsTotal.setText("");
    }

    @Override
    public void onRequestSucess(Object data) {
        try {
            dismiss();
            if (data instanceof UserCenterFansInfoBean) {
                UserCenterFansInfoBean userCenterFansInfoBean = (UserCenterFansInfoBean) data;
                if (userCenterFansInfoBean.getData() != null) {
                    UserCenterFansInfoBean.Data fansInfoData = userCenterFansInfoBean.getData();
                    // An identity of 2 shows the total number; every other identity shows the
                    // direct number.
                    if (fansInfoData.getIdentity() == 2) {
                        teamTotalNum.setText("" + fansInfoData.getTotalNumber());
                    } else {
                        teamTotalNum.setText("" + fansInfoData.getDirectlyNumber());
                    }
                    teamNum2.setText("" + fansInfoData.getVipNumber());
                    teamNum3.setText("" + fansInfoData.getPlainNumber());
                }

            } else if (data instanceof OtherPeopleBean) {
                otherPeopleBean = (OtherPeopleBean) data;
                if (otherPeopleBean.getData() != null) {
                    OtherPeopleBean.Data otherPeopleBeanData = otherPeopleBean.getData();
                    GlideUtil.loadCircleImage(mActivity, otherPeopleBeanData.getMember().getIcon(),
                            R.drawable.icon_default_head_circle, teacherHeader);
                    teacherName.setText(otherPeopleBeanData.getMember().getUsername());
                    String phone = otherPeopleBeanData.getMember().getPhone();
                    // Keeps characters 0 to 2 and everything from index 7 on, putting four
                    // asterisks in place of indices 3 to 6; an 11-character number keeps its first
                    // three and last four characters.
                    teacherPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
                }

            } else if (data instanceof MyTeamEarningsBeanV2) {
                MyTeamEarningsBeanV2 myTeamEarningsBeanV2 = (MyTeamEarningsBeanV2) data;
                if (myTeamEarningsBeanV2.getData() != null) {
                    myTeamEarningsBeanV2Data = myTeamEarningsBeanV2.getData();
                    initDataToView();
                }
            } else if (data instanceof FansListBeanV2) {
                FansListBeanV2 fansListBeanV2 = (FansListBeanV2) data;
                if (fansListBeanV2.getData() != null) {
                    //添加数据
                    if (fansListBeanV2.getData().size() > 0) {
                        // A non-empty first page replaces the whole list; later pages are
                        // appended. An empty page leaves the previous rows in place.
                        if (currentPage == 1) {
                            listBeanList.clear();
                        }
                        listBeanList.addAll(fansListBeanV2.getData());
                        myTeamEarningsAdapter.notifyDataSetChanged();
                    }
                    // Compares the rows held so far with the reported total. Example: 20 rows held
                    // and total 25 gives true; 25 held gives false, and loadMore then stops.
                    hasNextPage = listBeanList.size() < fansListBeanV2.getTotal();
                    //根据是否有数据切换显示
                    if (listBeanList.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        recyclerAdd.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerAdd.setVisibility(View.GONE);
                    }
                }
            } else if (data instanceof MyShopListBean) {
                // A merchant response always hides the member list first.
                recyclerAdd.setVisibility(View.GONE);
                MyShopListBean myShopListBean = (MyShopListBean) data;
                if (myShopListBean.getData() != null) {
                    if (myShopListBean.getData().size() > 0) {
                        // Shop pages are appended, so the list grows page by page until a tab
                        // switch clears it.
                        recordsList.addAll(myShopListBean.getData());
                        myTeamMerchantAdapter.notifyDataSetChanged();
                    }
                    // Same rule as the member list, measured against recordsList.
                    hasNextPage = recordsList.size() < myShopListBean.getTotal();
                    // The empty-state text and merchant list swap visibility by whether any
                    // records are held.
                    if (recordsList.size() == 0) {
                        recyclerEarningsMerchant.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerEarningsMerchant.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error) {
        // Only dismisses the loading indicator; lists, page counter and hasNextPage stay as they
        // were.
        dismiss();
    }

    @Override
    public void onOver() {
        // Also only dismisses the loading indicator.
        dismiss();
    }

    /**
     * Binds every view by id and registers this activity as click listener for the back button,
     * the teacher row and the send-message icon.
     */
    private void initView() {
        smartRefresh = findViewById(R.id.smartRefresh);
        noDataText = findViewById(R.id.NoDataText);
        recyclerEarningsMerchant = findViewById(R.id.recyclerEarningsMerchant);
        commonBack = findViewById(R.id.commonBack);
        commonTitle = findViewById(R.id.commonTitle);
        teamTotalNum = findViewById(R.id.teamTotalNum);
        sendMessage = findViewById(R.id.sendMessage);
        teamNum1 = findViewById(R.id.teamNum1);
        teamNum2 = findViewById(R.id.teamNum2);
        teamNum3 = findViewById(R.id.teamNum3);
        teacherLL = findViewById(R.id.teacherLL);
        teacherHeader = findViewById(R.id.teacherHeader);
        teacherName = findViewById(R.id.teacherName);
        teacherPhone = findViewById(R.id.teacherPhone);
        teamEarningsText1 = findViewById(R.id.teamEarningsText1);
        teamEarningsText2 = findViewById(R.id.teamEarningsText2);
        teamEarningsText3 = findViewById(R.id.teamEarningsText3);
        teamEarningsText4 = findViewById(R.id.teamEarningsText4);
        auctionEarnings = findViewById(R.id.auctionEarnings);
        auctionEarningsTotal = findViewById(R.id.auctionEarningsTotal);
        viperEarnings = findViewById(R.id.viperEarnings);
        viperEarningsTotal = findViewById(R.id.viperEarningsTotal);
        shopEarnings = findViewById(R.id.shopEarnings);
        shopEarningsTotal = findViewById(R.id.shopEarningsTotal);
        recyclerAddTab = findViewById(R.id.recyclerAddTab);
        recyclerAdd = findViewById(R.id.recyclerAdd);

        commonBack.setOnClickListener(this);
        teacherLL.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
    }

    private void loadMore() {
        // Used by both adapters' onLoadMore callbacks; unlike the scroll listeners it requests
        // nothing once hasNextPage is false.
        if (hasNextPage) {
            currentPage = currentPage + 1;
            getData(currentPosition);
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // When Utils.isFastDoubleClick() returns true the click is dropped.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.sendMessage:

                // The dialog opens only after the person-info response has been stored; before
                // that the tap does nothing. An empty wechatCode is passed as "".
                if (otherPeopleBean != null && otherPeopleBean.getData() != null) {
                    DialogInstance.showTeacherDialog(mActivity,
                            otherPeopleBean.getData().getMember().getUsername(),
                            otherPeopleBean.getData().getMember().getIcon(),
                            TextUtils.isEmpty(otherPeopleBean.getData().getBasic().getWechatCode()) ? "" : otherPeopleBean.getData().getBasic().getWechatCode(),
                            false, new DialogInstance.DialogTwoButtonClick() {
                                @Override
                                public void ClickedLeft() {
                                    if (!TextUtils.isEmpty(otherPeopleBean.getData().getBasic().getWechatCode())) {
                                        CopyUtils.copyTextToClipboard(mActivity, otherPeopleBean.getData().getBasic().getWechatCode());
                                        DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                                    } else {
                                        DialogInstance.showToastDialog(mActivity, "TA还没有微信", 0);
                                    }
                                }

                                @Override
                                public void ClickedRight() {
                                }

                                @Override
                                public void onShowChange(boolean isShow) {

                                }
                            });
                }
                break;
        }
    }

}
