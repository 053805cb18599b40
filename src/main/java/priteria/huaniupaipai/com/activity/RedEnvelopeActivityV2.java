/*
 * Shows the novice-tutorial reward list from a NoviceTutorialBargainBean passed in the intent
 * under "data", with no network request. initData reads the bean, builds the views with its data
 * list as the adapter contents, and fills the header from the last entry; any exception during
 * this is caught and its stack trace printed. Both the back area and the submit button open a tip
 * dialog, and the activity closes only from that dialog's button.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.NewUserRedEnvelopeAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.NoviceTutorialBargainBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 新手教程奖励金领取列表
 */
public class RedEnvelopeActivityV2 extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatActivity mActivity;
    private RecyclerView recycler;
    private NewUserRedEnvelopeAdapter redEnvelopeAdapter;
    private TextView totalAmountStr;
    private int maxNumber;
    private TextView money;
    private AppCompatImageView cover;
    private LinearLayout commonBack;

    /**
     * Must be set before initView, which hands its data list to the adapter.
     */
    private NoviceTutorialBargainBean noviceTutorialBargainBean;

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_red_envelope;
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
        // An exception anywhere in setup, such as a missing extra, a failed cast or an empty list,
        // prints its stack trace and skips the remaining steps; views already set up stay as they
        // are.
        try {
        mActivity = this;
        presenter.initData(mActivity);
        noviceTutorialBargainBean = (NoviceTutorialBargainBean) getIntent().getExtras().getSerializable("data");
            initView();

        // maxNumber is the list size, and the header always reports 0 left.
        maxNumber = noviceTutorialBargainBean.getData().size();
        totalAmountStr.setText("共" + maxNumber + "个奖励金，剩余0个未抢");

            // The last entry, at index maxNumber - 1, gives the amount and avatar; with 5 entries
            // that is index 4. An empty list makes the index -1, and the exception is caught
            // below.
            NoviceTutorialBargainBean.Data bignumData = noviceTutorialBargainBean.getData().get(maxNumber - 1);
            // The profit is turned into text by StringUtils.formatDoublePointTwoV2.
            money.setText(StringUtils.formatDoublePointTwoV2(bignumData.getProfit()));
            GlideUtil.loadCircleImage(mContext, bignumData.getIcon(), R.drawable.icon_default_head_circle, cover);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // commonBack and submit both use this listener; finishActivity runs only in the dialog's
        // button callback.
        DialogInstance.showNewUserOverTips(mActivity, new DialogInstance.DialogOneBtnOnclickListerner() {
            @Override
            public void Click(int position) {
                finishActivity();
            }
        });
    }

    @Override
    public void onRequestSucess(Object o) {
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    private void initView() {
        cover = (AppCompatImageView) findViewById(R.id.cover);
        commonBack = (LinearLayout) findViewById(R.id.commonBack);
        money = (TextView) findViewById(R.id.money);
        totalAmountStr = (TextView) findViewById(R.id.totalAmountStr);
        TextView submit = (TextView) findViewById(R.id.submit);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        commonBack.setOnClickListener(this);
        // The submit button in the shared layout is made visible and given the same listener as
        // back.
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The adapter gets the bean's data list, so noviceTutorialBargainBean must be read before
        // initView is called.
        redEnvelopeAdapter = new NewUserRedEnvelopeAdapter(mActivity, noviceTutorialBargainBean.getData());
        recycler.setAdapter(redEnvelopeAdapter);
    }


}
