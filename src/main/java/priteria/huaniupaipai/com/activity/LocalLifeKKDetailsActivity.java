/*
 * Shows one column picked by the "pid" and "title" Intent extras: a purchase-tips ticker on top
 * and a tab strip over a pager of fragments. On start it asks the presenter for the column layout
 * and for the tips, and both replies arrive in onRequestSucess, which dispatches on the bean type.
 * The column's first-panel list builds the tabs and pager, and the tips fill the flipper, which is
 * hidden when there are none. Pager and tabs drive each other: swiping selects the matching tab,
 * and selecting a tab scrolls the pager and restyles both tabs.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.LocalLifeKKPresenter;
import priteria.huaniupaipai.com.fragment.LocalLifeFragmentChild1V2;
import priteria.huaniupaipai.com.fragment.LocalLifeFragmentChild2V2;
import priteria.huaniupaipai.com.fragment.LocalLifeFragmentChild3V2;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;
import priteria.huaniupaipai.com.framework.bean.CouponBuyTipsBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.MyViewFlipper;
import priteria.huaniupaipai.com.framework.view.NoScrollViewPager;

public class LocalLifeKKDetailsActivity extends BaseActivity<LocalLifeKKPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private LinearLayoutCompat commonBack;
    private TextView commonTitle;
    private MyViewFlipper viewFlipper;
    private LinearLayoutCompat searchBtn;
    private TextView searchText;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private int pid;
    private ColumnShowBean.Data columnShowBeanData;
    private List<CouponBuyTipsBean.Data> mListTips=new ArrayList<>();

    @Override
    protected LocalLifeKKPresenter createPresenter() {
        return new LocalLifeKKPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity=this;
        presenter.initData(this);
        initView();
        // initView runs first so commonTitle and searchText exist. pid is read before getData,
        // which sends it to getColumnShow.
        pid = getIntent().getExtras().getInt("pid");
        String title = getIntent().getExtras().getString("title");
        commonTitle.setText(title);
        // The search box shows the column title after the "搜索" (search) prefix.
        searchText.setText("搜索" + title);
        getData();
        presenter.getCouponBuyTips();
    }

    private void getData() {
        presenter.getColumnShow(pid);
    }


    @Override
    public void onRequestSucess(Object result) {
        // Any exception while handling a reply is printed and dropped, leaving the screen as it
        // was.
        try {
            if (result instanceof ColumnShowBean) {
                ColumnShowBean columnShowBean = (ColumnShowBean) result;
                if (columnShowBean.getData() != null) {
                    columnShowBeanData = columnShowBean.getData();
                    // Tabs are built only from a non-empty panel list; an empty or missing one
                    // leaves any earlier tabs in place.
                    if (columnShowBeanData.getPanelOne() != null && columnShowBeanData.getPanelOne().size() > 0) {
                        initViewPager(columnShowBeanData.getPanelOne());
                    }
                }
            } else if (result instanceof CouponBuyTipsBean) {
                CouponBuyTipsBean bean = (CouponBuyTipsBean) result;
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // Tips are replaced, not appended, but only when the new reply has data, so an
                    // empty reply keeps the earlier tips showing.
                    mListTips.clear();
                    mListTips.addAll(bean.getData());
                    viewFlipper.setDataV2(mListTips, new MyViewFlipper.ClickListener() {
                        @Override
                        public void click(int pos) {
                            // The click callback only returns early on fast repeated taps and does
                            // nothing else.
                            if (Utils.isFastDoubleClick()) {
                                return;
                            }
                        }
                    });
                }

                // The ticker is hidden only when no tips have ever been kept; it is never shown
                // again here.
                if (mListTips.size() == 0) {
                    viewFlipper.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView(){
        viewFlipper= findViewById(R.id.viewFlipper);
        commonBack= findViewById(R.id.commonBack);
        commonTitle = findViewById(R.id.commonTitle);
        searchBtn= findViewById(R.id.searchBtn);
        searchText = findViewById(R.id.searchText);
        tabLayout= findViewById(R.id.tabLayout);
        viewPager= findViewById(R.id.viewPager);

        commonBack.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
    }

    /**
     * Tab i selects page i, so a panel gets a tab only if it adds a fragment. Only contentType 1,
     * 2, 3, or 0 with childrenType 1, 2, 3 add one.
     */
    private void initViewPager(List<ColumnShowBean.Data.PanelOne> panelOneList) {
        try {
            // On a rebuild the old tabs and pager child views are removed before new ones are
            // added.
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
                viewPager.removeAllViews();
            }

            BaseListPagerAdapter basePagerAdapter = new BaseListPagerAdapter(getSupportFragmentManager());
            List<Fragment> fragments = new ArrayList<>();
            List<String> title = new ArrayList<>();

            for (int i = 0; i < panelOneList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_tab_layout_v3, null);
                TextView name = view.findViewById(R.id.choose_icon_tab_tv);
                View line = view.findViewById(R.id.line);
                name.setText(panelOneList.get(i).getName());
                title.add(panelOneList.get(i).getName());

                // A tab count of 0 means no tab has been added yet in this pass, so whichever
                // panel adds the first tab gets the selected styling. If panel 0 yields no
                // fragment, its view is dropped and panel 1 is styled instead.
                if (tabLayout.getTabCount() == 0) {
                    name.setTextSize(17);
                    setTextBold(name);
                    line.setVisibility(View.VISIBLE);
                }

                // contentType 1, 3 and 2 map to Child1V2, Child2V2 and Child3V2. contentType 0
                // uses childrenType with the same mapping and passes true as the third argument.
                if (panelOneList.get(i).getContentType() == 1) {
                    fragments.add(LocalLifeFragmentChild1V2.newInstance(panelOneList.get(i).getId(),false,false));
                } else if(panelOneList.get(i).getContentType() == 3){
                    fragments.add(LocalLifeFragmentChild2V2.newInstance(panelOneList.get(i).getId(),false,false));
                }else if(panelOneList.get(i).getContentType() == 2){
                    fragments.add(LocalLifeFragmentChild3V2.newInstance(panelOneList.get(i).getId(),false,false));
                }else if(panelOneList.get(i).getContentType() == 0){
                    if(panelOneList.get(i).getChildrenType() == 1){
                        fragments.add(LocalLifeFragmentChild1V2.newInstance(panelOneList.get(i).getId(),false,true));
                    }else if(panelOneList.get(i).getChildrenType() == 3){
                        fragments.add(LocalLifeFragmentChild2V2.newInstance(panelOneList.get(i).getId(),false,true));
                    }else if( panelOneList.get(i).getChildrenType() == 2){
                        fragments.add(LocalLifeFragmentChild3V2.newInstance(panelOneList.get(i).getId(),false,true));
                    }
                }

                // The title was added before the fragment check, so a panel without a fragment
                // leaves one extra title, which is removed here. For example, contentTypes [1, 5,
                // 2] end with two titles, two fragments and two tabs.
                if (title.size() > fragments.size()) {
                    title.remove(title.size() - 1);
                    continue;
                }

                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tab.setContentDescription(panelOneList.get(i).getName());
                tabLayout.addTab(tab);
            }

            basePagerAdapter.setTitles(title);
            basePagerAdapter.setFragments(fragments);
            viewPager.setAdapter(basePagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pager position and tab index line up because tabs and fragments are added
                    // only in matching pairs.
                    tabLayout.getTabAt(position).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting a tab smooth-scrolls the pager to the page with the same index,
                    // then gives the label the same 17sp bold and visible line used for the first
                    // tab.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                    View view = tab.getCustomView();
                    TextView name1 = view.findViewById(R.id.choose_icon_tab_tv);
                    View line1 = view.findViewById(R.id.line);
                    name1.setTextSize(17);
                    setTextBold(name1);
                    line1.setVisibility(View.VISIBLE);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    TextView name1 = view.findViewById(R.id.choose_icon_tab_tv);
                    View line1 = view.findViewById(R.id.line);
                    name1.setTextSize(16);
                    cancelTextBold(name1);
                    // INVISIBLE rather than GONE keeps the line's space, so the tab's height stays
                    // the same when selection moves.
                    line1.setVisibility(View.INVISIBLE);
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
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.searchBtn:
                // The search screen is opened with null as the second argument; the column title
                // shown in the box is not passed along.
                NavigationUtils.navigationToSearchActivity(mActivity,null);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_local_life_kkdetails;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }
}
