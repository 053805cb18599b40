/*
 * Activity that only inflates activity_test_view. Its hooks are empty, setTitle and
 * createPresenter return null, and onCreate just calls the base class.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.MainPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;

public class TestViewActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_view;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected MainPresenter createPresenter() {
        return null;
    }

    /**
     * Adds nothing beyond the super call, so all setup is whatever BaseActivity does with the
     * hooks above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
