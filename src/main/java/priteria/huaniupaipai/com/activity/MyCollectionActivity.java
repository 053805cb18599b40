/*
 * Shows the user's subscriptions as four swipeable tabs, each a MySubscribeFragment created with
 * its own type argument and connected to the tab strip through a BasePagerAdapter. The activity
 * itself handles only the back button and dismisses loading in onOver, while its onRequestSucess
 * and onError do nothing.
 */
package priteria.huaniupaipai.com.activity;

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
import priteria.huaniupaipai.com.activity.myFlash.MySubscribeFragment;
import priteria.huaniupaipai.com.activity.presenter.MerchantManagementPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.view.TabLayout;

public class MyCollectionActivity extends BaseActivity<MerchantManagementPresenter>
    implements View.OnClickListener, CallBackListener<Object> {
  private AppCompatActivity mActivity;
  private RelativeLayout titleBar;
  private View titleBg;
  private RelativeLayout commonBack;
  private AppCompatImageView imageBack;
  private TextView commonTitle;
  private TextView commonRightTitle;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  //tab 下标对应的请求类型
  int[] requestPosition = {0, 2, 1, 3};

  @Override protected MerchantManagementPresenter createPresenter() {
    return new MerchantManagementPresenter(this);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_my_collection;
  }

  @Override protected void parseArgumentsFromIntent(Intent intent) {

  }

  @Override protected String setTitle() {
    return null;
  }

  @Override protected void initData() {
    mActivity = this;
    presenter.initData(this);
    initView();
  }

  private void getData(int tabIndex, int page) {
    showLoading();
    presenter.getMyCollection(page, 10, requestPosition[tabIndex]);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.commonBack:
        finishActivity();
        break;
    }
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
    commonTitle.setText("\u6211\u7684\u8ba2\u9605");
    commonBack.setOnClickListener(this);
    // Title and tab labels are written as Unicode escapes; titles[i] labels both tab i and page i.
    String[] titles = {"\u5168\u90e8", "\u5546\u54c1", "\u4f18\u60e0\u56e2\u8d2d", "\u670d\u52a1\u5546\u5bb6"};
    BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
    List<Fragment> fragments = new ArrayList<>();
    // One tab per title is added here before the pager is linked by setupWithViewPager.
    for (int i = 0; i < 4; i++) {
      TabLayout.Tab tab = tabLayout.newTab();
      tab.setText(titles[i]);
      tabLayout.addTab(tab);
    }
    // The fragment list order must match titles: page 0 gets argument 4 and pages 1 to 3 get
    // arguments 1 to 3, so only the first page's argument differs from its index.
    MySubscribeFragment allFragment = MySubscribeFragment.newInstance(4);
    MySubscribeFragment fragment1 = MySubscribeFragment.newInstance(1);
    MySubscribeFragment fragment2 = MySubscribeFragment.newInstance(2);
    MySubscribeFragment fragment3 = MySubscribeFragment.newInstance(3);
    fragments.add(allFragment);
    fragments.add(fragment1);
    fragments.add(fragment2);
    fragments.add(fragment3);
    adapter.setFragments(fragments);
    // The adapter gets the same titles as the tabs, so page titles match the tab labels once the
    // strip is linked to the pager.
    adapter.setTitles(titles);
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabMode(0);
    viewPager.setCurrentItem(0);
    // With an offscreen limit of 1 the pager keeps one page on each side of the current one, so of
    // the four pages at most three have views at once.
    viewPager.setOffscreenPageLimit(1);
  }

  @Override public void onRequestSucess(Object obj) {
  }

  @Override public void onError(Throwable e) {

  }

  /**
   * Only this callback dismisses the loading indicator, since onRequestSucess and onError leave it
   * alone.
   */
  @Override public void onOver() {
    dismiss();
  }
}
