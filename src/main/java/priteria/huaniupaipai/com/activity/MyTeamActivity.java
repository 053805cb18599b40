/*
 * Shows the signed-in user's fan page: the parent ("我的老师") card, a paged fans/merchant list, and a
 * paged list of users newly added within a chosen time range. initData binds the views, builds
 * both tab rows and their lists, then getData sends three presenter requests. Each result comes
 * back through onRequestSucess, which picks the branch by the result's type and appends rows to
 * the list that the matching adapter shows. Paging state is held in fields shared by the click,
 * refresh and response handlers: fansPage and fansType drive the fans list, and currentPage and
 * currentPosition drive the new-user list.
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
 * 我的粉丝
 */
public class MyTeamActivity extends BaseActivity<MyTeamPresenter> implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Context handed to adapters, dialogs and navigation calls; it is set in initData before the
     * recycler setup, which passes it to every adapter.
     */
    private AppCompatActivity mActivity;
    private TextView commonTitle;
    private RelativeLayout commonBack;
    private AppCompatTextView teamTotalNum, inviteFriend, teamNum1, teamNum2, teamNum3;//总粉丝数
    //我的老师
    private LinearLayoutCompat teamLL, teacherLL, textMoreLL1, textMoreLL2;
    private OvalImageView teacherHeader;
    private AppCompatTextView teacherName, teacherPhone;
    //我的邀请，累计邀请新人/粉丝
    private TextView textMoreAgent, memberNoDataText, newAddNum, noDataText;
    private AppCompatTextView teamEarningsText1, teamEarningsText2, teamEarningsText3, teamEarningsText4;//邀请/成交 的文本
    private AppCompatTextView auctionEarnings, auctionEarningsTotal,viperEarnings, viperEarningsTotal;//拍卖收益和粉丝邀请收益,vip收益
    private AppCompatTextView shopEarnings, shopEarningsTotal;//商户收益
    private RecyclerView recyclerAddTab, recyclerAdd;//记录 tab和 累计邀请新人/粉丝列表
    private RecyclerView recyclerAddTabNew, recyclerAddNew;//记录 tab和 累计邀请新人/粉丝列表
    private SmartRefreshLayout smartRefresh;
    /**
     * mList2 holds the time-range tab labels, and currentPosition indexes it when the new-user
     * count heading is built.
     */
    private List<String> mList2, mList3;
    private MyTeamAddTabAdapter myTeamAddTabAdapter;
    /**
     * Rows of the new-user grid; it grows by one appended page per response and is cleared on a
     * range-tab change or a pull-to-refresh.
     */
    private List<FansListBeanV3.Data> myTeamNewAddInfoBeanDataList = new ArrayList<>();
    private MyTeamAddFansAdapter myTeamAddDataAdapter;
    /**
     * Index of the selected time-range tab; it is sent as the range argument of getAddFansListV2
     * and kept across refreshes.
     */
    private int currentPosition = 0;
    /**
     * Page of the new-user list; only the pull-up load-more advances it, and a tab change or a
     * refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Page of the fans list; the "查看更多" text advances it, while a tab change, a popup button, "收起"
     * or a refresh resets it to 1.
     */
    private int fansPage = 1;
    /**
     * Last filter of the selected fans tab, -1 for 粉丝列表 and 3 for 商户列表.
     */
    private int fansType = -1;
    //用户信息
    private UserCenterInfoV2.Data userCenterInfoV2Data;
    private MyTeamInfo.Data myTeamInfoData;
    private int memberLevelId;//用户等级
    private MyTeamFansTabAdapter myTeamAddTabAdapterNew;
    /**
     * Kept in a field so the popup's own button listeners can dismiss it after they reload the
     * list.
     */
    private PopupWindow popupWindow;
    /**
     * Rows of the fans list shown by myTeamEarningsAdapter; responses append to it, and a reset
     * clears it before the first-page request goes out.
     */
    private List<FansListBeanV2.Data> listBeanList;
    private boolean hasNextPage;
    private MyTeamFansListAdapter myTeamEarningsAdapter;
    private AppCompatImageView course;
    private MyTeamEarningsBeanV2.Data myTeamEarningsBeanV2Data;

    @Override
    protected MyTeamPresenter createPresenter() {
        return new MyTeamPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        // initView must run first, because the two recycler setups configure RecyclerViews that it
        // looks up. getData then sends the first requests.
        initView();
        commonTitle.setText("我的粉丝");
        initRecycle();
        initRecycle2();
        // The loading indicator is closed by dismiss() in onRequestSucess, onError or onOver.
        showLoading();
        presenter.initData(this);
        getData();
    }



    /**
     * Builds the two-tab row (粉丝列表 / 商户列表) and the single-column fans list under it. Tab clicks
     * and the popup buttons reset fansPage and listBeanList before they request page 1, so the
     * response fills an empty list.
     */
    private void initRecycle2() {
        List<String> list = new ArrayList<>();
        list.add("粉丝列表");
        list.add("商户列表");
        recyclerAddTabNew.setNestedScrollingEnabled(false);
        recyclerAddTabNew.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        myTeamAddTabAdapterNew = new MyTeamFansTabAdapter(mActivity, list, new MyTeamFansTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clearing before the request means the FansListBeanV2 branch treats the response
                // as a fresh first page rather than appending to the old tab's rows.
                fansPage = 1;
                listBeanList.clear();
                if (position == 0) {
                    // fansType is stored as well as sent, so that "查看更多" and pull-to-refresh keep
                    // asking for the same filter.
                    fansType = -1;
                    presenter.getFansList(fansPage, 10, -1, -1, -1);
                } else {
                    fansType = 3;
                    presenter.getFansList(fansPage, 10, -1, -1, 3);
                    // Hidden at once for the merchant tab; the FansListBeanV2 response then
                    // decides again whether it shows.
                    textMoreAgent.setVisibility(View.GONE);
                }
                myTeamAddTabAdapterNew.setCurrentPosition(position);
            }

            @Override
            public void onItemBottomClick(View view) {
                // The popup is built each time the tab's bottom control is tapped. Each of its two
                // buttons reloads page 1 with fansType -1 and then closes the popup.
                View contentView1 = LayoutInflater.from(mActivity).inflate(R.layout.layout_my_team_popwindow, null);
                TextView btn1 = contentView1.findViewById(R.id.btn1);
                TextView btn2 = contentView1.findViewById(R.id.btn2);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        fansPage = 1;
                        fansType = -1;
                        listBeanList.clear();
                        presenter.getFansList(fansPage, 10, -1, -1, -1);
                        popupWindow.dismiss();
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        fansPage = 1;
                        fansType = -1;
                        listBeanList.clear();
                        presenter.getFansList(fansPage, 10, -1, -1, -1);
                        popupWindow.dismiss();
                    }
                });
                // A spec of 0 is UNSPECIFIED with size 0, so the content measures at its wanted
                // size, and that size is passed to DialogInstance.show.
                contentView1.measure(0, 0);
                // The popup listeners above read this field only when tapped, which happens after
                // show has returned and set it.
                popupWindow = DialogInstance.show(mActivity, view, contentView1, contentView1.getMeasuredHeight(), contentView1.getMeasuredWidth());
            }
        });
        recyclerAddTabNew.setAdapter(myTeamAddTabAdapterNew);

        listBeanList = new ArrayList<>();
        recyclerAddNew.setNestedScrollingEnabled(false);
        // A span count of 1 makes the grid lay out as a single-column list.
        recyclerAddNew.setLayoutManager(new GridLayoutManager(mActivity, 1));
        myTeamEarningsAdapter = new MyTeamFansListAdapter(mActivity, listBeanList, new MyTeamFansListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row's memberId is read from listBeanList, the same list the adapter
                // was built with.
                NavigationUtils.navigationToTeamDetailsActivity(mActivity, listBeanList.get(position).getMemberId(),1);
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerAddNew.setAdapter(myTeamEarningsAdapter);
    }

    /**
     * Builds the time-range tab row and the two-column new-user grid. A tab click records the
     * index, clears the rows and requests page 1 for that range.
     */
    private void initRecycle() {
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
        recyclerAddTab.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Index 0 ("今天") is selected at start, matching the currentPosition = 0 set at the end of
        // this method.
        myTeamAddTabAdapter = new MyTeamAddTabAdapter(mActivity, mList2, new MyTeamAddTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                myTeamAddTabAdapter.setCurrentPosition(position);
                currentPosition = position;
                myTeamNewAddInfoBeanDataList.clear();
                showLoading();
                currentPage = 1;
                // The tab index, not a day count, is what goes to the presenter as the range
                // argument.
                presenter.getAddFansListV2(currentPage, 10, currentPosition, -1, -1);
            }
        });
        recyclerAddTab.setAdapter(myTeamAddTabAdapter);

        recyclerAdd.setNestedScrollingEnabled(false);
        // Two columns, so new-user rows fill side by side.
        recyclerAdd.setLayoutManager(new GridLayoutManager(mActivity, 2));
        myTeamAddDataAdapter = new MyTeamAddFansAdapter(mActivity, myTeamNewAddInfoBeanDataList, new MyTeamAddFansAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerAdd.setAdapter(myTeamAddDataAdapter);
        currentPosition = 0;
        currentPage = 1;//设置成今天,第一页
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object object) {
        dismiss();

        if (object instanceof UserCenterInfoV2) {
            UserCenterInfoV2 data = (UserCenterInfoV2) object;
            if (data.getData() != null) {
                userCenterInfoV2Data = data.getData();
                // With no parent name, the whole teacher section stays hidden. The teacherLL click
                // handler checks the same condition before it opens the dialog.
                if (!TextUtils.isEmpty(userCenterInfoV2Data.getParentName())) {
                    teamLL.setVisibility(View.VISIBLE);
                    GlideUtil.loadCircleImage(mActivity,userCenterInfoV2Data.getParentIcon(), R.drawable.icon_default_head_circle,teacherHeader);
                    teacherName.setText(userCenterInfoV2Data.getParentName());
                    String phone = userCenterInfoV2Data.getParentPhone();
                    //手机号中间四位打码，过短或为空时原样显示
                    if (phone != null && phone.length() >= 7) {
                        // For example, "13812345678" shows as "138****5678". A 7-character value
                        // "1234567" shows as "123****", because substring(7) is then empty.
                        teacherPhone.setText(phone.substring(0, 3)+"****"+phone.substring(7));
                    } else {
                        teacherPhone.setText(phone);
                    }
                } else {
                    teamLL.setVisibility(View.GONE);
                }
            }
        } else if (object instanceof UserCenterFansInfoBean) {
            //粉丝人数
        } else if (object instanceof MyTeamEarningsBeanV2) {
            MyTeamEarningsBeanV2 data = (MyTeamEarningsBeanV2) object;
            if (data.getData() != null) {
                myTeamEarningsBeanV2Data = data.getData();
                initDataToView();
            }
        } else if (object instanceof FansListBeanV2) {
            FansListBeanV2 data = (FansListBeanV2) object;

            if (data.getData() != null) {
                // An empty page past page 1 means the end was reached, so a toast is shown. An
                // empty first page falls through to the no-data view below.
                if (data.getData().size() > 0) {
                    listBeanList.addAll(data.getData());
                } else {
                    if (fansPage != 1)
                        DialogInstance.showToastDialog(mActivity, "没有更多的粉丝了～", 0);
                }
            }
            // The adapter is refreshed even when nothing was added, so a list cleared before the
            // request is redrawn empty.
            myTeamEarningsAdapter.notifyDataSetChanged();
            if (listBeanList.size() > 0) {
                memberNoDataText.setVisibility(View.GONE);
                recyclerAddNew.setVisibility(View.VISIBLE);
                // More than 3 fans in total keeps "查看更多" visible while rows remain to load.
                // Otherwise, once past the first page, the same view turns into "收起" so the list
                // can be collapsed. On page 1 it is hidden.
                if (data.getTotal()>3 && listBeanList.size() < data.getTotal()){
                    textMoreAgent.setText("查看更多");
                    textMoreAgent.setVisibility(View.VISIBLE);
                }else{
                    if (fansPage != 1) {
                        textMoreAgent.setVisibility(View.VISIBLE);
                        textMoreAgent.setText("收起");
                    } else {
                        textMoreAgent.setVisibility(View.GONE);
                    }
                }


            } else {
                memberNoDataText.setVisibility(View.VISIBLE);
                recyclerAddNew.setVisibility(View.GONE);
            }

        } else if (object instanceof FansListBeanV3) {
            // Response for the new-user grid. Rows are appended, and on page 1 the heading shows
            // the range label and the server total.
            FansListBeanV3 data = (FansListBeanV3) object;
            if (data.getData() != null && data.getData().size() > 0) {
                myTeamNewAddInfoBeanDataList.addAll(data.getData());
            }
            if (currentPage == 1) {
                // For example, with currentPosition 2 and a total of 15 the heading reads
                // "近7天新增用户15人".
                newAddNum.setText(mList2.get(currentPosition) + "新增用户" + data.getTotal() + "人");
            } else {
                // Past page 1, an empty or missing page only shows a toast. currentPage has
                // already been advanced by the load-more handler.
                if (data.getData() == null || data.getData().size()==0){
                    DialogInstance.showToastDialog(mActivity, "没有更多用户了", 0);
                }
            }
            myTeamAddDataAdapter.notifyDataSetChanged();
            // The no-data text and the grid swap visibility based on the accumulated list, not on
            // the last page alone.
            if (myTeamNewAddInfoBeanDataList.size() > 0) {
                noDataText.setVisibility(View.GONE);
                recyclerAdd.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
                recyclerAdd.setVisibility(View.GONE);
            }
        } else if (object instanceof AddFansListBeanV2) {

        }

        // A separate if chain, so it is tested for every result, after whichever branch above ran.
        if (object instanceof MyTeamInfo) {
            MyTeamInfo data = (MyTeamInfo) object;
            if (data.getData() != null) {
                myTeamInfoData = data.getData();
            }
        } else if (object instanceof MyTeamGroupInfoBean) {

        } else if (object instanceof MyTeamNewAddInfoBean) {

        }
    }



    @Override
    public void onError(Throwable error) {
        // Only the loading indicator is closed. Lists and page counters keep whatever the last
        // successful response left.
        dismiss();
    }

    @Override
    public void onOver() {
        // Also closes the loading indicator once a request finishes, whether or not it succeeded.
        dismiss();
    }

    /**
     * Looks up every view, attaches the click, refresh and load-more listeners, and fills the fan
     * counts from the launching Intent's extras.
     */
    private void initView() {
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        teamTotalNum = (AppCompatTextView) findViewById(R.id.teamTotalNum);
        inviteFriend = (AppCompatTextView) findViewById(R.id.inviteFriend);//我邀请好友
        teamNum1 = (AppCompatTextView) findViewById(R.id.teamNum1);
        teamNum2 = (AppCompatTextView) findViewById(R.id.teamNum2);
        teamNum3 = (AppCompatTextView) findViewById(R.id.teamNum3);
        //我的老师
        teamLL = (LinearLayoutCompat) findViewById(R.id.teamLL);
        teacherLL = (LinearLayoutCompat) findViewById(R.id.teacherLL);
        teacherHeader = (OvalImageView) findViewById(R.id.teacherHeader);
        teacherName = (AppCompatTextView) findViewById(R.id.teacherName);
        teacherPhone = (AppCompatTextView) findViewById(R.id.teacherPhone);
        //我的推荐
        textMoreLL1 = (LinearLayoutCompat) findViewById(R.id.textMoreLL1);
        teamEarningsText1 = (AppCompatTextView) findViewById(R.id.teamEarningsText1);
        teamEarningsText2 = (AppCompatTextView) findViewById(R.id.teamEarningsText2);
        teamEarningsText3 = (AppCompatTextView) findViewById(R.id.teamEarningsText3);
        teamEarningsText4 = (AppCompatTextView) findViewById(R.id.teamEarningsText4);
        auctionEarnings = (AppCompatTextView) findViewById(R.id.auctionEarnings);
        auctionEarningsTotal = (AppCompatTextView) findViewById(R.id.auctionEarningsTotal);
        viperEarnings = (AppCompatTextView) findViewById(R.id.viperEarnings);
        viperEarningsTotal = (AppCompatTextView) findViewById(R.id.viperEarningsTotal);
        shopEarnings = (AppCompatTextView) findViewById(R.id.shopEarnings);
        shopEarningsTotal = (AppCompatTextView) findViewById(R.id.shopEarningsTotal);
        //我的邀请，累计邀请新人/粉丝
        textMoreLL2 = (LinearLayoutCompat) findViewById(R.id.textMoreLL2);
        textMoreAgent = (TextView) findViewById(R.id.textMoreAgent);
        recyclerAddTab = (RecyclerView) findViewById(R.id.recyclerAddTab);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recyclerAdd = (RecyclerView) findViewById(R.id.recyclerAdd);
        recyclerAddTabNew = (RecyclerView) findViewById(R.id.recyclerAddTabNew);
        recyclerAddNew = (RecyclerView) findViewById(R.id.recyclerAddNew);
        course = (AppCompatImageView) findViewById(R.id.course);
        newAddNum = (TextView) findViewById(R.id.newAddNum);
        noDataText = (TextView) findViewById(R.id.noDataText);
        memberNoDataText = (TextView) findViewById(R.id.memberNoDataText);
        //设置点击事件，监听
        commonBack.setOnClickListener(this);
        inviteFriend.setOnClickListener(this);
        teacherLL.setOnClickListener(this);
        textMoreLL1.setOnClickListener(this);
        textMoreLL2.setOnClickListener(this);
        textMoreAgent.setOnClickListener(this);
        course.setOnClickListener(this);
        // A refresh clears both lists and resets both pages, but keeps currentPosition and
        // fansType, so getData reloads the currently selected tabs.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showLoading();
                listBeanList.clear();
                myTeamNewAddInfoBeanDataList.clear();
                currentPage = 1;
                fansPage = 1;
                getData();
                // The header is closed after 500 ms whether or not the requests have returned;
                // dismiss() in the callbacks handles the loading indicator.
                smartRefresh.finishRefresh(500);
            }
        });


        // Pull-up paging applies only to the new-user grid. The fans list is paged through the
        // textMoreAgent click instead.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage = currentPage + 1;
                showLoading();
                presenter.getAddFansListV2(currentPage, 10, currentPosition, -1, -1);
                smartRefresh.finishLoadMore(500);
            }
        });
        //所有信息数据,更新粉丝数信息
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent count shows as "0".
        memberLevelId = extras.getInt("memberLevelId");
        teamTotalNum.setText(extras.getInt("sumFans") + "");
        teamNum2.setText(extras.getInt("vipFans") + "");
        teamNum3.setText(extras.getInt("plainFans") + "");
    }

    /**
     * Sends the three requests for the current state: the parent info, the fans list at
     * fansPage/fansType, and the new-user list at currentPage/currentPosition. Each answer arrives
     * separately in onRequestSucess.
     */
    private void getData() {
        presenter.getUserCenterInfoV2();//我的老师
        presenter.getFansList(fansPage, 10, -1, -1, fansType);//累计邀请粉丝新人列表
        presenter.getAddFansListV2(currentPage, 10, currentPosition, -1, -1);//粉丝新增用户数
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the last one are dropped, so one tap cannot send a request
        // or open a screen twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();//返回
                break;
            case R.id.course:
                NavigationUtils.navigationToCollegeActivity(mActivity);
                break;
            case R.id.inviteFriend:
                //邀请好友
                NavigationUtils.navigationToInvitationPosterActivity(mActivity);
                break;
            case R.id.teacherLL:
                // Does nothing until a UserCenterInfoV2 response with a parent name has been
                // stored.
                if (!TextUtils.isEmpty(userCenterInfoV2Data.getParentName())) {
                    String weChatCode = userCenterInfoV2Data.getParentPhone();
                    DialogInstance.showTeacherDialog(mActivity, userCenterInfoV2Data.getParentName(), userCenterInfoV2Data.getParentIcon(), weChatCode, true, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {
                            // The dialog's left button copies the parent's phone value to the
                            // clipboard, or shows a toast when it is empty.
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
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }
                break;
            case R.id.textMoreAgent:
                // The view's text acts as its mode. "收起" collapses the list back to page 1, and
                // any other text loads the next page, which is appended.
                if (textMoreAgent.getText().toString().equalsIgnoreCase("收起")) {
                    fansPage = 1;
                    listBeanList.clear();
                } else {
                    fansPage++;
                }
                showLoading();
                // fansType is passed along, so paging stays within the selected fans/merchant tab.
                presenter.getFansList(fansPage, 10, -1, -1, fansType);
                break;
            case R.id.textMoreLL2:
                Bundle extras = getIntent().getExtras();
                // The launching Intent's extras, with position set to 0, are passed on to the team
                // members screen.
                extras.putInt("position", 0);
                NavigationUtils.navigationToTeamMembersActivity(mActivity, extras);
                break;
        }
    }

    private void initDataToView() {

    }
}
