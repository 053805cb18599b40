/*
 * Lists a fixed set of bank names in a vertical RecyclerView through BankCardListAdapter. The back
 * control closes the screen and the submit control opens BindBankCardActivity. initView builds the
 * names in code, so the list does not come from any request and the CallBackListener methods play
 * no part in filling it. initData sets mActivity before initView runs, so the list setup below
 * receives a non-null context.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BankCardListAdapter;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;

public class BankCardListActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private RecyclerView recycler;
    private LinearLayoutCompat submit;
    /**
     * Created once in initView from the hard-coded list and kept for the life of the screen.
     */
    private BankCardListAdapter bankCardListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_pay_card;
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
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        submit = (LinearLayoutCompat) findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The title is set here, since setTitle returns null.
        commonTitle.setText("绑定银行卡");

        // Fixed names in display order. The list goes to the adapter as built.
        List<String> list = new ArrayList<>();
        // These are the same ten strings that BankCardDetailsActivity compares its bankName extra
        // against when it picks a card background.
        list.add("招商银行");
        list.add("建设银行");
        list.add("农业银行");
        list.add("中国银行");
        list.add("邮政储蓄银行");
        list.add("工商银行");
        list.add("交通银行");
        list.add("民生银行");
        list.add("平安银行");
        list.add("光大银行");

        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        // Vertical with reverseLayout false, so index 0 is drawn at the top.
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // mActivity was assigned in initData before initView ran, so the adapter receives the live
        // activity as its context.
        bankCardListAdapter = new BankCardListAdapter(mActivity, list);
        recycler.setAdapter(bankCardListAdapter);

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
        switch (v.getId()) {
            case R.id.commonBack:// 退出
                finishActivity();
                break;
            case R.id.submit:
                // No selected bank from the list is handed over; the second argument is null.
                NavigationUtils.navigationToBindBankCardActivity(mActivity, null);
                break;
            default:
                break;
        }
    }
}
