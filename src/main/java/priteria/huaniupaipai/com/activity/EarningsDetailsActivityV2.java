/*
 * Sets up an earnings detail screen with four text tabs in the app's own TabLayout. initData
 * initializes the presenter, binds the views, and then builds the tabs, in that order. Selecting a
 * tab only logs its position. Every presenter callback, whether success, error or completion,
 * calls dismiss(). Clicks are debounced before the back button is handled.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.EarningsDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.TabLayout;

public class EarningsDetailsActivityV2 extends BaseActivity<EarningsDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private LinearLayoutCompat coordinatorLayout;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TabLayout tabLayout;
    private ViewPager viewpager;

    @Override
    protected void parseArgumentsFromIntent(Intent datas) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_earnings_detailsv2;
    }

    @Override
    protected EarningsDetailsPresenter createPresenter() {
        return new EarningsDetailsPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        presenter.initData(this);
        initView();
        // This has to follow initView, because it uses tabLayout, which is only bound there.
        initDataToView();
    }

    @Override
    public void onRequestSucess(Object o) {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initDataToView() {
        List<String> titleList = new ArrayList<>();
        titleList.add("交易记录");
        titleList.add("保证金明细");
        titleList.add("待到账");
        titleList.add("商户提成");

        // Tabs are added in list order, so their positions run from 0 to 3. For example, selecting
        // "保证金明细" reports position=1.
        for (int i = 0; i < titleList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titleList.get(i));
            tabLayout.addTab(tab);
        }
        tabLayout.setTabMode(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Logs the position under the tag "test" and does nothing else.
                LogUtils.d("test", "position=" + position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Returns early when Utils.isFastDoubleClick(1000) reports a repeat, so a quick second tap
        // is ignored.
        if (Utils.isFastDoubleClick(1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
        }
    }

    private void initView() {
        coordinatorLayout = (LinearLayoutCompat) findViewById(R.id.coordinatorLayout);
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // The title text is written straight onto the bound commonTitle view.
        commonTitle.setText("我的收益详情");
    }


}
