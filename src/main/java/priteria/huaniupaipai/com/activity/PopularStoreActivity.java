/*
 * Shows a page of tabbed child lists for the column whose id arrives as the "pid" extra. initData
 * keeps the id, binds the views and asks the presenter for the column data. The activity is the
 * presenter's CallBackListener, so replies come back through onRequestSucess or onError. A
 * successful reply rebuilds the tabs and pager from the panel entries. A pull to refresh repeats
 * the same request. The app bar's scroll offset decides whether pull to refresh is enabled and
 * which of the two rule entry points is visible. Tab selection and pager paging drive each other,
 * and the selected tab's label gets a larger bold style.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.PopularGroupPurchasePresenter;
import priteria.huaniupaipai.com.fragment.LocalLifeFragmentChild1V2;
import priteria.huaniupaipai.com.fragment.LocalLifeFragmentChild2V2;
import priteria.huaniupaipai.com.fragment.LocalLifeFragmentChild3V2;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.view.NoScrollViewPager;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class PopularStoreActivity extends BaseActivity<PopularGroupPurchasePresenter> implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Context handed to the rule dialog in onClick.
     */
    private AppCompatActivity mActivity;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private RelativeLayout rule;
    private Toolbar toolbar;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private LinearLayoutCompat commonRightTitle;
    private AppCompatImageView imageView;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private SwipeRefreshLayout swipe;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Column id sent with every column request, from the first load and from each pull to refresh.
     */
    private int pid;
    /**
     * Data from the most recent successful reply; each later success overwrites it.
     */
    private ColumnShowBean.Data columnShowBeanData;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_popular_store;
    }

    @Override
    protected PopularGroupPurchasePresenter createPresenter() {
        return new PopularGroupPurchasePresenter(this);
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = PopularStoreActivity.this;
        // The presenter is set up before initView and getData, so the first request goes to a
        // ready presenter.
        presenter.initData(this);
        Bundle bundle = getIntent().getExtras();
        pid = bundle.getInt("pid");
        // initView must run before getData, because both reply callbacks use swipe, which is only
        // assigned in initView.
        initView();
        getData();
    }

    private void getData() {
        // Does not return a result; the reply comes back later through onRequestSucess or onError
        // on this activity.
        presenter.getColumnShow(pid);
    }

    @Override
    public void onRequestSucess(Object o) {
        // Stops the refresh spinner on every reply, whether the request came from the first load
        // or from a pull.
        swipe.setRefreshing(false);
        try {
            // Replies of any other type are ignored. A null data object or an empty panel list
            // keeps the tabs already shown.
            if (o instanceof ColumnShowBean) {
                ColumnShowBean columnShowBean = (ColumnShowBean) o;
                if (columnShowBean.getData() != null) {
                    columnShowBeanData = columnShowBean.getData();
                    List<ColumnShowBean.Data.PanelOne> panelOne = columnShowBeanData.getPanelOne();
                    if (panelOne != null && panelOne.size() > 0) {
                        initViewPager(panelOne);
                    }
                }
            }

        } catch (Exception e) {
            // A failure while building the pager is only logged, so the page stays open with
            // whatever was shown before.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {
        // An error only stops the spinner; the existing tabs and pages stay as they are.
        swipe.setRefreshing(false);
    }

    @Override
    public void onOver() {

    }

    private void initView() {
        imageView = findViewById(R.id.imageView);
        swipe = findViewById(R.id.swipe);
        View tabLayoutBg = findViewById(R.id.tabLayoutBg);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        rule = findViewById(R.id.rule);
        toolbar = findViewById(R.id.toolbar);
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        commonBack.setOnClickListener(this);
        commonRightTitle.setOnClickListener(this);
        rule.setOnClickListener(this);
        // The offset listener below compares against the toolbar's measured height, so the toolbar
        // is measured before any offset arrives.
        MeasureView(toolbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
                // Refresh is therefore allowed only at the very top, so a pull does not compete
                // with collapsing the bar.
                if (verticalOffset >= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
                // With a toolbar height of 150 px and a scroll range of 600 px: offset -100 shows
                // the rule entry, offset -600 shows the right-hand title and the tab background,
                // and offset -300 falls in the middle branch. The middle branch sets the same
                // visibility as the expanded one.
                if (Math.abs(verticalOffset) <= toolbar.getMeasuredHeight()) {
                    //展开
                    rule.setVisibility(View.VISIBLE);
                    commonRightTitle.setVisibility(View.GONE);
                    tabLayoutBg.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //折叠
                    tabLayoutBg.setVisibility(View.VISIBLE);
                    rule.setVisibility(View.GONE);
                    commonRightTitle.setVisibility(View.VISIBLE);
                } else {
                    //在中间
                    rule.setVisibility(View.VISIBLE);
                    commonRightTitle.setVisibility(View.GONE);
                    tabLayoutBg.setVisibility(View.GONE);
                }

            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                getData();
            }
        });
        // Enabled at start; after that, the offset listener switches it on and off.
        swipe.setEnabled(true);
    }

    private void initViewPager(List<ColumnShowBean.Data.PanelOne> panelOne) {
        try {
            // Clearing the listeners stops each reload from stacking another tab listener on top
            // of the old one.
            tabLayout.clearOnTabSelectedListeners();
            // Tabs from an earlier load are removed before rebuilding, so a refresh replaces the
            // tabs instead of adding to them.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
                viewPager.removeAllViews();
            }
            BaseListPagerAdapter baseListPagerAdapter = new BaseListPagerAdapter(getSupportFragmentManager());
            List<Fragment> fragments = new ArrayList<>();
            List<String> title = new ArrayList<>();

            for (int i = 0; i < panelOne.size(); i++) {
                // Only content types 1 to 3 produce a page. For types [5, 2, 1], entry 0 is
                // skipped and entry 1 becomes the first tab.
                if (panelOne.get(i).getContentType() < 1 || panelOne.get(i).getContentType() > 3) {
                    continue;
                }
                View iconItem = getLayoutInflater().inflate(R.layout.item_tab_layout_v3, null);
                TextView textView = iconItem.findViewById(R.id.choose_icon_tab_tv);
                View line = iconItem.findViewById(R.id.line);
                textView.setText(panelOne.get(i).getName());
                title.add(panelOne.get(i).getName());
                // The tab count is 0 only before the first addTab, so just the first kept entry
                // starts in the selected style. Every later tab keeps the layout's default style
                // until the tab listener restyles it.
                if (tabLayout.getTabCount() == 0) {
                    textView.setTextSize(17);
                    setTextBold(textView);
                    line.setVisibility(View.VISIBLE);
                }
                // Content type picks the page: 2, 3 and 1 map to the three child fragments. Any
                // other type is skipped above and gets no tab, title or page.
                if (panelOne.get(i).getContentType() == 2) {
                    fragments.add(LocalLifeFragmentChild1V2.newInstance(panelOne.get(i).getId()));
                } else if (panelOne.get(i).getContentType() == 3) {
                    fragments.add(LocalLifeFragmentChild2V2.newInstance(panelOne.get(i).getId()));
                } else if (panelOne.get(i).getContentType() == 1) {
                    fragments.add(LocalLifeFragmentChild3V2.newInstance(panelOne.get(i).getId()));
                }
                // One tab, one title and one fragment are added for each kept entry in the same
                // order, so tab positions match the indices of the pager's pages.
                TabLayout.Tab tabAt = tabLayout.newTab();
                tabAt.setCustomView(iconItem);
                tabAt.setContentDescription(panelOne.get(i).getName());
                tabLayout.addTab(tabAt);
            }
            baseListPagerAdapter.setTitles(title);
            baseListPagerAdapter.setFragments(fragments);
            //绑定这个适配器
            viewPager.setAdapter(baseListPagerAdapter);

            // Paging by swipe selects the matching tab. The tab listener then calls setCurrentItem
            // for the same position, and the pager is already on it.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Relies on the tab count equalling the page count, which the build loop
                    // keeps.
                    tabLayout.getTabAt(position).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting a tab scrolls the pager with animation and applies the selected
                    // style: 17 sp bold text with the underline shown.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                    View customView = tab.getCustomView();
                    TextView textView = customView.findViewById(R.id.choose_icon_tab_tv);
                    View line = customView.findViewById(R.id.line);
                    textView.setTextSize(17);
                    setTextBold(textView);
                    line.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    TextView textView = customView.findViewById(R.id.choose_icon_tab_tv);
                    View line = customView.findViewById(R.id.line);
                    // The unselected style is 16 sp regular text. The underline is set to
                    // INVISIBLE rather than GONE, so the tab keeps its height when the line is
                    // hidden.
                    textView.setTextSize(16);
                    cancelTextBold(textView);
                    line.setVisibility(View.INVISIBLE);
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
    public void onClick(View v) {
        int id = v.getId();
        // The back button closes the page. The right-hand title and the rule area open the same
        // rule dialog, so whichever one the offset listener currently shows leads to the same
        // text.
        if (id == R.id.commonBack) {
            finishActivity();
        } else if (id == R.id.commonRightTitle || id == R.id.rule) {
            // The rule text is a fixed string and is not loaded with the column data.
            DialogInstance.showPopularRuleDialog(getSupportFragmentManager(), mActivity, "活动时间:2021年11月18日00:00:00-活动在线期间,具体以活动页面显示为准。活动区域:全国部分城市(具体以活动页面展示为准)。\n" +
                    "1、活动内容:\n" +
                    "(1) 活动期间,花牛拍拍注册用户前往花牛拍拍手机客户端、微信小程序或抖音小程序，在花牛拍拍相关活动页面，购买团购商品。\n" +
                    "(2) 购买商品后,用户可以在花牛拍拍客户端-我的订单、微信小程序-或者抖音小程序-订单中查看;商品使用有效期和规则以商家团购页面中的使用须知为准。\n" +
                    "2、参与资格:\n" +
                    "(1) 活动仅限花牛拍拍用户参与\n" +
                    "(2) 同一手机号、视为同一用户。\n" +
                    "3、其他说明:\n" +
                    "(1) 用户下单后须在15分钟内完成付款,否则系统将自动关闭该订单。\n" +
                    "(2) 商品购买时间及数量有限,具体以活动页面显示为准。\n" +
                    "(3) 花牛拍拍在线商品限购次数以商家设置为准,用户只要付款成功,即计入限购次数并占用优惠资格;交易退款不退限购次数。\n" +
                    "(4) 如您购买商家在线商品的,建议您使用花牛拍拍在线购买,若使用其他支付方式交易产生纠纷的,花牛拍拍不承担责任。\n" +
                    "(5) 活动宣传的商品折扣力度均基于商品标识的划线价,而非基于原价或者线下门店实际销售价格。划线价格为活动前线下门店的门市标价或实际售价,并非原价,仅供参考。若商家单独对划线价格进行说明的,以商家的表述为准。\n" +
                    "(6) 活动期间如出现不可抗力或情势变更的情况(包括但不限于重大灾害事件、活动受政府机关指令需要停止举办或调整的、活动遭受严重网络攻击或因系统故障需要暂停举办的),花牛拍拍可依相关法律法规的规定主张免责。\n" +
                    "(7) 在法律法规允许的范围内,花牛拍拍可以根据本活动的实际举办情况对活动规则进行变动或调整,相关变动或调整将公布在活动页面上,公布后依法生效。\n" +
                    "(8) 如有其他疑问,请拨打花牛拍拍客服热线:400- 000-0000。\n");
        }
    }

}
