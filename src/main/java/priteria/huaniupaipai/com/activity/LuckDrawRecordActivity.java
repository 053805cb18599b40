/*
 * Shows a two-tab record screen whose second tab title carries a count fetched from the presenter.
 * initData finds the views and reads the starting tab index from the intent extras. Each onResume
 * asks the presenter again, and a BaseStringBean passed to onRequestSucess rebuilds all tabs,
 * pages and listeners from scratch. The `position` field holds the current tab index across
 * rebuilds, so a refresh reopens the page the user last viewed.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BaseListPagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.LuckDrawHomePresenter;
import priteria.huaniupaipai.com.fragment.LuckDrawRecordFragment;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;

/**
 * 抽奖记录
 */
public class LuckDrawRecordActivity extends BaseActivity<LuckDrawHomePresenter> implements View.OnClickListener, CallBackListener<Object> {
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    /**
     * Kept as the Context for inflating tab views in initTab; set in initData before any tab is
     * built.
     */
    private AppCompatActivity mActivity;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    /**
     * Index of the tab to select and highlight: 0 for the first tab, 1 for the count tab. It
     * starts from the intent extra and is overwritten whenever the pager changes page.
     */
    private int position;


    /**
     * Only commonBack registers this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finishActivity();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onOver() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_luck_draw_record;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected LuckDrawHomePresenter createPresenter() {
        return new LuckDrawHomePresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // Set before initView and before any initTab call, because initTab inflates its tab views
        // with this Context.
        mActivity = this;
        presenter.initData(this);
        // The caller must supply a "position" int extra. If the value is not 0 or 1, no tab is
        // highlighted in the loop below.
        position = getIntent().getExtras().getInt("position");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the count in the second tab title is
        // refreshed each time the screen comes back into view.
        presenter.raffleLimitById();
    }

    @Override
    public void onRequestSucess(Object data) {
        // Any other result type is ignored. A matching bean replaces the whole tab set with one
        // built from its data string.
        if (data instanceof BaseStringBean) {
            BaseStringBean bean = (BaseStringBean) data;
            if (bean != null) {
                initTab(bean.getData());
            }
        }
    }


    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        commonTitle.setText("抽奖记录");
        commonBack.setOnClickListener(this);
    }

    /**
     * Can run many times, once per successful refresh, so it first clears old tab listeners and
     * tabs; otherwise each refresh would add another pair of tabs and stack duplicate listeners.
     * The whole rebuild is wrapped so that a failure is only logged.
     */
    private void initTab(String data) {

        try {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            BaseListPagerAdapter adapter = new BaseListPagerAdapter(getSupportFragmentManager());
            List<Fragment> fragments = new ArrayList<>();
            List<String> list = new ArrayList<>();
            list.add("中奖记录");

            // The count is shown verbatim in brackets, so a data value of "3" gives a title ending
            // in "(3)".
            list.add("抽奖机会(" + data + ")");

            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab_layout_v4, null);
                TextView title = (TextView) view.findViewById(R.id.choose_icon_tab_tv);
                View line = (View) view.findViewById(R.id.line);
                title.setText(list.get(i));
                // Only the tab matching `position` gets the selected style at build time (size 17,
                // bold, underline visible). The other tab keeps the look from its inflated layout
                // until the tab listener restyles it.
                if (i == position) {
                    title.setTextSize(17);
                    setTextBold(title);
                    line.setVisibility(View.VISIBLE);
                }
                // The loop index is passed to the fragment, so fragment 0 and fragment 1 match the
                // tab titles in the same order.
                Fragment fragment = LuckDrawRecordFragment.newInstance(i);
                fragments.add(fragment);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tab.setContentDescription(list.get(i));
                tabLayout.addTab(tab);
            }
            adapter.setTitles(list);
            adapter.setFragments(fragments);
            viewpager.setAdapter(adapter);

            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    tabLayout.getTabAt(position).select();
                    // Stored so the next initTab, after a resume refresh, reopens this same page.
                    LuckDrawRecordActivity.this.position = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Called before the tab listener is attached, so this jump does not trigger the
            // restyling in onTabSelected.
            viewpager.setCurrentItem(position);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Keeps the pager in step with tab taps. The pager listener above selects tabs
                    // in return, so both controls stay matched whichever one the user moves.
                    viewpager.setCurrentItem(tab.getPosition(), true);
                    View view = tab.getCustomView();
                    TextView title = (TextView) view.findViewById(R.id.choose_icon_tab_tv);
                    View line = (View) view.findViewById(R.id.line);
                    title.setTextSize(17);
                    setTextBold(title);
                    line.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    TextView title = (TextView) view.findViewById(R.id.choose_icon_tab_tv);
                    View line = (View) view.findViewById(R.id.line);
                    // Size 16 and non-bold undo the size 17, bold style that onTabSelected
                    // applies, and the underline is hidden but still takes up space.
                    title.setTextSize(16);
                    cancelTextBold(title);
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

}
