/*
 * Runs a simpler deposit refund screen that returns the whole available deposit at once. On start
 * it requests the deposit summary, shows the available amount and keeps it as returnBalance.
 * Submit asks for a password only when that balance is positive. Replies arrive in onRequestSucess
 * and are told apart by type: the summary fills the amount, and a BaseStringBean code drives the
 * refund steps.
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
import priteria.huaniupaipai.com.activity.presenter.BondReturnDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.MyEarnestBean;
import priteria.huaniupaipai.com.framework.utils.ActivityManager;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 保证金退还Activity
 */
public class BondReturnDetailsActivityV2 extends BaseActivity<BondReturnDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {
    private AppCompatActivity mActivity;
    private RelativeLayout titleBar, commonBack;
    private View titleBg;
    private AppCompatImageView imageBack;
    private TextView commonTitle, commonRightTitle, returnMoney, submit;

    /**
     * Parsed available deposit. It is 0 until a summary arrives and for any non-positive value,
     * and submit is gated on it.
     */
    private double returnBalance;
    /**
     * Null until the first summary carrying data arrives; submit does nothing while it is null.
     */
    private MyEarnestBean.Data myEarnestBeanData;

    @Override
    protected BondReturnDetailsPresenter createPresenter() {
        return new BondReturnDetailsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bond_return_details_v2;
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
        mActivity = this;
        presenter.initData(this);
        initView();
    }

    @Override
    public void onRequestSucess(Object result) {
        // The whole handler is wrapped, so a failing step such as parseDouble on a non-numeric
        // amount is printed and dropped. The loader has already been dismissed by then.
        try {
            dismiss();
            if (result instanceof MyEarnestBean) {
                MyEarnestBean e = (MyEarnestBean) result;
                if (e.getData() != null) {
                    myEarnestBeanData = e.getData();
                    String balanceAmount = myEarnestBeanData.getAvailableDeposit();
                    // An empty amount leaves the shown text and returnBalance as they were. A
                    // positive value is shown exactly as received, e.g. "12.5" stays "12.5", while
                    // zero or a negative value shows "0.00".
                    if (balanceAmount.length() > 0) {
                        double balance = Double.parseDouble(balanceAmount);
                        if (balance > 0) {
                            returnMoney.setText(balanceAmount);
                            returnBalance = balance;
                        } else {
                            returnMoney.setText("0.00");
                            returnBalance = 0;
                        }
                    }
                }
            } else if (result instanceof BaseStringBean) {
                BaseStringBean e = (BaseStringBean) result;
                // 1001 finishes with the success screen, passing the current time in milliseconds
                // under "creatTime", and closes this one. 1002 shows the loader and calls
                // returnEarnest. 1003 opens a password-failure dialog whose entry is checked
                // again. Other codes are ignored.
                if (e.getCode() == 1001) {
                    ToastUtil.showCenterToast(mActivity, "操作成功");
                    Bundle bundle = new Bundle();
                    bundle.putLong("creatTime", System.currentTimeMillis());
                    NavigationUtils.navigationToBondReturnSuccessActivity(mActivity, bundle);
                    finishActivity();
                } else if (e.getCode() == 1002) {
                    showLoading();
                    presenter.returnEarnest();
                } else if (e.getCode() == 1003) {
                    DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                        @Override
                        public void getData(String data) {
                            showLoading();
                            presenter.checkPassword(data);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the loader is dismissed; the last shown amount and balance stay as they were.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        ActivityManager.getAppManager().addActivity(this);
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        returnMoney = findViewById(R.id.returnMoney);
        submit = findViewById(R.id.submit);
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        commonTitle.setText("保证金退还");
        presenter.initData(this);
        presenter.getMyEarnest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // A tap before the summary has arrived does nothing.
                if (myEarnestBeanData == null) {
                    return;
                }
                if (returnBalance > 0) {
                    DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {

                        @Override
                        public void getData(String data) {
                            presenter.checkPassword(data);
                        }
                    });
                } else {
                    // Reached for a zero balance, including when the server sent an empty amount.
                    ToastUtil.showCenterToast(mActivity, "可退还金额等于0");
                }
                break;
        }
    }
}
