/*
 * Shows the screen for changing the bound phone number, using a fixed masked number and two flags
 * that control the flow. hasPwd decides whether submit asks the user to set a payment password or
 * opens the password dialog. isApply decides whether initReason shows the "审核中" review panel and
 * disables submit. Both flags start false, and only the dialog callbacks in onClick set them to
 * true. The old-phone question then sends the user to either automatic or manual verification.
 */
package priteria.huaniupaipai.com.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.UpdateMobilePresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class UpdateMobileActivity extends BaseActivity<UpdateMobilePresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView phone;
    private TextView submit;
    private LinearLayout llExamine;
    private TextView tvStatus;
    /**
     * Starts false, so the first initReason call hides the review panel. Nothing in this class
     * sets it back to false after the dialog chain sets it to true.
     */
    private boolean isApply;
    private View reasonLine;
    private LinearLayoutCompat reason;
    /**
     * Starts false, so the first submit tap always shows the payment password prompt rather than
     * the password dialog.
     */
    private boolean hasPwd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_mobile;
    }

    @Override
    protected UpdateMobilePresenter createPresenter() {
        return new UpdateMobilePresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = this;

        initView();
    }

    @Override
    public void onRequestSucess(Object entity) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        phone = (TextView) findViewById(R.id.phone);
        submit = (TextView) findViewById(R.id.submit);
        llExamine = (LinearLayout) findViewById(R.id.ll_examine);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        reasonLine = (View) findViewById(R.id.reasonLine);
        reason = (LinearLayoutCompat) findViewById(R.id.reason);

        submit.setOnClickListener(this);
        reason.setOnClickListener(this);
        commonBack.setOnClickListener(this);

        commonTitle.setText("绑定手机号");
        // The number is built from fixed pieces, giving "100****0000".
        phone.setText("100" + "****" + "0000");
        initReason();
    }

    /**
     * Must run after initView because it uses llExamine, submit, tvStatus and the reason views
     * that initView binds.
     */
    private void initReason() {
        if (!isApply) {
            llExamine.setVisibility(View.GONE);
            // Clickability is what allows or blocks the submit tap. The alpha only shows the
            // state: 1 when active, 0.5 while the request is in review.
            submit.setClickable(true);
            submit.setAlpha(1f);
        } else {
            llExamine.setVisibility(View.VISIBLE);
            // With clicks turned off, submit no longer reaches onClick, so the password dialog
            // chain cannot be started again while the request is in review.
            submit.setClickable(false);
            tvStatus.setText("审核中");
            submit.setAlpha(0.5f);

            reason.setVisibility(View.VISIBLE);
            reasonLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:

                if (!hasPwd) {
                    DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码", "取消", "去设置", true, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void onShowChange(boolean isShow) {

                        }

                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void ClickedRight() {
                            // "去设置" only sets the flag and opens nothing. The next submit tap then
                            // goes on to the password dialog, and "取消" leaves the prompt to appear
                            // again.
                            hasPwd = true;
                        }
                    });
                    return;
                }

                // Any string returned by the password dialog leads to the fail dialog, and that
                // result leads to the old-phone question. The entered value is not checked here.
                // Only that second answer puts the screen in the review state; cancelling either
                // dialog leaves it as it was.
                DialogInstance.showPasswordDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                    @Override
                    public void getData(String data) {
                        DialogInstance.showPasswordFailDialog(mActivity, new DialogInstance.DialogReturnStrListerner() {
                            @Override
                            public void getData(String data) {
                                // The question dialog is only shown here, not waited for. isApply
                                // is set and the review panel is shown right away, whichever
                                // answer the user later gives.
                                showPhoneHasUse();
                                isApply = true;
                                initReason();
                            }
                        });
                    }
                });


                break;
            default:
                break;
        }
    }

    private void showPhoneHasUse() {
        // The last argument is true, matching the other two-button dialogs. Each answer opens a
        // different verification screen with null as the extra argument.
        DialogInstance.showPhoneHasUse(mActivity, "原来手机号是否还使用？", "还在使用", "已停止使用", true, new DialogInstance.DialogTwoButtonClick() {
            @Override
            public void onShowChange(boolean isShow) {

            }

            @Override
            public void ClickedLeft() {
                // 自动验证
                NavigationUtils.navigationToAutomaticVerifyActivity(mActivity, null);
            }

            @Override
            public void ClickedRight() {
                // 人工验证
                NavigationUtils.navigationToPeopleVerifyStep1Activity(mActivity, null);
            }
        });
    }
}
