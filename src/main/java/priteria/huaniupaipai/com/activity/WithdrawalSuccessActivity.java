/*
 * Shows a withdrawal result screen. initData looks up the views in the layout named by
 * getLayoutResId, makes the back and submit buttons close the screen, and fills every label with
 * text written directly in the code. Nothing is read from the launching intent, and the three
 * presenter callbacks are empty, so the content stays as first filled.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.WithdrawalFinishPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;

/**
 * 提现成功
 */
public class WithdrawalSuccessActivity extends BaseActivity<WithdrawalFinishPresenter> implements View.OnClickListener,CallBackListener<Object> {

      /**
       * Assigned in initData and holds the same object as this.
       */
      private AppCompatActivity mActivity;

    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView money;
    private AppCompatImageView bindAccountLogo;
    private TextView bindAccountLogoText;
    private TextView bindAccountText;
    private TextView taxPrice;
    private TextView taxReducePrice;
    private TextView servicePrice;
    private TextView serviceReducePrice;
    private TextView progressTime1;
    private TextView progressTime2;
    private TextView progressTime3;
    private TextView createTime;
    private TextView orderNo;
    private TextView submit;

    /**
     * The presenter is built with this activity as its argument; the activity also implements
     * CallBackListener, but onOver, onError and onRequestSucess are empty, so any result passed to
     * them is ignored.
     */
    @Override
    protected WithdrawalFinishPresenter createPresenter() {
        return new WithdrawalFinishPresenter(this);
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_withdrawal_success;
    }

    /**
     * initView must run before initDataToView, because the second method writes into the view
     * fields that the first one assigns; in the other order each setText would throw a
     * NullPointerException on a null field.
     */
    @Override
    protected void initData() {
        mActivity = this;
        initView();
        initDataToView();
    }

    /**
     * Each lookup expects its id to exist in activity_withdrawal_success; a missing id leaves the
     * field null, and the setOnClickListener calls below would then fail for commonBack or submit.
     */
    private void initView() {
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        money = findViewById(R.id.money);
        bindAccountLogo = findViewById(R.id.bindAccountLogo);
        bindAccountLogoText = findViewById(R.id.bindAccountLogoText);
        bindAccountText = findViewById(R.id.bindAccountText);
        taxPrice = findViewById(R.id.taxPrice);
        taxReducePrice = findViewById(R.id.taxReducePrice);
        servicePrice = findViewById(R.id.servicePrice);
        serviceReducePrice = findViewById(R.id.serviceReducePrice);
        progressTime1 = findViewById(R.id.progressTime1);
        progressTime2 = findViewById(R.id.progressTime2);
        progressTime3 = findViewById(R.id.progressTime3);
        createTime = findViewById(R.id.createTime);
        orderNo = findViewById(R.id.orderNo);
        submit = findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);




    }

    /**
     * Each label gets a constant string, so the amount, fees, progress times, creation time and
     * order number do not depend on any input.
     */
    private void initDataToView() {

            commonTitle.setText("提现");
            money.setText("28242.00");
            // The account logo is applied as the view background, not as its image source.
            bindAccountLogo.setBackgroundResource(R.drawable.icon_ali_pay_logo);
            bindAccountLogoText.setText("支付宝");
            bindAccountText.setText("已绑定 user****@mail.example (李*明）");
            taxPrice.setText("0元");
            taxReducePrice.setText("28.90元");
            servicePrice.setText("0元");
            serviceReducePrice.setText("0.80元");
            progressTime1.setText("10-15 20:36");
            progressTime2.setText("10-15 20:36");
            progressTime3.setText("10-15 20:36");
            createTime.setText("2021-10-15 20:36:45");
            orderNo.setText("202110152036458869157865");
                            
    }

    /**
     * Left empty, so extras passed to this screen are not read.
     */
    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    /**
     * Returns null; the visible title is instead written into commonTitle by initDataToView.
     */
    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onOver() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onRequestSucess(Object o) {

    }

    @Override
    public void onClick(View v) {
        // The back button and the submit button both close the screen. Clicks from any other view
        // fall through with no effect.
        if (v.getId()==R.id.commonBack || v.getId()==R.id.submit){
            finishActivity();
        }
    }


}
