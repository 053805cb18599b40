/*
 * Shows a collapsing-header page of tabs. initData reads "pid" from the intent extras and asks the
 * presenter for column data, and the presenter answers through the CallBackListener methods.
 * onRequestSucess builds one custom tab and one NewUserFragmentChild per panel entry. A
 * pull-to-refresh repeats the same request and rebuilds the tabs, and it is only enabled while the
 * app bar is fully expanded. The loading indicator from showLoading is dismissed on success, on
 * error and in onOver.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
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

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.NewUserPresenter;
import priteria.huaniupaipai.com.fragment.NewUserFragmentChild;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.view.NoScrollViewPager;

/**
 * 新人福利
 */
public class NewUserActivity extends BaseActivity<NewUserPresenter> implements View.OnClickListener, CallBackListener<Object> {
    /**
     * Back arrow in the shared header; it is the only view that gets this activity as its click
     * listener.
     */
    private ImageView commonBack;
    private TextView commonTitle;//title
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private AppCompatActivity mActivity;
    /**
     * Column id taken from the "pid" intent extra; getData sends it with every request, including
     * refreshes.
     */
    private int pid;
    private TextView searchEt;
    private TextView tvMessageCount;
    private LinearLayout commonLayoutRight;
    private TextView commonRight;
    private ImageView commonRightIv;
    private RelativeLayout commonLayout;
    private LinearLayout commonSearchLayout;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private AppCompatImageView imageView;
    private SwipeRefreshLayout swipe;

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected NewUserPresenter createPresenter() {
        return new NewUserPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // The order matters: initView must run before getData, because the request callbacks touch
        // swipe and the tab views that initView looks up.
        mActivity = this;
        presenter.initData(this);
        initView();
        pid = getIntent().getExtras().getInt("pid");
        getData();
    }

    /**
     * Used for both the first load and every pull-to-refresh; the reply comes back through
     * onRequestSucess or onError.
     */
    private void getData() {
        showLoading();
        presenter.getColumnShow(pid);
    }

    @Override
    public void onRequestSucess(Object o) {
        // The whole handler is in a try block, so a bad cast or a null inside the response is
        // printed instead of escaping the callback.
        try {
            dismiss();
            // Stops the spinner started by a pull-to-refresh; on the first load it is simply a
            // no-op.
            swipe.setRefreshing(false);
            if (o instanceof ColumnShowBean) {
                ColumnShowBean columnBean = (ColumnShowBean) o;
                if (columnBean.getData() != null) {
                    final ColumnShowBean.Data data = columnBean.getData();
                    // A null or empty panel list leaves the tabs from any earlier load as they
                    // are.
                    if (data.getPanelOne() != null && data.getPanelOne().size() > 0) {
                        initViewPager(data.getPanelOne());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        swipe.setRefreshing(false);
    }

    @Override
    public void onOver() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only commonBack registers this listener, so any click here closes the page.
        finishActivity();

    }

    private void initView() {
        imageView =(AppCompatImageView) findViewById(R.id.imageView);;
        swipe =(SwipeRefreshLayout) findViewById(R.id.swipe);;
        coordinatorLayout =(CoordinatorLayout) findViewById(R.id.coordinatorLayout);;
        appBarLayout =(AppBarLayout) findViewById(R.id.app_bar_layout);;
        collapsingToolbarLayout =(CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);;
        toolbar =(Toolbar) findViewById(R.id.toolbar);;
        commonLayout =(RelativeLayout) findViewById(R.id.common_layout);;
        commonBack =(ImageView) findViewById(R.id.common_back);;
        commonSearchLayout =(LinearLayout) findViewById(R.id.common_search_layout);;
        searchEt =(TextView) findViewById(R.id.search_et);
        commonTitle = (TextView) findViewById(R.id.common_title);
        commonLayoutRight = (LinearLayout) findViewById(R.id.common_layout_right);
        commonRight = (TextView) findViewById(R.id.common_right);
        commonRightIv = (ImageView) findViewById(R.id.common_right_iv);
        tvMessageCount = (TextView) findViewById(R.id.tv_message_count);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);;
        viewPager = (NoScrollViewPager)  findViewById(R.id.viewPager);;
        commonTitle.setText("新人福利");
        commonBack.setOnClickListener(this);
        // verticalOffset is 0 when the app bar is fully expanded and negative once it starts
        // collapsing. For example, -50 disables the refresh gesture, so a downward drag scrolls
        // the header back instead of refreshing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Rebuilds the tabs and the pager from scratch, keeping one tab, one title and one fragment at
     * the same index for each panel entry.
     */
    private void initViewPager(List<ColumnShowBean.Data.PanelOne> panelOnes) {
        try {
            // On a refresh the old tabs and pager pages are cleared first; without this, each
            // reload would add a second set of tabs.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
                viewPager.removeAllViews();
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            BaseListPagerAdapter adapter = new BaseListPagerAdapter(fragmentManager);

            List<Fragment> fragmentList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            for (int i = 0; i < panelOnes.size(); i++) {
                // Each tab uses a custom view, so the selected state is shown by changing that
                // view's text size rather than by TabLayout styling.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab_layout_home_v3, null);
                TextView choose_icon_tab_tv = view.findViewById(R.id.choose_icon_tab_tv);
                choose_icon_tab_tv.setText(panelOnes.get(i).getName());
                // The first tab starts out selected, so it gets the enlarged size of 22 up front.
                // onTabSelected does not fire for this initial selection, so it has to be set
                // here.
                if(i==0){
                    choose_icon_tab_tv.setTextSize(22);
                }
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tabLayout.addTab(tab);
                // Titles and fragments are added in the same order as the tabs, so pager position
                // i and tab i refer to the same panel entry.
                titleList.add(panelOnes.get(i).getName());
                fragmentList.add(NewUserFragmentChild.newInstance(panelOnes.get(i).getId()));
            }
            adapter.setTitles(titleList);
            adapter.setFragments(fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab strip in step with swipes. Selecting the tab moves the pager
                    // to the page it is already on, and a second selection of the same tab lands
                    // in the empty onTabReselected, so the two listeners do not loop.
                    tabLayout.getTabAt(position).select();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.setNoScroll(false);
            // Removes the listener added by the previous build, so repeated refreshes do not stack
            // several listeners.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab taps animate the pager to the matching page and enlarge the tab's title
                    // to 22.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                    TextView choose_icon_tab_tv = tab.getCustomView().findViewById(R.id.choose_icon_tab_tv);
                    choose_icon_tab_tv.setTextSize(22);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView choose_icon_tab_tv = tab.getCustomView().findViewById(R.id.choose_icon_tab_tv);
                    // A tab losing selection goes back to size 16, so only one title is enlarged
                    // at a time.
                    choose_icon_tab_tv.setTextSize(16);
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
    protected int getLayoutResId() {
        return R.layout.activity_new_user;
    }

}
