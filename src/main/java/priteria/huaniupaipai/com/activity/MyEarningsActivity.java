/*
 * Shows a member's earnings page: balance, pending and estimated amounts, today's two income
 * figures, and a settings menu for binding a withdrawal account or setting or changing the payment
 * password. initData builds the views and hands startup to the presenter. Each onResume asks the
 * presenter for member info, and a member-info result that carries data triggers the user-center
 * request and the second income request. Results arrive in onRequestSucess, which tells them apart
 * by class and writes them to the views. userCenterInfoData holds the latest user-center data and
 * gates the binding, password and withdrawal clicks, which do nothing until it is set.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.MyEarningsPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.IncomeInfo2Bean;
import priteria.huaniupaipai.com.framework.bean.IncomeInfoBean;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UserCenterInfoV2;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as the click listener for every view wired in initView, and as the callback listener handed
 * to its own presenter in createPresenter.
 */
public class MyEarningsActivity extends BaseActivity<MyEarningsPresenter> implements View.OnClickListener , CallBackListener<Object> {
    /**
     * Set to this in initData and used as the context for every dialog and navigation call,
     * including those made from anonymous callbacks where this would mean the callback object.
     */
    private AppCompatActivity mActivity;

    /**
     * Settings drop-down: the right title image toggles it, and choosing the binding or password
     * entry hides it again.
     */
    private LinearLayoutCompat dialogSetting ;
    private LinearLayoutCompat bindAccountLL;
    private LinearLayoutCompat updatePassword;

    private NestedScrollView nestedScrollView ;
    private AppCompatImageView imageBack ;
    private AppCompatImageView commonRightImage ;
    private AppCompatImageView attentionIcon ;

    private AppCompatTextView myEarnings ;

    private AppCompatTextView textWithdrawalBtn ;

    private AppCompatTextView invitePeopleNum ;

    private AppCompatTextView textToBeReceived ;
    private AppCompatTextView textEstimateForMonth ;
    private AppCompatTextView textPromotionPrediction ;

    private AppCompatTextView availableBalance ;
    //保证金
    private AppCompatTextView bond ;

    private AppCompatTextView experienceGold ;

    private AppCompatTextView tag1 ;
    private LinearLayoutCompat moreTextBtn1 ;
    private AppCompatTextView flashShotGoodsEarnings ;
    private AppCompatTextView tag2;
    private AppCompatTextView memberConversionIncomeTitle ;
    private AppCompatTextView memberConversionIncome;
    private AppCompatTextView tag3;

    private AppCompatTextView flashShotGoodsEarningsTotal ;
    private RelativeLayout memberConversionIncomeTotalLL ;

    private LinearLayoutCompat bottom ;
    private AppCompatTextView memberConversionIncomeTotal;
    private AppCompatTextView cascadePerformanceCommission ;
    private AppCompatTextView merchantSalesPoints ;
    private AppCompatTextView directMemberConversionIncome ;
    private AppCompatTextView incomeFromMemberToMember ;
    private AppCompatTextView incomeFromMemberSubAgency ;
    private AppCompatTextView investmentIncome ;

    private AppCompatImageView advertisementCourse ;
    private AppCompatImageView advertisementUpgrade ;

    private View titleBg ;

    private RelativeLayout commonBack ;

    private TextView commonTitle ;

    /**
     * Stays null until the first UserCenterInfoV2 with non-null data arrives, and is replaced by
     * each later one; the binding, password and withdrawal clicks return early while it is null.
     */
    private UserCenterInfoV2.Data userCenterInfoData ;

    /**
     * Kept so that a frozen-account dialog that is still showing can be dismissed before the next
     * one opens.
     */
    private BaseDialog baseFrozenDialog ;

    /**
     * Rebuilt on each tap of the explanation icon before it is passed to the web page screen.
     */
    private String h5_url ;

    /**
     * Stored from each PersonInfoBean result; the shown code only checks its getData for null.
     */
    private PersonInfoBean memberUserBean ;

    private TextView passwordText ;

    private boolean isVip ;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_earnings;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected MyEarningsPresenter createPresenter() {
        return new MyEarningsPresenter(this);
    }

    @Override
    protected void initData() {
        // initView must run before commonTitle.setText, because commonTitle stays null until
        // initView looks it up.
        mActivity = this ;
        initView();
        commonTitle.setText("我的收益");
        presenter.initData(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the page comes back to the front. Returning from the withdrawal, binding
        // or password screens therefore starts the member-info, user-center and income requests
        // again and refreshes the shown figures.
        presenter.getMemberInfo();
    }

    /**
     * Every amount goes through formatDoublePointTwoV3. The four headline values are shown bare
     * and the other four get a "￥" prefix. All lines sit in one try, so an exception on one line
     * skips the lines after it and keeps the values already set.
     */
    private void initEarnings(){
        try{
            myEarnings.setText(StringUtils.formatDoublePointTwoV3(userCenterInfoData.getBalance()));

            // The invite count is cleared to an empty string on every refresh rather than filled
            // from the data.
            invitePeopleNum.setText("");

            textToBeReceived.setText(StringUtils.formatDoublePointTwoV3(userCenterInfoData.getWaitAmount()));
            textEstimateForMonth.setText(StringUtils.formatDoublePointTwoV3(userCenterInfoData.getMonthPredict()));
            textPromotionPrediction.setText(StringUtils.formatDoublePointTwoV3(userCenterInfoData.getSpreadPredict()));

            // availableBalance shows the direct flash revenue and bond shows the direct put
            // amount.
            availableBalance.setText("￥"+StringUtils.formatDoublePointTwoV3(userCenterInfoData.getDirectFlashRevenue()));
            bond.setText("￥"+StringUtils.formatDoublePointTwoV3(userCenterInfoData.getDirectPut()));

            {
                bottom.setVisibility(View.VISIBLE);
                directMemberConversionIncome.setText("￥"+StringUtils.formatDoublePointTwoV3(userCenterInfoData.getIndirectFlashRevenue()));
                incomeFromMemberToMember.setText("￥"+StringUtils.formatDoublePointTwoV3(userCenterInfoData.getIndirectPut()));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucess(Object data) {
        // dismiss() runs first for every result type, before the type is checked.
        dismiss();
        if(data instanceof PersonInfoBean){
            memberUserBean = (PersonInfoBean)data ;

            // Follow-up requests are made only when the member info carries data; with null data
            // nothing more is requested and the page keeps its earlier figures.
            if( memberUserBean.getData() != null ) {
                // initDataToView has an empty body, so this call changes nothing before the two
                // follow-up requests go out.
                initDataToView();
                presenter.getUserCenterInfo();
                presenter.getIncomeInfo2();
            }

        }else if(data instanceof UserCenterInfoV2){
            UserCenterInfoV2 infoV2 = (UserCenterInfoV2)data ;
            if(infoV2.getData() != null ) {
                // Stored before initEarnings runs, because initEarnings and the click handlers
                // read from this field.
                userCenterInfoData = infoV2.getData() ;
                initEarnings();

                // The same isPassword flag picks the menu label here: false shows "设置支付密码" and
                // true shows "修改支付密码". The updatePassword and withdrawal clicks use the flag too,
                // so the label and those actions agree.
                if (!userCenterInfoData.getIsPassword()) {
                    passwordText.setText("设置支付密码");
                } else {
                    passwordText.setText("修改支付密码");
                }
            }
        }else if(data instanceof IncomeInfoBean){
            // IncomeInfoBean results are not shown on this page
        }else if(data instanceof IncomeInfo2Bean){
            IncomeInfo2Bean info2Bean = (IncomeInfo2Bean)data ;
            if(info2Bean.getData()!=null ){
                // Today's flash money and push money come from this second income result and are
                // written with a "￥" prefix.
                flashShotGoodsEarnings.setText("￥"+ StringUtils.formatDoublePointTwoV3(info2Bean.getData().getTodayFlashMoney()));
                memberConversionIncome.setText("￥"+ StringUtils.formatDoublePointTwoV3(info2Bean.getData().getTodayPushMoney()));
            }

        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors only call dismiss(); no message is shown on this page for failed presenter
        // requests.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Looks up every view, attaches click listeners and sets up the fading title bar. initData
     * runs it before anything else touches the view fields.
     */
    private void initView(){
        nestedScrollView = findViewById(R.id.nestedScrollView);

        dialogSetting = findViewById(R.id.dialogSetting);
        bindAccountLL = findViewById(R.id.bindAccountLL);
        updatePassword = findViewById(R.id.updatePassword);

        imageBack = findViewById(R.id.imageBack);
        commonRightImage = findViewById(R.id.setttingBtn);
        attentionIcon = findViewById(R.id.attentionIcon);

        myEarnings = findViewById(R.id.myEarnings);

        textWithdrawalBtn = findViewById(R.id.textWithdrawalBtn);

        invitePeopleNum = findViewById(R.id.invitePeopleNum);

        textToBeReceived = findViewById(R.id.textToBeReceived);
        textEstimateForMonth = findViewById(R.id.textEstimateForMonth);
        textPromotionPrediction = findViewById(R.id.textPromotionPrediction);

        availableBalance = findViewById(R.id.availableBalance);

        // Kept local because the bond row is only needed to attach its click listener.
        RelativeLayout rlBond = findViewById(R.id.rlBond);

        bond = findViewById(R.id.bond);

        experienceGold = findViewById(R.id.experienceGold);

        tag1 = findViewById(R.id.tag1);
        moreTextBtn1 = findViewById(R.id.moreTextBtn1);
        flashShotGoodsEarnings = findViewById(R.id.flashShotGoodsEarnings);
        tag2 = findViewById(R.id.tag2);
        memberConversionIncomeTitle = findViewById(R.id.memberConversionIncomeTitle);
        memberConversionIncome = findViewById(R.id.memberConversionIncome);
        tag3 = findViewById(R.id.tag3);
        flashShotGoodsEarningsTotal = findViewById(R.id.flashShotGoodsEarningsTotal);
        memberConversionIncomeTotalLL = findViewById(R.id.memberConversionIncomeTotalLL);

        bottom = findViewById(R.id.bottom);

        memberConversionIncomeTotal = findViewById(R.id.memberConversionIncomeTotal);
        cascadePerformanceCommission = findViewById(R.id.cascadePerformanceCommission);
        merchantSalesPoints = findViewById(R.id.merchantSalesPoints);
        directMemberConversionIncome = findViewById(R.id.directMemberConversionIncome);
        incomeFromMemberToMember = findViewById(R.id.incomeFromMemberToMember);
        incomeFromMemberSubAgency = findViewById(R.id.incomeFromMemberSubAgency);
        investmentIncome = findViewById(R.id.investmentIncome);

        advertisementCourse = findViewById(R.id.advertisementCourse);
        advertisementUpgrade = findViewById(R.id.advertisementUpgrade);

        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        commonTitle = findViewById(R.id.commonTitle);
        passwordText = findViewById(R.id.passwordText);

        // Only the ten views given this listener reach onClick; the tag and title text views are
        // not clickable here.
        commonBack.setOnClickListener(this);

        rlBond.setOnClickListener(this);

        attentionIcon.setOnClickListener(this);

        textWithdrawalBtn.setOnClickListener(this);

        moreTextBtn1.setOnClickListener(this);

        advertisementCourse.setOnClickListener(this);
        advertisementUpgrade.setOnClickListener(this);
        commonRightImage.setOnClickListener(this);
        bindAccountLL.setOnClickListener(this);
        updatePassword.setOnClickListener(this);

        // The starting look matches the top-of-scroll branch of the listener below: white title
        // and icons over a fully transparent background.
        commonTitle.setTextColor(getResources().getColor(R.color.white));
        imageBack.setBackgroundResource(R.drawable.icon_back_common_white);
        commonRightImage.setVisibility(View.VISIBLE);
        commonRightImage.setBackgroundResource(R.drawable.icon_setting_white);
        titleBg.setAlpha(0);

        // Called on the scroll view before the listener that reads titleBg.getMeasuredHeight is
        // attached.
        MeasureView(nestedScrollView);

        //滚动监听
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The title bar fades while the scroll offset is under its measured height. With a
                // height of 120, scrollY 119 stays in this fading branch with white text and
                // icons, while 120 or more switches to an opaque background with dark text, back
                // and setting icons.
                if(scrollY<titleBg.getMeasuredHeight()){
                    // The alpha is the absolute value of what div returns for the scroll offset
                    // and the title bar height, with 2 passed as its third argument.
                    double result = div(scrollY, titleBg.getMeasuredHeight(),2);
                    titleBg.setAlpha((float) Math.abs(result));
                    commonTitle.setTextColor(getResources().getColor(R.color.white));
                    imageBack.setBackgroundResource(R.drawable.icon_back_common_white);
                    commonRightImage.setBackgroundResource(R.drawable.icon_setting_white);
                }else {
                    titleBg.setAlpha(1f);
                    imageBack.setBackgroundResource(R.drawable.icon_back_common);
                    commonTitle.setTextColor(getResources().getColor(R.color.color_0D0D0D));
                    commonRightImage.setBackgroundResource(R.drawable.icon_setting_black);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commonBack:
                finishActivity();
                break;

            case R.id.bindAccountLL:        //绑定账号-----
                // Taps before the user-center data has loaded are ignored, because the password
                // state is not yet known.
                if(userCenterInfoData == null ) return;
                if( !userCenterInfoData.getIsPassword()){
                    // Without a payment password, a two-button prompt appears whose right button
                    // opens the set-password screen. The return that follows leaves the menu open
                    // and skips the binding screen.
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行绑定！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedRight() {
                            try{
                                NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                    return;
                }
                // With a password set, the binding screen opens with a null argument and the
                // settings menu is hidden.
                NavigationUtils.navigationToBindWithdrawalAccountActivity(mActivity,null );
                dialogSetting.setVisibility(View.GONE);
                break;

            case R.id.updatePassword:       //修改密码----
                if(userCenterInfoData == null ) return;
                // Without a password this opens the set-password screen; with one it opens the
                // forget-password screen, which serves as the change route.
                if( !userCenterInfoData.getIsPassword()){
                    NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                }else {
                    NavigationUtils.navigationToForgetPassword(mActivity,null);
                }
                dialogSetting.setVisibility(View.GONE);
                break;

            case R.id.setttingBtn:
                if(dialogSetting.getVisibility()==View.VISIBLE){
                    dialogSetting.setVisibility(View.GONE);
                }else{
                    dialogSetting.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.moreTextBtn1:     //更多
                // Fast repeated taps are dropped so that only one detail screen opens.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                // The application-wide isNewVersionV2 flag decides which of the two detail screens
                // opens.
                if(MyApplication.isNewVersionV2){
                    NavigationUtils.navigationToTransactionsRecordsActivity(mActivity,null );
                }else{
                    NavigationUtils.navigationToEarningsDetailsActivity(mActivity);
                }
                break;

            case R.id.attentionIcon:        //说明-------
                // The explanation page URL is the H5 base plus a fixed path and an
                // identification=APP query.
                h5_url = RequestUrlMap.BaseH5Url+"userServiceList/incomeExplain.html?identification=APP";
                NavigationUtils.navigationToMallWebDetailActivity(mActivity,h5_url,"",false);
                break;

            case R.id.advertisementCourse:
                NavigationUtils.navigationToCollegeActivity(mActivity);
                break;

            case R.id.rlBond:       //保证金
                NavigationUtils.navigationToBondDetailsActivity(mActivity, null);
                break;

            case R.id.advertisementUpgrade:
                NavigationUtils.navigationToMemberUpgrade(mActivity);
                break;

            case R.id.textWithdrawalBtn:        //提现
                // The double-tap guard comes before the null check, so a dropped tap never reaches
                // the status request.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                if(userCenterInfoData == null ) return;
                if(userCenterInfoData.getIsPassword()){
                    // Withdrawal with a password set first asks for the member status; the
                    // observer then either blocks with a dialog or opens the withdrawal screen.
                    presenter.getMemberStatusV1(new Observer<MemberStatusBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MemberStatusBean memberStatusBean) {
                            try{
                                LogUtils.e("-------","---------"+memberStatusBean.getCode());
                                // Any code other than 10000, or null data, shows the server
                                // message in a toast. For example, status 3 always shows the
                                // frozen dialog. Status 2 shows it only when the function text
                                // contains "提现". Status 1, or status 2 without that text, opens
                                // the withdrawal screen.
                                if( memberStatusBean.getCode() == 10000 && memberStatusBean.getData() != null ){
                                    if(memberStatusBean.getData().getStatus() > 2 || (memberStatusBean.getData().getStatus() == 2 && memberStatusBean.getData().getFunction().contains("提现") )){
                                        // Any frozen dialog still showing is dismissed before the
                                        // field is overwritten, so only one stays tracked.
                                        if(baseFrozenDialog != null && baseFrozenDialog.isShowing()){
                                            baseFrozenDialog.dismiss();
                                        }
                                        baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity,memberStatusBean.getData());
                                    }else{
                                        NavigationUtils.navigationToWithdrawalActivity(mActivity);
                                    }
                                }else{
                                    DialogInstance.showToastDialog(mActivity,memberStatusBean.getMessage(), 2);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Request failures are passed to md5PasswordErrorToast together with
                            // the activity.
                            StringUtils.md5PasswordErrorToast(e,mActivity);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }else {
                    // Same prompt as for binding but worded for withdrawal; no return is needed
                    // here because the break follows.
                    DialogInstance.showCommonTwoBtnCustomDialog(mActivity, "温馨提示", "缺少支付密码，请先设置支付密码。 然后再进行提现！", "取消", "去设置", false, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedRight() {
                            try{
                                NavigationUtils.navigationToSettingPasswordActivity(mActivity);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void ClickedLeft() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }



                break;
        }
    }

    /**
     * Empty body; it is called when member info arrives with data, just before the user-center and
     * income requests.
     */
    private void initDataToView(){

    }
}
