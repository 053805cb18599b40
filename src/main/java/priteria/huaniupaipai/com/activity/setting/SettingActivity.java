/*
 * Builds the settings screen. initData binds the views, makes this activity the click listener for
 * the rows and buttons, sets the title and shows the app version, and onClick then handles each
 * tap by view id. Logging out and the environment choice end the same way: they store -1 under
 * "userId", finish all activities through ActivityManager, open the login screen and close this
 * one. The environment choice also rewrites static base URLs on MyApplication, so every later
 * request and web page in the process uses them. Several rows only show the shared
 * ToastUtil.toastText.
 */
package priteria.huaniupaipai.com.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.ActivityManager;
import priteria.huaniupaipai.com.framework.utils.AppUtils;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Acts as its own click listener and presenter callback, so every tap arrives at the single
 * onClick below.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object> {

    /**
     * Holds this activity so the anonymous dialog callbacks can pass it as the Context, because
     * inside them `this` is the callback object.
     */
    private AppCompatActivity mActivity;

    private RelativeLayout mCommonBack;
    private TextView mCommonTitle;
    private LinearLayoutCompat mNoticeLL;
    private LinearLayoutCompat mFeedbackLL;
    private LinearLayoutCompat mVersionLL;
    private TextView mVersionNumber;
    private LinearLayoutCompat mPrivacyLL;
    private LinearLayoutCompat mCacheLL;
    private LinearLayoutCompat mLawLL;
    private LinearLayoutCompat mCertificatesLL;
    private AppCompatTextView mLoginOutText;//退出登录
    private AppCompatTextView cancellationText;//注销


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initData() {
        // Assigned first because initDataToView reads mActivity to get the version name.
        mActivity = this;

        // Must run before the title is set, because initView is what fills mCommonTitle and the
        // other view fields.
        initView();
        mCommonTitle.setText("设置");
        initDataToView();
    }

    private void initView() {
        mCommonBack = (RelativeLayout) findViewById(R.id.commonBack);
        mCommonTitle = (TextView) findViewById(R.id.commonTitle);
        mNoticeLL = (LinearLayoutCompat) findViewById(R.id.noticeLL);
        mFeedbackLL = (LinearLayoutCompat) findViewById(R.id.feedbackLL);
        mVersionLL = (LinearLayoutCompat) findViewById(R.id.versionLL);
        mVersionNumber = (TextView) findViewById(R.id.versionNumber);
        mPrivacyLL = (LinearLayoutCompat) findViewById(R.id.privacyLL);
        mCacheLL = (LinearLayoutCompat) findViewById(R.id.cacheLL);
        mLawLL = (LinearLayoutCompat) findViewById(R.id.lawLL);
        AppCompatTextView systemBtn = (AppCompatTextView) findViewById(R.id.systemBtn);
        mCertificatesLL = (LinearLayoutCompat) findViewById(R.id.certificatesLL);
        mLoginOutText = (AppCompatTextView) findViewById(R.id.loginOutText);
        cancellationText = (AppCompatTextView) findViewById(R.id.cancellationText);

        // Each of these views goes to onClick, which tells them apart by view id.
        mLoginOutText.setOnClickListener(this);
        mCommonBack.setOnClickListener(this);
        mNoticeLL.setOnClickListener(this);
        mFeedbackLL.setOnClickListener(this);
        mVersionLL.setOnClickListener(this);
        mPrivacyLL.setOnClickListener(this);
        mCacheLL.setOnClickListener(this);
        mLawLL.setOnClickListener(this);
        mCertificatesLL.setOnClickListener(this);
        cancellationText.setOnClickListener(this);
    }

    private void initDataToView() {
        // The version name is appended after a fixed prefix, so a version name of 1.2.0 is shown
        // as "版本号V1.2.0".
        mVersionNumber.setText("版本号V" + AppUtils.getAppVersionName(mActivity));
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public void onClick(View view) {
        // Each case handles one tapped view id, and an id with no case does nothing.
        switch (view.getId()) {
            //系统切换
            case R.id.systemBtn:
                // The three buttons run the same steps with different values: set the API, H5 and
                // socket base URLs and the mini-program mode, then log out and restart at the
                // login screen.
                DialogInstance.showSystemDialog(getSupportFragmentManager(), new DialogInstance.DialogThreeButtonClick() {
                    @Override
                    public void ClickedOne() {
                        // The first button sets the release set of URLs and is the only one that
                        // uses "release" for the mini-program share mode; the other two use
                        // "develop".
                        MyApplication.BaseUrl = "https://gateway.app.example/";
                        MyApplication.BaseH5Url = "https://h5.app.example/";
                        MyApplication.BaseSocketUrl = "wss://socket.app.example/socketMsg";
                        MyApplication.BaseShareMiniProgram = "release";
                        // Writes the same userId value that the logout confirmation writes, so a
                        // server change always comes with a fresh login.
                        SPUtils.getInstance(mActivity).saveInt("userId", -1);
                        // The other screens are finished before the login screen is started, and
                        // finishActivity then closes this screen as well.
                        ActivityManager.getAppManager().finishAllActivity();
                        NavigationUtils.navigationToLoginActivity(mActivity);
                        finishActivity();
                        // Logs the new base URL under the "test" tag to confirm which server set
                        // is active.
                        LogUtils.d("test", "MyApplication.BaseUrl=" + MyApplication.BaseUrl);
                    }

                    @Override
                    public void ClickedTwo() {
                        // The second button uses the same steps with the test set of URLs.
                        MyApplication.BaseUrl = "https://testgateway.app.example/";
                        MyApplication.BaseH5Url = "https://testh5.app.example/";
                        MyApplication.BaseSocketUrl = "wss://testsocket.app.example/socketMsg";
                        MyApplication.BaseShareMiniProgram = "develop";
                        SPUtils.getInstance(mActivity).saveInt("userId", -1);
                        ActivityManager.getAppManager().finishAllActivity();
                        NavigationUtils.navigationToLoginActivity(mActivity);
                        finishActivity();
                        LogUtils.d("test", "MyApplication.BaseUrl=" + MyApplication.BaseUrl);
                    }

                    @Override
                    public void ClickedThree() {
                        // The third button uses the dev set of URLs and, like the test set, the
                        // "develop" share mode.
                        MyApplication.BaseUrl = "https://devgateway.app.example/";
                        MyApplication.BaseH5Url = "https://devh5.app.example/";
                        MyApplication.BaseSocketUrl = "wss://devsocket.app.example/socketMsg";
                        MyApplication.BaseShareMiniProgram = "develop";
                        SPUtils.getInstance(mActivity).saveInt("userId", -1);
                        ActivityManager.getAppManager().finishAllActivity();
                        NavigationUtils.navigationToLoginActivity(mActivity);
                        finishActivity();
                        LogUtils.d("test", "MyApplication.BaseUrl=" + MyApplication.BaseUrl);
                    }
                });
                break;
            //注销账号
            case R.id.cancellationText:
                // Drops a quick second tap so that the web page is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The URL is built from RequestUrlMap.BaseH5Url, which follows the MyApplication
                // field that the system switch rewrites. The first boolean is false here but true
                // for the privacy page.
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/cancellationAccount.html", "", false, false);
                break;
            //点击关闭页面
            case R.id.commonBack:
                finishActivity();
                break;
            //点击进入消息设置
            case R.id.noticeLL:
                // Messages, feedback, cache, legal notice and certificates all show the same
                // centered toast and open nothing.
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            //点击意见反馈
            case R.id.feedbackLL:
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            //点击隐私协议
            case R.id.privacyLL:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Same guard and target screen as account cancellation, but with the privacy
                // agreement path and the first flag set to true.
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/agreement/privacyAgreement.html", "", true, false);
                break;
            //点击缓存清除
            case R.id.cacheLL:
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            //点击法律声明
            case R.id.lawLL:
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            //点击资质证件
            case R.id.certificatesLL:
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            //点击退出登录按钮
            case R.id.loginOutText:
                // Asks for confirmation first. The left "取消" button does nothing, so nothing is
                // logged out until the right button is tapped.
                DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "确定要退出登陆吗？", "取消", "确定", true, new DialogInstance.DialogTwoButtonClick() {
                    @Override
                    public void onShowChange(boolean isShow) {

                    }

                    @Override
                    public void ClickedLeft() {

                    }

                    @Override
                    public void ClickedRight() {
                        // Same logout steps as the environment choice, but the base URLs are left
                        // as they are.
                        SPUtils.getInstance(mActivity).saveInt("userId", -1);
                        ActivityManager.getAppManager().finishAllActivity();
                        NavigationUtils.navigationToLoginActivity(mActivity);
                        finishActivity();
                    }
                });
                break;
        }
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
}
