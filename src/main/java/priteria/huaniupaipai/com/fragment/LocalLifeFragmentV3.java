/*
 * Runs a local-life home screen: a banner, a four-column category grid, a horizontal
 * recommendation row, a featured card with two coupon tiles, and a tabbed, paged vertical list of
 * recommended coupons. The presenter sends every response back through onRequestSucess, which
 * branches on the response's type and refills shared lists that the adapters draw from. The
 * "location" bean stored through SPUtils is the central input. refresh and the coupon queries read
 * it, and the location listener, the geocoding callback and the address-choice result write it.
 * Each of those writers then calls refresh. Coupon paging works through currentPage, categoryId
 * and recommendId, and isLoadingRecommend lets onError roll back a failed page.
 */
package priteria.huaniupaipai.com.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;
import com.m7.imkfsdk.view.pickerview.adapter.ArrayWheelAdapter;
import com.m7.imkfsdk.view.pickerview.lib.WheelView;
import com.m7.imkfsdk.view.pickerview.listener.OnItemSelectedListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.AMapChoiceActivity;
import priteria.huaniupaipai.com.activity.MainActivity;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapter;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeListAdapterV4;
import priteria.huaniupaipai.com.activity.adapter.LocalLifeRecommendAdapter;
import priteria.huaniupaipai.com.fragment.adapter.LocalLifeKingKongAdapter;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponListBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeStoreBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeTabListBean;
import priteria.huaniupaipai.com.framework.bean.LocationBean;
import priteria.huaniupaipai.com.framework.service.LocationService;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;
import priteria.huaniupaipai.com.framework.view.dialog.bottomDialog.BottomDialog;

/**
 * @description: 本地生活多列表页面
 */

public class LocalLifeFragmentV3 extends LazyLoadFragment<LocalLifePresenter> implements View.OnClickListener, CallBackListener<Object> {
    private Toolbar toolbar;
    private LinearLayoutCompat searchLin;
    private SwipeRefreshLayout swipe;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CoordinatorLayout coordinatorLayout;
    private BannerView itemBanner;
    private TextView tvLocation, bottomTitle, couponName1, couponPrice1, couponDistance1, couponName2, couponPrice2, couponDistance2;
    private AppCompatImageView card1, couponCover1, couponCover2, ivLocation, ivLocation2, messageBtn;
    private TabLayout tabLayout;
    private RecyclerView recycler, recyclerCoupon, recycler2;
    private LocalLifeKingKongAdapter adapter;
    private LocalLifeRecommendAdapter localLifeRecommendAdapter;
    private LinearLayoutCompat moreBtn1, moreBtn2, leftCouponBtn, rightCouponBtn;
    Activity mActivity;
    /**
     * Category grid data, refilled in place by onRequestSucess. The grid's item-click callback
     * indexes into it by the clicked position, so its order must match what the grid shows.
     */
    List<ColumnShowBean.Data.PanelOne> kingKongAreaList = new ArrayList<>();
    /**
     * Categories from the first PanelFour entry; tab i of tabLayout corresponds to tabList.get(i),
     * whose id becomes categoryId when that tab is selected.
     */
    List<ColumnShowBean.Data.PanelOne.StoreCategoryVO> tabList = new ArrayList<>();
    List<FrontShowBean.Data> listBanner = new ArrayList<>();
    private LinearLayout noDataView;
    /**
     * recommendId comes from the first PanelFour entry and categoryId from the selected tab; both
     * go into every getRecommendProduct query.
     */
    private int recommendId, categoryId, parentId;
    private LocalLifeListAdapterV4 listAdapterV4;
    private LocalLifeListAdapter localLifeListAdapter;
    private List<LocalLifeStoreBean.Data> mCouponList = new ArrayList<>();
    /**
     * Page of the vertical coupon list, starting at 1. A tab change or tab rebuild resets it to 1,
     * scrolling to the bottom raises it, and onError lowers it when a page above 1 fails.
     */
    private int currentPage = 1;
    /**
     * True from the moment getRecommendProduct sends a query until a LocalLifeCouponBean response
     * or an error arrives; onError uses it to tell whether a failure belongs to a coupon page.
     */
    private boolean isLoadingRecommend;
    private List<ColumnShowBean.Data.PanelOne.CouponList> mCouponRecommendLists = new ArrayList<>();
    private List<LocalLifeCouponBean.Data> mRecommendCouponList = new ArrayList<>();
    /**
     * Latest column data, null until the first successful ColumnShowBean response; clicks on card1
     * and on grid items forward it to the next screen.
     */
    ColumnShowBean.Data columnShowBeanData;
    private MainActivity mainActivity;
    /**
     * Set by the location listener, by the geocoding callback and by getProductList; hasPermission
     * treats a non-null value as "location already known" and only refreshes.
     */
    private LocationBean locationBean;
    LocationService locationService;
    boolean hasRequest;
    /**
     * Province, city and area names behind the three wheels of the address dialog; the dialog
     * rebuilds them on each wheel change, and submit reads them at the wheels' current indexes.
     */
    ArrayList<String> listProvinc = new ArrayList<String>();
    ArrayList<String> listCity = new ArrayList<String>();
    ArrayList<String> listArea = new ArrayList<String>();

    ArrayWheelAdapter arrayWheelAdapterP, arrayWheelAdapterC, arrayWheelAdapterA;
    /**
     * Province last chosen in the address dialog; the city wheel's listener only receives a city
     * index, so it needs this to find that city's areaList.
     */
    int provincIndex = 0;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static LocalLifeFragmentV3 newInstance() {
        LocalLifeFragmentV3 fragment = new LocalLifeFragmentV3();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "LocalLifeFragment requestData");
    }

    @Override
    protected LocalLifePresenter createPresenter() {
        return new LocalLifePresenter(this);
    }

    @Override
    protected void initData() {
        // The cast fails with ClassCastException if the host is not MainActivity. The presenter is
        // initialised before initView, so it exists before any listener can call it.
        mainActivity = (MainActivity) (mActivity = getActivity());
        presenter.initData(mActivity);

        initView(mainView);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_local_life_v3;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Handles the taps wired in initView; card1 is only wired once column data has arrived.
        switch (v.getId()) {
            case R.id.ivLocation:
            case R.id.ivLocation2:
            case R.id.tvLocation://定位
                // Without fine-location permission, this asks for fine and coarse location under a
                // different request code from the one requestPermission uses, so the two requests
                // can be told apart. Otherwise it opens the map address chooser, whose result
                // arrives in onActivityResult as CHOICE_ADDRESS.
                if (ContextCompat.checkSelfPermission(mActivity
                        , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    LogUtils.d("test", "checkSelfPermission");
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            MainActivity.LOCATION_REQUEST_CODE_DO_NOT_BACK);
                } else {
                    NavigationUtils.navigationToAMapChoiceActivity(mActivity, null);
                }
                break;
            case R.id.messageBtn://消息
                NavigationUtils.navigationMessageActivity(mActivity, null);
                break;
            case R.id.searchLin:
                Bundle bundle11 = new Bundle();
                bundle11.putString("typeStr", "首页跳转搜索");
                NavigationUtils.navigationToLocalLifeSearchActivity(mActivity, bundle11);
                break;
            case R.id.card1:
                // These guards make a tap before the first column response, or with an empty
                // PanelThree, do nothing instead of indexing an empty list.
                if (columnShowBeanData == null) return;
                if (columnShowBeanData.getPanelThree() == null) return;
                if (columnShowBeanData.getPanelThree().size() == 0) return;
                Bundle bundle = new Bundle();
                // Opens the list screen for the first PanelThree entry with position 3; moreBtn2
                // opens the second entry with position 1.
                bundle.putInt("parentId", columnShowBeanData.getPanelThree().get(0).getId());
                bundle.putString("title", columnShowBeanData.getPanelThree().get(0).getName());
                bundle.putInt("position", 3);
                bundle.putSerializable("columnShowBeanData", columnShowBeanData);
                NavigationUtils.navigationToLocalLifeListActivity(mActivity, bundle);
                break;
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        try {
            //更新banner
            presenter.getPanelPic();
            if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                LocationBean locationBean = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                presenter.getLocalLifeColumnShow(locationBean.getLongitude(), locationBean.getLatitude(), locationBean.getCity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to a fixed province and city, shows the city at once and geocodes it; the stored
     * location and refresh follow only if geocoding succeeds. The area is empty, so no district is
     * set.
     */
    public void noPermission() {
        tvLocation.setText("深圳市");
        getLatLon("广东省", "深圳市", "");
    }

    /**
     * Reuses a location already obtained in this fragment; otherwise starts the location service.
     */
    public void hasPermission() {
        if (locationBean != null) {
            refresh();
        } else {
            initMap();
        }
    }

    /**
     * If the permission check itself throws, this still starts the location service.
     */
    public void requestPermission() {
        try {
            LogUtils.d("test", "requestPermission");
            if (ContextCompat.checkSelfPermission(mActivity
                    , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("test", "checkSelfPermission");
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        MainActivity.LOCATION_REQUEST_CODE);
            } else {
                LogUtils.d("test", "requestSuccess");
                //有权限
                initMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            initMap();
        }
    }

    private void initView(View mainView) {
        try {
            // Every later method relies on these views, so initData must call initView before any
            // response can arrive; a failure here is caught, and those fields stay null.
            swipe = mainView.findViewById(R.id.swipe);
            coordinatorLayout = mainView.findViewById(R.id.coordinatorLayout);
            appBarLayout = mainView.findViewById(R.id.app_bar_layout);
            collapsingToolbarLayout = mainView.findViewById(R.id.collapsingToolbarLayout);
            itemBanner = mainView.findViewById(R.id.itemBanner);
            recycler = mainView.findViewById(R.id.recycler);
            moreBtn1 = mainView.findViewById(R.id.moreBtn1);
            recycler2 = mainView.findViewById(R.id.recycler2);
            card1 = mainView.findViewById(R.id.card1);
            moreBtn2 = mainView.findViewById(R.id.moreBtn2);
            couponCover1 = mainView.findViewById(R.id.couponCover1);
            bottomTitle = mainView.findViewById(R.id.bottomTitle);
            couponName1 = mainView.findViewById(R.id.couponName1);
            couponPrice1 = mainView.findViewById(R.id.couponPrice1);
            couponDistance1 = mainView.findViewById(R.id.couponDistance1);
            couponCover2 = mainView.findViewById(R.id.couponCover2);
            couponName2 = mainView.findViewById(R.id.couponName2);
            couponPrice2 = mainView.findViewById(R.id.couponPrice2);
            couponDistance2 = mainView.findViewById(R.id.couponDistance2);
            toolbar = mainView.findViewById(R.id.toolbar);
            ivLocation = mainView.findViewById(R.id.ivLocation);
            tvLocation = mainView.findViewById(R.id.tvLocation);
            ivLocation2 = mainView.findViewById(R.id.ivLocation2);
            searchLin = mainView.findViewById(R.id.searchLin);
            messageBtn = mainView.findViewById(R.id.messageBtn);
            tabLayout = mainView.findViewById(R.id.tabLayout);
            recyclerCoupon = mainView.findViewById(R.id.recyclerCoupon);
            noDataView = mainView.findViewById(R.id.noDataView);
            leftCouponBtn = mainView.findViewById(R.id.leftCouponBtn);
            rightCouponBtn = mainView.findViewById(R.id.rightCouponBtn);
            ImageView no_data_iv = mainView.findViewById(R.id.no_data_iv);
            // The only ImageView fetched locally; it is used only to set the empty-state image.
            no_data_iv.setBackgroundResource(R.mipmap.icon_no_data_page);

            messageBtn.setOnClickListener(this);
            searchLin.setOnClickListener(this);
            ivLocation.setOnClickListener(this);
            tvLocation.setOnClickListener(this);
            ivLocation2.setOnClickListener(this);

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the app bar is fully expanded and negative while it
                    // collapses. Pull-to-refresh is therefore allowed only at full expansion: an
                    // offset of -120 disables it, so scrolling back up through the collapsed bar
                    // is not taken as a refresh.
                    if (verticalOffset >= 0) {
                        swipe.setEnabled(true);
                    } else {
                        swipe.setEnabled(false);
                    }
                }
            });

            //导航分类
            recycler.setLayoutManager(new GridLayoutManager(mActivity, 4));
            // Opens the category screen for the tapped item, passing its id as "pid", its name,
            // the tapped position and the whole column data.
            adapter = new LocalLifeKingKongAdapter(mActivity, kingKongAreaList, new LocalLifeKingKongAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pid", kingKongAreaList.get(position).getId());
                    bundle.putSerializable("columnShowBeanData", columnShowBeanData);
                    bundle.putSerializable("position", position);
                    bundle.putString("title", kingKongAreaList.get(position).getName());
                    NavigationUtils.navigationToLocalLifeKingKongActivity(mActivity, bundle);
                }
            });
            recycler.setAdapter(adapter);

            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });


            //横向推荐
            recycler2.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            localLifeRecommendAdapter = new LocalLifeRecommendAdapter(mActivity, mCouponRecommendLists);
            recycler2.setAdapter(localLifeRecommendAdapter);

            //竖向推荐
            recyclerCoupon.setNestedScrollingEnabled(false);
            recyclerCoupon.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            listAdapterV4 = new LocalLifeListAdapterV4(mActivity, mRecommendCouponList);
            recyclerCoupon.setAdapter(listAdapterV4);
            // The paging listener is registered only on API 23 and above; on older devices the
            // list never loads past page 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                recyclerCoupon.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        //滑动到页面最底部要做的操作
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int adapterCount = recyclerView.getAdapter().getItemCount();//获取RecyclerView的item数量
                        int lastCompletelyVisibleItem = layoutManager.findLastVisibleItemPosition();// 获取最后一个可见view的位置
                        int childCount = recyclerView.getChildCount();

                        // newState 0 is the idle state. For example, with 10 items and item 9 last
                        // visible, page 2 is requested. With an empty list, adapterCount - 1 is
                        // -1, and findLastVisibleItemPosition also returns -1 (no position).
                        // childCount > 0 stops that case from requesting a page.
                        if (newState == 0 && lastCompletelyVisibleItem == adapterCount - 1 && childCount > 0) {//当前状态等于0和最后一个可见的position等于数据源-1
                            // If the throttle rejects this trigger, the page is not incremented,
                            // so a rejected trigger skips no page.
                            if (Utils.isFastDoubleClick()) return;//防止重复点击
                            currentPage++;
                            getRecommendProduct();
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the tabs from tabList after each column response and loads the first category's
     * page 1 directly.
     */
    private void initTab() {
        try {
            // Old tabs are removed while the previous selection listener is still attached; that
            // listener is cleared only after the new tabs exist.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            BaseListPagerAdapter pagerAdapter = new BaseListPagerAdapter(childFragmentManager);
            ArrayList<Fragment> fragmentList = new ArrayList<>();
            List<String> mTitleList = new ArrayList<>();
            for (int i = 0; i < tabList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_tab_local_life, null);
                TextView content_tv = view.findViewById(R.id.text);
                AppCompatImageView image = view.findViewById(R.id.image);
                content_tv.setText(tabList.get(i).getName());
                mTitleList.add(tabList.get(i).getName());
                // TabLayout selects the first tab it receives, but no selection listener is
                // attached at that point. Tab 0 is therefore styled here, and its data is
                // requested explicitly at the end of this method.
                if (i == 0) {
                    content_tv.setTextSize(18);
                    content_tv.setSelected(true);
                    image.setSelected(true);
                }
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tab.setContentDescription(tabList.get(i).getName());
                tabLayout.addTab(tab);
            }
            // The pager adapter gets the titles and an empty fragment list; tab content comes from
            // recyclerCoupon instead.
            pagerAdapter.setTitles(mTitleList);
            pagerAdapter.setFragments(fragmentList);

            //选项卡选择监听
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    View view = tab.getCustomView();
                    TextView title = view.findViewById(R.id.text);
                    AppCompatImageView image = view.findViewById(R.id.image);
                    title.setSelected(true);
                    image.setSelected(true);
                    title.setTextSize(18);
                    // Styling is applied before the throttle, so the tab still looks selected even
                    // when a fast repeat skips its query.
                    if (Utils.isFastDoubleClick(200)) return;
                    currentPage = 1;
                    // The old category's coupons are cleared and redrawn at once, so they are not
                    // shown while the new category loads.
                    mRecommendCouponList.clear();
                    listAdapterV4.notifyDataSetChanged();
                    categoryId = tabList.get(position).getId();
                    getRecommendProduct();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    TextView title = view.findViewById(R.id.text);
                    AppCompatImageView image = view.findViewById(R.id.image);
                    title.setSelected(false);
                    image.setSelected(false);
                    // Returns the tab to the unselected 16sp style, the counterpart of the 18sp
                    // used when selected.
                    title.setTextSize(16);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // A throttled call here requests no first page, and the list keeps whatever it had.
            if (Utils.isFastDoubleClick(200)) return;
            if (tabList.size() > 0) {
                currentPage = 1;
                // Cleared without notifying the adapter; the redraw happens when the page-1
                // response arrives.
                mRecommendCouponList.clear();
                categoryId = tabList.get(0).getId();
                getRecommendProduct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化banner信息
     */
    private void initBanner() {
        // A new adapter is built on listBanner after every banner response with data.
        itemBanner.setAdapter(new BannerAdapter<FrontShowBean.Data>(listBanner) {
            @Override
            public void bindTitle(TextView tv, FrontShowBean.Data info) {
            }

            @Override
            public void bindImage(ImageView iv, FrontShowBean.Data info) {
                GlideUtil.loadImage(mActivity, info.getPicOrVideo(), 4, iv);
            }

            @Override
            public void onItemClicked(int position, FrontShowBean.Data data) {
                try {
                    // Only banners with a product id navigate. A non-numeric id makes parseInt
                    // throw, which is caught, so the tap does nothing.
                    if (!TextUtils.isEmpty(data.getProductId())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", Integer.parseInt(data.getProductId()));
                        bundle.putInt("shopType", data.getProductType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestSucess(Object object) {
        try {
            // Any successful response stops the pull-to-refresh spinner, whichever request it
            // answers.
            swipe.setRefreshing(false);

            if (object instanceof FrontShowBean) {
                FrontShowBean bean = (FrontShowBean) object;
                // An empty banner response keeps the previous banners. The view is hidden only
                // while listBanner has never been filled.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    listBanner.clear();
                    listBanner.addAll(bean.getData());
                    initBanner();
                }
                if (listBanner.size() == 0) {
                    itemBanner.setVisibility(View.GONE);
                } else {
                    itemBanner.setVisibility(View.VISIBLE);
                }
            } else if (object instanceof LocalLifeTabListBean) {

            } else if (object instanceof LocalLifeStoreBean) {
                LocalLifeStoreBean storeBean = (LocalLifeStoreBean) object;
                // Store results are appended, never cleared, so paging adds to the list; the empty
                // view reflects the accumulated total.
                if (storeBean.getData() != null) {
                    mCouponList.addAll(storeBean.getData());
                }
                localLifeListAdapter.notifyDataSetChanged();
                if (mCouponList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else if (object instanceof LocalLifeCouponListBean) {

            } else if (object instanceof ColumnShowBean) {
                ColumnShowBean showBean = (ColumnShowBean) object;
                // A response with code 2 leaves every panel as it was.
                if (showBean.getCode() == 2) {
                } else if (showBean.getData() != null) {
                    columnShowBeanData = showBean.getData();
                    // Captured once so the click listeners below keep this response's data even
                    // after columnShowBeanData is replaced.
                    final ColumnShowBean.Data wiredData = columnShowBeanData;

                    // Each panel is updated only when the response carries it non-empty; a panel
                    // missing from a response keeps the previous response's content.
                    if (columnShowBeanData.getPanelOne() != null && columnShowBeanData.getPanelOne().size() > 0) {
                        kingKongAreaList.clear();
                        kingKongAreaList.addAll(columnShowBeanData.getPanelOne());
                        adapter.notifyDataSetChanged();
                    }

                    if (columnShowBeanData.getPanelFour() != null && columnShowBeanData.getPanelFour().size() > 0) {
                        String title = columnShowBeanData.getPanelFour().get(0).getName();
                        recommendId = columnShowBeanData.getPanelFour().get(0).getId();
                        bottomTitle.setText(title);
                        //tab初始化
                        tabList.clear();
                        // Replacing the categories calls initTab, which restarts the vertical list
                        // at page 1 of the first category.
                        tabList.addAll(columnShowBeanData.getPanelFour().get(0).getStoreCategoryVO());
                        initTab();
                    }
                    if (columnShowBeanData.getPanelTwo() != null && columnShowBeanData.getPanelTwo().size() > 0) {
                        mCouponRecommendLists.clear();
                        mCouponRecommendLists.addAll(columnShowBeanData.getPanelTwo().get(0).getCouponList());
                        localLifeRecommendAdapter.notifyDataSetChanged();

                        // The listener reads the data of the response that wired it, which has
                        // PanelTwo.
                        moreBtn1.setOnClickListener(new View.OnClickListener() {
                            @SingleClick
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("parentId", wiredData.getPanelTwo().get(0).getId());
                                bundle.putString("title", wiredData.getPanelTwo().get(0).getName());
                                bundle.putInt("position", 2);
                                bundle.putSerializable("columnShowBeanData", wiredData);
                                NavigationUtils.navigationToLocalLifeListActivity(mActivity, bundle);
                            }
                        });
                    }

                    // PanelThree's first entry fills the featured card, and its second entry fills
                    // the two coupon tiles and moreBtn2.
                    if (columnShowBeanData.getPanelThree() != null) {
                        if (columnShowBeanData.getPanelThree().size() > 0) {
                            GlideUtil.loadImage(mActivity, columnShowBeanData.getPanelThree().get(0).getPic(), 16, card1);
                            card1.setOnClickListener(this);
                        }

                        if (columnShowBeanData.getPanelThree().size() > 1) {
                            moreBtn2.setOnClickListener(new View.OnClickListener() {
                                @SingleClick
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("parentId", wiredData.getPanelThree().get(1).getId());
                                    bundle.putString("title", wiredData.getPanelThree().get(1).getName());
                                    bundle.putInt("position", 1);
                                    bundle.putSerializable("columnShowBeanData", wiredData);
                                    NavigationUtils.navigationToLocalLifeListActivity(mActivity, bundle);
                                }
                            });

                            // The first two coupons of the second PanelThree entry fill the left
                            // and right tiles; any further coupons are not shown here.
                            List<ColumnShowBean.Data.PanelOne.CouponList> listBeanData = columnShowBeanData.getPanelThree().get(1).getCouponList();
                            if (listBeanData.size() > 0) {
                                couponCover1.setVisibility(View.VISIBLE);
                                GlideUtil.loadImage(mActivity, listBeanData.get(0).getPic(), 8, couponCover1);
                                couponName1.setText(listBeanData.get(0).getName());
                                couponPrice1.setText(StringUtils.formatDoublePointTwoV2(listBeanData.get(0).getGuaranteedPrice()));
                                couponDistance1.setText(StringUtils.getDistanceStr(listBeanData.get(0).getDistance()));
                                // Opens the first coupon's details; the same mapping is used for
                                // the right tile.
                                leftCouponBtn.setOnClickListener(new View.OnClickListener() {
                                    @SingleClick
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("productId", listBeanData.get(0).getId());
                                        int contentType = listBeanData.get(0).getContentType();
                                        // A contentType of 0 is sent as shopType 2, and any other
                                        // value is passed on, so 0 becomes 2 and 1 stays 1.
                                        bundle.putInt("shopType", contentType == 0 ? 2 : contentType);
                                        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                                    }
                                });
                            } else {
                                // INVISIBLE keeps the tile's space in the layout. The empty
                                // listener replaces any earlier one, so an empty tile cannot open
                                // a coupon from a previous response.
                                couponCover1.setVisibility(View.INVISIBLE);
                                couponName1.setText("");
                                couponPrice1.setText("");
                                couponDistance1.setText("");
                                leftCouponBtn.setOnClickListener(new View.OnClickListener() {
                                    @SingleClick
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }

                            if (listBeanData.size() > 1) {
                                couponCover2.setVisibility(View.VISIBLE);
                                GlideUtil.loadImage(mActivity, listBeanData.get(1).getPic(), 8, couponCover2);
                                couponName2.setText(listBeanData.get(1).getName());
                                couponPrice2.setText(StringUtils.formatDoublePointTwoV2(listBeanData.get(1).getGuaranteedPrice()));
                                couponDistance2.setText(StringUtils.getDistanceStr(listBeanData.get(1).getDistance()));
                                rightCouponBtn.setOnClickListener(new View.OnClickListener() {
                                    @SingleClick
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("productId", listBeanData.get(1).getId());
                                        int contentType = listBeanData.get(1).getContentType();
                                        bundle.putInt("shopType", contentType == 0 ? 2 : contentType);
                                        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
                                    }
                                });
                            } else {
                                couponCover2.setVisibility(View.INVISIBLE);
                                couponName2.setText("");
                                couponPrice2.setText("");
                                couponDistance2.setText("");
                                rightCouponBtn.setOnClickListener(new View.OnClickListener() {
                                    @SingleClick
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        }
                    }
                }
            } else if (object instanceof LocalLifeCouponBean) {
                LocalLifeCouponBean couponBean = (LocalLifeCouponBean) object;
                // The loading flag is cleared for every coupon response, whatever its code.
                isLoadingRecommend = false;
                // Only a response with code 4 changes the list; codes 3 and others leave it
                // untouched.
                if (couponBean.getCode() == 4) {
                    if (couponBean.getData() != null) {
                        // On page 1, existing items are dropped before appending. If a refresh
                        // re-requests page 1 while 20 items are shown, the list is replaced rather
                        // than growing to 30.
                        if (currentPage == 1 && mRecommendCouponList.size() > 0) {
                            mRecommendCouponList.clear();
                        }
                        mRecommendCouponList.addAll(couponBean.getData());
                        listAdapterV4.notifyDataSetChanged();
                        // The empty view shows only when page 1 or the accumulated pages returned
                        // nothing at all.
                        if (mRecommendCouponList.size() > 0) {
                            noDataView.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (couponBean.getCode() == 3) {
                    couponBean.getData();
                } else {
                    couponBean.getCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取商家列表
     */
    private void getProductList() {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("page", currentPage);
            map.put("size", 10);
            map.put("panelId", categoryId);
            if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                locationBean = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                map.put("city", locationBean.getCity());
                map.put("lon", locationBean.getLongitude());
                map.put("lat", locationBean.getLatitude());
            }
            presenter.queryStoreList(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one page of recommended coupons for recommendId and categoryId, 10 per page.
     */
    private void getRecommendProduct() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", recommendId);
        map.put("categoryId", categoryId);
        map.put("page", currentPage);
        map.put("size", 10);

        try {
            // Coordinates are optional: if no location is stored, or reading it throws, the query
            // is still sent without city, lon and lat.
            if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                LocationBean location = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                map.put("city", location.getCity());
                map.put("lon", location.getLongitude());
                map.put("lat", location.getLatitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set just before sending, so an onError for this query rolls the page back.
        isLoadingRecommend = true;
        this.presenter.productCouponById(map, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city chosen in the city picker arrives as a JSON string. Its "city" field is stored as
        // "currentCity", and nothing is refreshed.
        if (requestCode == 1002 && resultCode == EventBusConstant.INTENT_CITY_CHOICE) {
            if (data.hasExtra("result")) {
                String result = data.getStringExtra("result"); //返回单个结果
                try {
                    JSONObject obj = new JSONObject(result);
                    SPUtils.getInstance(mActivity).saveString("currentCity", obj.getString("city"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == AMapChoiceActivity.CHOICE_ADDRESS) {
            try {
                LogUtils.d("test", "CHOICE_ADDRESS");
                //更新banner
                presenter.getPanelPic();
                if (data != null) {
                    // The label is set from the result's city name first and then overwritten by
                    // the stored location's city, so the stored location wins when both exist.
                    tvLocation.setText(data.getStringExtra("cityName"));
                }
                if (SPUtils.getInstance(mActivity).getBean("location", LocationBean.class) != null) {
                    LocationBean locationBean = SPUtils.getInstance(mActivity).getBean("location", LocationBean.class);
                    tvLocation.setText(locationBean.getCity());
                    presenter.getLocalLifeColumnShow(locationBean.getLongitude(), locationBean.getLatitude(), locationBean.getCity());
                } else {
                    DialogInstance.showToastDialog(mActivity, "地址选择出错", 2);
                    LogUtils.d("test", "CHOICE_ADDRESS null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a bottom sheet with province, city and area wheels filled from the bundled city asset,
     * and on submit geocodes the chosen city. The asset is read on every bind; its "address" array
     * holds provinces, each with a cityList, and each city has an areaList.
     */
    public BottomDialog showAddressAreaChoiceDialog() {
        BottomDialog dialog = BottomDialog.create(getChildFragmentManager());
        dialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                try {
                    WheelView provinceWheel = v.findViewById(R.id.wheelProvince);
                    WheelView cityWheel = v.findViewById(R.id.wheelCity);
                    WheelView areaWheel = v.findViewById(R.id.wheelArea);
                    TextView cancelBtn = v.findViewById(R.id.cancel);
                    TextView submitBtn = v.findViewById(R.id.submit);

                    provinceWheel.setCyclic(false);
                    cityWheel.setCyclic(false);
                    areaWheel.setCyclic(false);
                    provinceWheel.setTextSize(14);
                    cityWheel.setTextSize(14);
                    areaWheel.setTextSize(14);

                    AssetManager assetManager = mActivity.getAssets();
                    InputStream inputStream = assetManager.open("XHYCity.geojson");
                    InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder("");
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    isr.close();

                    // The lists are fields kept between dialogs, so they are emptied before
                    // refilling to avoid doubling the names.
                    listProvinc.clear();
                    listCity.clear();
                    listArea.clear();

                    JSONObject jsonObject = new JSONObject(sb.toString());
                    JSONArray arrayProvince = jsonObject.getJSONArray("address");
                    for (int i = 0; i < arrayProvince.length(); i++) {
                        JSONObject object = arrayProvince.getJSONObject(i);
                        listProvinc.add(object.getString("name"));
                    }

                    // The initial wheels show the first province's cities and that province's
                    // first city's areas.
                    JSONArray cityArray = arrayProvince.getJSONObject(0).getJSONArray("cityList");
                    for (int i = 0; i < cityArray.length(); i++) {
                        JSONObject object = cityArray.getJSONObject(i);
                        listCity.add(object.getString("name"));
                    }

                    JSONArray areaArray = cityArray.getJSONObject(0).getJSONArray("areaList");
                    for (int i = 0; i < areaArray.length(); i++) {
                        JSONObject object = areaArray.getJSONObject(i);
                        listArea.add(object.getString("name"));
                    }

                    arrayWheelAdapterP = new ArrayWheelAdapter(listProvinc);
                    provinceWheel.setAdapter(arrayWheelAdapterP);
                    provinceWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            try {
                                // A province change resets the city wheel to its first city and
                                // loads that city's areas. A province without a cityList leaves
                                // the city list empty, and the areaList lookup then throws and is
                                // caught.
                                provincIndex = index;
                                listCity.clear();
                                if (arrayProvince.getJSONObject(index).has("cityList")) {
                                    JSONArray jsonArrayCity = arrayProvince.getJSONObject(index).getJSONArray("cityList");
                                    for (int i = 0; i < jsonArrayCity.length(); i++) {
                                        JSONObject object = jsonArrayCity.getJSONObject(i);
                                        listCity.add(object.getString("name"));
                                    }
                                }
                                arrayWheelAdapterC = new ArrayWheelAdapter(listCity);
                                cityWheel.setAdapter(arrayWheelAdapterC);
                                cityWheel.setCurrentItem(0);

                                listArea.clear();
                                JSONArray jsonArrayArea = arrayProvince.getJSONObject(index).getJSONArray("cityList").getJSONObject(0).getJSONArray("areaList");
                                for (int i = 0; i < jsonArrayArea.length(); i++) {
                                    JSONObject object = jsonArrayArea.getJSONObject(i);
                                    listArea.add(object.getString("name"));
                                }
                                arrayWheelAdapterA = new ArrayWheelAdapter(listArea);
                                areaWheel.setAdapter(arrayWheelAdapterA);
                                areaWheel.setCurrentItem(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    provinceWheel.setCurrentItem(0);
                    // Reset because the field survives from an earlier dialog, where another
                    // province may have been chosen.
                    provincIndex = 0;
                    arrayWheelAdapterC = new ArrayWheelAdapter(listCity);
                    cityWheel.setAdapter(arrayWheelAdapterC);

                    cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            try {
                                listArea.clear();
                                // The areas of the city at this index within the last chosen
                                // province.
                                JSONArray jsonArray2 = arrayProvince.getJSONObject(provincIndex).getJSONArray("cityList").getJSONObject(index).getJSONArray("areaList");
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject object = jsonArray2.getJSONObject(i);
                                    listArea.add(object.getString("name"));
                                }
                                arrayWheelAdapterA = new ArrayWheelAdapter(listArea);
                                areaWheel.setAdapter(arrayWheelAdapterA);
                                areaWheel.setCurrentItem(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    cityWheel.setCurrentItem(0);
                    arrayWheelAdapterA = new ArrayWheelAdapter(listArea);
                    areaWheel.setAdapter(arrayWheelAdapterA);
                    areaWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {


                        }
                    });
                    areaWheel.setCurrentItem(0);

                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    submitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The area is read only when areas exist, so a city without areas
                            // sends an empty area and getLatLon sets no district.
                            String province = listProvinc.get(provinceWheel.getCurrentItem());
                            String city = listCity.get(cityWheel.getCurrentItem());
                            String area = "";
                            if (listArea.size() > 0) {
                                area = listArea.get(areaWheel.getCurrentItem());
                            }
                            // The label changes at once, before geocoding succeeds or fails.
                            tvLocation.setText(city);
                            getLatLon(province, city, area);
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .setLayoutRes(R.layout.dialog_address_area_choice)
                .setDimAmount(0.3f)
                .setTag("BottomDialog")
                .show();
        return dialog;
    }

    /**
     * Geocodes only the trimmed city name; province and area are stored as given. On success it
     * saves the location and calls refresh.
     */
    private void getLatLon(String province, String city, String area) {
        LogUtils.d("test", "getLatLon=" + city);
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(mActivity);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    LogUtils.d("test", "onGeocodeSearched");
                    // Only rCode 1000 is handled; any other code does nothing and shows no toast.
                    if (rCode == 1000) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                                geocodeResult.getGeocodeAddressList().size() > 0) {
                            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                            double latitude = address.getLatLonPoint().getLatitude();
                            double longitude = address.getLatLonPoint().getLongitude();
                            // A fix at latitude 22.5 and longitude 114.0 gives
                            // {"latitude":"22.5","longitude":"114.0"}.
                            String latitudeInfo = "{\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}";

                            locationBean = new LocationBean();
                            locationBean.setProvince(province);
                            locationBean.setCity(city);
                            if (!TextUtils.isEmpty(area)) {
                                locationBean.setDistrict(area);
                            }
                            // Geocoding gives no street, so these are blanked rather than kept
                            // from an earlier location.
                            locationBean.setStreet("");
                            locationBean.setStreetNum("");
                            locationBean.setLatitude(latitude);
                            locationBean.setLongitude(longitude);
                            locationBean.setLatitudeInfo(latitudeInfo);

                            SPUtils.getInstance(mActivity).saveString("latitudeInfo", latitudeInfo);
                            SPUtils.getInstance(mActivity).put("location", locationBean);
                            refresh();
                        } else {
                            //不正常的定位信息
                            DialogInstance.showToastDialog(mActivity, "地名出错", 2);
                        }
                    }
                }
            });

            GeocodeQuery geocodeQuery = new GeocodeQuery(city.trim(), "29");//地址转换经纬度
            geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each location fix into a LocationBean. A fix with a city is persisted, shown and used
     * to refresh and to query coupons for that city; a fix without a city shows a toast instead.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            String province = aMapLocation.getProvince();
            String city = aMapLocation.getCity();
            String district = aMapLocation.getDistrict();
            String street = aMapLocation.getStreet();
            String streetNumber = aMapLocation.getStreetNum();
            double lat = aMapLocation.getLatitude();
            double lon = aMapLocation.getLongitude();
            String latitudeInfo = "{\"latitude\":\"" + lat + "\",\"longitude\":\"" + lon + "\"}";

            // The field is set even when the city is empty, so a later hasPermission refreshes
            // rather than restarting the location service.
            locationBean = new LocationBean();
            locationBean.setProvince(province);
            locationBean.setCity(city);
            locationBean.setDistrict(district);
            locationBean.setStreet(street);
            locationBean.setStreetNum(streetNumber);
            locationBean.setLatitude(lat);
            locationBean.setLongitude(lon);
            locationBean.setLatitudeInfo(latitudeInfo);

            LogUtils.d("test", "province=" + province);
            LogUtils.d("test", "city=" + city);
            LogUtils.d("test", "district=" + district);

            if (!TextUtils.isEmpty(city)) {
                SPUtils.getInstance(mActivity).saveString("latitudeInfo", latitudeInfo);
                SPUtils.getInstance(mActivity).put("location", locationBean);
                tvLocation.setText(city);
                refresh();
                presenter.findCouponQuery(city);
            } else {
                DialogInstance.showToastDialog(mActivity, "请检查您的定位是否开启", 2);
            }
        }
    };

    /**
     * Creates a new location service on each call and registers the listener before starting, so
     * the first fix is delivered to it.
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

    @Override
    public void onError(Throwable throwable) {
        // Errors and completion both stop the spinner, so a failed refresh does not leave it
        // running. A failed coupon page is stepped back so it is asked for again.
        swipe.setRefreshing(false);
        // If page 3 fails, currentPage drops back to 2, and the next scroll to the bottom raises
        // it to 3 again. A failure on page 1 leaves it at 1.
        if (isLoadingRecommend && currentPage > 1) {
            currentPage--;
        }
        isLoadingRecommend = false;
    }

    @Override
    public void onOver() {
        // Called when a request completes; it only stops the spinner.
        swipe.setRefreshing(false);
    }
}
