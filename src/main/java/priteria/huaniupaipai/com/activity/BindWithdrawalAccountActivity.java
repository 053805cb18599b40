/*
 * Shows which withdrawal accounts the user has bound and links to the screen that binds or rebinds
 * each one. The presenter's getWithdrawType runs on every onResume, so the status is fetched again
 * each time the activity resumes. Its WithdrawAccountBean reply reaches onRequestSucess, which
 * keeps the data and redraws both rows through initDataToView. Tapping a row opens the update
 * screen with 0 for the Ali row and 1 for the Wx row.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.BindWithdrawalAccountPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;

/**
 * 绑定提现账户
 */
public class BindWithdrawalAccountActivity extends BaseActivity<BindWithdrawalAccountPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private AppCompatActivity mActivity;

    private TextView bindAliStatusText;
    private LinearLayoutCompat bindAliLL;
    private AppCompatImageView coverAli;
    private TextView bindAliAccountText;

    // 0 未绑定微信、支付宝
    // 1 已绑定微信 未绑定支付宝
    // 2 未绑定微信 已绑定支付宝
    // 3 已绑定微信 已绑定支付宝
    private WithdrawAccountBean.Data withdrawAccountBeanData;

    private TextView bindWxStatusText;
    private LinearLayoutCompat bindWxLL;
    private AppCompatImageView coverWx;
    private TextView bindWxAccountText;

    @Override
    protected BindWithdrawalAccountPresenter createPresenter() {
        return new BindWithdrawalAccountPresenter(this);
    }


    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_withdrawal_account;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Views are looked up before the presenter is set up, so they exist before initDataToView
        // can run; the loading indicator shown here is dismissed by the first callback.
        mActivity = this;
        initView();
        presenter.initData(this);
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData refreshes the status after the user returns from
        // the update screen.
        presenter.getWithdrawType();
    }

    @Override
    public void onRequestSucess(Object data) {
        // Every reply hides the loading indicator; only a WithdrawAccountBean with non-null data
        // changes the screen.
        dismiss();
        if (data instanceof IncomeInfoBean) {

        } else if (data instanceof WithdrawAccountBean) {
            WithdrawAccountBean bean = (WithdrawAccountBean) data;
            if (bean.getData() != null) {
                withdrawAccountBeanData = bean.getData();
                initDataToView();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        titleBar = (RelativeLayout) this.findViewById(R.id.titleBar);
        titleBg = (View) this.findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) this.findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) this.findViewById(R.id.imageBack);
        commonTitle = (TextView) this.findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) this.findViewById(R.id.commonRightTitle);

        bindAliStatusText = (TextView) findViewById(R.id.bindAliStatusText);
        bindAliLL = (LinearLayoutCompat) findViewById(R.id.bindAliLL);
        coverAli = (AppCompatImageView) findViewById(R.id.coverAli);
        bindAliAccountText = (TextView) findViewById(R.id.bindAliAccountText);

        bindWxStatusText = (TextView) findViewById(R.id.bindWxStatusText);
        bindWxLL = (LinearLayoutCompat) findViewById(R.id.bindWxLL);
        coverWx = (AppCompatImageView) findViewById(R.id.coverWx);
        bindWxAccountText = (TextView) findViewById(R.id.bindWxAccountText);

        LinearLayoutCompat btnWx = (LinearLayoutCompat) this.findViewById(R.id.btnWx);
        LinearLayoutCompat btnAli = (LinearLayoutCompat) this.findViewById(R.id.btnAli);

        commonBack.setOnClickListener(this);
        btnAli.setOnClickListener(this);
        btnWx.setOnClickListener(this);
        commonTitle.setText("绑定提现账户");
    }

    private void initDataToView() {
        // The type is checked for each account: 2 or 3 means the Ali account is bound, and 1 or 3
        // means the Wx account is bound. For example, type 3 shows both rows with avatar and
        // nickname, type 1 shows only the Wx row, and type 0 hides both rows and labels each one
        // unbound.
        if (withdrawAccountBeanData.getType() == 2 || withdrawAccountBeanData.getType() == 3) {
            bindAliStatusText.setText("重新绑定");
            bindAliLL.setVisibility(View.VISIBLE);
            // The avatar loads as a circle, with icon_default_head_circle as the fallback image.
            GlideUtil.loadCircleImage(mActivity, withdrawAccountBeanData.getZfbIcon(), R.drawable.icon_default_head_circle, coverAli);
            bindAliAccountText.setText("已绑定 (" + withdrawAccountBeanData.getZfbNickname() + "）");
        } else {
            bindAliStatusText.setText("未绑定");
            bindAliLL.setVisibility(View.GONE);
        }

        if (withdrawAccountBeanData.getType() == 1 || withdrawAccountBeanData.getType() == 3) {
            bindWxStatusText.setText("重新绑定");
            bindWxLL.setVisibility(View.VISIBLE);
            GlideUtil.loadCircleImage(mActivity, withdrawAccountBeanData.getWxIcon(), R.drawable.icon_default_head_circle, coverWx);
            bindWxAccountText.setText("已绑定 " + withdrawAccountBeanData.getWxNickname());
        } else {
            bindWxStatusText.setText("未绑定");
            bindWxLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.btnAli:
                // Rapid repeat taps are dropped before navigating; the second argument tells the
                // update screen which account to bind, 0 for Ali here and 1 for Wx below.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToUpdateWithdrawalAccountActivity(mActivity, 0);
                break;
            case R.id.btnWx:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToUpdateWithdrawalAccountActivity(mActivity, 1);
                break;
        }
    }
}
