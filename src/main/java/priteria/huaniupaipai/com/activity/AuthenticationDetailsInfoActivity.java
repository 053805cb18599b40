/*
 * Shows a real-name verification details screen inside a BaseActivity bound to a SettingPresenter.
 * initData stores the activity, initialises the presenter and then runs initView, which binds the
 * title bar and six labels for name, sex, country, card type, card number and card date. It also
 * sets the title and wires the back button. The presenter callbacks and intent parsing have empty
 * bodies.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class AuthenticationDetailsInfoActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object>{

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;

    private TextView authenticationName;
    private TextView authenticationSex;
    private TextView authenticationCountry;
    private TextView authenticationCardType;
    private TextView authenticationCardNo;
    private TextView authenticationCardDate;

    private AppCompatActivity mActivity;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        // initView has to run here, because the view fields and the back button listener are null
        // until it does.
        mActivity = this;
        presenter.initData(this);
        initView();
    }

    @Override
    public void onClick(View view) {
        // Only commonBack gets this listener, so any click it receives closes the screen.
        finishActivity();
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        authenticationName = (TextView) findViewById(R.id.authenticationName);
        authenticationSex = (TextView) findViewById(R.id.authenticationSex);
        authenticationCountry = (TextView) findViewById(R.id.authenticationCountry);
        authenticationCardType = (TextView) findViewById(R.id.authenticationCardType);
        authenticationCardNo = (TextView) findViewById(R.id.authenticationCardNo);
        authenticationCardDate = (TextView) findViewById(R.id.authenticationCardDate);

        commonBack.setOnClickListener(this);
        commonTitle.setText("实名认证");

    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication_details_info;
    }

    @Override
    protected String setTitle() {
        // Returns null; the visible title is set on commonTitle in initView instead.
        return null;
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
