/*
 * Shows a new-user invitation reward bill. initData binds the views and then fills them in
 * initDataToView, which writes rewardType and addMoneyReason twice. First it writes the invitation
 * reward texts; then it replaces them with the flash-shot task title and an empty reason, and
 * reveals the flash-shot order block with goods details. No request is issued from this class, and
 * the callbacks and click cases have empty bodies.
 */
package priteria.huaniupaipai.com.activity.billDetails;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.BillDetailsPresenter;
import priteria.huaniupaipai.com.fragment.LazyLoadFragment;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class RecommendedUserFragment extends LazyLoadFragment<BillDetailsPresenter> implements
        View.OnClickListener, CallBackListener<Object> {


    private TextView rewardType;
    private TextView statusText;
    private TextView addMoney;
    private TextView addMoneyReason;
    private TextView balance;
    private TextView upgradeDate;
    private LinearLayoutCompat upgradeUserInfo;
    private AppCompatImageView vipCover;
    private TextView vipName;
    private TextView vipType;
    private LinearLayoutCompat flashShotOrderLL;
    private TextView goodsType;
    private AppCompatImageView goodsCover;
    private TextView goodsName;
    private TextView goodsNo;
    private TextView submit;


    @Override
    protected BillDetailsPresenter createPresenter() {
        // The presenter receives this fragment as its callback, but nothing here asks it for data.
        return new BillDetailsPresenter(this);
    }


    @Override
    protected void initData() {
        // initView must run before initDataToView, since initDataToView writes to the views it
        // binds.
        initView(mainView);
        initDataToView();
    }

    @Override
    public void onRequestSucess(Object home) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }


    @Override
    public void requestData() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_bill_details_recommended_user;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    private void initView(View mainView) {

        rewardType = (TextView) mainView.findViewById(R.id.rewardType);
        statusText = (TextView) mainView.findViewById(R.id.statusText);
        addMoney = (TextView) mainView.findViewById(R.id.addMoney);
        addMoneyReason = (TextView) mainView.findViewById(R.id.addMoneyReason);
        balance = (TextView) mainView.findViewById(R.id.balance);
        upgradeDate = (TextView) mainView.findViewById(R.id.upgradeDate);
        upgradeUserInfo = (LinearLayoutCompat) mainView.findViewById(R.id.upgradeUserInfo);
        vipCover = (AppCompatImageView) mainView.findViewById(R.id.vipCover);
        vipName = (TextView) mainView.findViewById(R.id.vipName);
        vipType = (TextView) mainView.findViewById(R.id.vipType);
        flashShotOrderLL = (LinearLayoutCompat) mainView.findViewById(R.id.flashShotOrderLL);
        goodsType = (TextView) mainView.findViewById(R.id.goodsType);
        goodsCover = (AppCompatImageView) mainView.findViewById(R.id.goodsCover);
        goodsName = (TextView) mainView.findViewById(R.id.goodsName);
        goodsNo = (TextView) mainView.findViewById(R.id.goodsNo);
        submit = (TextView) mainView.findViewById(R.id.submit);

        // Only these two views are registered, and their cases in onClick do nothing.
        upgradeUserInfo.setOnClickListener(this);
        submit.setOnClickListener(this);
    }


    private void initDataToView() {

        //新用户邀请奖励
        rewardType.setText("新用户邀请奖励");
        statusText.setText("待到账");
        addMoney.setText("+200");
        // This reason text is overwritten with an empty string further down, so it does not remain
        // on screen.
        addMoneyReason.setText("待用户完成第一次闪拍");
        balance.setText("余额：887,080.24元");
        upgradeDate.setText("2019年10月21日 10:55");
        GlideUtil.loadCircleImage(getActivity(),
                "https://img-qn-0.51miz.com/preview/element/00/01/15/15/E-1151514-5825DBFE.jpg!/quality/90/unsharp/true/compress/true/format/jpg/fh/320", vipCover);

        vipName.setText("王小明");
        vipType.setText("直属会员");


        // These two writes replace the ones above. The screen ends with the flash-shot task title
        // and an empty reason line, so removing or reordering either group changes which variant
        // is shown.
        rewardType.setText("新用户邀请奖励-闪拍任务");
        addMoneyReason.setText("");

        // flashShotOrderLL is made visible in code, so its starting visibility comes only from the
        // layout.
        flashShotOrderLL.setVisibility(View.VISIBLE);
        goodsType.setText("闪拍商品");
        // The goods cover goes through the same circle loader as the avatar above.
        GlideUtil.loadCircleImage(getActivity(),
                "https://img-qn-0.51miz.com/preview/element/00/01/15/15/E-1151514-5825DBFE.jpg!/quality/90/unsharp/true/compress/true/format/jpg/fh/320", goodsCover);
        goodsName.setText("这是产品的标题很长很长就是特别长的标题可以32个字超过了就…");
        goodsNo.setText("拍卖ID:202110153869215");


    }

    @Override
    public void onClick(View v) {
        // All cases break without acting; any click handling would have to be added here.
        switch (v.getId()) {
            case R.id.upgradeUserInfo:

                break;
            case R.id.submit:

                break;
            default:
                break;
        }
    }
}
