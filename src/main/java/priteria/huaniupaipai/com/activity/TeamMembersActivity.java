/*
 * Lists the members of the user's team under tabs, and also records the device location. initData
 * reads "position" and "memberLevelId", builds the tab row and two lists, and requests the first
 * page. It starts location once coarse location is held or after all requested permissions are
 * granted. getData turns the selected tab into a type code for the fans request. onRequestSucess
 * appends the returned rows and sets a count label using the same tab order, or fills the merchant
 * list when a MyShopListBean arrives. currentPage and currentPosition are shared by tab clicks,
 * refresh and load-more.
 */
package priteria.huaniupaipai.com.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.MyTeamFansListAdapter;
import priteria.huaniupaipai.com.activity.adapter.MyTeamMerchantAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.TeamMembersAddTabAdapter;
import priteria.huaniupaipai.com.activity.presenter.TeamMembersPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.FansListBeanV2;
import priteria.huaniupaipai.com.framework.bean.MyShopListBean;
import priteria.huaniupaipai.com.framework.bean.MyTeamGroupInfoBean;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.service.LocationService;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

/**
 * 团队成员
 */
public class TeamMembersActivity extends BaseActivity<TeamMembersPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private static final int PERMISSON_REQUESTCODE = 100;
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;
    private AppCompatActivity mActivity;

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private SmartRefreshLayout smartRefresh;
    private TextView noDataText;
    private RecyclerView recyclerEarnings;
    private MyTeamFansListAdapter myTeamEarningsAdapter;
    /**
     * Fan rows appended across pages. They are cleared on a tab click and on refresh, before page
     * 1 is requested.
     */
    private List<FansListBeanV2.Data> listBeanList;
    private TextView agent;
    private List<String> mList;
    private TeamMembersAddTabAdapter myTeamAddTabAdapter;
    private RecyclerView recyclerAddTab;
    private List<String> mList3;
    private int currentPage;
    private boolean hasNextPage;
    /**
     * Index of the selected tab. Its meaning depends on memberLevelId, because the leading tabs
     * exist only at higher levels.
     */
    private int currentPosition;
    /**
     * Merchant rows, filled only from MyShopListBean responses. Refresh clears them; a tab click
     * does not.
     */
    private List<MyShopListBean.Data> recordsList;
    private RecyclerView recyclerEarningsMerchant;
    private MyTeamMerchantAdapterV2 myTeamMerchantAdapter;

    private String mid;
    private int position;
    private int memberLevelId;
    /**
     * Both permissions are requested together, but only ACCESS_COARSE_LOCATION is checked before
     * initMap.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The last good location fix, written by mLocationListener.
     */
    Double latitude;
    Double longitude;
    String localInfo2 = "";
    String city = "";
    LocationService locationService;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team_members;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.commonBack) {
            finishActivity();
        }
    }

    @Override
    protected TeamMembersPresenter createPresenter() {
        return new TeamMembersPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        initView();
        commonTitle.setText("粉丝成员");
        Bundle bundle = getIntent().getExtras();
        // Both extras default to 0. With memberLevelId 0 only the 商户 and 花牛粉丝 tabs exist, so
        // position should be 0 or 1.
        position = bundle.getInt("position", 0);
        memberLevelId = bundle.getInt("memberLevelId", 0);
        initDataToView();
        // If coarse location is already held, location starts now. Otherwise both permissions are
        // requested, and onRequestPermissionsResult starts location only if every one is granted.
        if (CheckComappPermission.checkPermission(mActivity,Manifest.permission.ACCESS_COARSE_LOCATION)){
            initMap();
        }else {
            ActivityCompat.requestPermissions(mActivity, needPermissions, PERMISSON_REQUESTCODE);
        }
    }

    private void initDataToView() {
        listBeanList = new ArrayList<>();
        recyclerEarnings.setLayoutManager(new GridLayoutManager(mActivity, 1));
        recyclerEarnings.setNestedScrollingEnabled(false);
        myTeamEarningsAdapter = new MyTeamFansListAdapter(mActivity, listBeanList, false, new MyTeamFansListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NavigationUtils.navigationToTeamDetailsActivity(mActivity, listBeanList.get(position).getMemberId(), 1);
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerEarnings.setAdapter(myTeamEarningsAdapter);

        List<String> tabList = new ArrayList<>();
        // Tabs depend on level. memberLevelId 2 gives [拍拍团长, 拍拍达人, 商户, 花牛粉丝], 1 gives [拍拍达人, 商户,
        // 花牛粉丝], and 0 or less gives [商户, 花牛粉丝]. getData and onRequestSucess rely on this same
        // order.
        if (memberLevelId > 1) {
            tabList.add("拍拍团长");
        }
        if (memberLevelId > 0) {
            tabList.add("拍拍达人");
        }
        tabList.add("商户");
        tabList.add("花牛粉丝");
        recyclerAddTab.setNestedScrollingEnabled(false);
        recyclerAddTab.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        myTeamAddTabAdapter = new TeamMembersAddTabAdapter(mActivity, tabList, new TeamMembersAddTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Resets the page and clears the fan rows before requesting, so the new tab's
                // first page is not appended to the previous tab's rows.
                myTeamAddTabAdapter.setCurrentPosition(position);
                currentPage = 1;
                currentPosition = position;
                listBeanList.clear();
                myTeamEarningsAdapter.notifyDataSetChanged();
                getData(currentPosition);
            }
        });
        recyclerAddTab.setAdapter(myTeamAddTabAdapter);

        recordsList = new ArrayList<>();
        recyclerEarningsMerchant.setLayoutManager(new GridLayoutManager(mActivity, 1));
        recyclerEarningsMerchant.setNestedScrollingEnabled(false);
        myTeamMerchantAdapter = new MyTeamMerchantAdapterV2(mActivity, recordsList, new MyTeamMerchantAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NavigationUtils.navigationToMerchantDetailsActivity(mActivity, recordsList.get(position).getId());
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerEarningsMerchant.setAdapter(myTeamMerchantAdapter);

        currentPage = 1;
        currentPosition = position;
        myTeamAddTabAdapter.setCurrentPosition(position);
        // The first load uses the tab passed in "position". listBeanList is still empty here, so
        // no clear is needed.
        getData(position);
    }

    /**
     * Every call shows the loading indicator, hides the merchant list, shows the fan list and
     * requests fans for the given tab.
     */
    private void getData(int index) {
        showLoading();
        recyclerEarningsMerchant.setVisibility(View.GONE);
        recyclerEarnings.setVisibility(View.VISIBLE);
        // Maps tab index to type, and unmatched indexes keep 0. At level 2, index 0→2, 1→1, 2→3
        // and 3→0. At level 1, 0→1, 1→3 and 2→0. At level 0, 0→3 and 1→0. So 拍拍团长 is 2, 拍拍达人 is 1,
        // 商户 is 3 and 花牛粉丝 is 0 at every level.
        int type = 0;
        if (memberLevelId > 1) {
            if (index == 0) {
                type = 2;
            } else if (index == 1) {
                type = 1;
            } else if (index == 2) {
                type = 3;
            }
        } else if (memberLevelId > 0) {
            if (index == 0) {
                type = 1;
            } else if (index == 1) {
                type = 3;
            }
        } else {
            if (index == 0) {
                type = 3;
            }
        }
        // Requests page currentPage with size 10, two fixed -1 arguments, and the type chosen
        // above.
        presenter.getFansList(currentPage, 10, -1, -1, type);
    }

    @Override
    public void onRequestSucess(Object o) {
        // Hides the loading indicator shown by getData.
        dismiss();
        if (o instanceof FansListBeanV2) {
            FansListBeanV2 fansListBean = (FansListBeanV2) o;
            // Rows are only appended here. Clearing for page 1 is done by the callers: tab click,
            // refresh, and the empty initial list.
            if (fansListBean.getData() != null && fansListBean.getData().size() > 0) {
                listBeanList.addAll(fansListBean.getData());
            }
            if (listBeanList.size() > 0) {
                recyclerEarnings.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            } else {
                recyclerEarnings.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            myTeamEarningsAdapter.notifyDataSetChanged();
            // The label uses the server's total, not the number of rows loaded so far.
            int total = fansListBean.getTotal();
            // Picks the label by tab using the same level rule as tabList. Values above 1 give
            // four tabs, exactly 1 gives three, and anything else gives two.
            if (memberLevelId > 1) {
                if (currentPosition == 0) {
                    agent.setText("共有拍拍团长 " + total + "人");
                } else if (currentPosition == 1) {
                    agent.setText("共有拍拍达人 " + total + "人");
                } else if (currentPosition == 2) {
                    agent.setText("共有商户 " + total + "人");
                } else if (currentPosition == 3) {
                    agent.setText("共有花牛粉丝 " + total + "人");
                }
            } else if (memberLevelId == 1) {
                if (currentPosition == 0) {
                    agent.setText("共有拍拍达人 " + total + "人");
                } else if (currentPosition == 1) {
                    agent.setText("共有商户 " + total + "人");
                } else if (currentPosition == 2) {
                    agent.setText("共有花牛粉丝 " + total + "人");
                }
            } else {
                if (currentPosition == 0) {
                    agent.setText("共有商户 " + total + "人");
                } else if (currentPosition == 1) {
                    agent.setText("共有花牛粉丝 " + total + "人");
                }
            }
        } else if (!(o instanceof MyTeamGroupInfoBean) && o instanceof MyShopListBean) {
            MyShopListBean MyShopListBean = (MyShopListBean) o;
            if (MyShopListBean.getData() != null) {
                agent.setText("正在服务的 " + MyShopListBean.getTotal() + "家商户");
                if (MyShopListBean.getData().size() > 0) {
                    recordsList.addAll(MyShopListBean.getData());
                    myTeamMerchantAdapter.notifyDataSetChanged();
                }
                // Empty-state toggling here is based on all merchant rows accumulated so far.
                if (recordsList.size() == 0) {
                    recyclerEarningsMerchant.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    recyclerEarningsMerchant.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only hides the loading indicator; currentPage is left as it is.
     */
    @Override
    public void onError(Throwable throwable) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        noDataText = findViewById(R.id.NoDataText);
        smartRefresh = findViewById(R.id.smartRefresh);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        agent = findViewById(R.id.agent);
        recyclerAddTab = findViewById(R.id.recyclerAddTab);
        recyclerEarnings = findViewById(R.id.recyclerEarnings);
        recyclerEarningsMerchant = findViewById(R.id.recyclerEarningsMerchant);
        commonBack.setOnClickListener(this);
        //刷新
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page and requests more of the same tab; onRequestSucess appends the
                // new rows.
                currentPage++;
                getData(currentPosition);
                smartRefresh.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears both lists and redraws them before asking for page 1 of the
                // current tab.
                currentPage = 1;
                listBeanList.clear();
                recordsList.clear();
                myTeamEarningsAdapter.notifyDataSetChanged();
                myTeamMerchantAdapter.notifyDataSetChanged();
                getData(currentPosition);
                smartRefresh.finishRefresh(500);
            }
        });

    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, needPermissions, PERMISSON_REQUESTCODE);
    }


    /**
     * Registers mLocationListener before starting location so that fixes reach it. Any exception
     * is printed and swallowed, which leaves location off for this screen.
     */
    private void initMap() {
        try {
            locationService = new LocationService(mActivity);
            locationService.registerListener(mLocationListener);
            locationService.initLocation();
            locationService.startlocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****
     *
     * 定位结果回调，在此方法中处理定位结果
     *
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Ignores null results and any result with a non-zero error code, keeping the previous
            // values.
            if (location == null || location.getErrorCode() != 0) {
                return;
            }
            city = location.getCity();//获取当前城市
            localInfo2 = location.getStreet() + " " + location.getStreetNum();//街道 门牌号
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Builds a JSON string with both values quoted, for example
            // {"latitude":"30.5","longitude":"120.1"}, and stores it under "latitudeInfo".
            String latitudeInfo = "{"
                    + "\"latitude\":" + "\""
                    + latitude + "\"" +
                    ",\"longitude\":" + "\"" +
                    longitude + "\"" +
                    "}";
            SPUtils.getInstance(mActivity).saveString("latitudeInfo", latitudeInfo);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the location request code is handled. A denial leaves location off, with no retry
        // here.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (verifyPermissions(grantResults)) { //同意了授权
                initMap();
            }
        }
    }

    /**
     * @param grantResults
     * @return 返回true表示全部同意授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // True only if every entry is PERMISSION_GRANTED. An empty grantResults array also yields
        // true, because the loop never runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
