/*
 * Shows the red envelopes from a NoviceTutorialBargainBean passed in the intent extras under
 * "data". It fills a vertical list with every entry, and shows the total count plus the last
 * entry's profit and icon in the header. Both the back button and submit open a tips dialog whose
 * button closes the page. The presenter callbacks are empty, so no network result changes this
 * screen.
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

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.NewUserRedEnvelopeAdapter;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.NoviceTutorialBargainBean;
import priteria.huaniupaipai.com.framework.bean.SocketRoomDetailsBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class NewUserRedEnvelopeActivity extends BaseActivity<FlashShotDetailsPresenter> implements View.OnClickListener, CallBackListener<Object> {

    private AppCompatImageView cover;
    private LinearLayout commonBack;
    private TextView submit;
    private TextView money;
    private TextView totalAmountStr;
    private RecyclerView recycler;
    private AppCompatActivity mActivity;
    private NoviceTutorialBargainBean noviceTutorialBargainBean;
    private int maxNumber;
    private NewUserRedEnvelopeAdapter redEnvelopeAdapter;
    List<SocketRoomDetailsBean.Records> recordsList = new ArrayList<>();
    /**
     * The entry shown in the header, always the last element of the list.
     */
    private NoviceTutorialBargainBean.Data mBean;
    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        try {
            mActivity = this;
            presenter.initData(this);
            // The bean has to be read before initView, because initView builds the list adapter
            // from its data.
            noviceTutorialBargainBean = (NoviceTutorialBargainBean)getIntent().getExtras().getSerializable("data");
            initView();
            // With 3 entries the label reads "共3个红包，剩余0个未抢" and mBean is the entry at index 2.
            // With an empty list get(-1) throws, the catch prints it, and money and cover keep
            // their layout defaults.
            maxNumber = noviceTutorialBargainBean.getData().size();
            totalAmountStr.setText("共"+maxNumber+"个红包，剩余0个未抢");
            mBean = noviceTutorialBargainBean.getData().get(maxNumber-1);
            money.setText(StringUtils.formatDoublePointTwoV2(mBean.getProfit()));
            // Loads the icon as a circle, using the default round head image as the placeholder.
            GlideUtil.loadCircleImage(mContext,mBean.getIcon(), R.drawable.icon_default_head_circle,cover);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @Override
    public void onClick(View v) {
        // commonBack and submit both go through here. The page only finishes when the dialog's
        // button is clicked, not when the dialog is merely shown.
        DialogInstance.showNewUserOverTips(mActivity, new DialogInstance.DialogOneBtnOnclickListerner() {
            @Override
            public void Click(int index) {
                finishActivity();
            }
        });
    }

    private void initView() {
        try {
            cover =(AppCompatImageView) findViewById(R.id.cover);;
            commonBack =(LinearLayout) findViewById(R.id.commonBack);
            submit =(TextView) findViewById(R.id.submit);
            money =(TextView) findViewById(R.id.money);
            totalAmountStr =(TextView) findViewById(R.id.totalAmountStr);
            recycler =(RecyclerView) findViewById(R.id.recycler);
            commonBack.setOnClickListener(this);
            submit.setOnClickListener(this);
            // A vertical, non-reversed list, so entries appear in the order they come in the bean.
            recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            redEnvelopeAdapter = new NewUserRedEnvelopeAdapter(mActivity,noviceTutorialBargainBean.getData());
            recycler.setAdapter(redEnvelopeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_user_red_envelope;
    }

}
