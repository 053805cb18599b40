/*
 * Shows a result screen whose title is set in initView, where both the back control and the submit
 * button close the activity. initData records the activity, passes it to the presenter and then
 * looks up the title-bar views and the submit button. Only commonBack and submit get this class as
 * their click listener.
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

public class AuthenticationResultActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView submit;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication_result;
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
        mActivity = this;
        presenter.initData(this);
        initView();
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        // The casts are redundant with the generic findViewById, but they fix each field's view
        // type explicitly.
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        submit = (TextView) findViewById(R.id.submit);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The title text is written directly into commonTitle here, while setTitle returns null.
        commonTitle.setText("实名认证");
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
        // There is no id check here. Since only commonBack and submit were given this listener, a
        // tap on either one ends the activity through finishActivity.
        finishActivity();
    }
}
