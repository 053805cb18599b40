/*
 * Shows a screen with a back control that closes it and a submit control that opens the
 * authentication details screen. initData stores the activity, hands it to the presenter, then
 * binds the views and registers this class as their click listener. Until initData has run, every
 * view field is still null.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class AuthenticationInfoActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private TextView authenticationName;
    private TextView authenticationCardNo;
    private LinearLayoutCompat submit;
    private RelativeLayout commonBack;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication_info;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intentActivityGoing) {

    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        // mActivity is the same object as this, held as AppCompatActivity so onClick can pass it
        // to the navigation helper.
        mActivity = this;
        presenter.initData(this);
        initView();
    }

    private void initView() {
        authenticationName = findViewById(R.id.authenticationName);
        authenticationCardNo = findViewById(R.id.authenticationCardNo);
        submit = findViewById(R.id.submit);
        commonBack = findViewById(R.id.commonBack);
        // This class is the listener for both controls, so one onClick below routes them by view
        // id.
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onRequestSucess(Object request) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onOver() {

    }

    @Override
    public void onClick(View v) {
        // Ids are compared with if/else rather than a switch. A view that matches neither id is
        // ignored.
        int id = v.getId();
        if (id == R.id.commonBack) {
            finishActivity();
        } else if (id == R.id.submit) {
            // 身份证验证
            NavigationUtils.navigationToAuthenticationDetailsInfoActivity(mActivity, null);
        }
    }
}
