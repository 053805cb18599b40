/*
 * Shows a finished withdrawal summary built only from the launching intent's extras: the account
 * type picks an Alipay or WeChat logo and label, and the bound name and creation date are shown.
 * The fee lines are fixed strings, with the reduced prices passed through the project's
 * TextUtils.setTextFlag. The submit button closes the screen, and the presenter callbacks are
 * empty, so no data is loaded from the network.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.Date;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.WithdrawalFinishPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

public class WithdrawalFinishActivity extends BaseActivity<WithdrawalFinishPresenter>
        implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private TextView submit,createTime,statusText1,bindAccountLogoText,bindAccountText,
            taxPrice,taxReducePrice,servicePrice,serviceReducePrice;
    private RelativeLayout line1,line2;
    private AppCompatImageView statusIcon1,statusIcon2,statusIcon3,bindAccountLogo;
    private LinearLayoutCompat statusText2;

    //创建Presenter对象
    @Override
    protected WithdrawalFinishPresenter createPresenter() {
        return new WithdrawalFinishPresenter(this);
    }


    @Override
    protected void initData() {
        mActivity = this;
        // Views are looked up before initDataToView fills them, so the order of these two calls
        // must stay as it is.
        initView();
        initDataToView();
    }
    @Override
    public void onClick(View view) {
        // Only the submit button has a listener, so it is the only case handled here.
        switch (view.getId()) {
            case R.id.submit:
                finishActivity();
                break;
        }
    }

    private void initView() {
         statusIcon1 = findViewById(R.id.statusIcon1);
         statusText1 = findViewById(R.id.statusText1);
         line1 = findViewById(R.id.line1);
         statusIcon2 = findViewById(R.id.statusIcon2);
         statusText2 = findViewById(R.id.statusText2);
         line2 = findViewById(R.id.line2);
         statusIcon3 = findViewById(R.id.statusIcon3);
         bindAccountLogo = findViewById(R.id.bindAccountLogo);
         bindAccountLogoText = findViewById(R.id.bindAccountLogoText);
         bindAccountText = findViewById(R.id.bindAccountText);
         taxPrice = findViewById(R.id.taxPrice);
         taxReducePrice = findViewById(R.id.taxReducePrice);
         servicePrice = findViewById(R.id.servicePrice);
         serviceReducePrice = findViewById(R.id.serviceReducePrice);
         createTime = findViewById(R.id.createTime);

         submit = findViewById(R.id.submit);
         submit.setOnClickListener(this);
    }

    private void initDataToView(){
        // Expects extras carrying name, creatTime and accountType; an absent long or int reads as
        // 0.
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        long creatTime = bundle.getLong("creatTime");
        int accountType = bundle.getInt("accountType");

        // accountType 1 selects Alipay; any other value, including 0 when the key is missing,
        // shows WeChat.
        if(accountType == 1){
            bindAccountLogo.setBackgroundResource(R.drawable.icon_ali_pay_logo);
            bindAccountLogoText.setText("支付宝");
        }else{
            bindAccountLogo.setBackgroundResource(R.drawable.icon_wx_pay_logo);
            bindAccountLogoText.setText("微信");
        }
        bindAccountText.setText("已绑定 ("+name+"）");
        taxPrice.setText("0元");
        taxReducePrice.setText("28.90元");
        // This TextUtils is the project's own framework.utils class, not android.text.TextUtils.
        TextUtils.setTextFlag(taxReducePrice);

        servicePrice.setText("0元");
        serviceReducePrice.setText("0.80元");
        TextUtils.setTextFlag(serviceReducePrice);

        // creatTime is treated as milliseconds since the epoch, which is what the Date constructor
        // expects, and is then formatted by StringUtils.formatTimeYMD2.
        Date date = new Date(creatTime);
        createTime.setText(StringUtils.formatTimeYMD2(date));
    }
    /**
     * The presenter's callbacks are empty because initData issues no requests.
     */
    @Override
    public void onRequestSucess(Object o) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawal_finish;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }
}
