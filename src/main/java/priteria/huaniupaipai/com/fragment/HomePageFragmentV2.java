/*
 * Builds and drives a home screen fragment: a swipe-to-refresh page with a collapsing app bar that
 * holds a banner, a four-column grid of entries, a horizontal product strip, an unpaid-order
 * countdown bar and a tab row over a pager of child fragments. requestData and the refresh
 * listener fire three presenter requests, and each result comes back through onRequestSucess,
 * which picks a branch by the runtime type of the result and fills the matching list or view. The
 * column result starts the product strip's first-page request and rebuilds the tabs. Scrolling the
 * strip to its end asks for the next page with the same id. initData must bind the views before
 * any result arrives, because onRequestSucess, onError and onOver all touch swipe.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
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

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.activity.adapter.HomePageKingKongAdapterV2;
import priteria.huaniupaipai.com.activity.adapter.HomePageOneYuanAdapter;
import priteria.huaniupaipai.com.fragment.presenter.HomePageFragmentV2Presenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.FrontShowBean;
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;
import priteria.huaniupaipai.com.framework.bean.UnPayFlashOrderInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.NoScrollViewPager;

/**
 * Serves as both the click listener for its header views and the callback target handed to its
 * presenter in createPresenter, so network results and taps both land on this instance.
 */
public class HomePageFragmentV2 extends LazyLoadFragment<HomePageFragmentV2Presenter>
        implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Returns a fragment with an empty argument Bundle; no argument is read anywhere in this
     * class.
     */
    public static HomePageFragmentV2 newInstance() {
        HomePageFragmentV2 fragment = new HomePageFragmentV2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Set from getActivity() in initData and used as the Context for adapters, navigation and
     * preferences; it is null until then.
     */
    private Activity mActivity;

    /**
     * Banner items, replaced wholesale on each non-empty FrontShowBean result and handed to the
     * banner adapter built in initBanner.
     */
    private List<FrontShowBean.Data> listBanner=new ArrayList<FrontShowBean.Data>();
    private HomePageOneYuanAdapter adapter;
    private HomePageKingKongAdapterV2 adapterKingKong;
    /**
     * Products in the horizontal strip. Cleared when a column result selects a panel, then grown
     * page by page by HomeProductBean results; it is changed in place and followed by
     * notifyDataSetChanged on the adapter built over it.
     */
    private List<HomeProductBean.Data> mRecyclerList =new ArrayList<HomeProductBean.Data>();
    /**
     * Grid entries, replaced on each column result whose first panel list is non-empty.
     */
    private List<ColumnShowBean.Data.PanelOne> mRecyclerKingKongList=new ArrayList<>();
    /**
     * Page number for getHomeProductById; reset to 1 by each accepted column result and
     * incremented by the strip's end-of-list scroll listener.
     */
    private int currentPage = 1;
    /**
     * Id of the first second-panel item when its status is 1; the strip's paging requests and its
     * item taps both use it.
     */
    private int requestRecyclerId;
    //判断未支付闪拍订单的布局
    private RelativeLayout unPayFlashOrder;
    //倒计时
    private CountdownView countdownView;
    //倒计时文本
    private TextView countdownViewText;

    private SwipeRefreshLayout swipe;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private BannerView itemBanner;
    private TextView recyclerTitle;
    private RecyclerView recycler;
    private TextView submit;


    private AppCompatImageView integral;
    private AppCompatImageView  imageView;
    private Toolbar toolbar;
    private AppCompatImageView  toolbarBg;
    private AppCompatImageView  topLogo;
    private AppCompatImageView  search;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;


    @Override
    public void requestData() {
        // Issues the same three presenter requests as the swipe refresh listener in initView; each
        // result arrives on its own in onRequestSucess.
        LogUtils.d("test","HomePageFragmentV2 requestData");
        //获取轮播
        presenter.getPanelPic();
        //获取板面展示
        presenter.getColumnShow();
        //获取未支付的闪拍订单
        presenter.getUnpaidOrder();

    }

    @Override
    protected HomePageFragmentV2Presenter createPresenter() {
        return new HomePageFragmentV2Presenter(this);
    }

    @Override
    protected void initData() {
        // Must run before initView and before any request, because adapters, navigation and the
        // presenter all receive this Activity.
        mActivity = getActivity();
        presenter.initData(mActivity);

        // Binds every view field and adapter; the result callbacks rely on these being non-null.
        initView(mainView);//初始化控件
    }


    @Override
    protected void initEvent() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_home_page_v2;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onRequestSucess(Object object) {
        try {
            // Stops the refresh spinner for every result, before its type is checked.
            swipe.setRefreshing(false);
            // Each presenter request returns a distinct bean class, so the branch is chosen by
            // runtime type; an unmatched type only stops the spinner.
            if (object instanceof FrontShowBean) {
                FrontShowBean bean= (FrontShowBean) object;
                // A null or empty banner list leaves the previous banners in place rather than
                // clearing them.
                if (bean.getData()!=null&&bean.getData().size()>0){
                    listBanner.clear();
                    listBanner.addAll(bean.getData());
                    // 初始化轮播
                    initBanner();
                }
            }else if (object instanceof UnPayFlashOrderInfoBean){
                UnPayFlashOrderInfoBean bean= (UnPayFlashOrderInfoBean) object;
                if (bean.getData() != null) {
                    // A count of 0 or less hides the bar. A positive count shows it, and if time
                    // is then null the bar stays visible with its text and countdown left as they
                    // were.
                    if (bean.getData().getCount() > 0) {
                        unPayFlashOrder.setVisibility(View.VISIBLE);
                        if (bean.getData().getTime() != null) {//时间不为空话，表示还存在未支付的闪拍订单
                            // The time string is read as epoch seconds, scaled to milliseconds and
                            // compared with now. A non-numeric string throws
                            // NumberFormatException, which the catch below swallows, leaving the
                            // bar visible.
                            long orderTime = Long.parseLong(bean.getData().getTime()) * 1000;//订单创建时间
                            long currentDate = System.currentTimeMillis();//当前时间
                            LogUtils.d("test", "orderTime=" + orderTime);
                            LogUtils.d("test", "currentDate=" + currentDate);
                            // Example: a time of "1000" gives orderTime 1,000,000 ms; if now were
                            // 900,000 ms the countdown would start at 100,000 ms, that is 100 s. A
                            // zero or negative gap hides the bar instead.
                            long time=(orderTime - currentDate);//时间差
                            if (time > 0) {
                                //存在未支付订单且仍在支付时间内
                                countdownViewText.setText("您有" + bean.getData().getCount() + "条闪拍订单未支付，请在 ");
                                countdownView.start(time);
                            } else {
                                unPayFlashOrder.setVisibility(View.GONE);//无未支付的订单则隐藏布局
                            }
                        }

                    } else {
                        unPayFlashOrder.setVisibility(View.GONE);//无未支付的订单则隐藏布局
                    }
                }
            }else if (object instanceof HomeProductBean){
                HomeProductBean bean= (HomeProductBean) object;
                if (bean.getData()!=null&&bean.getData().size()>0){
                    // Appends rather than replaces, so pages from getHomeProductById accumulate; a
                    // null or empty page changes nothing.
                    mRecyclerList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            }else if (object instanceof ColumnShowBean){
                ColumnShowBean bean= (ColumnShowBean) object;
                if (bean.getData()!=null){
                    ColumnShowBean.Data data=bean.getData();
                    //金刚区数据
                    if (data.getPanelOne()!=null&&data.getPanelOne().size()>0){
                        // The grid list is refilled in place, so the adapter built over it sees
                        // the new entries after the notify call.
                        mRecyclerKingKongList.clear();
                        mRecyclerKingKongList.addAll(data.getPanelOne());
                        adapterKingKong.notifyDataSetChanged();
                    }
                    if (data.getPanelTwo()!=null&&data.getPanelTwo().size()>0){
                        // Only the first second-panel entry is used, and it decides whether the
                        // strip and its title show at all.
                        ColumnShowBean.Data.PanelOne item= data.getPanelTwo().get(0);
                        if (data.getPanelTwo().get(0).getStatus()==1){
                            recyclerTitle.setText(item.getName());
                            requestRecyclerId=item.getId();
                            // Resets the page and empties the strip before asking for page 1, so a
                            // refresh does not append to the old products.
                            currentPage = 1;
                            mRecyclerList.clear();
                            adapter.notifyDataSetChanged();
                            presenter.getHomeProductById(currentPage,requestRecyclerId);
                            recyclerTitle.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.VISIBLE);
                        }else {
                            recyclerTitle.setVisibility(View.GONE);
                            recycler.setVisibility(View.GONE);
                        }
                    }
                    // The third panel list drives the tabs; a null or empty list keeps the tabs
                    // from the previous result.
                    if (data.getPanelThree()!=null&&data.getPanelThree().size()>0){
                        List<ColumnShowBean.Data.PanelOne> listViewPager=data.getPanelThree();
                        initViewPager(listViewPager);
                    }
                }
            }
        }catch (Exception e){
            // Any exception from parsing or view updates is printed and swallowed, so one bad
            // result does not stop later callbacks.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Only stops the refresh spinner; all views keep their previous content.
        swipe.setRefreshing(false);
    }

    @Override
    public void onOver() {
        // Like onError, this only ends the refresh spinner.
        swipe.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        // When Utils.isFastDoubleClick returns true, the click is dropped before dispatch.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            //签到中心
            case R.id.integral:
                String h5 = RequestUrlMap.BaseH5Url + "userServiceList/integralSign.html?identification=APP";
                NavigationUtils.navigationToMallWebDetailActivity(context, h5, "", false);
                break;
            //赚钱介绍
            case R.id.introductionBtn:
                // The stored token, or an empty string when none is saved, is appended to the page
                // URL's query.
                String h5Url = RequestUrlMap.BaseH5Url + "userServiceList/makeMoneyStrategy.html?token=" + SPUtils.getInstance(mActivity).getString("token", "");
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, h5Url, "", false, false);
                break;
            //搜索
            case R.id.search:
                NavigationUtils.navigationToSearchActivity(mActivity,null);
                break;
            //我的订单
            case R.id.submit:
                NavigationUtils.navigationToMyOrderListActivity(mActivity,1);
                break;
            default:
                break;
        }
    }


    /**
     * Looks up the views from the inflated layout and wires clicks, the app-bar scroll effect,
     * both adapters, the strip's paging and pull-to-refresh. The grid RecyclerView, the three
     * cards and the introduction button are locals; the offset listener captures the introduction
     * button.
     */
    private void initView(View mainView) {

        swipe=mainView.findViewById(R.id.swipe);
        coordinatorLayout =mainView.findViewById(R.id.coordinatorLayout);
        appBarLayout=mainView.findViewById(R.id.app_bar_layout);
        itemBanner=mainView.findViewById(R.id.itemBanner);
        recyclerTitle=mainView.findViewById(R.id.recyclerTitle);
        recycler=mainView.findViewById(R.id.recycler);
        unPayFlashOrder=mainView.findViewById(R.id.unPayFlashOrder);
        countdownView=mainView.findViewById(R.id.countdownView);
        countdownViewText=mainView.findViewById(R.id.countdownViewText);
        submit=mainView.findViewById(R.id.submit);
        RecyclerView recyclerView=mainView.findViewById(R.id.recyclerKingKong);
        AppCompatImageView cardThree1=mainView.findViewById(R.id.cardThree1);
        AppCompatImageView cardThree2=mainView.findViewById(R.id.cardThree2);
        AppCompatImageView cardThree3=mainView.findViewById(R.id.cardThree3);
        collapsingToolbarLayout=mainView.findViewById(R.id.collapsingToolbarLayout);
        LinearLayoutCompat introductionBtn=mainView.findViewById(R.id.introductionBtn);
        integral=mainView.findViewById(R.id.integral);
        imageView=mainView.findViewById(R.id.imageView);
        toolbar=mainView.findViewById(R.id.toolbar);
        toolbarBg=mainView.findViewById(R.id.toolbarBg);
        topLogo=mainView.findViewById(R.id.topLogo);
        search=mainView.findViewById(R.id.search);
        tabLayout=mainView.findViewById(R.id.tabLayout);
        viewPager=mainView.findViewById(R.id.viewPager);

        //我的订单
        submit.setOnClickListener(this);
        cardThree1.setOnClickListener(this);
        cardThree2.setOnClickListener(this);
        cardThree3.setOnClickListener(this);
        //搜索
        search.setOnClickListener(this);
        //赚钱介绍
        introductionBtn.setOnClickListener(this);
        //签到中心
        integral.setOnClickListener(this);

        // The offset listener below compares against toolbar.getMeasuredHeight(), so the toolbar
        // goes through MeasureView first.
        MeasureView(toolbar);//测量工具栏高度
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports offset 0 when fully expanded and negative values as it
                // collapses, so pull-to-refresh is enabled only while the app bar is fully
                // expanded.
                if (verticalOffset >= 0){
                    swipe.setEnabled(true);
                }else {
                    swipe.setEnabled(false);
                }
                // Within the first toolbar height of scrolling, toolbarBg's alpha follows the
                // magnitude of div(verticalOffset, measured height, 2) and white icons are shown;
                // past that the background is opaque and the gray search icon and default logo are
                // used.
                if (Math.abs(verticalOffset) <= toolbar.getMeasuredHeight()) {
                    double i = div(verticalOffset, toolbar.getMeasuredHeight(), 2);
                    toolbarBg.setAlpha((float) Math.abs(i));
                    topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo_white);
                    search.setBackgroundResource(R.drawable.icon_home_search_white);
                } else {
                    //赚钱介绍布局
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                        introductionBtn.setVisibility(View.GONE);
                    }else {
                        introductionBtn.setVisibility(View.VISIBLE);
                    }
                    toolbarBg.setAlpha(1.0F);
                    search.setBackgroundResource(R.drawable.icon_home_search_gray);
                    topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo);
                }
            }
        });

        //热门一元和商品名称
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Tapping any product opens the list screen for the whole panel, passing requestRecyclerId
        // as typeId; the tapped position is not used.
        adapter = new HomePageOneYuanAdapter(mActivity, mRecyclerList, new HomePageOneYuanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mRecyclerList.size()>0){
                    Bundle bundle=new Bundle();
                    bundle.putInt("typeId",requestRecyclerId);
                    NavigationUtils.navigationToOneYuanActivity(mActivity,bundle);
                }
            }
        });
        recycler.setAdapter(adapter);

        //金刚区
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Grid taps pass the tapped entry's id and name to the detail screen.
        adapterKingKong = new HomePageKingKongAdapterV2(mActivity, mRecyclerKingKongList, new HomePageKingKongAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mRecyclerKingKongList.size()>0){
                    Bundle bundle=new Bundle();
                    bundle.putInt("id",mRecyclerKingKongList.get(position).getId());
                    bundle.putString("title",mRecyclerKingKongList.get(position).getName());
                    NavigationUtils.navigationToHomePageKingKongDetailsActivity(mActivity,bundle);
                }
            }
        });
        recyclerView.setAdapter(adapterKingKong);

        // Paging is attached only on API 23 and above; on older versions the strip shows page 1
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                    int visibleItemCount = recyclerView.getChildCount();

                    // Loads the next page when scrolling stops with the last adapter item visible.
                    // For example, with 10 items loaded and position 9 visible, currentPage goes
                    // from 1 to 2. Repeats that isFastDoubleClick filters out do not advance the
                    // page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        currentPage++;
                        presenter.getHomeProductById(currentPage,requestRecyclerId);
                    }

                }
            });
        }

        //刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //获取轮播
                presenter.getPanelPic();
                //获取板面展示
                presenter.getColumnShow();
                //获取未支付的闪拍订单
                presenter.getUnpaidOrder();
            }
        });
    }


    /**
     * Rebuilds the banner adapter over listBanner each time banner data arrives; each image is
     * loaded through GlideUtil from the item's picOrVideo with a 4.0F argument.
     */
    private void initBanner(){
        //轮播点击
        itemBanner.setAdapter(new BannerAdapter<FrontShowBean.Data>(listBanner) {
            @Override
            public void bindTitle(TextView textView, FrontShowBean.Data data) {
            }

            @Override
            public void bindImage(ImageView imageView, FrontShowBean.Data data) {
                GlideUtil.loadImage(mActivity,data.getPicOrVideo(),4.0F,imageView);
            }

            @Override
            public void onItemClicked(int position, FrontShowBean.Data data) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
            }
        });
    }


    /**
     * Rebuilds the tabs and child pages from the third panel list: tab i and fragment i both come
     * from list entry i, and each child fragment gets that entry's id.
     */
    private void initViewPager(List<ColumnShowBean.Data.PanelOne> list) {
        // Clears tabs and pager views left by an earlier column result, so a refresh does not
        // append duplicates.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
        }

        // 创建ViewPager适配器
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager ties the pages' fragments to this fragment rather than to the
        // activity.
        BaseListPagerAdapter pagerAdapter = new BaseListPagerAdapter(fm);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // 创建碎片
        for (int i = 0; i < list.size(); i++) {

            View v = LayoutInflater.from(context).inflate(R.layout.item_tab_layout_home_v2, null);
            TextView tabName = v.findViewById(R.id.choose_icon_tab_tv);
            tabName.setText(list.get(i).getName());
            // TabLayout selects the first tab added to an empty layout on its own, but the
            // selection listener is attached only later, so the first tab's selected text size is
            // set by hand here.
            if (i==0){
                tabName.setTextSize(22);
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(v);
            tabLayout.addTab(tab);

            titles.add(list.get(i).getName());
            fragments.add(HomePageFragmentChildV2.newInstance(list.get(i).getId()));
        }

        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        //页面切换时同步选中tab
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step when the page changes without a tab tap.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //禁止滑动页面
        viewPager.setNoScroll(true);
        // Removes listeners left from earlier rebuilds, so each tab selection runs only one
        // handler.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected tabs use text size 22 and unselected ones 16, matching the size given
                // to the first tab when it is created.
                viewPager.setCurrentItem(tab.getPosition(), true);//选中tab时，加载当前tab索引的界面
                TextView vname = tab.getCustomView().findViewById(R.id.choose_icon_tab_tv);
                vname.setTextSize(22);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView vname = tab.getCustomView().findViewById(R.id.choose_icon_tab_tv);
                vname.setTextSize(16);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
