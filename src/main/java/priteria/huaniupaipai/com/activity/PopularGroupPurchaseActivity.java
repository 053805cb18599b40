/*
 * Shows a collapsing-header screen of group-purchase panels for the product id passed in the
 * launching intent, one tab and one page fragment per panel. initData wires the views, then asks
 * the presenter for the column layout; the presenter's result comes back through onRequestSucess
 * or onError, which stop the refresh spinner, and a non-empty panel list rebuilds the tabs and
 * pager. Pull-to-refresh repeats the same request, so the pager can be rebuilt many times during
 * the activity's life. Header scrolling toggles which title-bar buttons show, and both rule
 * buttons open the same rules dialog.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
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

public class PopularGroupPurchaseActivity extends BaseActivity<PopularGroupPurchasePresenter>
        implements View.OnClickListener, CallBackListener<Object> {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_popular_group_purchase;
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
    public void onOver() {

    }

    /**
     * Only stops the spinner, so the previously built tabs stay on screen after a failed refresh.
     */
    @Override
    public void onError(Throwable e) {
        swipe.setRefreshing(false);
    }

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CoordinatorLayout coordinatorLayout;
    private AppCompatImageView imageView;
    private AppCompatImageView imageBack;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private AppCompatActivity mActivity;
    private SwipeRefreshLayout swipe;

    private RelativeLayout commonBack, rule;
    private Toolbar toolbar;
    private LinearLayoutCompat commonRightTitle;

    /**
     * Id read from the launching intent's extras and sent with every column request, including
     * each pull-to-refresh.
     */
    private int pid;
    @Override
    protected void initData() {
        mActivity = this;
        // The presenter is initialised before any request is made, and initView runs before
        // getData because the callbacks use swipe, which initView assigns.
        presenter.initData(this);
        pid = getIntent().getExtras().getInt("pid");
        initView();
        getData();
    }
    /**
     * Data of the most recent ColumnShowBean response that carried non-null data; an earlier value
     * is replaced on each such response.
     */
    private ColumnShowBean.Data columnShowBeanData;
    private void getData() {
        presenter.getColumnShow(pid);
    }
    @Override
    public void onRequestSucess(Object t) {
        swipe.setRefreshing(false);
        try {
            // Any other response type, null data or an empty panel list leaves the current pager
            // untouched; exceptions from the rebuild are caught and printed so one bad response
            // cannot close the screen.
            if(t instanceof ColumnShowBean){
                ColumnShowBean bean = (ColumnShowBean) t;
                if(bean.getData()!= null){
                    columnShowBeanData = bean.getData();
                    if(columnShowBeanData.getPanelOne()!= null && columnShowBeanData.getPanelOne().size() > 0)
                        initViewPager(columnShowBeanData.getPanelOne());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private RelativeLayout titleBar;
    private View titleBg;

    private void initView() {
        imageView = (AppCompatImageView) findViewById(R.id.imageView);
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

        // The offset listener below compares against the toolbar's measured height, so it depends
        // on the toolbar having a measured size.
        MeasureView(toolbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the header is fully expanded and grows negative as it
                // collapses, so pull-to-refresh only works at the top and does not compete with
                // collapsing the header.
                if (i >= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
                // Example: with a toolbar height of 150 and a scroll range of 600, an offset of
                // -100 or -400 keeps the rule button, while -600 shows the tab background and the
                // right title instead. The third branch repeats the first, so only full collapse
                // changes the bar.
                if (Math.abs(i) <= toolbar.getMeasuredHeight()) {
                    rule.setVisibility(View.VISIBLE);
                    commonRightTitle.setVisibility(View.GONE);
                    tabLayoutBg.setVisibility(View.GONE);
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    tabLayoutBg.setVisibility(View.VISIBLE);
                    rule.setVisibility(View.GONE);
                    commonRightTitle.setVisibility(View.VISIBLE);
                } else {
                    rule.setVisibility(View.VISIBLE);
                    commonRightTitle.setVisibility(View.GONE);
                    tabLayoutBg.setVisibility(View.GONE);
                }

            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        swipe.setEnabled(true);
    }

    private void initViewPager(List<ColumnShowBean.Data.PanelOne> panelOnes){
        try{
            // On a refresh the old tabs are removed first; otherwise the new tabs would be
            // appended after them and the first-tab styling below would not apply.
            if(tabLayout.getTabCount() > 0){
                tabLayout.removeAllTabs();
                viewPager.removeAllViews();
            }
            BaseListPagerAdapter baseListPagerAdapter = new BaseListPagerAdapter(getSupportFragmentManager());
            List<Fragment> fragmentList = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // Each accepted panel adds exactly one title, one fragment and one tab in the same
            // pass, so their indices stay aligned. Example: types [2, 5, 1] give two tabs,
            // Child1V2 at position 0 and Child3V2 at position 1.
            for(int i=0; i<panelOnes.size(); i++){
                if (panelOnes.get(i).getContentType() < 1 || panelOnes.get(i).getContentType() > 3) {
                    continue;
                }
                View tabView = getLayoutInflater().inflate(R.layout.item_tab_layout_v3, null);
                TextView tab_tv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);
                View line = tabView.findViewById(R.id.line);
                tab_tv.setText(panelOnes.get(i).getName());
                titles.add(panelOnes.get(i).getName());
                // The count is still 0 only for the first accepted panel, which is drawn in the
                // selected style (17, bold, line visible) because adding the first tab selects it
                // without calling the listener registered further down.
                if (tabLayout.getTabCount() == 0) {
                    tab_tv.setTextSize(17);
                    setTextBold(tab_tv);
                    line.setVisibility(View.VISIBLE);
                }
                // The content type picks the page fragment: 2 gives Child1V2, 3 gives Child2V2 and
                // 1 gives Child3V2, each built from the panel id. Any other type is skipped above.
                if(panelOnes.get(i).getContentType()==2){
                    fragmentList.add(LocalLifeFragmentChild1V2.newInstance(panelOnes.get(i).getId()));
                }else if(panelOnes.get(i).getContentType()==3){
                    fragmentList.add(LocalLifeFragmentChild2V2.newInstance(panelOnes.get(i).getId()));
                }else if(panelOnes.get(i).getContentType()==1){
                    fragmentList.add(LocalLifeFragmentChild3V2.newInstance(panelOnes.get(i).getId()));
                }
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(tabView);
                tab.setContentDescription(panelOnes.get(i).getName());
                tabLayout.addTab(tab);
            }
            baseListPagerAdapter.setTitles(titles);
            baseListPagerAdapter.setFragments(fragmentList);
            viewPager.setAdapter(baseListPagerAdapter);

            // setOnPageChangeListener replaces any listener set by an earlier rebuild, so swipes
            // select exactly one matching tab. Selecting a tab that is already selected only
            // reaches onTabReselected, so the two listeners do not call each other endlessly.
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

            // Clearing first keeps listeners from earlier rebuilds from stacking, where each would
            // restyle tabs and set the page again.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Moves the pager with animation, then applies the same selected style that
                    // the first tab gets when it is built.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                    View tabView = tab.getCustomView();
                    TextView tab_tv = tabView.findViewById(R.id.choose_icon_tab_tv);
                    View line = tabView.findViewById(R.id.line);
                    tab_tv.setTextSize(17);
                    setTextBold(tab_tv);
                    line.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Undoes the selected style: size 16, normal weight and a line that is
                    // invisible, so it still takes its space.
                    View tabView = tab.getCustomView();
                    TextView tab_tv = tabView.findViewById(R.id.choose_icon_tab_tv);
                    View line = tabView.findViewById(R.id.line);
                    tab_tv.setTextSize(16);
                    cancelTextBold(tab_tv);
                    line.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                // Handled by the BaseActivity helper instead of calling finish here.
                finishActivity();
                break;
            // Both ids share one case because the header shows either the rule button or the right
            // title, depending on how far it has collapsed.
            case R.id.commonRightTitle:
            case R.id.rule:
                // Fixed rules text for the promotion, passed unchanged to the dialog.
                String content = "活动时间:2021年11月18日00:00:00-活动在线期间,具体以活动页面显示为准。活动区域:全国部分城市(具体以活动页面展示为准)。\n" +
                        "1、活动内容:\n" +
                        "(1) 活动期间,示例商城注册用户前往示例商城手机客户端、微信小程序或抖音小程序，在示例商城相关活动页面，购买团购商品。\n" +
                        "(2) 购买商品后,用户可以在示例商城客户端-我的订单、微信小程序-或者抖音小程序-订单中查看;商品使用有效期和规则以商家团购页面中的使用须知为准。\n" +
                        "2、参与资格:\n" +
                        "(1) 活动仅限示例商城用户参与\n" +
                        "(2) 同一手机号、视为同一用户。\n" +
                        "3、其他说明:\n" +
                        "(1) 用户下单后须在15分钟内完成付款,否则系统将自动关闭该订单。\n" +
                        "(2) 商品购买时间及数量有限,具体以活动页面显示为准。\n" +
                        "(3) 示例商城在线商品限购次数以商家设置为准,用户只要付款成功,即计入限购次数并占用优惠资格;交易退款不退限购次数。\n" +
                        "(4) 如您购买商家在线商品的,建议您使用示例商城在线购买,若使用其他支付方式交易产生纠纷的,示例商城不承担责任。\n" +
                        "(5) 活动宣传的商品折扣力度均基于商品标识的划线价,而非基于原价或者线下门店实际销售价格。划线价格为活动前线下门店的门市标价或实际售价,并非原价,仅供参考。若商家单独对划线价格进行说明的,以商家的表述为准。\n" +
                        "(6) 活动期间如出现不可抗力或情势变更的情况(包括但不限于重大灾害事件、活动受政府机关指令需要停止举办或调整的、活动遭受严重网络攻击或因系统故障需要暂停举办的),示例商城可依相关法律法规的规定主张免责。\n" +
                        "(7) 在法律法规允许的范围内,示例商城可以根据本活动的实际举办情况对活动规则进行变动或调整,相关变动或调整将公布在活动页面上,公布后依法生效。\n" +
                        "(8) 如有其他疑问,请拨打示例商城客服热线:400-000-0000。\n";
                // mActivity is this activity, kept from initData so the dialog has an activity
                // reference.
                DialogInstance.showPopularRuleDialog(getSupportFragmentManager(), mActivity, content);
                break;
            default:
                break;
        }

    }
}
