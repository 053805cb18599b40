/*
 * Hosts the app's four tab pages in a non-swiping pager and handles presenter replies in
 * onRequestSucess, branching on the reply's bean type. initData builds the pages and sends the
 * first queries, onResume repeats the profile and status queries, and EventBus messages switch
 * tabs or open chat. An in-page update panel compares the remote version with the local one. It
 * downloads the APK on a worker thread that reports through mUpdateProgressHandler, and installs
 * the file only if it is signed like this app. Two main-thread handlers, a location client and a
 * chat helper keep state in fields shared by these paths.
 */
package priteria.huaniupaipai.com.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.CloseUtils;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.BasePagerAdapter;
import priteria.huaniupaipai.com.activity.presenter.MainPresenter;
import priteria.huaniupaipai.com.fragment.FlashShotFragmentV2;
import priteria.huaniupaipai.com.fragment.HomePageFragmentV4;
import priteria.huaniupaipai.com.fragment.LocalLifeFragmentV3;
import priteria.huaniupaipai.com.fragment.MyFragment;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.MerchantRecordBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UnPayOrderBean;
import priteria.huaniupaipai.com.framework.bean.VersionInfoBean;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.service.LocationService;
import priteria.huaniupaipai.com.framework.utils.ActivityManager;
import priteria.huaniupaipai.com.framework.utils.AndroidWorkaround;
import priteria.huaniupaipai.com.framework.utils.AppUtils;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.NoScrollViewPager;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MainActivity extends BaseActivity<MainPresenter> implements CallBackListener<Object> {
    /**
     * Matched in onRequestPermissionsResult: 100 starts location, and 101 resumes clickUpdate once
     * storage access is fully granted.
     */
    private static final int PERMISSON_REQUESTCODE = 100;
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;
    /**
     * Message kinds sent from the download thread to mUpdateProgressHandler.
     */
    private final static int DOWNLOADING = 1;
    private final static int DOWNLOAD_FINISH = 2;
    private static final int UPDATE_TEXT = 3;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabHome)
    LinearLayoutCompat tabHome;
    @BindView(R.id.tabHomeImageview)
    AppCompatImageView tabHomeImageview;
    @BindView(R.id.tabHomeTextview)
    AppCompatTextView tabHomeTextview;
    @BindView(R.id.tabLocalLife)
    LinearLayoutCompat tabLocalLife;
    @BindView(R.id.tabLocalLifeImageview)
    AppCompatImageView tabLocalLifeImageview;
    @BindView(R.id.tabLocalLifeTextview)
    AppCompatTextView tabLocalLifeTextview;
    @BindView(R.id.tabFlashShotImageview)
    AppCompatImageView tabFlashShotImageview;
    @BindView(R.id.tabFlashShotTextview)
    AppCompatTextView tabFlashShotTextview;
    @BindView(R.id.tabMessageImageview)
    AppCompatImageView tabMessageImageview;
    @BindView(R.id.tabMessageTextview)
    AppCompatTextView tabMessageTextview;
    @BindView(R.id.tabMyImageview)
    AppCompatImageView tabMyImageview;
    @BindView(R.id.tabMyTextview)
    AppCompatTextView tabMyTextview;
    /**
     * Start tab read from the launching intent's position extra in initData, defaulting to 0.
     */
    private int position;
    /**
     * Set to true in initData. While true, Back and Home move the task to the background, and the
     * My tab opens its page.
     */
    private Boolean isLogin = false;
    @BindView(R.id.dialog_btn_left)
    ImageView btnLeft;
    @BindView(R.id.dialog_btn_right)
    TextView btnRight;
    @BindView(R.id.dialog_content)
    TextView tvContent;
    @BindView(R.id.dialog_body_title_tip)
    TextView tvVersion;
    @BindView(R.id.updateDialog)
    RelativeLayout updateDialog;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    private String updateLink;
    private String updateContent;
    /**
     * True when the server's updateState is 1. The update panel then cannot be dismissed, and its
     * left button finishes the activity.
     */
    private boolean isUpdate;
    private String versionName;
    @BindView(R.id.spaceView)
    View spaceView;
    private LocalLifeFragmentV3 localLifeFragment;
    private FlashShotFragmentV2 flashShotFragment;
    private MyFragment myFragment;
    private HomePageFragmentV4 homePageFragment;
    public static int LOCATION_REQUEST_CODE = 1001;
    public static int WRITE_REQUEST_CODE = 1002;
    public static int LOCATION_REQUEST_CODE_DO_NOT_BACK = 1003;
    public static int OPEN_SERVICE = 1004;
    private BaseDialog baseDialog;
    private BaseDialog mDialogVersionTips;
    private String sp_city;
    /**
     * Last version reply. showUpdateLocal reads the version number from it, so it must be set
     * before the panel is shown.
     */
    private VersionInfoBean versionInfoBean;
    AppCompatActivity mActivity;
    /**
     * Kept current by onNetChanged. onResume skips the profile query while it is false.
     */
    boolean isConnected = true;
    /**
     * Read and set by DownloadConfirmListener so one confirm click cannot start the update service
     * twice.
     */
    boolean isDownLoading;
    /**
     * Percent written by the download thread and read on the main thread when a DOWNLOADING
     * message is handled.
     */
    int mProgress;
    private BaseDialog unPayTipsDialog;
    /**
     * While true, the 60-tick count in mHandler ends with a new unpaid-order query. Cleared when
     * the server reports a status other than 1.
     */
    private boolean needCountDown;

    @Override
    public void onNetChanged(boolean netWorkState, int netStatus) {
        super.onNetChanged(netWorkState, netStatus);
        // Cached so getNetStatus and onResume can read the latest state.
        this.isConnected = netWorkState;
    }

    public boolean getNetStatus(){
        return isConnected;
    }
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting countdown runnable and drops pending messages, so the loop ends
        // with the activity.
        mHandler.removeCallbacksAndMessages(null);
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(android.os.Message msg) {
        LogUtils.d("test", "onEvent message.what=" + msg.what);
        // Each tab case sets both the pager page and the highlighted tab, like the tab clicks.
        // TO_MESSAGE shows page 3 with the My tab highlighted.
        switch (msg.what) {
            case EventBusConstant.TO_FLASH_SHOT:
                viewPager.setCurrentItem(1);
                select2();
                break;
            case EventBusConstant.TO_LOCAL_LIFE:
                viewPager.setCurrentItem(2);
                select3();
                break;
            case EventBusConstant.TO_MESSAGE:
                viewPager.setCurrentItem(3);
                select5();
                break;
            case EventBusConstant.TO_HOME:
                viewPager.setCurrentItem(0);
                select1();
                break;
            case EventBusConstant.SAVE_IMAGE_SUCCESS:
                // msg.obj must be the saved File. The scan broadcast asks the media scanner to
                // index it.
                Uri uri = Uri.fromFile((File) msg.obj);
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(scannerIntent);
                break;
            // Opens chat only when a service key has already been stored from a profile reply in
            // onRequestSucess.
            case 1031:
                String current_service_key  = SPUtils.getInstance(mActivity).getString("service_key", "");
                LogUtils.d("test", "service_key=" + current_service_key);
                if (!TextUtils.isEmpty(current_service_key)) {
                    navigationToChat();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Subscribes onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ActivityManager.getAppManager().addActivity(this);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        mActivity = this;
        position = getIntent().getIntExtra("position", 0);
        presenter.initData(mActivity);
        // From here on, Back and Home go to the launcher (see dispatchKeyEvent).
        isLogin = true;
        tabHomeTextview.setSelected(true);
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager());
        // Page order is home, flash shot, local life, my. Every setCurrentItem index in this
        // class, 0 to 3, depends on this order.
        List<Fragment> fragments = new ArrayList<>();
        homePageFragment = new HomePageFragmentV4();
        flashShotFragment = new FlashShotFragmentV2();
        localLifeFragment = new LocalLifeFragmentV3();
        myFragment = new MyFragment();
        fragments.add(homePageFragment);
        fragments.add(flashShotFragment);
        fragments.add(localLifeFragment);
        fragments.add(myFragment);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(true);
        viewPager.setScrollAnim(false);
        // A limit of 4 with four pages keeps every page's fragment created and retained while the
        // pager lives.
        viewPager.setOffscreenPageLimit(4);
        // Positions 3 and 4 both highlight the My tab through select5.
        if (position == 0) {
            viewPager.setCurrentItem(0);
            select1();
        } else if (position == 1) {
            viewPager.setCurrentItem(1);
            select2();
        } else if (position == 2) {
            viewPager.setCurrentItem(2);
            select3();
        } else if (position == 3) {
            viewPager.setCurrentItem(3);
            select5();
        } else if (position == 4) {
            viewPager.setCurrentItem(4);
            select5();
        }
        // Each reply arrives in onRequestSucess, where the reply's bean type picks the branch that
        // handles it.
        presenter.getMerchantRecord();
        // Sends the local version name. The reply is compared part by part against the same name
        // in the VersionInfoBean branch.
        presenter.getVersionsById(AppUtils.getAppVersionName(mActivity));
        presenter.orderPopup();
        presenter.getNewOrOldMember();
        MyApplication.getSoundPool();
        // Creates the chat helper up front. navigationToChat also creates it if this has not run
        // yet.
        initQiNiu(this);
    }



    private void showNewUser() {
        DialogInstance.showNewUserDialog(mActivity, new DialogInstance.DialogBtnOnclickListerner() {
            @Override
            public void Click() {
                NavigationUtils.navigationToTeamMyEarningsActivity(mActivity);
            }
        });
    }

    private KfStartHelper helper;

    /**
     * Builds the chat helper and sets the chat SDK's request base. navigationToChat needs the
     * helper before it can start a session.
     */
    public void initQiNiu(AppCompatActivity activity) {
        helper = new KfStartHelper(activity);
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
    }


   /**
    * Passes the service_key saved in onRequestSucess to the chat SDK. For example, "A12|user1"
    * gives the id huaNiuPaiPai_key_A12 and the name user1.
    */
   public void navigationToChat() {
        if (helper == null){
            initQiNiu(this);
        }
        try {
            String current_service_key  = SPUtils.getInstance(mActivity).getString("service_key", "");
            // The bar is escaped because split takes a regex. A key without a bar yields one
            // element, so serviceStr[1] throws and the catch runs.
            String[] serviceStr = current_service_key.split("\\|");
            LogUtils.d("test", "2222222");

            helper.initSdkChat("YOUR_KF_ACCESS_ID", "huaNiuPaiPai_key_" + serviceStr[0], serviceStr[1]);
            // Marks that a chat session was started; read through hasLogin().
            hasLogin = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, including an empty key, location start-up runs instead.
            initMap();
        }
    }

    private PersonInfoBean.Data memberUserBeanData;
    private boolean hasLogin;

    public boolean hasLogin() {
        return hasLogin;
    }

    public PersonInfoBean.Data getUserInfo() {
        // Null until a profile reply carries data.
        return memberUserBeanData;
    }

    @Override
    public void onRequestSucess(Object data) {
        if (data instanceof PersonInfoBean) {
            PersonInfoBean personInfoBean = (PersonInfoBean) data;
            if (personInfoBean.getData() != null) {
                memberUserBeanData = personInfoBean.getData();
                // Joins the invite code and the username with a bar. navigationToChat and the
                // WRITE_REQUEST_CODE result split them back apart.
                SPUtils.getInstance(mActivity).saveString("service_key", memberUserBeanData.getInviteCode() + "|" + memberUserBeanData.getUsername());
            }
        } else if (data instanceof MemberStatusBean) {
            MemberStatusBean memberStatusBean = (MemberStatusBean) data;
            if (memberStatusBean.getData() != null) {
                MemberStatusBean.Data info = memberStatusBean.getData();
                // Any earlier frozen-account dialog is dismissed first, so repeated status replies
                // never stack dialogs.
                if (baseFrozenDialog != null && baseFrozenDialog.isShowing()) {
                    baseFrozenDialog.dismiss();
                }
                // Only a status above 1 shows the dialog; 0 or 1 leaves none showing.
                if (info.getStatus() > 1) {
                    baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(mActivity, info);
                }
            }
        } else if (data instanceof UnPayOrderBean) {
            UnPayOrderBean bean = (UnPayOrderBean) data;
            UnPayOrderBean.Data  info = bean.getData();
            // Status 1 leads to the unpaid-order reminder. Any other value turns off the countdown
            // re-query.
            if (info.getStatus() == 1) {
                long lastClickTime = SPUtils.getInstance(mActivity).getLong("unPayOrderTime",0);
                // Shows nothing when StringUtils.isFastShow accepts the time saved by the last
                // left-button press. Before any press the stored time is 0.
                if (StringUtils.isFastShow(lastClickTime)) {
                    return;
                } else {
                    // The dialog is built once. Later replies only show it again if it is hidden.
                    if (unPayTipsDialog == null) {
                        unPayTipsDialog = DialogInstance.showUnPayTips(mActivity, info, new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedLeft() {
                                // Saves the dismissal time and starts a fresh count. About 60
                                // one-second ticks later, mHandler asks the presenter for the
                                // popup again.
                                SPUtils.getInstance(mActivity).saveLong("unPayOrderTime",System.currentTimeMillis());
                                needCountDown=true;
                                countDownTime = 0;
                                countDown();
                            }

                            @Override
                            public void ClickedRight() {
                                // Makes onResume ask for the popup again when the user returns
                                // from the order list.
                                isGoPayUnPayOrder = true;
                                NavigationUtils.navigationToMyOrderListActivity(mActivity, 1, true);
                            }

                            @Override
                            public void onShowChange(boolean show) {

                            }
                        });
                    } else {
                        if (! unPayTipsDialog.isShowing()) {
                            unPayTipsDialog.show();
                        }
                    }
                }
            } else {
                needCountDown = false;
            }
        } else if (data instanceof BaseBooleanBean) {
            BaseBooleanBean baseBooleanBean = (BaseBooleanBean) data;
            // Code 1001 decides whether the local-life tab is visible, and code 1002 drives the
            // new-user dialog.
            if (baseBooleanBean.getCode() == 1001) {
                if (baseBooleanBean.getData()) {
                    tabLocalLife.setVisibility(View.VISIBLE);
                } else {
                    tabLocalLife.setVisibility(View.GONE);
                }
            } else if (baseBooleanBean.getCode() == 1002) {
                if (baseBooleanBean.getData() != null) {
                    int userId  = SPUtils.getInstance(mActivity).getInt("userId",0);
                    // The flag is stored per user id and defaults to true, so each user sees the
                    // dialog until one of its buttons is pressed.
                    boolean isNewUser  = SPUtils.getInstance(mActivity).getBoolean("first_new_user" + userId, true);
                    if (baseBooleanBean.getData() && isNewUser) {
                        DialogInstance.showNewUserDialogV3(mActivity, new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedLeft() {
                                // Both buttons clear the flag. The left one also calls
                                // closeNoviceTutorial on the presenter.
                                SPUtils.getInstance(mActivity).saveBoolean("first_new_user" + userId,false);
                                presenter.closeNoviceTutorial();
                            }

                            @Override
                            public void ClickedRight() {
                                SPUtils.getInstance(mActivity).saveBoolean("first_new_user" + userId,false);
                                NavigationUtils.navigationToNewUserTrainActivity(mActivity, null);
                            }

                            @Override
                            public void onShowChange(boolean show) {

                            }
                        });
                    }
                }
            }
        } else if (data instanceof BaseStringBean) {
            BaseStringBean baseStringBean = (BaseStringBean) data;
            if (baseStringBean.getCode() == 1) {
                // Code 1 with data "2" opens the frozen-account dialog. Code 1002 only shows a
                // success toast.
                if (baseStringBean.getData().equalsIgnoreCase("2")) {
                    DialogInstance.showAccountFrozenDialog(mActivity);
                }
            } else if (baseStringBean.getCode() == 1002) {
                DialogInstance.showToastDialog(mActivity, "操作成功", 1);
            }
        } else if (data instanceof VersionInfoBean) {
            versionInfoBean = (VersionInfoBean) data;
            // Only code 10000 with data and a non-empty version number gets compared.
            if (versionInfoBean.getCode() == 10000) {
                if (versionInfoBean.getData() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(versionInfoBean.getData().getVersionsNumber())) {
                    String remoteVcode = versionInfoBean.getData().getVersionsNumber();
                    // Drops every "v", so "v1.2.3" compares as 1.2.3.
                    remoteVcode = remoteVcode.replace("v", "");
                    String localVersion = AppUtils.getAppVersionName(this);
                    try {
                        // Major, minor and patch are compared as integers in that order. For
                        // example, remote v1.10.0 against local 1.9.3 ties on 1, then 10 > 9 shows
                        // the panel, which a string compare would not.
                        String[] remoteVcodes = remoteVcode.split("\\.");
                        String[] localVcodes = localVersion.split("\\.");
                        int updateStatus = versionInfoBean.getData().getUpdateState();
                        // These fields are stored before the comparison, even when no newer
                        // version is found. The panel buttons and clickUpdate read them.
                        updateLink = versionInfoBean.getData().getAppUrl();
                        versionName = versionInfoBean.getData().getVersionsNumber();
                        updateContent = versionInfoBean.getData().getContent() == null ? "" : versionInfoBean.getData().getContent();
                        // updateState 1 makes the update compulsory; see the dialog_btn_left and
                        // spaceView cases.
                        isUpdate = updateStatus == 1;
                        if (Integer.parseInt(remoteVcodes[0]) > Integer.parseInt(localVcodes[0])) {
                            ShowUpdateDialog(isUpdate, updateLink, updateContent, versionInfoBean.getData().getVersionsNumber());
                        } else if (Integer.parseInt(remoteVcodes[0]) == Integer.parseInt(localVcodes[0])) {
                            if (Integer.parseInt(remoteVcodes[1]) > Integer.parseInt(localVcodes[1])) {
                                ShowUpdateDialog(isUpdate, updateLink, updateContent, versionInfoBean.getData().getVersionsNumber());
                            } else if (Integer.parseInt(remoteVcodes[1]) == Integer.parseInt(localVcodes[1])) {
                                if (Integer.parseInt(remoteVcodes[2]) > Integer.parseInt(localVcodes[2])) {
                                    ShowUpdateDialog(isUpdate, updateLink, updateContent, versionInfoBean.getData().getVersionsNumber());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (data instanceof MerchantRecordBean) {
            MerchantRecordBean merchantRecordBean = (MerchantRecordBean) data;
            // Code 10000 with a record shows the payment reminder. Any other reply dismisses a
            // reminder already built.
            if (merchantRecordBean.getCode() == 10000 && merchantRecordBean.getData() != null) {
                // Built once and reused, so the record captured by its right-button handler is the
                // one from the first reply.
                if (dialogUnPay == null) {
                    dialogUnPay = DialogInstance.showCommonTwoBtnCustomDialogStyle2(mActivity, "温馨提示", "商户入驻尚未支付，请完成支付！", "暂不支付", "立即支付", true, new DialogInstance.DialogTwoButtonClick() {
                        @Override
                        public void ClickedRight() {
                            // The H5 page receives the record id and the saved login token as
                            // query parameters.
                            String url = RequestUrlMap.BaseH5Url + "invitation/storeInfoApp.html?identification=APP&merchantListId=" + merchantRecordBean.getData().getId() + "&token=" + SPUtils.getInstance(mActivity).getString("token", "");
                            NavigationUtils.navigationToMallWebDetailActivity(mActivity, url, "", false);
                        }

                        @Override
                        public void ClickedLeft() {
                        }

                        @Override
                        public void onShowChange(boolean show) {

                        }
                    });
                } else {
                    dialogUnPay.show();
                }
            } else {
                if (dialogUnPay != null) {
                    dialogUnPay.dismiss();
                }
            }
        }
    }

    private BaseDialog dialogUnPay;

    /**
     * The current countdown runnable. countDown removes it from mHandler before replacing it, so
     * only one loop keeps posting.
     */
    Runnable mRunnable;

    /**
     * The thread runs the runnable once. After that it re-posts itself on mHandler, which belongs
     * to the main looper, every 1000 ms until the next countDown replaces it or onDestroy removes it.
     */
    private void countDown() {
        mHandler.removeCallbacks(mRunnable);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = 2222;
                    mHandler.sendMessage(msg);
                    // 按照正常的逻辑循环调用
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        // 启动计时器
        new Thread(mRunnable).start();
    }
    /**
     * Counts 2222 messages, about one per second, even while needCountDown is false. The unpaid
     * dialog's left button resets it to 0.
     */
    long countDownTime = 0;

    /**
     * Created by the field initializer, which runs on the main thread with the activity, so this
     * callback runs on the main looper.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 2222) {
                LogUtils.d("test", "countDownTime=" + countDownTime);
                countDownTime++;
                if (needCountDown) {
                    // At 60 ticks the count resets and the flag clears, so each dismissal triggers
                    // only one new query.
                    if (countDownTime >= 60) {
                        countDownTime = 0;
                        needCountDown = false;
                        presenter.orderPopup();
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; this plain Handler
            // does nothing there.
            return false;
        }
    });

    /**
     * The panel text comes from versionInfoBean and the updateContent field, which onRequestSucess
     * sets before calling this.
     */
    private void ShowUpdateDialog(Boolean isUpdate, String url, String updateContent, String versionName) {
        showUpdateLocal();
    }

    private void showUpdateLocal() {
        updateDialog.setVisibility(View.VISIBLE);
        // Reads versionInfoBean, which is non-null here because only the version branch reaches
        // this method.
        tvVersion.setText(versionInfoBean.getData().getVersionsNumber() + "版本更新");
        if (TextUtils.isEmpty(updateContent)) {
            tvContent.setText("体验功能优化，诚邀您体验更好用的新版本， 快来更行吧！");
        } else{
            // Turns literal backslash-n pairs from the server into real line breaks. The regex
            // needs four backslashes in source to match one.
            updateContent = updateContent.replaceAll("\\\\n", "\n");
            tvContent.setText(updateContent);
        }
    }

    /**
     * A no-argument Handler made on the main thread, so messages from the download thread are
     * handled on the UI thread.
     */
    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    // Skips view updates once the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    mProgressBar.setProgress(mProgress);
                    break;
                case DOWNLOAD_FINISH:
                    mProgressBar.setProgress(mProgressBar.getMax());
                    break;
                case UPDATE_TEXT:
                    if (isFinishing()) {
                        return;
                    }
                    String content = (String) msg.obj;
                    // The button label doubles as the download state that clickUpdate reads. The
                    // success label also starts installing file.
                    btnRight.setText(content);
                    if (content.equalsIgnoreCase("下载成功")) {
                        installApk(file);
                    }
                    break;
            }
        }
    };

    /**
     * Assigned by the download thread and read on the main thread for installation. Null until a
     * download has opened its stream.
     */
    private File file;

    /**
     * Streams the HTTP body into a timestamp-named .apk in external storage on a new thread.
     * Progress and the final label go to mUpdateProgressHandler.
     */
    private void downLoadFile(Context context, String url) {
        LogUtils.d("test", "updateLink=" + updateLink);
        try {
            mProgressBar.setMax(100);
            btnRight.setText("下载中");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL apkUrl = null;
                    try {
                        apkUrl = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = UPDATE_TEXT;
                        msg.obj = "重新下载";
                        mUpdateProgressHandler.sendMessage(msg);
                    }
                    if (apkUrl != null) {
                        HttpURLConnection conn = null;
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            conn = (HttpURLConnection) apkUrl.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            is = conn.getInputStream();
                            // The millisecond timestamp gives each attempt its own file name.
                            file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".apk");
                            int length = conn.getContentLength();
                            int count = 0;
                            fos = new FileOutputStream(file);
                            int readSize;
                            byte[] temp = new byte[1024 * 8];
                            while ((readSize = is.read(temp)) > 0) {
                                fos.write(temp, 0, readSize);
                                count += readSize;
                                // Percent of Content-Length read so far. For example, 500,000 of
                                // 2,000,000 bytes gives 0.25 × 100 = 25; the float cast avoids
                                // integer division, which would yield 0.
                                mProgress = (int) ((((float) count) / length) * 100);
                                // One message per buffer read of up to 8 KB. The UI shows whatever
                                // mProgress holds when the message is handled.
                                mUpdateProgressHandler.sendEmptyMessage(DOWNLOADING);
                                LogUtils.d("test", "mProgress=" + mProgress);
                            }
                            fos.close();
                            is.close();
                            Message msg = new Message();
                            msg.what = UPDATE_TEXT;
                            msg.obj = "下载成功";
                            // The success label makes the handler call installApk.
                            mUpdateProgressHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = UPDATE_TEXT;
                            msg.obj = "重新下载";
                            mUpdateProgressHandler.sendMessage(msg);
                        } finally {
                            // Runs on both success and failure, closing streams quietly and
                            // disconnecting on every path.
                            CloseUtils.closeIOQuietly(fos, is);
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = UPDATE_TEXT;
            msg.obj = "重新下载";
            mUpdateProgressHandler.sendMessage(msg);
        }
    }

    /**
     * Refuses a missing file. Deletes and refuses a file whose package or signatures differ from
     * the installed app.
     */
    protected void installApk(File file) {
        if (!file.exists()) {
            DialogInstance.showToastDialog(mActivity, "下载的安装包不存在", 0);
            return;
        }
        if (!isSignedAsThisApp(file)) {
            file.delete();
            DialogInstance.showToastDialog(mActivity, "安装包校验失败", 0);
            return;
        }
        LogUtils.d("test", "file=" + file.getAbsolutePath());
        // From Android 7, a file URI cannot be handed to another app, so a FileProvider content
        // URI with read permission is passed. Older versions take the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri contentUri = FileProvider.getUriForFile(this, "priteria.huaniupaipai.com.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * True only when the archive names this app's package and its signature array equals the
     * installed one element by element. Any lookup failure yields false.
     */
    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // GET_SIGNATURES reads the archive's signing certificates without installing it.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onOver() {

    }

    @SingleClick
    @OnClick({R.id.tabHome, R.id.tabLocalLife, R.id.tabFlashShot, R.id.tabMessage, R.id.tabMy, R.id.spaceView,R.id.dialog_btn_left, R.id.dialog_btn_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tabHome:
                viewPager.setCurrentItem(0);
                select1();
                SPUtils.getInstance(mActivity).saveInt("tab_position", 0);
                homePageFragment.refreshData();
                break;
            case R.id.tabFlashShot:
                viewPager.setCurrentItem(1);
                select2();
                SPUtils.getInstance(mActivity).saveInt("tab_position", 1);
                break;
            case R.id.tabLocalLife:
                viewPager.setCurrentItem(2);
                select3();
                localLifeFragment.refresh();
                SPUtils.getInstance(mActivity).saveInt("tab_position", 2);
                // Refreshes the local-life page, then asks it to request its permissions.
                localLifeFragment.requestPermission();
                break;

            case R.id.tabMessage:
                navigationToChat();
                break;
            case R.id.tabMy:
                if (!isLogin) {
                    finishActivity();
                    return;
                }
                viewPager.setCurrentItem(3);
                select5();
                SPUtils.getInstance(mActivity).saveInt("tab_position", 4);
                myFragment.onResume();
                break;
            case R.id.dialog_btn_left:
                // A compulsory update cannot be dismissed here; the left button finishes the
                // activity instead.
                if (!isUpdate) {
                    updateDialog.setVisibility(View.GONE);
                } else {
                    finishActivity();
                }
                break;
            case R.id.spaceView:
                // Tapping outside the panel closes only an optional update.
                if (!isUpdate) {
                    updateDialog.setVisibility(View.GONE);
                }
                break;
            case R.id.dialog_btn_right:
                // On Android 8 and above the app must be allowed to install packages. The user is
                // sent to that settings page and must tap again after returning.
                if (Build.VERSION.SDK_INT >= 26 && (!getPackageManager().canRequestPackageInstalls())) {
                    Uri uri = Uri.parse("package:" + getPackageName());
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), 1234);
                    return;
                }
                // Missing storage permission defers to onRequestPermissionsResult, which calls
                // clickUpdate under code 101 once all requested permissions are granted.
                if (!CheckComappPermission.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, false)) {
                    ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                    return;
                }
                clickUpdate();
                break;
        }
    }


    /**
     * Driven by the button label: the start or retry label begins the download, the success label
     * reinstalls the kept file, and any other label only shows a toast.
     */
    private void clickUpdate() {
        if (btnRight.getText().toString().equalsIgnoreCase("立即更新") || btnRight.getText().toString().equalsIgnoreCase("重新下载")) {
            DialogInstance.showToastDialog(mActivity, "开始下载，请稍后", 0);
            mProgressBar.setVisibility(View.VISIBLE);
            downLoadFile(MainActivity.this, updateLink);
        } else if (btnRight.getText().toString().equalsIgnoreCase("下载成功")) {
            // file is null unless a download in this activity instance has opened its stream.
            if (file != null) {
                installApk(file);
            }
        } else {
            DialogInstance.showToastDialog(mActivity, "下载中，请稍后", 0);
        }
    }

    /**
     * Each selectN highlights one tab and clears the others. selectTab4 and unSelectTab4 have
     * empty bodies, and the My tab uses tab 5.
     */
    private void select1() {
        selectTab1();
        unSelectTab2();
        unSelectTab3();
        unSelectTab4();
        unSelectTab5();
    }

    private void select2() {
        unSelectTab1();
        selectTab2();
        unSelectTab3();
        unSelectTab4();
        unSelectTab5();
    }

    private void select3() {
        unSelectTab1();
        unSelectTab2();
        selectTab3();
        unSelectTab4();
        unSelectTab5();
    }

    private void select4() {
        unSelectTab1();
        unSelectTab2();
        unSelectTab3();
        selectTab4();
        unSelectTab5();
    }

    private void select5() {
        unSelectTab1();
        unSelectTab2();
        unSelectTab3();
        unSelectTab4();
        selectTab5();
    }


    private void selectTab1() {
        tabHomeImageview.setBackgroundResource(R.drawable.icon_bar_home_selected);
        tabHomeTextview.setSelected(true);
    }

    private void unSelectTab1() {
        tabHomeImageview.setBackgroundResource(R.drawable.icon_bar_home_unselected);
        tabHomeTextview.setSelected(false);
    }

    private void selectTab2() {
        tabFlashShotImageview.setBackgroundResource(R.drawable.icon_flash_shot_selected);
        tabFlashShotTextview.setSelected(true);
    }

    private void unSelectTab2() {
        tabFlashShotImageview.setBackgroundResource(R.drawable.icon_flash_shot_unselected);
        tabFlashShotTextview.setSelected(false);
    }

    private void selectTab3() {
        tabLocalLifeImageview.setBackgroundResource(R.drawable.icon_local_life_selected);
        tabLocalLifeTextview.setSelected(true);
    }

    private void unSelectTab3() {
        tabLocalLifeImageview.setBackgroundResource(R.drawable.icon_local_life_unselected);
        tabLocalLifeTextview.setSelected(false);
    }

    private void selectTab4() {
    }

    private void unSelectTab4() {
    }


    private void selectTab5() {
        tabMyImageview.setBackgroundResource(R.drawable.icon_my_selected);
        tabMyTextview.setSelected(true);
    }

    private void unSelectTab5() {
        tabMyImageview.setBackgroundResource(R.drawable.icon_my_unselected);
        tabMyTextview.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            homePageFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1001 || requestCode == 1002) {
            homePageFragment.onActivityResult(requestCode, resultCode, data);
            localLifeFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == EventBusConstant.PERSON_INFO) {
            myFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == AMapChoiceActivity.CHOICE_ADDRESS) {
            localLifeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While logged in, Back and Home both behave like Home. On key up the launcher starts and
        // the task moves back, and the key-down event is consumed too.
        if (isLogin) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                    moveTaskToBack(true);
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by colons,
     * so bytes 0x0A and 0xFF give "0A:FF". Returns null if the package or the algorithm is not
     * found.
     */
    public String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // Pads one-digit values such as "A" to "0A", so each byte takes exactly two
                // characters.
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Removes the trailing colon left by the loop.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Location permissions asked with code 100; a full grant starts initMap.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Storage permissions used by both update paths under code 101.
     */
    protected String[] needPermissions2 = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void requestPermissions() {
        // The reply is handled in the PERMISSON_REQUESTCODE branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, needPermissions, PERMISSON_REQUESTCODE);
    }


    LocationService locationService;
    String localInfo2 = "";
    String city = "";
    Double latitude, longitude;
    /**
     * Each fix saves the coordinates as a JSON string in preferences. currentCity is saved only
     * while sp_city is empty, so the first fix with a city sets it for this activity.
     */
    public AMapLocationListener mLocationListener = (location) -> {
        city = location.getCity();
        localInfo2 = location.getStreet() + " " + location.getStreetNum();
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        String latitudeInfo = "{\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}";
        SPUtils.getInstance(mActivity).saveString("latitudeInfo", latitudeInfo);
        if (TextUtils.isEmpty(sp_city)) {
            sp_city = city;
            SPUtils.getInstance(mActivity).saveString("currentCity", sp_city);
        }

        LogUtils.d("test", "localInfo2=" + localInfo2);
    };

    private void initMap() {
        // The client is made once; a later call only asks it for a new fix.
        if (locationService != null) {
            locationService.startlocation();
            return;
        }
        // The listener is registered before start so the first fix reaches it. If the constructor
        // throws, the field stays null and the next call tries again.
        try {
            locationService = new LocationService(mActivity);
            locationService.registerListener(mLocationListener);
            locationService.initLocation();
            locationService.startlocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set when leaving for the order list from the unpaid dialog, and consumed once in onResume.
     */
    private boolean isGoPayUnPayOrder = false;
    @Override
    protected void onResume() {
        super.onResume();
        // The profile reply refreshes service_key for chat. The query is skipped while the network
        // is down.
        if (isLogin) {
            if (isConnected) {
                presenter.getPersonalIndex();
            }
        }
        if (isGoPayUnPayOrder) {
            isGoPayUnPayOrder = false;
            presenter.orderPopup();
        }
        // Both queries run on every resume, and their replies arrive in onRequestSucess.
        presenter.showLifeColumn();
        presenter.getMemberStatusV1();
    }

    private BaseDialog baseFrozenDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.d("test", "requestCode=" + requestCode);
        // Each code resumes the action that asked for it: location start, the update click, the
        // local-life page's callbacks, or chat start-up.
        if (requestCode == PERMISSON_REQUESTCODE) {
            Boolean hasAllGranted = verifyPermissions(grantResults);
            if (hasAllGranted) {
                initMap();
            }
        } else if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL) {
            Boolean hasAllGranted = verifyPermissions(grantResults);
            if (hasAllGranted) {
                clickUpdate();
            }
        } else if (requestCode == LOCATION_REQUEST_CODE) {
            if (!verifyPermissions(grantResults)) {
                LogUtils.d("test", "LOCATION_REQUEST_CODE 没有权限");
                localLifeFragment.noPermission();
            } else {
                LogUtils.d("test", "LOCATION_REQUEST_CODE 有权限");
                localLifeFragment.hasPermission();
            }
        } else if (requestCode == WRITE_REQUEST_CODE) {
            LogUtils.d("test", "3333333");
            try {
                String current_service_key  = SPUtils.getInstance(mActivity).getString("service_key", "");
                // Same key split as navigationToChat. An empty key or a null helper throws into
                // the catch, and no chat starts.
                String[] serviceStr = current_service_key.split("\\|");
                helper.initSdkChat("YOUR_KF_ACCESS_ID", "huaNiuPaiPai_key_" + serviceStr[0], serviceStr[1]);
                LogUtils.d("test", "444444");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * True only if every result is granted. An empty array also returns true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
