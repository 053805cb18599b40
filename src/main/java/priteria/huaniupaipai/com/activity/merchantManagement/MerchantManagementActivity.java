/*
 * Shows a merchant list split into five status tabs: all, awaiting payment, under review, approved
 * and rejected. Each page is a MerchantManagementFragment created with its tab index. initData
 * reads an optional position extra to choose the opening tab, then initView builds the pages and
 * tabs and binds them to the ViewPager. The submit button opens a settlement dialog whose confirm
 * action opens an H5 invitation page through NavigationUtils.navigationToMallWebDetailActivity,
 * with the stored token in the query string.
 */
package priteria.huaniupaipai.com.activity.merchantManagement;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BasePagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.MerchantManagementPresenter;
import priteria.huaniupaipai.com.fragment.MerchantManagementFragment;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.view.TabLayout;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 本地商户管理
 */

public class MerchantManagementActivity extends BaseActivity<MerchantManagementPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout commonBack;
    private TextView commonTitle;

    private RecyclerView recyclerViewTab;
    private ViewPager viewPager;
    private AppCompatActivity mActivity;

    /**
     * Index of the tab shown first; it is 0, the first tab, unless the launching Intent carries
     * position.
     */
    private int currentPositon = 0;

    @Override
    protected MerchantManagementPresenter createPresenter() {
        return new MerchantManagementPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_merchant_management;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent arguments) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        Intent intent = getIntent();
        if (intent.hasExtra("position")) {
            // The 0 default is never used here because hasExtra was checked first; ViewPager
            // clamps a value outside 0 to 4 when initView applies it.
            currentPositon = intent.getIntExtra("position", 0);
        }
        initView();
    }

    @Override
    public void onRequestSucess(Object mObj) {
        // Success, error and completion all call dismiss, so it runs however a request ends.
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

    private void initView() {
        commonBack = findViewById(R.id.commonBack);
        commonTitle = findViewById(R.id.commonTitle);
        recyclerViewTab = findViewById(R.id.recyclerViewTab);
        viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        TextView submitTv = findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        commonTitle.setText("本地商户管理");
        String[] titles = new String[]{"全部", "待支付", "审核中", "已通过", "被驳回"};

        recyclerViewTab.setNestedScrollingEnabled(false);
        recyclerViewTab.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));

        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Fragment i and tab i are added in the same loop, so fragment, title and status index
        // stay aligned.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(MerchantManagementFragment.newInstance(i));
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        adapter.setFragments(fragments);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        // Binding happens after the adapter is set, so the tab layout reads the five pages and
        // titles from it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(0);

        // Set last, once the adapter holds the pages, so the requested tab is the one shown when
        // the screen opens.
        viewPager.setCurrentItem(currentPositon);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack://后退
                finishActivity();
                break;
            case R.id.submit://申请入驻
                DialogInstance.showMerchantSettlementDialog(getSupportFragmentManager(), mActivity, new DialogInstance.DialogBtnOnclickListerner() {
                    @Override
                    public void Click() {
                        // The token is read through SPUtils under the key named by
                        // R.string.sp_token and appended unencoded after identification=APP.
                        String url = RequestUrlMap.BaseH5Url + "invitation/invitation.html" + "?identification=APP&token=" + SPUtils.getInstance(mActivity).getString(getResources().getString(R.string.sp_token), "");
                        NavigationUtils.navigationToMallWebDetailActivity(mContext, url, "", false);
                    }
                });
                break;
        }
    }
}
