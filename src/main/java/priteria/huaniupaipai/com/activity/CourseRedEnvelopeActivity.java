/*
 * Shows a summary of reward envelopes taken from a CourseUserBargainBean passed serialized in the
 * intent extras under "courseUserBargainBean". The bean's data list feeds both the RecyclerView
 * adapter and the header. The header shows the entry count plus the profit and icon of the last
 * entry. The presenter is initialized, but all of its callbacks are empty, and any registered
 * click closes the screen.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.CourseRedEnvelopeAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.CourseUserBargainBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class CourseRedEnvelopeActivity extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private LinearLayout commonBack;
    private AppCompatImageView cover;
    private TextView money;
    private TextView totalAmountStr;
    private RecyclerView recycler;

    private CourseRedEnvelopeAdapter redEnvelopeAdapter;
    private List<CourseUserBargainBean.Data> dataList;

    private int roomId;
    private int page;

    @Override
    protected void parseArgumentsFromIntent(Intent datas) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_red_envelope;
    }

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(this);

        Bundle bundle = getIntent().getExtras();
        CourseUserBargainBean bargainBean = (CourseUserBargainBean) bundle.getSerializable("courseUserBargainBean");
        // dataList has to be assigned before initView, because the adapter is constructed with it.
        // A missing bundle or bean would throw a NullPointerException here or on the line above.
        dataList = bargainBean.getData();


        initView();

        // The header uses the last entry: with 3 entries, index 2 is read. An empty list throws
        // IndexOutOfBoundsException.
        CourseUserBargainBean.Data data = dataList.get(dataList.size() - 1);

        // The remaining count is fixed at 0. With 3 entries, this shows "共3个奖励金，剩余0个未抢".
        totalAmountStr.setText("共" + dataList.size() + "个奖励金，剩余0个未抢");
        money.setText(StringUtils.formatDoublePointTwoV2(data.getProfit()));
        // Loads the last entry's icon as a circular image into cover, passing
        // icon_default_head_circle as the default drawable.
        GlideUtil.loadCircleImage(mContext,data.getIcon(),R.drawable.icon_default_head_circle , cover);


    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only commonBack is registered with this listener, so a tap on it closes the screen.
        finishActivity();
    }

    @Override
    public void onRequestSucess(Object o) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    private void initView() {
        cover = (AppCompatImageView) findViewById(R.id.cover);
        commonBack = (LinearLayout) findViewById(R.id.commonBack);
        money = (TextView) findViewById(R.id.money);
        totalAmountStr = (TextView) findViewById(R.id.totalAmountStr);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        commonBack.setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        redEnvelopeAdapter = new CourseRedEnvelopeAdapter(mActivity, dataList);
        recycler.setAdapter(redEnvelopeAdapter);

    }


}
