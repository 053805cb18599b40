/*
 * Shows a deposit refund result screen with the common title bar and a vertical list, and the back
 * button closes it. No presenter is created, the request callbacks do nothing, and the list
 * adapter is built over a new empty list that nothing here fills.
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

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BondReturnResultAdapter;
import priteria.huaniupaipai.com.activity.presenter.BondReturnResultPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;

/**
 * 保证金退还结果Activity
 */
public class BondReturnResultActivity extends BaseActivity<BondReturnResultPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar, commonBack;
    private View titleBg;
    private AppCompatImageView imageBack;
    private TextView commonTitle, commonRightTitle, submit;
    private RecyclerView recyclerView;
    private BondReturnResultAdapter bondReturnResultAdapter;

    @Override
    protected BondReturnResultPresenter createPresenter() {
        // Returns null, so this screen has no presenter, and nothing in it calls one.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bond_return_result;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // mActivity must be set before initView, which builds the layout manager and the adapter
        // from it.
        mActivity = this;
        initView();
    }

    @Override
    public void onRequestSucess(Object result) {


    }

    @Override
    public void onError(Throwable e) {


    }

    @Override
    public void onOver() {


    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        recyclerView = findViewById(R.id.recyclerView);
        submit = findViewById(R.id.submit);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        commonTitle.setText("保证金退还");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The adapter starts from an empty list that nothing here adds to, and item clicks are
        // ignored.
        ArrayList<String> list = new ArrayList<>();
        bondReturnResultAdapter = new BondReturnResultAdapter(mActivity, list, new BondReturnResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(bondReturnResultAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; submit is registered with this listener too, but its id
        // matches no case, so a tap does nothing.
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
        }
    }
}
