/*
 * Shows one bank card from data in the launching intent. initdataToView reads the bank name, card
 * type and card number from the extras and writes them into the TextViews. It also picks a
 * gradient background for the card area by matching the bank name against a fixed set of ten
 * names. initData must call initView before initdataToView, because the latter writes into view
 * fields the former assigns. Of the registered click targets, only the back control has an action,
 * which closes the screen.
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

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class BankCardDetailsActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    /**
     * The container whose background initdataToView swaps according to the bank name.
     */
    private LinearLayoutCompat cardBg;
    private AppCompatImageView cover;
    private TextView bankName;
    private TextView cardType;
    private TextView cardNo;
    private TextView submit;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bank_card_details;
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
        // Order matters: initView fills the view fields that initdataToView dereferences next.
        initView();
        initdataToView();
    }

    private void initdataToView() {
        // Precondition: the intent carries an extras bundle with a non-null bankName string,
        // because both are dereferenced directly below.
        Bundle extras = getIntent().getExtras();
        // getInt falls back to 0 when the key is absent.
        int id = extras.getInt("id", 0);
        String bankName = extras.getString("bankName");
        String cardType = extras.getString("cardType");
        String cardNo = extras.getString("cardNo");
        String cover = extras.getString("cover");

        // The locals shadow the view fields of the same names, so this. is needed to reach the
        // TextViews.
        this.bankName.setText(bankName);
        this.cardType.setText(cardType);
        this.cardNo.setText(cardNo);
        // Matching uses the bankName extra, not the TextView text. These ten strings are the same
        // ones BankCardListActivity puts in its list. Several names share one drawable: the first,
        // fourth and sixth all use shape_corner0_fe765c_to_e54e39, and the last two use
        // shape_corner0_fac31a_to_ea8917. A name outside the ten leaves cardBg with the background
        // the layout gives it.
        if (bankName.equalsIgnoreCase("招商银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_fe765c_to_e54e39);
        } else if (bankName.equalsIgnoreCase("建设银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_72b7ea_to_3c5da5);
        } else if (bankName.equalsIgnoreCase("农业银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_02b6a4_to_178ca4);
        } else if (bankName.equalsIgnoreCase("中国银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_fe765c_to_e54e39);
        } else if (bankName.equalsIgnoreCase("邮政储蓄银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_0fc167_to_038c46);
        } else if (bankName.equalsIgnoreCase("工商银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_fe765c_to_e54e39);
        } else if (bankName.equalsIgnoreCase("交通银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_72b7ea_to_3c5da5);
        } else if (bankName.equalsIgnoreCase("民生银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_02b6a4_to_178ca4);
        } else if (bankName.equalsIgnoreCase("平安银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_fac31a_to_ea8917);
        } else if (bankName.equalsIgnoreCase("光大银行")) {
            cardBg.setBackgroundResource(R.drawable.shape_corner0_fac31a_to_ea8917);
        }

    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        cardBg = (LinearLayoutCompat) findViewById(R.id.cardBg);
        cover = (AppCompatImageView) findViewById(R.id.cover);
        bankName = (TextView) findViewById(R.id.bankName);
        cardType = (TextView) findViewById(R.id.cardType);
        cardNo = (TextView) findViewById(R.id.cardNo);
        submit = (TextView) findViewById(R.id.submit);

        // The title is set in code; setTitle returns null.
        commonTitle.setText("绑定银行卡");

        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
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
        // Only commonBack is matched. Any other id ends in default with no effect.
        switch (v.getId()) {
            case R.id.commonBack:// 退出
                finishActivity();
                break;
            default:
                break;
        }
    }
}
