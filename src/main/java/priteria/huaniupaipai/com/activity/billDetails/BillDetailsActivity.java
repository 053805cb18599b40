/*
 * Picks one of three bill detail fragments and adds it to the frameLayout container, based on the
 * int "type" extra of the launching Intent. initData binds the title bar views, sets the title,
 * and then adds the fragment. Only the back button has a click listener, and it closes the screen.
 * The request callbacks have empty bodies, so this activity makes no use of presenter results
 * itself.
 */
package priteria.huaniupaipai.com.activity.billDetails;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.BillDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class BillDetailsActivity extends BaseActivity<BillDetailsPresenter> implements
        View.OnClickListener, CallBackListener<Object> {


    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private FrameLayout frameLayout;


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected BillDetailsPresenter createPresenter() {
        return new BillDetailsPresenter(this);
    }

    @Override
    public void onRequestSucess(Object home) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // initView must run first, because commonTitle stays null until findViewById has bound it.
        initView();
        commonTitle.setText("账单详情");
        // "type" selects which bill detail fragment is shown
        int position = getIntent().getExtras().getInt("type");
        LogUtils.d("test", "positon=" + position);
        // Bundle.getInt returns 0 when the key is absent, so a missing "type" shows the member
        // fragment. Any value other than 0, 1 or 2 adds no fragment and leaves frameLayout empty.
        if (position == 0) {
            addFragment(R.id.frameLayout, new RecommendedMemberFragment(), "recommendedMemberFragment");
        } else if (position == 1) {
            addFragment(R.id.frameLayout, new RecommendedUserFragment(), "recommendedUserFragment");
        } else if (position == 2) {
            addFragment(R.id.frameLayout, new BillDetailsFlashShotFragment(), "billDetailsFlashShotFragment");
        }

    }


    @Override
    public void onClick(View v) {
        // commonBack is the only view registered with this listener in initView, so the default
        // branch is only reached if another view is registered later.
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            default:
                break;
        }
    }


    private void initView() {

        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        // The activity itself is the listener, so clicks are routed to onClick.
        commonBack.setOnClickListener(this);
    }


}
