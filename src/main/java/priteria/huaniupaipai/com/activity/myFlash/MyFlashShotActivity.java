/*
 * Shows the user's flash-shot section as four titled tabs over a ViewPager, with each page a
 * separate fragment. initData hands the activity to the presenter, reads the "position" extra and
 * then builds the views. initView creates the tabs, fills a BasePagerAdapter with four fragments
 * and their titles, and links the tab strip to the pager. Presenter callbacks arrive on this
 * activity but do nothing here.
 */
package priteria.huaniupaipai.com.activity.myFlash;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BasePagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.MyFlashShotPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.view.TabLayout;

/**
 * 我的页面 我的闪拍页面
 */
public class MyFlashShotActivity extends BaseActivity<MyFlashShotPresenter> implements View.OnClickListener, CallBackListener<Object> {


    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AppCompatActivity mActivity;
    private int currentPosition;
    private RelativeLayout titleBar;

    @Override
    public void onClick(View v) {
        // The back area is the only view given this listener, so any click here closes the
        // activity through the base class.
        finishActivity();
    }

    @Override
    protected MyFlashShotPresenter createPresenter() {
        return new MyFlashShotPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);
        // The launching Intent must carry an extras bundle, because getExtras() would be null
        // otherwise and this call would throw; a missing "position" key simply yields 0.
        currentPosition = getIntent().getExtras().getInt("position");
        initView();
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        commonTitle.setText("我的闪拍");
        commonBack.setOnClickListener(this);

        // These titles are used twice, for the tabs below and as the adapter's page titles, so
        // their order must match the order of the fragments in the list.
        String[] array = new String[]{"我的订阅", "正在闪拍", "闪拍成功", "已完成"};

        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        List<Fragment> list = new ArrayList<>();
        // The bound 4 is tied to the length of array; adding a title without raising it leaves
        // that title without a tab.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(array[i]);
            tabLayout.addTab(tab);
        }

        MyFlashFragment1 fragment1 = MyFlashFragment1.newInstance(1);
        MyFlashFragment2 fragment2 = MyFlashFragment2.newInstance(2);
        MyFlashFragment3 fragment3 = MyFlashFragment3.newInstance(0);
        MyFlashFragment4 fragment4 = MyFlashFragment4.newInstance(1);
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);
        list.add(fragment4);

        adapter.setFragments(list);
        adapter.setTitles(array);
        viewPager.setAdapter(adapter);

        // The tab strip is linked only after the pager has its adapter, so each tab can be paired
        // with a page.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(0);

        // The pager opens on the first tab, and one neighbouring page on each side is kept alive
        // while not visible.
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_flash_shot;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }


    @Override
    public void onRequestSucess(Object result) {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onOver() {
    }
}
