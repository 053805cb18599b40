/*
 * Shows a fans page: header counts taken from the intent extras, the parent's card with a masked
 * phone, a paged fans list with a more/collapse toggle, and a list of newly added users filtered
 * by a time-range tab. initData binds the views and builds both list sections, then getData sends
 * three presenter requests. Every reply comes back through onRequestSucess and is routed by its
 * response class. The two lists keep their own paging state in fansPage and currentPage. Tab
 * clicks, pull-to-refresh, load-more and the toggle button reset or advance that state before each
 * request. Replies are appended, so every reset clears the matching list first.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.MyTeamAddFansAdapter;
import priteria.huaniupaipai.com.activity.adapter.MyTeamAddTabAdapter;
import priteria.huaniupaipai.com.activity.adapter.MyTeamFansListAdapter;
import priteria.huaniupaipai.com.activity.adapter.MyTeamFansTabAdapter;
import priteria.huaniupaipai.com.activity.presenter.MyTeamPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddFansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV3;
import priteria.huaniupaipai.com.framework.bean.MyTeamEarningsBeanV2;
import priteria.huaniupaipai.com.framework.bean.MyTeamGroupInfoBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamInfo;
import priteria.huaniupaipai.com.framework.bean.MyTeamNewAddInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterFansInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.utils.CopyUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.OvalImageView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as its own click listener and as the presenter's callback. Because CallBackListener is
 * typed Object, each reply type is told apart with instanceof in onRequestSucess, while onError
 * and onOver only close the loading indicator.
 */
public class MyTeamNormalActivity extends BaseActivity<MyTeamPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout commonBack;
    private TextView commonTitle;
    private AppCompatTextView inviteFriend;
    private AppCompatTextView teamTotalNum;
    private AppCompatTextView teamNum1;
    private AppCompatTextView teamNum2;
    private AppCompatTextView teamNum3;
    private LinearLayoutCompat teamLL;
    private LinearLayoutCompat teacherLL; //导师
    private AppCompatTextView teamEarningsText1;
    private AppCompatTextView teamEarningsText2;
    private AppCompatTextView teamEarningsText3;
    private AppCompatTextView teamEarningsText4;
    private AppCompatTextView auctionEarnings;
    private AppCompatTextView auctionEarningsTotal;
    private AppCompatTextView viperEarnings;
    private AppCompatTextView viperEarningsTotal;
    private AppCompatTextView shopEarnings;
    private AppCompatTextView shopEarningsTotal;
    private TextView textMoreAgent;
    private RecyclerView recyclerAddTab;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerAdd;
    private MyTeamEarningsBeanV2.Data myTeamEarningsBeanV2Data;
    private MyTeamInfo.Data myTeamInfoData;
    /**
     * Kept so that a click on teacherLL can read the parent's name, icon and phone after
     * onRequestSucess has stored them.
     */
    private UserCenterInfoV2.Data userCenterInfoV2Data;
    private List<String> mList2; //底部tab
    private List<String> mList3; //对应tab 天数
    private int memberLevelId;
    private TextView newAddNum;
    private TextView noDataText;
    private AppCompatActivity mActivity;
    private OvalImageView teacherHeader;
    private AppCompatTextView teacherName;
    private AppCompatTextView teacherPhone;
    private AppCompatImageView course;
    private MyTeamAddTabAdapter myTeamAddTabAdapter;
    private MyTeamAddFansAdapter myTeamAddDataAdapter;
    /**
     * Only filled by addAll and emptied by clear, never reassigned, so it stays the same list
     * object that was handed to myTeamAddDataAdapter.
     */
    private List<FansListBeanV3.Data> myTeamNewAddInfoBeanDataList = new ArrayList<>();
    private boolean hasNextPage;
    //粉丝列表
    private RecyclerView recyclerAddTabNew; //上方tab
    private RecyclerView recyclerAddNew;//下方recycler
    private LinearLayoutCompat textMoreLL1;//查看更多1父布局
    private LinearLayoutCompat textMoreLL2;//查看更多2父布局
    //数据
    private MyTeamFansTabAdapter myTeamAddTabAdapterNew;
    private MyTeamFansListAdapter myTeamEarningsAdapter;
    /**
     * Follows the same rule with myTeamEarningsAdapter. It is created in initRecycle2, so that
     * method must run before any fans reply arrives or a refresh clears it.
     */
    private List<FansListBeanV2.Data> listBeanList;
    private TextView memberNoDataText;
    /**
     * Holds the popup opened from the tab's bottom click so that its two buttons can dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * Page number of the new-user list. A value of 1 means the next FansListBeanV3 reply is a
     * first page, which also rewrites the count header.
     */
    private int currentPage = 1;
    /**
     * Page number of the fans list. The textMoreAgent button advances it and its "收起" state puts
     * it back to 1.
     */
    private int fansPage = 1;

    @Override
    protected MyTeamPresenter createPresenter() {
        return new MyTeamPresenter(this);
    }

    /**
     * Index of the selected time-range tab in mList2. It is sent as the range argument of
     * getAddFansListV2 and picks the label used in the count header.
     */
    private int currentPosition = 0;

    @Override
    protected void initData() {
        mActivity = this;
        // Views must be bound first, because initRecycle and initRecycle2 attach layout managers
        // and adapters to them.
        initView();
        commonTitle.setText("我的粉丝");
        initRecycle();
        initRecycle2();
        // The indicator is shown once here. Each success, error or over callback calls dismiss, so
        // the first reply hides it.
        showLoading();
        presenter.initData(this);
        // Requests go out only after both lists and adapters exist, since replies append straight
        // into those lists.
        getData();
    }

    /**
     * Builds the fans section: a horizontal tab strip with one entry, and a single-column list
     * backed by listBeanList.
     */
    private void initRecycle2() {
        List<String> mList = new ArrayList<>();
        mList.add("粉丝列表");
        recyclerAddTabNew.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerAddTabNew.setLayoutManager(linearLayoutManager);
        myTeamAddTabAdapterNew = new MyTeamFansTabAdapter(mActivity, mList, new MyTeamFansTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //接口清空
                fansPage = 1;
                listBeanList.clear();
                // Position 0 asks for all fans. Any other position passes 3 as the last argument
                // instead of -1.
                switch (position) {
                    case 0:
                        presenter.getFansList(fansPage, 10, -1, -1, -1);
                        break;
                    default:
                        presenter.getFansList(fansPage, 10, -1, -1, 3);//会员
                        break;
                }
                // The highlight moves after the request is sent; the reply itself refills the
                // list.
                myTeamAddTabAdapterNew.setCurrentPosition(position);
            }

            @Override
            public void onItemBottomClick(View v) {
                // tab栏 底部显示全部 会员 列表选择
                final View popView = LayoutInflater.from(mActivity).inflate(R.layout.layout_my_team_popwindow, null);
                final TextView btn1 = popView.findViewById(R.id.btn1);
                final TextView btn2 = popView.findViewById(R.id.btn2);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //全部
                        showLoading();
                        //接口清空
                        fansPage = 1;
                        // Clearing before the page-1 request keeps the reply from being appended
                        // after the old rows.
                        listBeanList.clear();
                        presenter.getFansList(fansPage, 10, -1, -1, -1);
                        popupWindow.dismiss();
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        //接口清空
                        fansPage = 1;
                        listBeanList.clear();
                        presenter.getFansList(fansPage, 10, -1, -1, -1);
                        popupWindow.dismiss();
                    }
                });
                //获取视图的宽高
                popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int height = popView.getMeasuredHeight();
                int width = popView.getMeasuredWidth();
                // The measured height and width are passed to DialogInstance.show together with
                // the clicked view, and the returned window is stored so the buttons above can
                // dismiss it.
                popupWindow = DialogInstance.show(mActivity, v, popView, height, width);
            }
        });
        recyclerAddTabNew.setAdapter(myTeamAddTabAdapterNew);
        listBeanList = new ArrayList<>();

        recyclerAddNew.setNestedScrollingEnabled(false);
        recyclerAddNew.setLayoutManager(new GridLayoutManager(mActivity, 1));
        myTeamEarningsAdapter = new MyTeamFansListAdapter(mActivity, listBeanList, new MyTeamFansListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击到团队详情
                NavigationUtils.navigationToTeamDetailsActivity(mActivity, listBeanList.get(position).getMemberId(), 1);
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerAddNew.setAdapter(myTeamEarningsAdapter);
    }

    //初始化新增用户列表
    private void initRecycle() {
        // mList2 holds the tab labels and mList3 holds day counts parallel to it by index. For
        // example, index 2 is "近7天" in one list and "7" in the other; each list has seven entries.
        mList2 = new ArrayList<>();
        mList2.add("今天");
        mList2.add("昨天");
        mList2.add("近7天");
        mList2.add("近30天");
        mList2.add("近3月");
        mList2.add("近半年");
        mList2.add("近3年");
        mList3 = new ArrayList<>();
        mList3.add("0");
        mList3.add("1");
        mList3.add("7");
        mList3.add("30");
        mList3.add("90");
        mList3.add("180");
        mList3.add("1095");

        recyclerAddTab.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerAddTab.setLayoutManager(linearLayoutManager);
        myTeamAddTabAdapter = new MyTeamAddTabAdapter(mActivity, mList2, new MyTeamAddTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // On a tab change the code marks the tab, stores its index, empties the old rows
                // and restarts at page 1. The reply then builds a fresh list and rewrites the
                // header for the new range.
                myTeamAddTabAdapter.setCurrentPosition(position);
                currentPosition = position;
                myTeamNewAddInfoBeanDataList.clear();
                showLoading();
                currentPage = 1;
                presenter.getAddFansListV2(currentPage, 10, currentPosition, -1, -1);
            }
        });
        recyclerAddTab.setAdapter(myTeamAddTabAdapter);
        recyclerAdd.setNestedScrollingEnabled(false);
        // The new-user list is a two-column grid, while the fans list uses one column.
        recyclerAdd.setLayoutManager(new GridLayoutManager(mActivity, 2));
        myTeamAddDataAdapter = new MyTeamAddFansAdapter(mActivity, myTeamNewAddInfoBeanDataList, new MyTeamAddFansAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerAdd.setAdapter(myTeamAddDataAdapter);
        //默认选中今天
        currentPosition = 0;
        // Paging starts at page 1, so the first FansListBeanV3 reply sets the count header.
        currentPage = 1;
    }

    @Override
    public void onRequestSucess(Object response) {
        // Every reply closes the loading indicator before it is routed, including types that the
        // branches below ignore.
        dismiss();
        if (response instanceof UserCenterInfoV2) {
            UserCenterInfoV2 userCenterInfoBean = (UserCenterInfoV2) response;
            if (userCenterInfoBean.getData() != null) {
                userCenterInfoV2Data = userCenterInfoBean.getData();
                // A non-empty parent name shows the teacher card and fills it. An empty or missing
                // name hides teamLL.
                if (!TextUtils.isEmpty(userCenterInfoV2Data.getParentName())) {
                    teamLL.setVisibility(View.VISIBLE);
                    GlideUtil.loadCircleImage(mActivity, userCenterInfoV2Data.getParentIcon(), R.drawable.icon_default_head_circle, teacherHeader);
                    teacherName.setText(userCenterInfoV2Data.getParentName());
                    String parentPhone = userCenterInfoV2Data.getParentPhone();
                    //手机号中间四位打码，过短则原样显示
                    if (parentPhone != null && parentPhone.length() >= 7) {
                        // For the 11-character "12345678901" this shows "123****8901". The
                        // 7-character "1234567" becomes "123****", because substring(7) is empty.
                        teacherPhone.setText(parentPhone.substring(0,3)+"****"+ parentPhone.substring(7));
                    } else {
                        teacherPhone.setText(parentPhone);
                    }
                }else {
                    teamLL.setVisibility(View.GONE);
                }
            }
        } else if (response instanceof UserCenterFansInfoBean) {

        } else if (response instanceof MyTeamEarningsBeanV2) {
            MyTeamEarningsBeanV2 myTeamEarningsBean = (MyTeamEarningsBeanV2) response;
            if (myTeamEarningsBean.getData() != null) {
                myTeamEarningsBeanV2Data = myTeamEarningsBean.getData();
                initDataToView();
            }
        } else if (response instanceof FansListBeanV2) { //粉丝列表
            FansListBeanV2 myTeamNewAddInfoBean = (FansListBeanV2) response;
            // Null or empty data adds nothing, but the adapter and the visibility logic below
            // still run on the list built up so far.
            if (myTeamNewAddInfoBean.getData() != null && myTeamNewAddInfoBean.getData().size() > 0) {
                listBeanList.addAll(myTeamNewAddInfoBean.getData());
            }
            myTeamEarningsAdapter.notifyDataSetChanged();
            if (listBeanList.size() > 0) {
                //有数据
                memberNoDataText.setVisibility(View.GONE);
                recyclerAddNew.setVisibility(View.VISIBLE);
                // Sets the label that onClick reads back. "查看更多" appears while the total is above
                // 3 and, past page 1, fans remain unloaded. "收起" appears only on a later page. On
                // page 1 with 3 or fewer fans the button is hidden.
                if (myTeamNewAddInfoBean.getTotal() > 3 && (fansPage == 1 || listBeanList.size() < myTeamNewAddInfoBean.getTotal())) {
                    textMoreAgent.setText("查看更多");
                    textMoreAgent.setVisibility(View.VISIBLE);
                } else {
                    if (fansPage != 1) {
                        textMoreAgent.setVisibility(View.VISIBLE);
                        textMoreAgent.setText("收起");
                    } else {
                        textMoreAgent.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no fans at all, the list is hidden in favour of memberNoDataText, and
                // textMoreAgent keeps whatever state it had before.
                memberNoDataText.setVisibility(View.VISIBLE);
                recyclerAddNew.setVisibility(View.GONE);
            }
        } else if (response instanceof FansListBeanV3) {
            FansListBeanV3 myTeamNewAddInfoBean = (FansListBeanV3) response;
            if (myTeamNewAddInfoBean.getData() != null && myTeamNewAddInfoBean.getData().size() > 0) {
                myTeamNewAddInfoBeanDataList.addAll(myTeamNewAddInfoBean.getData());
            }
            // On page 1 the header is built from the tab label and the server total, for example
            // "今天新增用户5人". Later pages only show a toast when they come back empty.
            if (currentPage == 1) {
                newAddNum.setText(mList2.get(currentPosition) + "新增用户" + myTeamNewAddInfoBean.getTotal() + "人");
            } else {
                if (myTeamNewAddInfoBean.getData() == null || myTeamNewAddInfoBean.getData().size() == 0) {
                    DialogInstance.showToastDialog(mActivity, "没有更多用户了", 0);
                }
            }
            myTeamAddDataAdapter.notifyDataSetChanged();
            // Visibility depends on the accumulated list rather than this page, so an empty later
            // page leaves the earlier rows on screen.
            if (myTeamNewAddInfoBeanDataList.size() > 0) {
                noDataText.setVisibility(View.GONE);
                recyclerAdd.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
                recyclerAdd.setVisibility(View.GONE);
            }
        } else if (response instanceof AddFansListBeanV2) {

        }
        if (response instanceof MyTeamInfo) {
            MyTeamInfo myTeamInfo = (MyTeamInfo) response;
            if (myTeamInfo.getData() != null) {
                myTeamInfoData = myTeamInfo.getData();

            }
        } else if (response instanceof MyTeamGroupInfoBean) {

        } else if (response instanceof MyTeamNewAddInfoBean) {

        }
    }

    private void initDataToView() {
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_team_normal;
    }

    @Override
    protected String setTitle() {
        // Returns null because the title text is set directly on commonTitle in initData.
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent getIntent) {

    }

    private void initView() {
        commonBack = findViewById(R.id.commonBack);
        commonTitle = findViewById(R.id.commonTitle);
        teamTotalNum = findViewById(R.id.teamTotalNum);
        inviteFriend = findViewById(R.id.inviteFriend);
        teamNum1 = findViewById(R.id.teamNum1);
        teamNum2 = findViewById(R.id.teamNum2);
        teamNum3 = findViewById(R.id.teamNum3);
        teamLL = findViewById(R.id.teamLL);
        teacherLL = findViewById(R.id.teacherLL);
        teacherHeader = findViewById(R.id.teacherHeader);
        teacherName = findViewById(R.id.teacherName);
        teacherPhone = findViewById(R.id.teacherPhone);
        textMoreLL1 = findViewById(R.id.textMoreLL1);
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
        textMoreLL2 = findViewById(R.id.textMoreLL2);
        textMoreAgent = findViewById(R.id.textMoreAgent);
        recyclerAddTab = findViewById(R.id.recyclerAddTab);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerAdd = findViewById(R.id.recyclerAdd);
        recyclerAddTabNew = findViewById(R.id.recyclerAddTabNew);
        recyclerAddNew = findViewById(R.id.recyclerAddNew);
        course = findViewById(R.id.course);
        newAddNum = findViewById(R.id.newAddNum);
        noDataText = findViewById(R.id.noDataText);
        memberNoDataText = findViewById(R.id.memberNoDataText);
        commonBack.setOnClickListener(this);
        inviteFriend.setOnClickListener(this);
        teacherLL.setOnClickListener(this);
        textMoreLL1.setOnClickListener(this);
        textMoreLL2.setOnClickListener(this);
        textMoreAgent.setOnClickListener(this);
        course.setOnClickListener(this);
        // Both "more" controls start hidden. The fans reply decides when textMoreAgent appears and
        // which label it carries.
        textMoreLL2.setVisibility(View.GONE);
        textMoreAgent.setVisibility(View.GONE);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                showLoading();
                // Pull-to-refresh empties both lists, resets both pages to 1 and sends all three
                // requests again. currentPosition is kept, so the new-user list reloads for the
                // tab that is still selected.
                listBeanList.clear();
                myTeamNewAddInfoBeanDataList.clear();
                currentPage = 1;
                fansPage = 1;
                getData();
                // Ends the refresh animation after a 500 ms delay rather than waiting for the
                // replies.
                smartRefresh.finishRefresh(500);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more pages only the new-user list; the fans list pages through
                // textMoreAgent. currentPage is raised before the request, so the reply is
                // appended instead of being treated as page 1.
                currentPage++;
                //加载更多
                showLoading();
                presenter.getAddFansListV2(currentPage, 10, currentPosition, -1, -1);
                smartRefresh.finishLoadMore(500);
            }
        });
        // The header counts come from the intent extras. Bundle.getInt returns 0 for a missing
        // key, so an absent count shows as "0".
        Bundle bundle = getIntent().getExtras();
        memberLevelId = bundle.getInt("memberLevelId");
        teamTotalNum.setText(bundle.getInt("sumFans") + "");
        teamNum2.setText(bundle.getInt("vipFans") + "");
        teamNum3.setText(bundle.getInt("plainFans") + "");

    }

    //接口查询
    private void getData() {
        //个人信息v2
        presenter.getUserCenterInfoV2();
        //团队粉丝列表
        presenter.getFansList(fansPage, 10, -1, -1, -1);
        //团队新增用户
        presenter.getAddFansListV2(currentPage, 10, currentPosition, -1, -1);
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored when Utils.isFastDoubleClick reports a rapid repeat, so a double tap
        // cannot send two page requests from textMoreAgent.
        if (Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.course:
                NavigationUtils.navigationToCollegeActivity(mActivity);
                break;
            case R.id.inviteFriend:
                //邀请好友
                NavigationUtils.navigationToInvitationPosterActivity(mActivity);
                break;
            case R.id.teacherLL:
                //查看导师
                if (!TextUtils.isEmpty(userCenterInfoV2Data.getParentName())) {
                    // The parent phone is both shown by the dialog and copied by its left button.
                    // When it is empty, a toast appears instead of a copy.
                    String weChatCode = userCenterInfoV2Data.getParentPhone();
                    DialogInstance.showTeacherDialog(mActivity, userCenterInfoV2Data.getParentName(), userCenterInfoV2Data.getParentIcon(), weChatCode, true, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {
                            if (!TextUtils.isEmpty(weChatCode)) {
                                CopyUtils.copyTextToClipboard(mActivity, weChatCode);
                                DialogInstance.showToastDialog(mActivity, "复制成功", 1);
                            } else {
                                DialogInstance.showToastDialog(mActivity, "TA还没有绑定手机号", 0);
                            }
                        }

                        @Override
                        public void ClickedRight() {

                        }

                        @Override
                        public void onShowChange(boolean boo) {

                        }
                    });
                }
                break;
            case R.id.textMoreAgent:
                //粉丝列表 查看更多 / 收起
                if (textMoreAgent.getText().toString().equalsIgnoreCase("收起")) {
                    fansPage = 1;
                    listBeanList.clear();
                } else {
                    fansPage++;
                }
                showLoading();
                // Every path ends in a single request, and its reply sets the button label again
                // through onRequestSucess.
                presenter.getFansList(fansPage, 10, -1, -1, -1);

                break;
        }
    }

}
