/*
 * Displays the user name and password of a created account, both passed as intent extras under
 * "userName" and "password". initView runs before the extras are applied, because the text fields
 * are only bound there. The submit and back buttons share one click handler that closes the
 * screen. The presenter is initialized, but its callbacks are empty.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.fragment.presenter.MessagePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class CreateAccountActivity extends BaseActivity<MessagePresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;

    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView submit;
    private TextView userName;
    private TextView password;

    @Override
    protected void parseArgumentsFromIntent(Intent datas) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_creat_account;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mActivity = this;
        presenter.initData(mActivity);
        initView();

        // The screen must be started with extras; a null bundle makes the next line throw a
        // NullPointerException.
        Bundle bundle = getIntent().getExtras();
        String userName = bundle.getString("userName");
        String password = bundle.getString("password");
        // The local strings shadow the fields of the same names, so the "this." prefix is what
        // targets the bound TextViews.
        this.userName.setText(userName);
        this.password.setText(password);
    }

    @Override
    public void onClick(View view) {
        // Both registered views, submit and commonBack, end up here, so either one closes the
        // screen.
        this.finishActivity();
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
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        userName = (TextView) findViewById(R.id.userName);
        password = (TextView) findViewById(R.id.password);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        commonBack.setOnClickListener(this);
    }


}
