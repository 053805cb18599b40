/*
 * Lets the user bind or unbind the WeChat account used for withdrawals. On start it registers with
 * EventBus and the WeChat SDK, asks SettingPresenter for the withdrawal account, and sets the
 * labels from whether that account has a WeChat nickname. Tapping the submit button either starts
 * WeChat authorization or, after a confirm dialog, asks the presenter to unbind. The authorization
 * code comes back as an EventBus Message and is passed to the presenter. Every presenter reply
 * arrives in onRequestSucess, which branches on the reply's type.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.WithdrawAccountBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class BindWxAccountActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    /**
     * The same id is used to create and register msgApi, and to register the instance used by the
     * install check.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private TextView wxAccount;
    private TextView wxIsBind;
    private TextView submit;
    private AppCompatActivity mActivity;
    /**
     * Created once by registerApp during initView; bindWx sends its auth request through it.
     */
    private IWXAPI msgApi;
    /**
     * The last withdrawal account from the presenter; null until the first WithdrawAccountBean
     * reply that carries data.
     */
    private WithdrawAccountBean.Data withdrawAccountBeanData;


    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so a destroyed activity gets no more Message
        // events.
        EventBus.getDefault().unregister(this);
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
        // Must be set before initView, because registerApp and the dialogs use mActivity as their
        // context.
        mActivity=this;
        EventBus.getDefault().register(this);
        presenter.initData(this);
        initView();
        showLoading();
        // The reply arrives in onRequestSucess as a WithdrawAccountBean and drives initDataToView;
        // dismiss in each callback clears the loading view.
        presenter.getWithdrawType();
    }

    private void initDataToView() {
        // A non-empty nickname counts as bound. The button label set here is the text onClick
        // later compares to choose between binding and unbinding.
        if(!TextUtils.isEmpty(withdrawAccountBeanData.getWxNickname())) {
            wxAccount.setText("已绑定微信");
            submit.setText("解绑微信");
        }else{
            wxAccount.setText("未绑定微信");
            submit.setText("绑定微信");
        }
    }


    @Override
    public void onRequestSucess(Object t) {
        dismiss();
        if(t instanceof BaseStringBean){
            BaseStringBean bean= (BaseStringBean) t;
            // Code 1002 is handled as a bind success, and the account is fetched again so the
            // labels follow the server's data.
            if(bean.getCode()==1002) {
                DialogInstance.showToastDialog(mActivity, "绑定成功", 1);
                showLoading();
                presenter.getWithdrawType();
            }else if(bean.getCode()==1001){
                DialogInstance.showToastDialog(mActivity, "解绑成功", 1);
                wxAccount.setText("未绑定微信");
                wxIsBind.setVisibility(View.GONE);
                submit.setText("绑定微信");
            }
        }else if(t instanceof WithdrawAccountBean){
            WithdrawAccountBean bean= (WithdrawAccountBean) t;
            // A reply with null data keeps the previous account and labels.
            if(bean.getData()!=null){
                withdrawAccountBeanData=bean.getData();
                initDataToView();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        wxAccount = (TextView) findViewById(R.id.wxAccount);
        wxIsBind = (TextView) findViewById(R.id.wxIsBind);
        submit = (TextView) findViewById(R.id.submit);

        submit.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        commonTitle.setText("微信号");
        registerApp();
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.submit:
                // The choice rests on the visible label, so any text other than the bind label
                // leads to the unbind dialog.
                if(submit.getText().toString().equalsIgnoreCase("绑定微信")){
                    bindWx();
                }else{
                    DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "您确定要解除绑定的微信吗？", "确定", "取消", true, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedLeft() {
                            // Only the left button unbinds; the right button and a visibility
                            // change do nothing.
                            presenter.unbundleWx();
                        }

                        @Override
                        public void ClickedRight() {

                        }

                        @Override
                        public void onShowChange(boolean isShow) {

                        }
                    });
                }
                break;
        }
    }

    private void bindWx() {
        // With WeChat installed, a SendAuth request goes out with a state of a fixed prefix plus
        // five random characters; otherwise only a toast is shown and nothing is sent.
        if(isWXAppInstalledAndSupported()){
            final String state = priteria.huaniupaipai.com.framework.utils.TextUtils.getNumSmallLetter(5);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "bindAccount_"+state;
            msgApi.sendReq(req);
        }else{
            ToastUtil.toastLong("用户没有安装微信");
        }
    }

    private void registerApp() {
        msgApi = WXAPIFactory.createWXAPI(mActivity, WX_APP_ID, true);
        msgApi.registerApp(WX_APP_ID);

    }

    private boolean isWXAppInstalledAndSupported() {
        // A separate API instance with no app id is used only to ask whether WeChat is installed;
        // the msgApi field is left unchanged.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
        msgApi.registerApp(WX_APP_ID);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();

        return sIsWXAppInstalledAndSupported;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_wx_account;
    }

    /**
     * 绑定微信
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        // Only Messages with this what value are handled, and their obj is cast to String as the
        // auth code.
        if(message.what==EventBusConstant.BIND_WX_WITHDRAW_ACCOUNT){
            String code= (String) message.obj;
            showLoading();
            presenter.BindWxAccount(code);
        }
    }
}
