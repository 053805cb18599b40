/*
 * Shows the member's profile screen and lets the user change the avatar, gender and earnest type,
 * or open other screens for nickname, wx binding, bank cards, verification, addresses, the
 * invitation poster and the cancellation agreement. initData registers with EventBus, binds the
 * views, shows one loading view and sends three presenter requests. Every response comes back
 * through onRequestSucess, which picks a branch by the bean's class and fills the labels, while
 * onError and onOver only hide the loading view. A new avatar comes either from the camera through
 * onActivityResult or from the picture list through an EventBus Message. Both paths upload the
 * file and redraw the header from the returned value.
 */
package priteria.huaniupaipai.com.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.AddressListBeanV2;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.PwdAndReturnTypeBean;
import priteria.huaniupaipai.com.framework.netUtil.FileUploadObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CameraUtil;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.openCamera.activity.PictureListActivity;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.view.OvalImageView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;
import priteria.huaniupaipai.com.framework.view.dialog.bottomDialog.BottomDialog;

/**
 * Serves as the click listener for every row and as the presenter's callback, so all clicks and
 * request results end up in this class.
 */
public class PersonInfoActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener,
        CallBackListener<Object> {


    /**
     * Holds this activity so the anonymous dialog and upload callbacks can pass it as the context,
     * since inside those callbacks `this` is the callback object.
     */
    private AppCompatActivity mActivity;

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;
    private LinearLayoutCompat userHeaderLL;
    private OvalImageView userHeader;
    private LinearLayoutCompat accountNameLL;
    private TextView accountName;
    private LinearLayoutCompat sexLL;
    private TextView sex;
    private TextView level;
    private LinearLayoutCompat phoneLL;
    private TextView phone;
    private LinearLayoutCompat wxNoLL;
    private TextView wxNo;
    private LinearLayoutCompat bindBankCard;
    private TextView userBankCard;
    private LinearLayoutCompat userAutographLL;
    private TextView userAutograph;
    private LinearLayoutCompat bindAccountLL;
    private RecyclerView recyclerAccount;
    private LinearLayoutCompat realNameAuthenticationLL;
    private TextView realNameAuthentication;
    private LinearLayoutCompat areaLL;
    private TextView area;
    private LinearLayoutCompat earnestLL;
    private TextView earnestText;
    private LinearLayoutCompat addressManageLL;
    private TextView addressManage;
    private LinearLayoutCompat inviteCodeLL;
    private LinearLayoutCompat teacherLL;
    private TextView teacher;

    /**
     * Rebuilt on each nickname click and carries the current profile bean to the nickname screen
     * under the key "data".
     */
    private Bundle bundle;

    /**
     * Holds the latest profile from getMemberInfo. It stays null until a PersonInfoBean with
     * non-null data arrives, and until then the nickname and gender rows ignore clicks.
     */
    private PersonInfoBean.Data memberUserBeanData;
    /**
     * Holds the latest earnest settings from getEarnestType. The earnest row ignores clicks while
     * this is null.
     */
    private PwdAndReturnTypeBean.Data pwdAndReturnTypeBeanData;
    /**
     * Starts at 0 and becomes -1 (the value of RESULT_OK) once any BaseStringBean response
     * arrives. It is handed to setResult when the screen is left by the back key or the back
     * button.
     */
    private int resultCode;

    @Override
    protected SettingPresenter createPresenter() {
        // The presenter gets this activity as its listener, which is how request results reach
        // onRequestSucess, onError and onOver.
        return new SettingPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initData. Without it the bus would keep a reference
        // to the destroyed activity and keep delivering picture events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected String setTitle() {
        // No title comes from here. The title text is put on commonTitle in initData, after the
        // views have been bound.
        return null;
    }

    @Override
    protected void initData() {
        // The check keeps a second register call from happening, because EventBus throws when a
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be set before initView, because initView passes mActivity to GlideUtil to draw the
        // default head image.
        mActivity = this;
        presenter.initData(this);
        // Views are bound before any request is sent, so no response can reach a null TextView.
        initView();
        commonTitle.setText("个人信息");

        // One loading view covers the three requests. The first response, error or completion
        // dismisses it, whichever comes first.
        showLoading();
        presenter.getMemberInfo();
        presenter.getAddressList();
        presenter.getEarnestType();
    }

    /*
     * 返回键监听
     * */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The back key is consumed on both down and up, but acts only on ACTION_UP, so one press
        // closes the screen once. It returns resultCode the same way the commonBack button does.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                setResult(resultCode);
                finishActivity();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRequestSucess(Object data) {
        // Hides the loading view for every response type. With three requests in flight, this
        // means the first reply hides it.
        dismiss();
        if (data instanceof PersonInfoBean) {
            PersonInfoBean bean = (PersonInfoBean) data;
            if (bean.getData() != null) {
                memberUserBeanData = bean.getData();
                initDataToView();
            }
        } else if (data instanceof BaseStringBean) {
            BaseStringBean bean = (BaseStringBean) data;
            // Every BaseStringBean response marks the result as -1, including the earnest query
            // reply and error codes.
            resultCode = -1;
            // Branches on the response code. 1005 and 1002 show success toasts, and 1002 also sets
            // the earnest label and queries the type again. For 1001 the data string "0" gives the
            // not-set label and anything else gives the set label. Any other code shows the
            // server's message.
            if (bean.getCode() == 1005) {
                DialogInstance.showToastDialog(mActivity, "修改成功", 1);
            } else if (bean.getCode() == 1002) {
                DialogInstance.showToastDialog(mActivity, "设置成功", 1);
                earnestText.setText("已设置");
                presenter.getEarnestType();
            } else if (bean.getCode() == 1001) {
                if (bean.getData() != null) {
                    if (bean.getData().equalsIgnoreCase("0")) {
                        earnestText.setText("未设置");
                    } else {
                        earnestText.setText("已设置");
                    }
                }
            } else {
                DialogInstance.showToastDialog(mActivity, bean.getMessage(), 0);
            }

        } else if (data instanceof AddressListBeanV2) {
            AddressListBeanV2 addressListBean = (AddressListBeanV2) data;
            // Looks for the first address whose defaultAddress is 2 and stops there. If the list
            // is empty or has no such entry, the label keeps whatever text it already has.
            if (addressListBean.getData() != null && addressListBean.getData().size() > 0) {
                List<AddressListBeanV2.Data> list = new ArrayList<>();
                list.addAll(addressListBean.getData());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDefaultAddress() == 2) {
                        addressManage.setText("已设置");
                        break;
                    }
                }
            }
        } else if (data instanceof PwdAndReturnTypeBean) {

            PwdAndReturnTypeBean bean = (PwdAndReturnTypeBean) data;
            if (bean.getData() != null) {
                pwdAndReturnTypeBeanData = bean.getData();
                // A returnType of 0 shows the not-set label, and any other value shows the set
                // label. For example, 0 gives "未设置" and 1 or 2 gives "已设置".
                int earnestType = pwdAndReturnTypeBeanData.getReturnType();

                if (earnestType == 0) {
                    earnestText.setText("未设置");
                } else {
                    earnestText.setText("已设置");
                }

            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors only hide the loading view. No message is shown, and the labels keep their
        // current text.
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    /**
     * Kept as a field so the dialog's own button callbacks can dismiss it. It is replaced each
     * time the header row is tapped.
     */
    private BottomDialog bottomUserHeadDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                setResult(resultCode);
                finishActivity();
                break;
            case R.id.userHeaderLL:
                // The left button takes a photo and the right button opens the picture list. Each
                // first checks its permission and, if it is missing, requests it.
                // onRequestPermissionsResult then resumes the same action once the permission is
                // granted.
                bottomUserHeadDialog = DialogInstance.showUserHeadDialog(getSupportFragmentManager(),
                        mActivity, new DialogInstance.DialogTwoButtonClick() {
                            @Override
                            public void ClickedLeft() {
                                bottomUserHeadDialog.dismiss();
                                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.CAMERA)) {
                                    ActivityCompat.requestPermissions(mActivity, needPermissions, PERMISSON_REQUESTCODE);
                                } else {
                                    addCamera();
                                }
                            }

                            @Override
                            public void ClickedRight() {
                                bottomUserHeadDialog.dismiss();
                                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission
                                        .READ_EXTERNAL_STORAGE)) {
                                    ActivityCompat.requestPermissions(mActivity, needPermissions2,
                                            PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                                } else {
                                    addPic();
                                }
                            }

                            @Override
                            public void onShowChange(boolean isShow) {

                            }
                        });

                break;
            case R.id.accountNameLL:
                // Drops taps that come too close together, so one fast double tap cannot open the
                // nickname screen twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (memberUserBeanData == null) {
                    return;
                }
                bundle = new Bundle();
                bundle.putSerializable("data", memberUserBeanData);
                NavigationUtils.navigationToUpdateNickNameActivity(mActivity, bundle);
                break;
            case R.id.sexLL:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (memberUserBeanData == null) {
                    return;
                }
                // The current gender goes to the dialog. The chosen type is sent to the server,
                // and the label changes right away, before the reply: 1 shows "男" and any other
                // value shows "女". memberUserBeanData keeps the old gender until the next profile
                // fetch.
                int sexType = memberUserBeanData.getGender();
                DialogInstance.showUpdateSexDialog(getSupportFragmentManager(), mActivity, sexType,
                        new DialogInstance.DialogOneBtnOnclickListerner() {
                            @Override
                            public void Click(int type) {
                                showLoading();
                                presenter.setGender(type);
                                sex.setText(type == 1 ? "男" : "女");
                            }
                        });
                break;
            case R.id.phoneLL:
                // The phone, signature, bound-account, area and teacher rows only show
                // ToastUtil.toastText. Tapping them leads nowhere else.
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);

                break;
            case R.id.wxNoLL:
                NavigationUtils.navigationToBindWxAccountActivity(mActivity, null);
                break;
            case R.id.bindBankCard:
                NavigationUtils.navigationToBankCardListActivity(mActivity, null);
                break;
            case R.id.userAutographLL:
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            case R.id.bindAccountLL:
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            case R.id.realNameAuthenticationLL:
                NavigationUtils.navigationToAuthenticationInfoActivity(mActivity, null);
                break;
            case R.id.areaLL:
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            case R.id.addressManageLL:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToAddressManagerActivity(mActivity, 0, false);
                break;
            case R.id.earnestLL:
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                if (pwdAndReturnTypeBeanData == null) {
                    return;
                }
                // The current return type is passed to the choice dialog, and the picked type is
                // sent through setEarnestType. A success reply then comes back as code 1002 in
                // onRequestSucess.
                int sexTypes = pwdAndReturnTypeBeanData.getReturnType();

                DialogInstance.showEarnestChoiceDialog(getSupportFragmentManager(), mActivity, sexTypes,
                        new DialogInstance.DialogOneBtnOnclickListerner() {
                            @Override
                            public void Click(int type) {
                                showLoading();
                                presenter.setEarnestType(type);
                            }
                        });
                break;
            case R.id.teacherLL:
                ToastUtil.showCenterToast(mActivity, ToastUtil.toastText);
                break;
            case R.id.inviteCodeLL:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                NavigationUtils.navigationToInvitationPosterActivity(mActivity);
                break;
            case R.id.cancellationLL:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The agreement page URL is built from RequestUrlMap.BaseH5Url plus a fixed path
                // under userServiceList.
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url +
                        "userServiceList/agreement/logoutAgreement" +
                        ".html", "", true, false);
                break;
            default:
                break;
        }
    }


    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        titleBg = (View) findViewById(R.id.titleBg);
        commonBack = (RelativeLayout) findViewById(R.id.commonBack);
        imageBack = (AppCompatImageView) findViewById(R.id.imageBack);
        commonTitle = (TextView) findViewById(R.id.commonTitle);
        commonRightTitle = (TextView) findViewById(R.id.commonRightTitle);
        userHeaderLL = (LinearLayoutCompat) findViewById(R.id.userHeaderLL);
        earnestLL = (LinearLayoutCompat) findViewById(R.id.earnestLL);
        earnestText = (TextView) findViewById(R.id.earnestText);
        userHeader = (OvalImageView) findViewById(R.id.userHeader);
        // Draws the default head until a profile arrives. initDataToView then replaces it with the
        // member's icon.
        GlideUtil.loadLocalCircleImage(mActivity,R.drawable.icon_default_head_circle,R.drawable.icon_default_head_circle,userHeader);
        accountNameLL = (LinearLayoutCompat) findViewById(R.id.accountNameLL);
        accountName = (TextView) findViewById(R.id.accountName);
        sexLL = (LinearLayoutCompat) findViewById(R.id.sexLL);
        sex = (TextView) findViewById(R.id.sex);
        level = (TextView) findViewById(R.id.level);
        phoneLL = (LinearLayoutCompat) findViewById(R.id.phoneLL);
        phone = (TextView) findViewById(R.id.phone);
        wxNoLL = (LinearLayoutCompat) findViewById(R.id.wxNoLL);
        wxNo = (TextView) findViewById(R.id.wxNo);
        bindBankCard = (LinearLayoutCompat) findViewById(R.id.bindBankCard);
        userBankCard = (TextView) findViewById(R.id.userBankCard);
        userAutographLL = (LinearLayoutCompat) findViewById(R.id.userAutographLL);
        userAutograph = (TextView) findViewById(R.id.userAutograph);
        bindAccountLL = (LinearLayoutCompat) findViewById(R.id.bindAccountLL);
        recyclerAccount = (RecyclerView) findViewById(R.id.recyclerAccount);
        realNameAuthenticationLL = (LinearLayoutCompat) findViewById(R.id.realNameAuthenticationLL);
        realNameAuthentication = (TextView) findViewById(R.id.realNameAuthentication);
        areaLL = (LinearLayoutCompat) findViewById(R.id.areaLL);
        area = (TextView) findViewById(R.id.area);
        addressManageLL = (LinearLayoutCompat) findViewById(R.id.addressManageLL);
        addressManage = (TextView) findViewById(R.id.addressManage);
        teacherLL = (LinearLayoutCompat) findViewById(R.id.teacherLL);
        teacher = (TextView) findViewById(R.id.teacher);
        inviteCodeLL = (LinearLayoutCompat) findViewById(R.id.inviteCodeLL);
        // Kept local because only its click listener is needed after setup.
        LinearLayoutCompat cancellationLL = (LinearLayoutCompat) findViewById(R.id.cancellationLL);
        commonBack.setOnClickListener(this);
        cancellationLL.setOnClickListener(this);
        userHeaderLL.setOnClickListener(this);
        accountNameLL.setOnClickListener(this);
        sexLL.setOnClickListener(this);
        phoneLL.setOnClickListener(this);
        wxNoLL.setOnClickListener(this);
        bindBankCard.setOnClickListener(this);
        userAutographLL.setOnClickListener(this);
        bindAccountLL.setOnClickListener(this);
        realNameAuthenticationLL.setOnClickListener(this);
        areaLL.setOnClickListener(this);
        addressManageLL.setOnClickListener(this);
        teacherLL.setOnClickListener(this);
        inviteCodeLL.setOnClickListener(this);
        earnestLL.setOnClickListener(this);
    }

    private CameraUtil cameraUtil;

    private void addCamera() {
        // The CameraUtil is created on first use and reused afterwards. The captured photo is
        // handled in onActivityResult under request code 0, which reads CameraUtil.cameraPath.
        if (cameraUtil == null) {
            cameraUtil = new CameraUtil(mActivity);
        }
        if (cameraUtil != null) {
            cameraUtil.Photograph();
        }
    }

    private void addPic() {
        // The storage permission is checked again here because addPic is also reached from
        // onRequestPermissionsResult.
        if (CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(mActivity, PictureListActivity.class);
            // Asks the picture list for one picture with a 4:3 scale. The eventCode it receives
            // matches the SELECT_PIC_COMPLETE_USER_HEAD case handled in onEvent.
            intent.putExtra("count", 1);
            intent.putExtra("activityId", 0);
            intent.putExtra("type", 1);
            intent.putExtra("scaleX", 4);
            intent.putExtra("scaleY", 3);
            intent.putExtra("tag", 2);
            intent.putExtra("eventCode", EventBusConstant.SELECT_PIC_COMPLETE_USER_HEAD);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onEvent(Message msg) {
        switch (msg.what) {
            case EventBusConstant.SELECT_PIC_COMPLETE_USER_HEAD: {
                // Copies the shared static PhotoCount.photoPaths list and uploads only its first
                // entry. An empty list means no upload and no loading view.
                ArrayList<PictureBean> pictureBeans = (ArrayList<PictureBean>) PhotoCount.photoPaths.clone();
                if (pictureBeans.size() > 0) {
                    File file = new File(pictureBeans.get(0).getPath());
                    showLoading();
                    presenter.uploadFile(file, new FileUploadObserver<BaseStringBean>() {
                        @Override
                        public void onUpLoadSuccess(BaseStringBean responseBody) {
                            dismiss();
                            // The returned data string is used as the new image source. If it is
                            // empty, the old avatar stays while the loading view is still hidden.
                            if (!TextUtils.isEmpty(responseBody.getData())) {
                                GlideUtil.loadCircleImage(mActivity, responseBody.getData(),
                                        R.drawable.icon_default_head_circle,
                                        userHeader);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onUpLoadFail(Throwable e) {
                            dismiss();
                            DialogInstance.showToastDialog(mActivity, "上传失败", 2);
                        }
                    });
                }
            }
            break;
            case EventBusConstant.MINIPROGRAM_DATA: {
                String str = (String) msg.obj;
                // This case only logs the payload string. It changes no view.
                LogUtils.d("test", "小程序 result==" + str);
                break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Here resultCode is the method parameter, not the field. A result of 0
                // (RESULT_CANCELED) means the capture was abandoned, so nothing is uploaded.
                if (resultCode == 0)
                    return;
                // Reads the path that CameraUtil stored for the last photo. A null or empty path
                // skips the upload.
                String photoPath = CameraUtil.cameraPath;
                LogUtils.i("---", "path--" + photoPath);
                if (!TextUtils.isEmpty(photoPath)) {
                    // The path is wrapped in a one-item list and read back out, so the File ends
                    // up being built from photoPath itself.
                    PictureBean bean = new PictureBean();
                    bean.setPath(photoPath);
                    List<PictureBean> list = new ArrayList<>();
                    list.add(bean);

                    File file = new File(list.get(0).getPath());
                    showLoading();

                    presenter.uploadFile(file, new FileUploadObserver<BaseStringBean>() {
                        @Override
                        public void onUpLoadSuccess(BaseStringBean responseBody) {
                            dismiss();
                            if (!TextUtils.isEmpty(responseBody.getData())) {
                                GlideUtil.loadCircleImage(mActivity, responseBody.getData(),
                                        R.drawable.icon_default_head_circle, userHeader);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onUpLoadFail(Throwable e) {
                            dismiss();
                            DialogInstance.showToastDialog(mActivity, "上传失败", 2);
                        }
                    });
                }
                break;
            // When the nickname screen returns RESULT_OK, the profile is fetched again so the new
            // name shows.
            case EventBusConstant.UPDATE_NICK:
                if (resultCode == RESULT_OK) {
                    showLoading();
                    presenter.getMemberInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * SD卡权限
     */
    protected String[] needPermissions2 = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Uses a different request code from the camera's 100, so onRequestPermissionsResult can tell
     * which action to resume.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;
    /**
     * 相机权限
     */
    protected String[] needPermissions = {Manifest.permission.CAMERA};
    private static final int PERMISSON_REQUESTCODE = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant resumes the action that asked for the permission. A denial does nothing and
        // shows no message.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (verifyPermissions(grantResults)) {
                addCamera();
            }
        } else if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL) {
            if (verifyPermissions(grantResults)) {
                addPic();
            }
        }
    }

    /**
     * Returns false as soon as any result is not granted. An empty grantResults array skips the
     * loop and returns true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // 至少有一个权限被拒绝则返回 false
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * False during the first resume, so initData's profile request is not sent twice. It becomes
     * true after any pause, for example when another screen opens.
     */
    boolean isPause = false;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the profile again when coming back from a paused state, such as a binding or
        // verification screen. No loading view is shown for this refresh.
        if (isPause) {
            presenter.getMemberInfo();
        }
        isPause = false;
    }

    private void initDataToView() {
        // Any exception while filling the views is caught and printed. Labels after the failing
        // line keep their previous text.
        try {
            GlideUtil.loadCircleImage(mActivity, memberUserBeanData.getIcon(),
                    R.drawable.icon_default_head_circle,
                    userHeader);
            accountName.setText(memberUserBeanData.getUsername());
            // Gender 1 and 2 get their own labels. Any other value, such as 0, shows the not-set
            // label.
            if (memberUserBeanData.getGender() == 1) {
                sex.setText("男");
            } else if (memberUserBeanData.getGender() == 2) {
                sex.setText("女");
            } else {
                sex.setText("未设置");
            }
            int identity = memberUserBeanData.getIdentity();//0普通用户,1拍拍达人,2拍拍团长,3城市服务商,4供应商
            // Identity values outside 0 to 4 match no case and leave the level label unchanged.
            switch (identity) {
                case 0:
                    level.setText("普通用户");
                    break;
                case 1:
                    level.setText("拍拍达人");
                    break;
                case 2:
                    level.setText("拍拍团长");
                    break;
                case 3:
                    level.setText("城市服务商");
                    break;
                case 4:
                    level.setText("供应商");
                    break;
            }
            String p = memberUserBeanData.getPhone();
            // Masks the middle digits by keeping the first 3 and everything from index 7, e.g.
            // "12345678901" becomes "123****8901". A phone shorter than 7 characters, or null,
            // is shown unmasked.
            if (p != null && p.length() >= 7) {
                String phones = p.substring(0, 3) + "****" + p.substring(7);
                phone.setText(phones);
            } else {
                phone.setText(p);
            }
            wxNo.setText(memberUserBeanData.isBoundWx() ? "已设置" : "未设置");
            userAutograph.setText(memberUserBeanData.getAutograph());
            // These two labels are always set to the not-set text, whatever the profile holds.
            realNameAuthentication.setText("未设置");
            area.setText("未设置");
            // A non-empty referrer shows the bound label. A null or empty referrer shows the
            // unbound label.
            if (!TextUtils.isEmpty(memberUserBeanData.getReferrer())) {
                teacher.setText("已绑定");
            } else {
                teacher.setText("未绑定");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
