/*
 * Shows a confirmation screen whose only dynamic content is a creation time, read in milliseconds
 * from the launching intent's extras and shown as a formatted date. BaseActivity drives setup
 * through initData, which binds the views and fills in the time. No presenter is created, so no
 * requests are made and the three callback methods stay empty. The submit button closes any open
 * BondReturnDetailsActivity through the app-wide ActivityManager and then closes this screen.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.BondReturnSuccessPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.ActivityManager;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

public class BondReturnSuccessActivity extends BaseActivity<BondReturnSuccessPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private TextView submit;

    private AppCompatImageView statusIcon1;
    private TextView statusText1;
    private RelativeLayout line1;
    private AppCompatImageView statusIcon2;
    private LinearLayoutCompat statusText2;
    private RelativeLayout line2;
    private AppCompatImageView statusIcon3;
    private RecyclerView recyclerView;
    private TextView createTime;

    @Override
    protected void parseArgumentsFromIntent(Intent datas) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bond_return_success;
    }

    @Override
    protected BondReturnSuccessPresenter createPresenter() {
        // Returning null means there is no presenter, so nothing in this class may call presenter
        // methods.
        return null;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        initView();
    }

    private void initView() {
        statusIcon1 = (AppCompatImageView) findViewById(R.id.statusIcon1);
        statusText1 = (TextView) findViewById(R.id.statusText1);
        line1 = (RelativeLayout) findViewById(R.id.line1);
        statusIcon2 = (AppCompatImageView) findViewById(R.id.statusIcon2);
        statusText2 = (LinearLayoutCompat) findViewById(R.id.statusText2);
        line2 = (RelativeLayout) findViewById(R.id.line2);
        statusIcon3 = (AppCompatImageView) findViewById(R.id.statusIcon3);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        createTime = (TextView) findViewById(R.id.createTime);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        // The screen must be started with extras: if getExtras() returns null, the next line
        // throws a NullPointerException.
        Bundle extras = getIntent().getExtras();
        // getLong returns 0 when "creatTime" is absent, which would display the date of epoch time
        // 0 rather than fail.
        long creatTime = extras.getLong("creatTime");
        Date date = new Date();
        date.setTime(creatTime);
        createTime.setText(StringUtils.formatTimeYMD2(date));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Finishing the details screen first means that, once this one closes, back
                // navigation does not land on it.
                ActivityManager.getAppManager().finishActivity(BondReturnDetailsActivity.class);
                finishActivity();
                break;
        }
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
}
