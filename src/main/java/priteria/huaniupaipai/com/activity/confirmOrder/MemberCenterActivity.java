/*
 * Lists the products from VipProductBeanV2 in a vertical list inside a scroll view and marks the
 * user's current level in that list. initData binds the views and adapter, then requests the
 * products once; each reply is appended to mDataList, which the adapter shares. onResume requests
 * member info every time the screen comes back, and its identity value is passed to the adapter as
 * the current position. The back button closes the screen and the rule button opens the reward
 * description.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.MemberUpgradeGoodsAdapter;
import priteria.huaniupaipai.com.activity.presenter.ConfirmOrderPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.VipProductBeanV2;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Describe：达人礼包专区页面
 */
public class MemberCenterActivity extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;

    private NestedScrollView nestedScrollView;
    private AppCompatImageView ruleBtn;
    private View spaceView;
    private RecyclerView recycler;

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;

    private MemberUpgradeGoodsAdapter memberUpgradeGoodsAdapter;

    /**
     * Passed to the adapter by reference, so adding here and then calling notifyDataSetChanged is
     * how the list gets refreshed.
     */
    List<VipProductBeanV2.Data> mDataList = new ArrayList<>();

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);

        // The adapter must exist before the product request, because the reply calls
        // notifyDataSetChanged on it.
        initView();
        presenter.getVipProductV2();
    }

    @Override
    public void onRequestSucess(Object tData) {
        dismiss();
        // Items are appended, not replaced, so a second product reply would add its items again.
        if (tData instanceof VipProductBeanV2) {
            VipProductBeanV2 vipProductBeanV2 = (VipProductBeanV2) tData;
            if (vipProductBeanV2.getData() != null) {
                mDataList.addAll(vipProductBeanV2.getData());
                memberUpgradeGoodsAdapter.notifyDataSetChanged();

            }
        }else if (tData instanceof PersonInfoBean) {
            PersonInfoBean personInfoBean = (PersonInfoBean) tData;
            if (personInfoBean.getData() != null) {
                PersonInfoBean.Data mine = personInfoBean.getData();
                // The member identity is handed to the adapter as its current position.
                memberUpgradeGoodsAdapter.setCurrentPosition(mine.getIdentity());
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    /**
     * Unlike onError, this does not hide the loading indicator.
     */
    @Override
    public void onOver() {
    }

    /**
     * Runs on every resume, so the current level is fetched again after returning from another
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.getMemberInfo();
    }

    private void initView() {

        nestedScrollView = findViewById(R.id.nestedScrollView);
        ruleBtn = findViewById(R.id.ruleBtn);
        spaceView = findViewById(R.id.spaceView);
        recycler = findViewById(R.id.recycler);

        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        commonTitle.setText("达人礼包专区");

        commonBack.setOnClickListener(this);
        ruleBtn.setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls together with the outer
        // NestedScrollView.
        recycler.setNestedScrollingEnabled(false);
        memberUpgradeGoodsAdapter = new MemberUpgradeGoodsAdapter(mActivity, mDataList);
        recycler.setAdapter(memberUpgradeGoodsAdapter);

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.ruleBtn:
                NavigationUtils.navigationToRewardDescription(mActivity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When both codes equal FINISH_ACTIVITY the page shows loading and scrolls back to the
        // top; the next reply, such as the member info requested in onResume, hides the indicator.
        if (requestCode == EventBusConstant.FINISH_ACTIVITY && resultCode == EventBusConstant.FINISH_ACTIVITY) {
            showLoading();
            nestedScrollView.scrollTo(0, 0);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

}
