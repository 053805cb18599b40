/*
 * Shows a promoted-member reward bill. initData binds the views and then fills them with fixed
 * texts and two circular images loaded through GlideUtil. No request is issued from this class:
 * requestData, the callback methods and both click cases have empty bodies, so nothing shown
 * depends on a server response.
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

public class RecommendedMemberFragment extends LazyLoadFragment<BillDetailsPresenter> implements
        View.OnClickListener, CallBackListener<Object> {


    private TextView rewardType;
    private TextView statusText;
    private TextView addMoney;
    private TextView balance;
    private TextView upgradeDate;
    private LinearLayoutCompat upgradeUserInfo;
    private AppCompatImageView vipCover;
    private TextView vipName;
    private TextView vipType;
    private TextView recommendIsMe;
    private AppCompatImageView recommendCover;
    private TextView recommendUserName;
    private TextView recommendUserType;
    private TextView recommendDate;
    private TextView submit;

    @Override
    protected BillDetailsPresenter createPresenter() {
        // The presenter receives this fragment as its callback, but since initData issues no
        // request, onRequestSucess has nothing it must handle here.
        return new BillDetailsPresenter(this);
    }


    @Override
    protected void initData() {
        // initView must come first, because initDataToView writes to the fields it binds and would
        // otherwise hit null views.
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
        return R.layout.fragment_bill_details_recommended_member;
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
        balance = (TextView) mainView.findViewById(R.id.balance);
        upgradeDate = (TextView) mainView.findViewById(R.id.upgradeDate);
        upgradeUserInfo = (LinearLayoutCompat) mainView.findViewById(R.id.upgradeUserInfo);
        vipCover = (AppCompatImageView) mainView.findViewById(R.id.vipCover);
        vipName = (TextView) mainView.findViewById(R.id.vipName);
        vipType = (TextView) mainView.findViewById(R.id.vipType);
        recommendIsMe = (TextView) mainView.findViewById(R.id.recommendIsMe);
        recommendCover = (AppCompatImageView) mainView.findViewById(R.id.recommendCover);
        recommendUserName = (TextView) mainView.findViewById(R.id.recommendUserName);
        recommendUserType = (TextView) mainView.findViewById(R.id.recommendUserType);
        recommendDate = (TextView) mainView.findViewById(R.id.recommendDate);

        submit = (TextView) mainView.findViewById(R.id.submit);

        // Both listeners lead to onClick, where the matching cases have empty bodies.
        upgradeUserInfo.setOnClickListener(this);
        submit.setOnClickListener(this);
    }


    private void initDataToView() {

        rewardType.setText("推广会员奖励");
        statusText.setText("待到账");
        addMoney.setText("+200");
        balance.setText("余额：887,080.24元");
        upgradeDate.setText("2019年10月21日 10:55");
        // Loads the image into vipCover through GlideUtil's circle loader, using the host activity
        // as context.
        GlideUtil.loadCircleImage(getActivity(),
                "https://img-qn-0.51miz.com/preview/element/00/01/15/15/E-1151514-5825DBFE.jpg!/quality/90/unsharp/true/compress/true/format/jpg/fh/320", vipCover);

        vipName.setText("王小明");
        vipType.setText("直属会员");


        recommendDate.setText("2019年10月02日 17:55");

        // The visibility of these two views is set in code, which overrides what the layout
        // declares: recommendIsMe is removed from the layout (GONE) and recommendCover is shown.
        recommendIsMe.setVisibility(View.GONE);
        recommendCover.setVisibility(View.VISIBLE);
        // recommendCover only receives its image here, after it has been made visible above.
        GlideUtil.loadCircleImage(getActivity(),
                "https://img-qn-0.51miz.com/preview/element/00/01/15/15/E-1151514-5825DBFE.jpg!/quality/90/unsharp/true/compress/true/format/jpg/fh/320", recommendCover);
        recommendUserName.setText("李小红");
        recommendUserType.setText("非会员");


    }

    @Override
    public void onClick(View v) {
        // Each case breaks without acting, so a click on either view has no effect.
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
