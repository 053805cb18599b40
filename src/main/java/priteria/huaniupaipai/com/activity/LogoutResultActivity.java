/*
 * Shows the account-cancellation result screen. initData sets up the presenter with this activity
 * as its callback, then initView binds the title bar, a RecyclerView and a submit button. The
 * reasons shown are five fixed strings, passed to a LogoutResultAdapter in a vertical list. The
 * callback methods are empty, so no presenter result changes the screen. The back area and the
 * submit button both close the activity.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.LogoutResultAdapter;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;

/**
 * @ClassName LogoutResultActivity
 * @Description 注销结果
 */
public class LogoutResultActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RecyclerView recycler;
    private TextView submit;
    private AppCompatActivity mActivity;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        // Must be assigned before initView, which hands mActivity to the layout manager and the
        // adapter as their context.
        mActivity = this;
        presenter.initData(this);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_logout_result;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object o) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Only the back area and the submit button register this listener, and the handler does not
     * tell them apart: either click finishes the activity.
     */
    @Override
    public void onClick(View view) {
        finishActivity();
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        submit = (TextView) findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        commonTitle.setText("注销账号");
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The entries are hard-coded, not fetched, and appear in the list in the order they are
        // added.
        List<String> list = new ArrayList<>();
        list.add("您有未完成的订单");
        list.add("您的店铺还未注销");
        list.add("您的账号为冻结状态，无权注销");
        list.add("您的银行卡未解绑");
        list.add("您的微信未解绑");
        LogoutResultAdapter logoutResultAdapter = new LogoutResultAdapter(mActivity, list, null);
        recycler.setAdapter(logoutResultAdapter);
    }

}
