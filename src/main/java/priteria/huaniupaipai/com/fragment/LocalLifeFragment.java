/*
 * Builds the local-life home screen: a collapsing header with a banner, a four-column grid of
 * category entries, two feature cards (one product, two stores) and a tabbed pager of child lists.
 * initData binds the views and wires listeners; requestData and pull-to-refresh each ask the
 * presenter for banner pictures and column data. Every response arrives in onRequestSucess, which
 * branches on its bean type. Column data drives the rest: it fills the grid, starts the card
 * requests in initWelfareList and rebuilds the tabs in initTab. The chosen city is kept in SPUtils
 * under "currentCity" and restored on the next initData.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.fragment.adapter.LocalLifeKingKongAdapter;
import priteria.huaniupaipai.com.fragment.presenter.LocalLifePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.bean.LocalLifeStoreBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.NoScrollViewPager;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

/**
 * Acts as both the click handler for header and card views and the presenter's callback, so all
 * network results funnel through onRequestSucess.
 */
public class LocalLifeFragment extends LazyLoadFragment<LocalLifePresenter> implements View.OnClickListener, CallBackListener<Object> {


    private BannerView itemBanner;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Banner items; replaced only when a response carries at least one item, so an empty response
     * leaves the previous banners in place.
     */
    private List<FrontShowBean.Data> listBanner = new ArrayList<>();
    /**
     * Grid entries from panel one; the same list is handed to LocalLifeKingKongAdapter and read
     * back by position in its click handler.
     */
    private List<ColumnShowBean.Data.PanelOne> kingKongAreaList = new ArrayList<>();

    private List<LocalLifeBean.Data.WelfareList> welfareList = new ArrayList<>();
    private LinearLayoutCompat btn1;
    private LinearLayoutCompat btn2;
    private LinearLayoutCompat btn3;
    private LinearLayoutCompat cardLin;

    private List<LocalLifeBean.Data.UnderList> underList = new ArrayList<>();

    private Activity mActivity;
    private LocalLifeKingKongAdapter adapter;
    private AppBarLayout appBarLayout;

    private CoordinatorLayout coordinatorLayout;
    /**
     * Latest column data, or null until the first column response; onClick checks it before
     * navigating, and the grid click passes it whole to the next screen.
     */
    private ColumnShowBean.Data columnShowBeanData;
    private SwipeRefreshLayout swipe;
    private AppCompatImageView imageView;
    private AppCompatImageView integral;

    private Toolbar toolbar;
    private AppCompatImageView toolbarBg;
    private AppCompatImageView topLogo;
    private TextView locationText;
    private TabLayout tabLayout;

    private SelectableRoundedImageView goodsCover1;
    private SelectableRoundedImageView goodsCover2;
    private SelectableRoundedImageView goodsCover3;
    private TextView goodsName1;
    private TextView price1Title;
    private TextView price1;
    private TextView marketPrice1;
    private TextView discount1;
    private TextView shopName1;
    private TextView shopName2;
    private NoScrollViewPager viewPager;

    /**
     * Attaches an empty argument Bundle; the fragment reads nothing from it.
     */
    public static LocalLifeFragment newInstance() {
        Bundle args = new Bundle();
        LocalLifeFragment fragment = new LocalLifeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestData() {
        // The same two presenter requests are repeated by the swipe refresh listener in initView.
        LogUtils.d("test", "LocalLifeFragment requestData");
        presenter.getPanelPic();
        presenter.getColumnShow();
    }


    @Override
    protected LocalLifePresenter createPresenter() {
        return new LocalLifePresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // mActivity must be set before presenter.initData and initView, because the grid adapter,
        // GlideUtil calls and navigation all use it.
        mActivity = getActivity();
        presenter.initData(mActivity);
        initView(mainView);
        // Restores the city saved by onActivityResult; with nothing stored, the layout's default
        // location text stays.
        String currentCity = SPUtils.getInstance(mActivity).getString("currentCity", "");
        if (!TextUtils.isEmpty(currentCity)) {
            locationText.setText(currentCity);
        }
    }


    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_local_life;
    }

    @Override
    public void onRequestSucess(Object object) {
        try {
            // Stops the refresh spinner first, so it ends for every response type, including ones
            // that fill nothing.
            swipe.setRefreshing(false);
            if (object instanceof FrontShowBean) {
                FrontShowBean frontShowBean = (FrontShowBean) object;
                if (frontShowBean.getData() != null && frontShowBean.getData().size() > 0) {
                    listBanner.clear();
                    listBanner.addAll(frontShowBean.getData());
                    initBanner();
                }
                // Visibility follows the list after the update, not the response: once banners
                // exist, a later empty response keeps them shown.
                if (listBanner.size() == 0) {
                    itemBanner.setVisibility(View.GONE);
                } else {
                    itemBanner.setVisibility(View.VISIBLE);
                }
            } else if (object instanceof ColumnShowBean) {
                ColumnShowBean columnShowBean = (ColumnShowBean) object;
                if (columnShowBean.getData() != null) {
                    columnShowBeanData = columnShowBean.getData();
                    // Each panel is applied only when present and non-empty, so a partial response
                    // leaves the other sections as they were.
                    if (columnShowBeanData.getPanelOne() != null && columnShowBeanData.getPanelOne().size() > 0) {
                        kingKongAreaList.clear();
                        kingKongAreaList.addAll(columnShowBeanData.getPanelOne());
                        // The grid list is refilled in place, so the adapter has to be told its
                        // data changed.
                        adapter.notifyDataSetChanged();
                    }
                    // Panel two does not fill views directly; it only fires the follow-up product
                    // and store requests.
                    if (columnShowBeanData.getPanelTwo() != null && columnShowBeanData.getPanelTwo().size() > 0) {
                        initWelfareList(columnShowBeanData.getPanelTwo());
                    }
                    if (columnShowBeanData.getPanelThree() != null && columnShowBeanData.getPanelThree().size() > 0) {
                        initTab(columnShowBeanData.getPanelThree());
                    }
                }
            } else if (object instanceof LocalLifeCouponBean) {
                LocalLifeCouponBean localLifeCouponBean = (LocalLifeCouponBean) object;
                // Fills the single product card from the first item, matching the page size 1
                // requested in initWelfareList.
                if (localLifeCouponBean.getData() != null && localLifeCouponBean.getData().size() > 0) {
                    GlideUtil.loadImage(mActivity, localLifeCouponBean.getData().get(0).getPic(), goodsCover1, true);
                    goodsName1.setText(localLifeCouponBean.getData().get(0).getName());
                    price1.setText("" + localLifeCouponBean.getData().get(0).getDirectPrice());
                    marketPrice1.setText("¥" + localLifeCouponBean.getData().get(0).getMarketPrice());
                    // The discount shown is the direct price as tenths of the market price, e.g.
                    // 30 / 50 × 10 = 6, formatted by StringUtils and followed by "折".
                    String result = StringUtils.formatDoublePointOneV2(localLifeCouponBean.getData().get(0).getDirectPrice().doubleValue() / localLifeCouponBean.getData().get(0).getMarketPrice().doubleValue() * 10);
                    // Applies the framework TextUtils flag to the market price; the name is fully
                    // qualified because android.text.TextUtils is already imported.
                    priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(marketPrice1);
                    discount1.setText(result + "折");
                }
            } else if (object instanceof LocalLifeStoreBean) {
                LocalLifeStoreBean localLifeStoreBean = (LocalLifeStoreBean) object;
                if (localLifeStoreBean.getData() != null) {
                    // Up to two stores are shown, matching size 2 in the store request; each slot
                    // is filled only when its index exists, so one store leaves the second slot
                    // untouched.
                    if (localLifeStoreBean.getData().size() > 0) {
                        GlideUtil.loadImage(mActivity, localLifeStoreBean.getData().get(0).getStoreLogo(), goodsCover2, true);
                        shopName1.setText(localLifeStoreBean.getData().get(0).getStoreName());
                    }
                    if (localLifeStoreBean.getData().size() > 1) {
                        GlideUtil.loadImage(mActivity, localLifeStoreBean.getData().get(1).getStoreLogo(), goodsCover3, true);
                        shopName2.setText(localLifeStoreBean.getData().get(1).getStoreName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks panel two and picks out panels by exact display name, ignoring case: "爆款团购" starts a
     * one-item product query, "精选好店" a two-store query, and any other name is skipped. Both
     * queries carry page 1 and, when a location has been stored, its longitude and latitude.
     */
    private void initWelfareList(List<ColumnShowBean.Data.PanelOne> panelTwo) {
        try {
            for (int i = 0; i < panelTwo.size(); i++) {
                ColumnShowBean.Data.PanelOne panelOne = panelTwo.get(i);
                if (panelTwo.get(i).getName().equalsIgnoreCase("爆款团购")) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("page", 1);
                    paramsMap.put("size", 1);
                    // The product query keys the panel id as "id", while the store query keys it
                    // as "panelId".
                    paramsMap.put("id", panelTwo.get(i).getId());
                    // latitudeInfo is expected to be a JSON object holding "longitude" and
                    // "latitude"; when nothing is stored, the request is sent without lon and lat.
                    String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
                    if (!TextUtils.isEmpty(latitudeInfo)) {
                        // A JSON failure here is caught only by the outer handler, which ends the
                        // loop; the store branch has its own try, so its failure lets the loop
                        // continue.
                        JSONObject latitudeData = new JSONObject(latitudeInfo);
                        paramsMap.put("lon", latitudeData.getString("longitude"));
                        paramsMap.put("lat", latitudeData.getString("latitude"));
                    }
                    presenter.productCouponById(paramsMap);
                } else if (panelTwo.get(i).getName().equalsIgnoreCase("精选好店")) {
                    try {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("page", 1);
                        paramsMap.put("size", 2);
                        paramsMap.put("panelId", panelTwo.get(i).getId());
                        String latitudeInfo = SPUtils.getInstance(mActivity).getString("latitudeInfo", "");
                        if (!TextUtils.isEmpty(latitudeInfo)) {
                            JSONObject latitudeData = new JSONObject(latitudeInfo);
                            paramsMap.put("lon", latitudeData.getString("longitude"));
                            paramsMap.put("lat", latitudeData.getString("latitude"));
                        }
                        presenter.queryStoreList(paramsMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }


    @Override
    public void onClick(View v) {
        // Drops clicks that Utils.isFastDoubleClick flags, so a quick double tap opens a screen
        // only once.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Opens the group-purchase list for the first panel-two entry; until column data with
            // panel two has loaded, the click does nothing.
            case R.id.btn1:
                if (columnShowBeanData == null) {
                    return;
                }
                if (columnShowBeanData.getPanelTwo() == null) {
                    return;
                }
                if (columnShowBeanData.getPanelTwo().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pid", columnShowBeanData.getPanelTwo().get(0).getId());
                    NavigationUtils.navigationToPopularGroupPurchaseActivity(mActivity, bundle);
                }
                break;
            // Both store views open the store list for the second panel-two entry, so they need at
            // least two panel-two items.
            case R.id.btn2:
            case R.id.btn3:
                if (columnShowBeanData == null) {
                    return;
                }
                if (columnShowBeanData.getPanelTwo() == null) {
                    return;
                }
                if (columnShowBeanData.getPanelTwo().size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pid", columnShowBeanData.getPanelTwo().get(1).getId());
                    NavigationUtils.navigationToPopularStoreActivity(mActivity, bundle);
                }
                break;
            case R.id.location:
                // 跳转到位置选择页面
                NavigationUtils.navigationToRegionSelectionActivity(mActivity, 1002);
                break;
            case R.id.search2:
            case R.id.unNormalTitle:
                NavigationUtils.navigationToSearchActivity(mActivity, null);
                break;
            case R.id.integral:
                // The points page is opened with identification=APP and carries no token.
                String URL = RequestUrlMap.BaseH5Url + "userServiceList/integralSign.html?" + "identification=APP";
                NavigationUtils.navigationToMallWebDetailActivity(context, URL, "", false);
                break;
            case R.id.normalTitle:
                //赚钱
                String moneyUrl = RequestUrlMap.BaseH5Url + "userServiceList/makeMoneyStrategy.html?" +
                        "token=" + SPUtils.getInstance(mActivity).getString("token", "");
                NavigationUtils.navigationToMallWebDetailActivity(
                        mActivity, moneyUrl, "", false, false);
                break;
        }

    }

    /**
     * Looks up every view from the inflated layout and wires the click, scroll, grid and refresh
     * listeners. It has to run before any presenter response, since onRequestSucess writes to
     * these fields; a failed lookup is caught here and leaves later fields null.
     */
    private void initView(View parentView) {
        try {
            swipe = parentView.findViewById(R.id.swipe);
            coordinatorLayout = parentView.findViewById(R.id.coordinatorLayout);
            appBarLayout = parentView.findViewById(R.id.app_bar_layout);
            itemBanner = parentView.findViewById(R.id.itemBanner);
            RecyclerView recyclerView = parentView.findViewById(R.id.recycler);
            collapsingToolbarLayout = parentView.findViewById(R.id.collapsingToolbarLayout);
            btn1 = parentView.findViewById(R.id.btn1);
            btn2 = parentView.findViewById(R.id.btn2);
            btn3 = parentView.findViewById(R.id.btn3);
            cardLin = parentView.findViewById(R.id.cardLin);
            integral = parentView.findViewById(R.id.integral);
            imageView = parentView.findViewById(R.id.imageView);
            toolbar = parentView.findViewById(R.id.toolbar);
            toolbarBg = parentView.findViewById(R.id.toolbarBg);
            topLogo = parentView.findViewById(R.id.topLogo);
            LinearLayoutCompat baseTitle = parentView.findViewById(R.id.unNormalTitle);
            LinearLayoutCompat normalTitle = parentView.findViewById(R.id.normalTitle);
            LinearLayoutCompat location = parentView.findViewById(R.id.location);
            LinearLayoutCompat Search2 = parentView.findViewById(R.id.search2);
            locationText = parentView.findViewById(R.id.locationText);
            tabLayout = parentView.findViewById(R.id.tabLayout);

            goodsCover1 = parentView.findViewById(R.id.goodsCover1);
            goodsCover2 = parentView.findViewById(R.id.goodsCover2);
            goodsCover3 = parentView.findViewById(R.id.goodsCover3);
            goodsName1 = parentView.findViewById(R.id.goodsName1);
            price1Title = parentView.findViewById(R.id.price1Title);
            price1 = parentView.findViewById(R.id.price1);
            marketPrice1 = parentView.findViewById(R.id.marketPrice1);
            discount1 = parentView.findViewById(R.id.discount1);
            shopName1 = parentView.findViewById(R.id.shopName1);
            shopName2 = parentView.findViewById(R.id.shopName2);
            viewPager = parentView.findViewById(R.id.viewPager);
            location.setOnClickListener(this);
            normalTitle.setOnClickListener(this);
            baseTitle.setOnClickListener(this);
            Search2.setOnClickListener(this);
            btn1.setOnClickListener(this);
            btn2.setOnClickListener(this);
            btn3.setOnClickListener(this);
            integral.setOnClickListener(this);
            MeasureView(toolbar);
            // The toolbar starts transparent; its visible background comes from toolbarBg, whose
            // alpha the offset listener sets.
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Pull-to-refresh is allowed only while the app bar is fully expanded (offset
                    // 0), so a downward drag in a collapsed header scrolls instead of refreshing.
                    if (verticalOffset >= 0) {
                        swipe.setEnabled(true);
                    } else {
                        swipe.setEnabled(false);
                    }
                    // Within the first toolbar height of collapse, toolbarBg's alpha comes from
                    // the absolute value div returns for the offset and the toolbar height, the
                    // logo uses its white version and the search title stays hidden. Beyond that,
                    // the background is fully opaque, the normal logo is used and the search title
                    // is shown.
                    if (Math.abs(verticalOffset) <= toolbar.getMeasuredHeight()) {
                        double dis = div(verticalOffset, toolbar.getMeasuredHeight(), 2);
                        toolbarBg.setAlpha((float) Math.abs(dis));
                        topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo_white);
                        baseTitle.setVisibility(View.GONE);
                    } else {
                        baseTitle.setVisibility(View.VISIBLE);
                        toolbarBg.setAlpha((float) 1);
                        topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo);
                    }
                }
            });
            // Four entries per row in the grid.
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
            adapter = new LocalLifeKingKongAdapter(mActivity, kingKongAreaList, new LocalLifeKingKongAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    // The click passes the entry's id, name and position plus all column data, so
                    // the next screen can show the sibling entries.
                    bundle.putInt("pid", kingKongAreaList.get(position).getId());
                    bundle.putSerializable("columnShowBeanData", columnShowBeanData);
                    bundle.putSerializable("position", position);
                    bundle.putString("title", kingKongAreaList.get(position).getName());
                    NavigationUtils.navigationToLocalLifeKingKongActivity(mActivity, bundle);
                }
            });
            recyclerView.setAdapter(adapter);
            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.getPanelPic();
                    presenter.getColumnShow();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBanner() {
        // A new adapter is built on each banner update over the refilled listBanner.
        itemBanner.setAdapter(new BannerAdapter<FrontShowBean.Data>(listBanner) {
            @Override
            public void bindImage(ImageView imageView, FrontShowBean.Data data) {
                // Images load through GlideUtil with a 4.0F value passed alongside the view.
                GlideUtil.loadImage(mActivity, data.getPicOrVideo(), 4.0F, imageView);
            }

            @Override
            public void bindTitle(TextView textView, FrontShowBean.Data data) {

            }

            @Override
            public void onItemClicked(int position, FrontShowBean.Data data) {
                try {
                    // Banners without a product id do nothing on tap. The id is parsed as an int,
                    // so a non-numeric id throws and the catch swallows it.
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

    /**
     * Rebuilds the tab strip and pager from panel three, one tab per entry, with the entry's name
     * on a custom view. Each content type maps to a child fragment: 1 to LocalLifeFragmentChild1,
     * 3 to LocalLifeFragmentChild2, 2 to LocalLifeFragmentChild3. A type outside these still gets
     * a tab but adds no page.
     */
    private void initTab(List<ColumnShowBean.Data.PanelOne> panelOneList) {
        try {
            // A refresh calls this again, so old tabs and pager views are removed before new ones
            // are added.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
                viewPager.removeAllViews();
            }
            // Child fragments go through the child fragment manager so they belong to this
            // fragment.
            FragmentManager fragmentManager = getChildFragmentManager();
            BaseListPagerAdapter baseListPagerAdapter = new BaseListPagerAdapter(fragmentManager);
            List<Fragment> fragments = new ArrayList<>();
            List<String> listTitle = new ArrayList<>();
            for (int i = 0; i < panelOneList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_tab_layout_home_v2, null);
                TextView tabText = view.findViewById(R.id.choose_icon_tab_tv);
                tabText.setText(panelOneList.get(i).getName());
                listTitle.add(panelOneList.get(i).getName());
                // The first tab starts selected, so it begins at the selected size of 22 used by
                // the tab listener.
                if (i == 0) {
                    tabText.setTextSize(22);
                }
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tab.setContentDescription(panelOneList.get(i).getName());
                tabLayout.addTab(tab);
                LogUtils.d("test", "underList.get(i).getContentType()=" + panelOneList.get(i).getContentType());
                if (panelOneList.get(i).getContentType() == 1) {
                    fragments.add(LocalLifeFragmentChild1.newInstance(panelOneList.get(i).getId(), panelOneList.get(i).getContentType()));
                } else if (panelOneList.get(i).getContentType() == 3) {
                    fragments.add(LocalLifeFragmentChild2.newInstance(panelOneList.get(i).getId(), panelOneList.get(i).getContentType()));
                } else if (panelOneList.get(i).getContentType() == 2) {
                    fragments.add(LocalLifeFragmentChild3.newInstance(panelOneList.get(i).getId(), panelOneList.get(i).getContentType()));
                }
            }
            baseListPagerAdapter.setTitles(listTitle);
            baseListPagerAdapter.setFragments(fragments);
            viewPager.setAdapter(baseListPagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Paging by swipe selects the matching tab; selecting a tab moves the pager in
                    // onTabSelected, so each one follows the other.
                    tabLayout.getTabAt(position).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Keeps every page alive, so switching tabs does not recreate the child fragments.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setNoScroll(false);
            // Removes the listener added by any earlier call; otherwise each refresh would stack
            // another listener.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                    TextView tabText = tab.getCustomView().findViewById(R.id.choose_icon_tab_tv);
                    // The selected tab's text grows to 22 and the unselected tab's text returns to
                    // 16.
                    tabText.setTextSize(22);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView tabText = tab.getCustomView().findViewById(R.id.choose_icon_tab_tv);
                    tabText.setTextSize(16);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the result only for the location request (1002) when the result code equals
        // EventBusConstant.INTENT_CITY_CHOICE.
        if (requestCode == 1002 && resultCode == EventBusConstant.INTENT_CITY_CHOICE) {
            if (data.hasExtra("result")) {
                try {
                    // The "result" extra is JSON with a "city" field; the city is shown and saved
                    // under "currentCity" for initData to restore. Malformed JSON is logged and
                    // changes nothing.
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("result"));
                    locationText.setText(jsonObject.getString("city"));
                    SPUtils.getInstance(mActivity).saveString("currentCity", jsonObject.getString("city"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
