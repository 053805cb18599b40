package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.fragment.presenter.FlashShotPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryBean;
import priteria.huaniupaipai.com.framework.bean.MessageAllBean;
import priteria.huaniupaipai.com.framework.bean.MessageTypeBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Top-level flash-shot screen. It has a collapsing header with logo, search and message entry, a
 * pull-to-refresh wrapper, and a tab strip backed by a ViewPager. The strip holds one fixed "全部"
 * tab plus one tab per category returned by the presenter.
 */
public class FlashShotFragmentV2 extends LazyLoadFragment<FlashShotPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private Toolbar toolbar;
    private AppCompatImageView imageView;
    //同级头部
    private AppCompatImageView toolbarBg;
    private AppCompatImageView topLogo;
    private LinearLayoutCompat search;
    private AppCompatImageView messageIcon;
    private AppCompatImageView messageIconDot;

    private List<FlashShotCategoryBean.Data> flashShotCategoryBeanData = new ArrayList<>();

    private SwipeRefreshLayout swipe;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private Activity mActivity;

    public static FlashShotFragmentV2 newInstance() {
        FlashShotFragmentV2 contentActivity = new FlashShotFragmentV2();
        Bundle bundle = new Bundle();
        contentActivity.setArguments(bundle);
        return contentActivity;
    }

    /*********************************
     * 生命周期及父类方法重写
     ************************************/
    @Override
    public int setContentViewResId() {
        return R.layout.layout_main_flash_shot_v2;
    }

    @Override
    protected void initData() {
        // This registration is paired with unregister in onDestroyView. If initData ran again
        // before the view was destroyed, EventBus would throw because this subscriber is already
        // registered.
        EventBus.getDefault().register(this);
        mActivity = getActivity();
        presenter.initData(mActivity);
        // The views are bound only here, after the presenter gets the activity. Callbacks that
        // touch swipe or messageIconDot depend on this having run first.
        initView(mainView);
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "FlashShotFragmentV2 requestData");
        presenter.getFlashShotCategory();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected FlashShotPresenter createPresenter() {
        return new FlashShotPresenter(this);
    }

    @Override
    public void onRequestSucess(Object obj) {
        // Every outcome stops the refresh spinner, including message-count replies that never
        // started it.
        swipe.setRefreshing(false);
        if (obj instanceof FlashShotCategoryBean) {
            FlashShotCategoryBean flashShotCategoryBean = (FlashShotCategoryBean) obj;
            // The list is cleared before adding so a pull-to-refresh replaces the categories
            // instead of appending. The tabs are rebuilt from this list.
            flashShotCategoryBeanData.clear();
            flashShotCategoryBeanData.addAll(flashShotCategoryBean.getData());
            initViewPager();
        } else if (obj instanceof MessageAllBean) {
        } else if (obj instanceof MessageTypeBean) {
            MessageTypeBean messageTypeBean = (MessageTypeBean) obj;
            // The dot shows when either of the first two message types has a positive count.
            // Entries after index 1 are ignored. A null or empty list hides the dot.
            boolean isHavaDot = false;
            if (null != messageTypeBean.getData()) {
                if (messageTypeBean.getData().size() > 0 && messageTypeBean.getData().get(0).getNum() > 0) {
                    isHavaDot = true;
                }
                if (messageTypeBean.getData().size() > 1 && messageTypeBean.getData().get(1).getNum() > 0) {
                    isHavaDot = true;
                }
            }
            if (isHavaDot) {
                messageIconDot.setVisibility(View.VISIBLE);
            } else {
                messageIconDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        swipe.setRefreshing(false);
    }

    @Override
    public void onOver() {
        swipe.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread state is queried again on every resume, so the dot follows changes made on other
        // screens.
        presenter.getParentAllMessageType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.messageRl:
                NavigationUtils.navigationMessageActivity(mActivity, null);
                break;
            case R.id.search:
                NavigationUtils.navigationToSearchActivity(mActivity, null);
                break;
        }
    }

    /*********************************
     * UI初始化
     ************************************/
    private void initView(View mainView) {
        swipe = mainView.findViewById(R.id.swipe);
        coordinatorLayout = mainView.findViewById(R.id.coordinatorLayout);
        appBarLayout = mainView.findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = mainView.findViewById(R.id.collapsingToolbarLayout);
        imageView = mainView.findViewById(R.id.imageView);
        toolbar = mainView.findViewById(R.id.toolbar);
        toolbarBg = mainView.findViewById(R.id.toolbarBg);
        topLogo = mainView.findViewById(R.id.topLogo);
        search = mainView.findViewById(R.id.search);
        RelativeLayout tabLayoutBg = mainView.findViewById(R.id.tabLayoutBg);
        tabLayout = mainView.findViewById(R.id.tabLayout);
        viewPager = mainView.findViewById(R.id.viewPager);
        RelativeLayout messageRl = mainView.findViewById(R.id.messageRl);
        messageIcon = mainView.findViewById(R.id.messageIcon);
        messageIconDot = mainView.findViewById(R.id.messageIconDot);
        messageRl.setOnClickListener(this);
        search.setOnClickListener(this);

        MeasureView(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
                // When it is partly collapsed, a downward drag expands the header instead of
                // refreshing.
                if (verticalOffset >= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
                //verticalOffset＞0为往下滑动  verticalOffset＜0，垂直向上滑动
                if (Math.abs(verticalOffset) <= toolbar.getMeasuredHeight()) {
                    double offset = LazyLoadFragment.div(verticalOffset, toolbar.getMeasuredHeight(), 2);
                    toolbarBg.setAlpha((float) Math.abs(offset));
                    topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo_white);
                    search.setBackgroundResource(R.drawable.shape_corner16_f6f8fc);
                    messageIcon.setBackgroundResource(R.drawable.icon_home_message_white);
                    tabLayoutBg.setBackgroundResource(R.drawable.shape_top_corner16_f8f8f8);
                } else {
                    // Beyond that band the toolbar is opaque and the dark icons are used. The tab
                    // strip switches to square top corners only once the bar reaches its total
                    // scroll range.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        tabLayoutBg.setBackgroundResource(R.drawable.shape_top_corner0_f8f8f8);
                    } else {
                        tabLayoutBg.setBackgroundResource(R.drawable.shape_top_corner16_f8f8f8);
                    }
                    messageIcon.setBackgroundResource(R.drawable.icon_home_message_black);
                    toolbarBg.setAlpha(1);
                    search.setBackgroundResource(R.drawable.shape_corner16_f6f8fc);
                    topLogo.setBackgroundResource(R.drawable.icon_activity_main_top_logo);
                }
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getFlashShotCategory();
            }
        });
    }

    private void initViewPager() {
        // Old tabs and pages are dropped first so repeated category loads do not stack duplicate
        // tabs.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
        }
        FragmentManager manager = getChildFragmentManager();
        BaseListPagerAdapter adapterp = new BaseListPagerAdapter(manager);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> mDataList = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_layout_v2, null);
        TextView chooseView = view.findViewById(R.id.choose_icon_tab_tv);
        // Tab 0 is always "全部" with an empty category. Category i sits at position i + 1, and the
        // tabs, titles and fragments lists must stay in that same order. An empty category list
        // still yields the single "全部" tab.
        chooseView.setText("全部");
        mDataList.add("全部");
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(view);
        tabLayout.addTab(tab);
        fragmentList.add(FlashShotHomeFragmentChild1V2.newInstance(""));
        for (int i = 0; i < flashShotCategoryBeanData.size(); i++) {
            View view2 = LayoutInflater.from(context).inflate(R.layout.item_tab_layout_v2, null);
            TextView chooseView2 = view2.findViewById(R.id.choose_icon_tab_tv);
            chooseView2.setText(flashShotCategoryBeanData.get(i).getDescription());
            mDataList.add(flashShotCategoryBeanData.get(i).getDescription());
            TabLayout.Tab tab2 = tabLayout.newTab();
            tab2.setCustomView(view2);
            tabLayout.addTab(tab2);
            fragmentList.add(FlashShotHomeFragmentChild1V2.newInstance(flashShotCategoryBeanData.get(i).getDescription()));
        }
        adapterp.setTitles(mDataList);
        adapterp.setFragments(fragmentList);
        viewPager.setAdapter(adapterp);
        // Pager and tabs drive each other. Swiping selects the tab, and tapping a tab jumps to the
        // page without animation.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /*********************************
     * EventBus
     ************************************/
    @Subscribe
    public void onEvent(Message event) {
        switch (event.what) {
            // request to scroll back to the top
            case EventBusConstant.FLASH_SHOT_SCROLL_TOP:
                scrollToTop(true);
                break;
        }
    }

    /**
     * Passing true expands the app bar by resetting its offset to 0. Passing false pushes it up by
     * its full height. Nothing happens if the bar's behavior is not an AppBarLayout.Behavior.
     */
    public void scrollToTop(boolean isNeedTop) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        LogUtils.d("test", "11111");
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (isNeedTop) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-appBarLayout.getHeight());
            }
        }
    }
}
