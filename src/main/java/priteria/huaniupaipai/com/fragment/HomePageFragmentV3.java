/*
 * Builds and drives a shopping home screen: a banner carousel, a 4-column grid of entry icons,
 * three image cards, a horizontal paged product strip, a strip of the user's ongoing
 * counter-offers, and a tab pager of child lists. initData binds views through initView and wires
 * adapters to the field lists. requestData and pull-to-refresh fire presenter requests. Every
 * reply comes back through onRequestSucess, which picks a branch by the reply's runtime type,
 * fills the matching list and refreshes its view. The product strip is paged by currentPage and
 * requestRecyclerId; the column reply resets both, and scrolling to the strip's end advances them.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.activity.adapter.HomeCounterOffAdapter;
import priteria.huaniupaipai.com.activity.adapter.HomePageOneYuanAdapterV2;
import priteria.huaniupaipai.com.fragment.adapter.HomePageKingKongAdapterV3;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentV2Presenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.bean.MessageAllBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeBean;
import priteria.huaniupaipai.com.framework.bean.MySponsorDickerBean;
import priteria.huaniupaipai.com.framework.bean.UnPayFlashOrderInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.NoScrollViewPager;

/**
 * Acts both as the click handler for its header views and cards and as the presenter's callback,
 * so every network reply is routed through onRequestSucess, onError and onOver.
 */
public class HomePageFragmentV3 extends LazyLoadFragment<HomePageFragmentV2Presenter>
        implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Banner entries; refilled only by a non-empty banner reply and handed to a new banner adapter
     * each time initBanner runs.
     */
    private List<FrontShowBean.Data> listBanner = new ArrayList<>();
    /**
     * Items behind the horizontal product strip. Paged replies are appended here, and the list is
     * cleared only when a column reply starts a new first-page request.
     */
    private List<HomeProductBean.Data> mRecyclerList = new ArrayList<>();
    /**
     * Icons for the 4-column grid. Replaced only when the column reply carries a non-empty first
     * panel, so an empty panel leaves the previous icons shown.
     */
    private List<ColumnShowBean.Data.PanelOne> mRecyclerKingKongList = new ArrayList<>();

    private Activity mActivity;

    private SwipeRefreshLayout swipe;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private AppCompatImageView toolbarBg;
    private AppCompatImageView topLogo;
    private View spaceView;
    private LinearLayoutCompat unNormalTitle, normalTitle, search2;
    private LinearLayoutCompat newUserLin, counterOffLin;
    private RecyclerView recyclerNewUser, recyclerArea;
    private RelativeLayout messageRl;
    private BannerView itemBanner;
    private RelativeLayout unPayFlashOrder;
    private TextView locationText, countdownViewText, counterOffCount;
    private TextView recyclerTitle, submit, tvCard2, tvCard3;
    private CountdownView countdownView;
    private AppCompatImageView search, imageView, integral, messageIcon, messageIconDot;
    private AppCompatImageView ivCard1, ivCard2, ivCard3;
    private LinearLayoutCompat location;
    private HomePageOneYuanAdapterV2 adapter;
    private HomeCounterOffAdapter homeCounterOffAdapter;

    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private RecyclerView recycler;
    private HomePageKingKongAdapterV3 adapterKingKong;
    /**
     * currentPage is the product strip's next page index, starting at 1. requestRecyclerId is the
     * panel id sent with every page request and passed on when a strip item is tapped.
     */
    private int currentPage = 1, requestRecyclerId;

    /**
     * Backs the three image cards. Index 0, 1 and 2 map to ivCard1, ivCard2 and ivCard3, and click
     * handling checks the size before reading an index.
     */
    private List<ColumnShowBean.Data.PanelOne> panelFourList = new ArrayList<>();
    /**
     * Ongoing counter-offers shown in the counter-offer strip; cleared on every reply of that
     * type.
     */
    private List<MySponsorDickerBean.Data> sponsorDickerList = new ArrayList<>();


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // The presenter gets the host activity before any view work. initView must run before the
        // saved city is read, because locationText is assigned there.
        mActivity = getActivity();
        presenter.initData(mActivity);

        initView(mainView);
        // "currentCity" is the same key onActivityResult writes after a region is picked, so the
        // last chosen city survives restarts.
        String currentCity = SPUtils.getInstance(mActivity).getString("currentCity", "");
        if (!TextUtils.isEmpty(currentCity)) {
            locationText.setText(currentCity);
        }
    }

    @Override
    public void requestData() {
        // Fires three independent requests whose replies can arrive in any order. Each one is
        // handled by its own type branch in onRequestSucess, so no reply depends on another having
        // landed first.
        LogUtils.d("test", "HomePageFragmentV3 requestData");
        presenter.getPanelPic();/*轮播图*/
        presenter.getColumnShow();/*获取各个专栏数据*/
        presenter.getMySponsorDicker();/*获取我发起的砍价数据*/
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_home_page_v3;
    }

    @Override
    protected HomePageFragmentV2Presenter createPresenter() {
        return new HomePageFragmentV2Presenter(this);
    }

    /**
     * The arguments bundle is empty; it is attached only so getArguments returns a Bundle rather
     * than null.
     */
    public static HomePageFragmentV3 newInstance() {
        HomePageFragmentV3 fragment = new HomePageFragmentV3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume so the message red dot reflects messages read on other
        // screens; the reply lands in the MessageTypeBean branch.
        presenter.getParentAllMessageType();
    }

    @Override
    public void onRequestSucess(Object obj) {
        // One catch wraps all branches, so a failure part-way through one reply (for example a
        // null view) stops only the rest of that branch and is printed instead of crashing.
        try {
            // Any successful reply ends the pull-to-refresh spinner, even when several refresh
            // requests are still pending.
            swipe.setRefreshing(false);

            if (obj instanceof FrontShowBean) {
                FrontShowBean responseData = (FrontShowBean) obj;
                // An empty or missing banner list keeps the previous banners rather than blanking
                // the carousel.
                if (responseData.getData() != null && responseData.getData().size() > 0) {
                    listBanner.clear();
                    listBanner.addAll(responseData.getData());
                    initBanner();
                }
            } else if (obj instanceof MessageAllBean) {

            } else if (obj instanceof MessageTypeBean) {
                MessageTypeBean responseData = (MessageTypeBean) obj;
                // The dot considers only the first two entries of the reply. For example, counts
                // [0, 3, 5] show the dot through the second entry, while [0, 0, 5] hide it because
                // the third entry is ignored.
                boolean showRedDot = false;
                if (responseData.getData() != null) {
                    if (responseData.getData().size() > 0) {
                        if (responseData.getData().get(0).getNum() > 0) {
                            showRedDot = true;
                        }
                    }
                    if (responseData.getData().size() > 1) {
                        if (responseData.getData().get(1).getNum() > 0) {
                            showRedDot = true;
                        }
                    }
                }
                if (showRedDot) {
                    messageIconDot.setVisibility(View.VISIBLE);
                } else {
                    messageIconDot.setVisibility(View.GONE);
                }
            } else if (obj instanceof MySponsorDickerBean) {
                MySponsorDickerBean responseData = (MySponsorDickerBean) obj;
                // Cleared before the null check, so a reply with null or empty data empties the
                // list and hides the section below. The count label keeps its old text in that
                // case.
                sponsorDickerList.clear();
                if (responseData.getData() != null && responseData.getData().size() > 0) {
                    sponsorDickerList.addAll(responseData.getData());
                    // The total shown in the label comes from the first entry's getCount, not from
                    // the size of the returned list.
                    counterOffCount.setText("我正在还价中的("+responseData.getData().get(0).getCount()+"个)");
                }
                if (sponsorDickerList.size() > 0) {
                    counterOffLin.setVisibility(View.VISIBLE);
                    homeCounterOffAdapter.notifyDataSetChanged();
                } else {
                    counterOffLin.setVisibility(View.GONE);
                }
            } else if (obj instanceof UnPayFlashOrderInfoBean) {

            } else if (obj instanceof HomeProductBean) {
                HomeProductBean responseData = (HomeProductBean) obj;
                if (responseData.getData() != null && responseData.getData().size() > 0) {
                    // Appends rather than replaces, because these replies are successive pages.
                    // For example, pages 1 and 2 with 10 items each leave 20 items in the strip.
                    // An empty page changes nothing, and the adapter is not refreshed.
                    mRecyclerList.addAll(responseData.getData());
                    adapter.notifyDataSetChanged();
                }
                // Visibility follows the accumulated list, so a later empty page does not hide
                // items that are already shown.
                if (mRecyclerList.size() > 0) {
                    newUserLin.setVisibility(View.VISIBLE);
                } else {
                    newUserLin.setVisibility(View.GONE);
                }
            } else if (obj instanceof ColumnShowBean) {
                ColumnShowBean columnShowBean = (ColumnShowBean) obj;
                if (columnShowBean.getData() != null) {
                    ColumnShowBean.Data data = columnShowBean.getData();
                    if (data.getPanelOne() != null && data.getPanelOne().size() > 0) {
                        mRecyclerKingKongList.clear();
                        mRecyclerKingKongList.addAll(data.getPanelOne());
                        adapterKingKong.notifyDataSetChanged();
                    }
                    if (data.getPanelFour() != null) {
                        // Unlike the first panel, this list is replaced even when the reply's
                        // fourth panel is empty. That leaves card clicks as no-ops while the card
                        // images keep their old pictures.
                        panelFourList.clear();
                        panelFourList.addAll(data.getPanelFour());
                        if (data.getPanelFour().size() > 0) {
                            // The first card only gets an image; the second and third also show
                            // the entry name. Each size check guards one index, so a two-item
                            // panel fills cards 1 and 2 and leaves card 3 unchanged.
                            GlideUtil.loadImage(mActivity, data.getPanelFour().get(0).getPic(), 8, ivCard1);
                        }
                        if (data.getPanelFour().size() > 1) {
                            tvCard2.setText(data.getPanelFour().get(1).getName());
                            GlideUtil.loadImage(mActivity, data.getPanelFour().get(1).getPic(), 8, ivCard2);
                        }
                        if (data.getPanelFour().size() > 2) {
                            tvCard3.setText(data.getPanelFour().get(2).getName());
                            GlideUtil.loadImage(mActivity, data.getPanelFour().get(2).getPic(), 8, ivCard3);
                        }

                    }
                    if (data.getPanelTwo() != null && data.getPanelTwo().size() > 0) {
                        ColumnShowBean.Data.PanelOne panelOne = data.getPanelTwo().get(0);
                        // Only the first entry of the second panel matters. A status of 1 restarts
                        // paging for that panel id; any other status hides the strip without
                        // clearing its items.
                        if (data.getPanelTwo().get(0).getStatus() == 1){
                            requestRecyclerId = panelOne.getId();
                            // Clearing the list and resetting the page here is what makes a
                            // refresh start the product strip over. The HomeProductBean branch
                            // only appends.
                            mRecyclerList.clear();
                            adapter.notifyDataSetChanged();
                            currentPage = 1;
                            presenter.getHomeProductById(currentPage, requestRecyclerId);
                            recyclerNewUser.setVisibility(View.VISIBLE);
                        }else {
                            recyclerNewUser.setVisibility(View.GONE);
                        }

                    }

                    if (data.getPanelThree() != null && data.getPanelThree().size() > 0) {
                        // Rebuilds all tabs and child pages from the third panel. An empty or null
                        // panel keeps the existing tabs.
                        initViewPager(data.getPanelThree());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error) {
        // Stops the spinner whether a request fails or simply finishes, so a refresh cannot stay
        // stuck spinning.
        swipe.setRefreshing(false);
    }

    @Override
    public void onOver() {
        swipe.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that Utils.isFastDoubleClick reports as too quick after the previous one,
        // so rapid taps do not open the same screen twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.messageRl:
                // The message screen is not started here. The fragment posts an Android Message
                // with what set to TO_MESSAGE on the default EventBus, for a subscriber elsewhere
                // to act on.
                Message messageMain = new Message();
                messageMain.what = EventBusConstant.TO_MESSAGE;
                EventBus.getDefault().post(messageMain);
                break;
            case R.id.viewAll:
                NavigationUtils.navigationToMyCounterOffActivity(mActivity, 1, false);
                break;
            case R.id.normalTitle:
                // The saved login token is appended as a query parameter. If no token is stored,
                // the URL ends with "token=" and nothing after it.
                String moneyUrl = RequestUrlMap.BaseH5Url + "userServiceList/makeMoneyStrategy.html?" +
                        "token=" + SPUtils.getInstance(mActivity).getString("token", "");
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, moneyUrl, "", false, false);
                break;
            case R.id.unNormalTitle:
            case R.id.search2:
                NavigationUtils.navigationToSearchActivity(mActivity, null);
                break;
            case R.id.ivCard1:
                // Each card click is guarded by the size of panelFourList, so tapping a card the
                // last reply did not fill does nothing. The id and name are passed to the detail
                // screen as "id" and "title".
                if (panelFourList.size() > 0) {
                    Bundle bundleDetails = new Bundle();
                    bundleDetails.putInt("id", panelFourList.get(0).getId());
                    bundleDetails.putString("title", panelFourList.get(0).getName());
                    NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity, bundleDetails);
                }
                break;
            case R.id.ivCard2:
                if (panelFourList.size() > 1) {
                    Bundle bundleDetails = new Bundle();
                    bundleDetails.putInt("id", panelFourList.get(1).getId());
                    bundleDetails.putString("title", panelFourList.get(1).getName());
                    NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity, bundleDetails);
                }
                break;
            case R.id.ivCard3:
                if (panelFourList.size() > 2) {
                    Bundle bundleDetails = new Bundle();
                    bundleDetails.putInt("id", panelFourList.get(2).getId());
                    bundleDetails.putString("title", panelFourList.get(2).getName());
                    NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity, bundleDetails);
                }
                break;
            case R.id.location:
                // The request code 1001 is the one onActivityResult checks to pick up the chosen
                // city.
                NavigationUtils.navigationToRegionSelectionActivity(mActivity, 1001);
                break;
            case R.id.integral:
                String signUrl = RequestUrlMap.BaseH5Url + "userServiceList/integralSign.html?identification=APP";
                NavigationUtils.navigationToMallWebDetailActivity(context, signUrl, "", false);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == EventBusConstant.INTENT_CITY_CHOICE) {//选择城市关闭回调
            // The result extra is a JSON string whose "city" field is both shown and saved.
            // Malformed JSON or a missing "city" key is caught and leaves the label unchanged.
            if (data.hasExtra("result")) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("result"));
                    locationText.setText(jsonObject.getString("city"));
                    SPUtils.getInstance(mActivity).saveString("currentCity", jsonObject.getString("city"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void initBanner() {
        // A new adapter is built on every banner reply, wrapping the current contents of
        // listBanner.
        itemBanner.setAdapter(new BannerAdapter<FrontShowBean.Data>(listBanner) {
            @Override
            public void bindImage(ImageView imageView, FrontShowBean.Data data) {
                // Images are loaded with GlideUtil.loadImage, passing 4 as the third argument; the
                // cards above pass 8.
                GlideUtil.loadImage(mActivity, data.getPicOrVideo(), 4, imageView);
            }

            @Override
            public void bindTitle(TextView textView, FrontShowBean.Data data) {
            }

            @Override
            public void onItemClicked(int position, FrontShowBean.Data data) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                try {
                    // Only banners with a non-empty product id are clickable. The id string is
                    // parsed as an int, and a non-numeric id throws inside the try, so the tap is
                    // ignored.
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

    private void initViewPager(List<ColumnShowBean.Data.PanelOne> list) {
        try {
            // Existing tabs and pager views are removed first, so a refresh replaces the tabs
            // instead of adding a second set.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
                viewPager.removeAllViews();
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            BaseListPagerAdapter adapter = new BaseListPagerAdapter(fragmentManager);
            List<Fragment> fragmentList = new ArrayList<>();
            List<String> tabTitles = new ArrayList<>();
            // Each panel entry produces one custom tab view and one child fragment built from that
            // entry's id. Tab i and page i therefore always refer to the same entry.
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_tab_layout_home_v2, null);
                TextView tvClassifyTitle = (TextView) view.findViewById(R.id.choose_icon_tab_tv);
                tvClassifyTitle.setText(list.get(i).getName());
                // The first tab starts at the selected text size of 22 because it is selected by
                // default. The size change in onTabSelected would not run for it at startup.
                if (i == 0) {
                    tvClassifyTitle.setTextSize(22f);
                }
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tabLayout.addTab(tab);
                tabTitles.add(list.get(i).getName());
                fragmentList.add(HomePageFragmentChildV3.newInstance(list.get(i).getId()));
            }
            adapter.setTitles(tabTitles);
            adapter.setFragments(fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab strip in step when the page changes from code. A tab that is
                    // already selected only triggers onTabReselected, which does nothing, so the
                    // tab and page callbacks do not loop.
                    tabLayout.getTabAt(position).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // setNoScroll(true) is called on the NoScrollViewPager after its adapter is set. The
            // tab listener below moves between pages.
            viewPager.setNoScroll(true);
            // Without clearing, each rebuild would add another tab listener, and one tap would run
            // the page switch and text resizing several times.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting a tab moves the pager to the same index with smooth scrolling and
                    // enlarges the label to 22; onTabUnselected sets the previous label back to
                    // 16.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                    TextView textView = tab.getCustomView().findViewById(R.id.choose_icon_tab_tv);
                    textView.setTextSize(22f);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView textView = tab.getCustomView().findViewById(R.id.choose_icon_tab_tv);
                    textView.setTextSize(16f);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View mainView) {
        try {
            swipe = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe);
            coordinatorLayout = (CoordinatorLayout) mainView.findViewById(R.id.coordinatorLayout);
            appBarLayout = (AppBarLayout) mainView.findViewById(R.id.app_bar_layout);
            toolbar = (Toolbar) mainView.findViewById(R.id.toolbar);
            toolbarBg = (AppCompatImageView) mainView.findViewById(R.id.toolbarBg);
            spaceView = (View) mainView.findViewById(R.id.spaceView);
            location = (LinearLayoutCompat) mainView.findViewById(R.id.location);
            locationText = (TextView) mainView.findViewById(R.id.locationText);
            search2 = (LinearLayoutCompat) mainView.findViewById(R.id.search2);
            ivCard1 = (AppCompatImageView) mainView.findViewById(R.id.ivCard1);
            ivCard2 = (AppCompatImageView) mainView.findViewById(R.id.ivCard2);
            ivCard3 = (AppCompatImageView) mainView.findViewById(R.id.ivCard3);
            tvCard2 = (TextView) mainView.findViewById(R.id.tvCard2);
            tvCard3 = (TextView) mainView.findViewById(R.id.tvCard3);
            newUserLin = (LinearLayoutCompat) mainView.findViewById(R.id.newUserLin);
            recyclerArea = (RecyclerView) mainView.findViewById(R.id.recyclerArea);
            recyclerNewUser = (RecyclerView) mainView.findViewById(R.id.recyclerNewUser);
            unNormalTitle = (LinearLayoutCompat) mainView.findViewById(R.id.unNormalTitle);
            normalTitle = (LinearLayoutCompat) mainView.findViewById(R.id.normalTitle);
            topLogo = (AppCompatImageView) mainView.findViewById(R.id.topLogo);
            messageIcon = (AppCompatImageView) mainView.findViewById(R.id.messageIcon);
            messageIconDot = (AppCompatImageView) mainView.findViewById(R.id.messageIconDot);
            messageRl = (RelativeLayout) mainView.findViewById(R.id.messageRl);
            itemBanner = (BannerView) mainView.findViewById(R.id.itemBanner);
            tabLayout = (TabLayout) mainView.findViewById(R.id.tabLayout);
            viewPager = (NoScrollViewPager) mainView.findViewById(R.id.viewPager);
            integral = (AppCompatImageView) mainView.findViewById(R.id.integral);

            counterOffLin = (LinearLayoutCompat)mainView.findViewById(R.id.counterOffLin);
            // These views are kept only as locals because they are configured once here and never
            // touched again after setup.
            RecyclerView counterOffRecycler = (RecyclerView)mainView.findViewById(R.id.counterOffRecycler);
            counterOffCount = (TextView) mainView.findViewById(R.id.counterOffCount);
            TextView viewAll = (TextView)mainView.findViewById(R.id.viewAll);


            messageRl.setOnClickListener(this);
            ivCard1.setOnClickListener(this);
            ivCard2.setOnClickListener(this);
            ivCard3.setOnClickListener(this);
            viewAll.setOnClickListener(this);
            normalTitle.setOnClickListener(this);
            unNormalTitle.setOnClickListener(this);
            location.setOnClickListener(this);
            search2.setOnClickListener(this);
            integral.setOnClickListener(this);
            // MeasureView is called on the toolbar before the offset listener below reads
            // getMeasuredHeight from it.
            MeasureView(toolbar);
            // The toolbar itself is kept transparent; the fade while scrolling is done by changing
            // the alpha of toolbarBg.
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // AppBarLayout reports 0 when fully expanded and negative values as it
                    // collapses. Pull-to-refresh is allowed only at 0, so a downward drag while
                    // collapsed expands the header instead of refreshing.
                    if (verticalOffset >= 0) {
                        swipe.setEnabled(true);
                    } else {
                        swipe.setEnabled(false);
                    }
                    // Once the header has scrolled further than one toolbar height, the bar
                    // switches to its solid look: compact search title, dark icons and full
                    // background alpha. Within that distance the white-icon style is used.
                    if (Math.abs(verticalOffset) > toolbar.getMeasuredHeight()) {
                        unNormalTitle.setVisibility(View.VISIBLE);
                        messageIcon.setBackgroundResource(R.drawable.icon_home_message_black);
                        toolbarBg.setAlpha(1f);
                        topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo);
                    } else {
                        // The division runs through div with the negative offset and the toolbar
                        // height, so its result is negated. Math.abs turns it into an alpha that
                        // grows as the header collapses.
                        double alpha2 = div(verticalOffset, toolbar.getMeasuredHeight(), 2);
                        toolbarBg.setAlpha((float) Math.abs(alpha2));
                        topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo_white);
                        unNormalTitle.setVisibility(View.INVISIBLE);
                        messageIcon.setBackgroundResource(R.drawable.icon_home_message_white);
                    }
                }
            });
            recyclerNewUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            // A tap on any product opens the new-user screen with the strip's panel id as "pid",
            // not the tapped item. The size check skips navigation while the list is empty.
            adapter = new HomePageOneYuanAdapterV2(mActivity, mRecyclerList, new HomePageOneYuanAdapterV2.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mRecyclerList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("pid", requestRecyclerId);
                        NavigationUtils.navigationToNewUserActivity(mActivity, bundle);
                    }
                }
            });
            recyclerNewUser.setAdapter(adapter);

            counterOffRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            homeCounterOffAdapter = new HomeCounterOffAdapter(mActivity, sponsorDickerList);
            counterOffRecycler.setAdapter(homeCounterOffAdapter);
            // The icon grid has four columns, and nested scrolling is disabled so it moves with
            // the outer collapsing layout instead of on its own.
            recyclerArea.setLayoutManager(new GridLayoutManager(mActivity, 4));
            recyclerArea.setNestedScrollingEnabled(false);
            adapterKingKong = new HomePageKingKongAdapterV3(mActivity, mRecyclerKingKongList, new HomePageKingKongAdapterV3.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The whole icon list and the tapped position are handed to
                    // navigationToUnKnowPage.
                    NavigationUtils.navigationToUnKnowPage(mActivity, mRecyclerKingKongList, position);
                }
            });
            recyclerArea.setAdapter(adapterKingKong);

            // The end-of-list paging listener is attached only on Android 6.0 (API 23, M) and
            // later. On older versions the product strip loads only its first page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                recyclerNewUser.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int dataSize = recyclerView.getAdapter().getItemCount();
                        int lastVi = layoutManager.findLastVisibleItemPosition();
                        int childCount = recyclerView.getChildCount();
                        // load the next page once the last item is visible and scrolling stopped
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVi == (dataSize - 1) && childCount > 0) {
                            // The fast-double-click check throttles repeated idle events at the
                            // end, so a quick bounce does not advance currentPage twice.
                            if (Utils.isFastDoubleClick()) {
                                return;
                            }
                            // The page number is increased before the request and is not reduced
                            // if the page comes back empty. A later scroll to the end asks for the
                            // page after that.
                            currentPage++;
                            presenter.getHomeProductById(currentPage, requestRecyclerId);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Repeats the requests made by requestData except the message query.
                    // currentPage is not reset here; the column reply resets it when the second
                    // panel is active.
                    presenter.getPanelPic();/*轮播图*/
                    presenter.getColumnShow();/*获取各个专栏数据*/
                    presenter.getMySponsorDicker();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
