/*
 * Builds a flash-sale screen that pairs a tab strip with a pager of fifteen hourly child
 * fragments, one for each hour from 10 through 23 plus 0. The hour passed to newInstance is read
 * back from the arguments, while initData inflates the tabs and pages and opens on the tab whose
 * hour matches the device clock. Tab taps and page swipes drive each other through two listeners.
 * selectTabPosition is shared between setup and a minute-tick broadcast receiver that moves to the
 * new hour's tab at the top of each hour. The receiver is registered at the end of setup and
 * unregistered in onDestroy.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BasePagerAdapter;
import priteria.huaniupaipai.com.activity.adapter.FlashShotListAdapter;
import priteria.huaniupaipai.com.fragment.presenter.FlashShotPresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ShotCutTimeGoodsListBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

/**
 * 限时秒杀
 */
public class FlashShotHomeFragment1 extends LazyLoadFragment<FlashShotPresenter> implements CallBackListener<Object> {

    /**
     * Bundle key under which newInstance stores the hour and initEvent reads it back.
     */
    private static String ARG_PARAM1 = "ARG_PARAM1";
    private Activity mActivity;
    private TabLayout tabLayout;
    private ViewPager childViewPager;

    /**
     * Hour read from the arguments; the tab layout below is built from the clock, not from this
     * value.
     */
    private int timePosition;

    private FlashShotListAdapter flashShotListAdapter;
    List<ShotCutTimeGoodsListBean.Data.List> listBeanDataList = new ArrayList<>();

    /**
     * Index into the fifteen-slot hour arrays, written by initView and the time receiver and read
     * by the delayed tab selection.
     */
    private int selectTabPosition;
    /**
     * Tracks the page last shown, updated by the pager listener.
     */
    private int currentViewPagerPosition;

    /**
     * Stores the hour in the arguments so it survives the system recreating the fragment.
     */
    public static FlashShotHomeFragment1 newInstance(int Position) {

        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, Position);
        FlashShotHomeFragment1 fragment = new FlashShotHomeFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public int setContentViewResId() {
        return R.layout.layout_fragment_flash_shot_1;
    }

    @Override
    public void requestData() {
        LogUtils.d("test", "LocalLifeFragment requestData");
    }

    @Override
    protected FlashShotPresenter createPresenter() {
        return new FlashShotPresenter(this);
    }


    @Override
    protected void initEvent() {
        timePosition = getArguments().getInt(ARG_PARAM1);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView(mainView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        childViewPager = (ViewPager) view.findViewById(R.id.childViewPager);
        List<Fragment> fragmentList = new ArrayList<>();


        // Parallel arrays: title[i] is the tab label and nowDay[i] the hour as text, so index i
        // maps to hour i + 10, with 0 in the last slot for midnight.
        String[] title = new String[]{"10点抢", "11点抢", "12点抢", "13点抢", "14点抢", "15点抢", "16点抢", "17点抢", "18点抢", "19点抢", "20点抢", "21点抢", "22点抢", "23点抢", "0点抢"};
        String[] nowDay = new String[]{"10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "0"};
        // Current device time; getHours gives 0 to 23 in local time.
        Date d = new Date();
        // Default for hours 1 through 9, which have no slot, so the first tab is used then.
        selectTabPosition = 0;
        for (int text_i = 0; text_i < title.length; text_i++) {
            View view_tab = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null);
            TextView tv_name = view_tab.findViewById(R.id.choose_icon_tab_tv);
            tv_name.setText(title[text_i]);
            TabLayout.Tab tab = tabLayout.newTab();

            tab.setCustomView(view_tab);
            tabLayout.addTab(tab);
        }
        // Compares the hour as text; for example at 14:35, "14" matches index 4.
        for (int i = 0; i < nowDay.length; i++) {
            if (nowDay[i].equalsIgnoreCase("" + d.getHours())) {
                selectTabPosition = i;
            }
        }
        // The child for index i gets hour i + 10, wrapped so that index 14 gives 24, which becomes
        // 0, matching nowDay.
        for (int i = 0; i < title.length; i++) {
            int totalTime = i + 10;
            if (totalTime == 24) {
                totalTime = 0;
            }
            fragmentList.add(FlashShotHomeFragmentChild1.newInstance(totalTime));
        }
        LogUtils.d("test", "" + d.getMinutes());
        LogUtils.d("test", "" + d.getSeconds());
        FragmentManager manager = getChildFragmentManager();
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(manager);
        basePagerAdapter.setTitles(title);
        basePagerAdapter.setFragments(fragmentList);
        childViewPager.setAdapter(basePagerAdapter);
        // Shows the current-hour page; the tab is selected separately below.
        childViewPager.setCurrentItem(selectTabPosition);
        // Tab selection is posted with a 100 ms delay and reads selectTabPosition when it runs.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                tabLayout.getTabAt(selectTabPosition).select();
            }
        }, 100);
        currentViewPagerPosition = selectTabPosition;
        childViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes; this select fires onTabSelected, which
                // sets the same page again.
                tabLayout.getTabAt(position).select();
                currentViewPagerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps without animation, so tapping a distant hour does not scroll through every
                // page in between.
                childViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Starts listening for minute ticks only after the tabs and pager exist, since the
        // receiver selects them.
        initTimePrompt();
    }

    /**
     * Passes the item id to the details screen under the key "id".
     */
    private void navigationToFlashShotDetailsActivity(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        NavigationUtils.navigationToFlashShotDetailsActivity(mActivity, bundle);
    }

    /**
     * ACTION_TIME_TICK is sent by the system once a minute and is delivered only to receivers
     * registered in code, as here.
     */
    private void initTimePrompt() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        mActivity.registerReceiver(mTimeReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initTimePrompt.
        mActivity.unregisterReceiver(mTimeReceiver);
    }

    /**
     * Runs every minute but acts only when the minute is 0, that is, at the start of a new hour.
     */
    private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar calendar = Calendar.getInstance();
            int time = calendar.get(Calendar.HOUR_OF_DAY);
            int time1 = calendar.get(Calendar.MINUTE);

            if (time1 == 0) {
                String[] nowDay = new String[]{"10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "0"};
                // Ends on the tab for the new hour; at 1:00 through 9:00 no slot matches, so the
                // tab already held in selectTabPosition is selected again.
                for (int i = 0; i < nowDay.length; i++) {
                    if (nowDay[i].equalsIgnoreCase("" + time)) {
                        selectTabPosition = i;
                    }
                    tabLayout.getTabAt(selectTabPosition).select();
                    childViewPager.setCurrentItem(selectTabPosition,false);
                }
            }

        }
    };

    @Override
    public void onRequestSucess(Object data) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onOver() {

    }
}
