/*
 * Runs a real-name verification screen where the user supplies two ID card photos, a name and an
 * ID number, and accepts an agreement before submitting. Tapping a card slot stores which slot (1
 * or 2) is being filled in choiceImagePosition. A bottom dialog then offers camera or album,
 * asking for the matching runtime permission first when it is missing. Camera results return
 * through onActivityResult with request code 0, while album picks return as an EventBus Message
 * with what 1062; both store the file path, show the image and a success badge, and re-run
 * initBtn. initBtn enables submit only once both text fields and both image paths are filled and
 * the number passes TextUtils.isIDNumber.
 */
package priteria.huaniupaipai.com.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.SettingPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.openCamera.CameraUtil;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.openCamera.HandlePhotoUtil;
import priteria.huaniupaipai.com.framework.openCamera.activity.PictureListActivity;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.utils.Utils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class AuthenticationActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, CallBackListener<Object>{

    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;

    private RelativeLayout cardBtn1;
    private SelectableRoundedImageView coverBack;
    private RelativeLayout uploadBg1;
    private AppCompatImageView uploadResultImage1;
    private TextView uploadResultText1;

    private RelativeLayout cardBtn2;
    private SelectableRoundedImageView coverBehind;
    private RelativeLayout uploadBg2;
    private AppCompatImageView uploadResultImage2;
    private TextView uploadResultText2;

    private EditText editName;
    private EditText editCardNo;
    private CheckBox checkbox;
    private TextView tvRuleContent;
    private TextView submit;

    private CameraUtil cameraUtil;
    AppCompatActivity mActivity;

    /**
     * Local file paths of the two chosen card images, null until a photo is taken or picked;
     * initBtn treats null or empty as missing.
     */
    private String imageUrlPath1;
    private String imageUrlPath2;
    /**
     * Card slot that the next camera or album result is written to: 1 fills coverBack and path 1,
     * 2 fills coverBehind and path 2. It is set in onClick before the picker opens, and a result
     * that arrives with any other value is ignored.
     */
    private int choiceImagePosition;

    /**
     * Span that forwards taps to the wrapped listener and draws its text in color_2F81FE without
     * an underline; used for the agreement link in tvRuleContent.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_2F81FE));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registration is needed so the 1062 message posted after an album pick reaches onEvent;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        mActivity = this;
        presenter.initData(this);
        initView();
    }

    /**
     * Makes the badge over a card slot visible, with the success icon and text when isSuccess,
     * otherwise the attention icon and a re-upload prompt. Every caller in this class passes true.
     */
    private void setUploadResult(boolean isSuccess,RelativeLayout uploadBg,AppCompatImageView image,TextView textView){
        uploadBg.setVisibility(View.VISIBLE);
        if (isSuccess) {
            image.setBackgroundResource(R.mipmap.icon_card_success);
            textView.setText("上传成功");
        }else {
            image.setBackgroundResource(R.mipmap.icon_card_attenttion);
            textView.setText("重新上传，请确认是否清晰完整");
        }
    }

    @SingleClick //不能快速点击
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.cardBtn1:
                // The slot must be recorded before the picker opens, because both result handlers
                // read choiceImagePosition to decide which image to fill.
                choiceImagePosition = 1;
                showPop();
                break;
            case R.id.cardBtn2:
                choiceImagePosition = 2;
                showPop();
                break;
            case R.id.submit:
                // Without the agreement box ticked, only a toast is shown and nothing else
                // happens.
                if (!checkbox.isChecked()){
                    DialogInstance.showToastDialog(mActivity, "请阅读并勾选协议", 0);
                    return;
                }
                // Navigation to the result screen with null extras, and the closing of this
                // screen, happen only from the dialog's button callback.
                DialogInstance.showToastDialog(mActivity, "姓名和身份证号不一致", 0, new DialogInstance.DialogBtnOnclickListerner() {
                    @Override public void Click() {
                        NavigationUtils.navigationToAuthenticationResultActivity(mActivity, null);
                        finishActivity();
                    }
                });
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
        cardBtn1 = (RelativeLayout) findViewById(R.id.cardBtn1);
        coverBack = (SelectableRoundedImageView) findViewById(R.id.coverBack);
        uploadBg1 = (RelativeLayout) findViewById(R.id.uploadBg1);
        uploadResultImage1 = (AppCompatImageView) findViewById(R.id.uploadResultImage1);
        uploadResultText1 = (TextView) findViewById(R.id.uploadResultText1);
        cardBtn2 = (RelativeLayout) findViewById(R.id.cardBtn2);
        coverBehind = (SelectableRoundedImageView) findViewById(R.id.coverBehind);
        uploadBg2 = (RelativeLayout) findViewById(R.id.uploadBg2);
        uploadResultImage2 = (AppCompatImageView) findViewById(R.id.uploadResultImage2);
        uploadResultText2 = (TextView) findViewById(R.id.uploadResultText2);
        editName = (EditText) findViewById(R.id.editName);
        editCardNo = (EditText) findViewById(R.id.editCardNo);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tvRuleContent = (TextView) findViewById(R.id.tv_rule_content);
        submit = (TextView) findViewById(R.id.submit);

        commonTitle.setText("实名认证");
        commonBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        cardBtn1.setOnClickListener(this);
        cardBtn2.setOnClickListener(this);
        //编号监听
        submit.setAlpha(0.4f);
        // setOnClickListener above makes the view clickable again, so submit has to be disabled
        // after the listeners are attached; initBtn turns it back on once every input is valid.
        submit.setClickable(false);
        editCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is drawn at 0.9 alpha when it has text and 0.3 when empty, then the
                // submit state is checked again on every keystroke.
                if (editCardNo.getText().toString().length() > 0){
                    editCardNo.setAlpha(0.9f);
                }else {
                    editCardNo.setAlpha(0.3f);
                }
                initBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same handling as the ID number watcher, applied to the name field.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editName.getText().toString().length() > 0){
                    editName.setAlpha(0.9f);
                }else {
                    editName.setAlpha(0.3f);
                }
                initBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvRuleContent.setText(getClickableSpan());
        // A ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getClickableSpan(){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that comes too soon, so the agreement page does not open
                // twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //跳转到协议界面
                NavigationUtils.navigationToMallWebDetailActivity(mActivity, RequestUrlMap.BaseH5Url + "userServiceList/agreement/userAgreement.html?identification=APP", "实名认证服务协议" + "",true,false);
            }
        };
        SpannableString spanStr = new SpannableString("我已阅读并同意《实名认证服务协议》");
        int length = spanStr.length();
        // Index 7 is the opening bracket: 我已阅读并同意 is 7 characters and the whole string is 17, so
        // the span covers characters 7 to 16, the bracketed agreement title.
        spanStr.setSpan(new Clickable(listener), 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分文字点击事件
        return spanStr;
    }

    /**
     * Starts from the disabled state and returns early on the first failed check, so submit is
     * enabled only when all five conditions hold. Example: name and a valid number filled but
     * imageUrlPath2 still null leaves it disabled.
     */
    private void initBtn(){
        submit.setAlpha(0.4f);
        submit.setClickable(false);
        if (editName.getText().toString().length() == 0)return;
        if (editCardNo.getText().toString().length() == 0)return;
        // A non-empty number that fails TextUtils.isIDNumber still keeps submit disabled.
        if (!TextUtils.isIDNumber(editCardNo.getText().toString()))return;
        if (android.text.TextUtils.isEmpty(imageUrlPath1))return;
        if (android.text.TextUtils.isEmpty(imageUrlPath2))return;

        submit.setAlpha(1.0f);
        submit.setClickable(true);
    }

    private void showPop() {
        // ClickedOne takes a photo and ClickedTwo opens the album, each checking its own
        // permission first; ClickedThree does nothing.
        DialogInstance.showBottomCheckPicDialog_oneBtn2(getSupportFragmentManager(), mActivity, true, "取消", "拍照", "相册", new DialogInstance.DialogThreeButtonClick() {
            @Override
            public void ClickedOne() {
                //拍照
                if (CheckComappPermission.checkPermission(mActivity, Manifest.permission.CAMERA)) { //有权限
                    addCamera();
                } else {
                    //没有权限
                    ActivityCompat.requestPermissions(mActivity, needPermissions, PERMISSON_REQUESTCODE);
                }
            }

            @Override
            public void ClickedTwo() {
                //相册
                if (CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) { //有权限
                    addPic();
                } else {
                    //没有权限
                    ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                }
            }

            @Override
            public void ClickedThree() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // A resultCode of 0 is RESULT_CANCELED, so no photo was taken and the slot stays
                // unchanged.
                if (resultCode == 0) return;
                // The photo path is read from the static CameraUtil.cameraPath, not from the
                // returned intent.
                String path  = CameraUtil.cameraPath;
                LogUtils.i("---","path--"+path);
                if (!android.text.TextUtils.isEmpty(path)) {
                    PictureBean pictureBean = new PictureBean();
                    pictureBean.setPath(path);
                    List<PictureBean> choicePictureList = new ArrayList<>();
                    choicePictureList.add(pictureBean);
                    // The File is turned into a content Uri so Glide can load the local image into
                    // the card preview.
                    File serverHead = new File(choicePictureList.get(0).getPath());
                    if (choiceImagePosition == 1){
                        imageUrlPath1 = choicePictureList.get(0).getPath();
                        //加载图片
                        GlideUtil.loadLocalPathImage(mContext, HandlePhotoUtil.getImageContentUri(mContext, serverHead), coverBack);
                        //校验底部改变
                        initBtn();
                        setUploadResult(true, uploadBg1, uploadResultImage1, uploadResultText1);
                    }else if (choiceImagePosition == 2){
                        imageUrlPath2 = choicePictureList.get(0).getPath();
                        //加载图片
                        GlideUtil.loadLocalPathImage(mContext, HandlePhotoUtil.getImageContentUri(mContext, serverHead), coverBehind);
                        //校验底部改变
                        initBtn();
                        setUploadResult(true, uploadBg2, uploadResultImage2, uploadResultText2);
                    }
                }
                break;
            // On RESULT_OK the loading indicator is shown and the presenter is asked for member
            // info.
            case 1020:
                if (RESULT_OK == resultCode){
                    showLoading();
                    presenter.getMemberInfo();
                }
                break;
        }
    }

    /**
     * Creates the CameraUtil once and reuses it on later taps.
     */
    private void addCamera() {
        if (cameraUtil == null){
            cameraUtil = new CameraUtil(mActivity);
        }
        if (cameraUtil != null){
            cameraUtil.Photograph();
        }
    }

    private void addPic() {
        // The permission is checked again here because onRequestPermissionsResult can call this
        // method without having tested it.
        if (CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) { //有权限
            Intent intent = new Intent(mActivity, PictureListActivity.class);
            // 定义开启PictureListActivity 的标志
            intent.putExtra("count", 1);
            intent.putExtra("activityId", 0);
            intent.putExtra("type", 1);
            intent.putExtra("scaleX", 4);
            intent.putExtra("scaleY", 3);
            intent.putExtra("tag", 2);
            intent.putExtra("eventCode",    1062);
            startActivity(intent);
        }

    }

    //接收参数方法
    @org.greenrobot.eventbus.Subscribe()
    public void onEvent(Message msg) {
        // MINIPROGRAM_DATA only logs its string payload; 1062 matches the eventCode passed in
        // addPic.
        switch (msg.what) {
            case EventBusConstant.MINIPROGRAM_DATA:
                String result = (String) msg.obj;
                LogUtils.d("test", "小程序 result==" + result);
                break;
            case 1062:
                // Works on a shallow copy of the shared static PhotoCount.photoPaths list. Only
                // the first entry is used, since addPic asks for one picture, and an empty list
                // leaves the screen unchanged.
                List<PictureBean> choicePictureList = (ArrayList<PictureBean>) PhotoCount.photoPaths.clone();
                if (choicePictureList.size() > 0){
                    File serverHead = new File(choicePictureList.get(0).getPath());
                    LogUtils.d("test", "choiceImagePosition:"+choiceImagePosition);
                    LogUtils.d("test", "path:"+choicePictureList.get(0).getPath());
                    if (choiceImagePosition == 1){
                        imageUrlPath1 = choicePictureList.get(0).getPath();
                        //图片加载
                        GlideUtil.loadLocalPathImage(mActivity, HandlePhotoUtil.getImageContentUri(mContext, serverHead), coverBack);
                        //校验底部改变
                        initBtn();
                        setUploadResult(true, uploadBg1, uploadResultImage1, uploadResultText1);
                    }else if (choiceImagePosition == 2){
                        imageUrlPath2 = choicePictureList.get(0).getPath();
                        //图片加载
                        GlideUtil.loadLocalPathImage(mActivity, HandlePhotoUtil.getImageContentUri(mContext, serverHead), coverBehind);
                        //校验底部改变
                        initBtn();
                        setUploadResult(true, uploadBg2, uploadResultImage2, uploadResultText2);
                    }
                }

                break;
        }
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected String setTitle() {
        return null;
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

    //动态权限处理
    //定义常量
    private static final int PERMISSON_REQUESTCODE = 100; //指定标识
    /**
     * Request codes that let onRequestPermissionsResult tell the camera request (100) from the
     * album request (101).
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101; //指定标识

    protected String[] needPermissions = {
            Manifest.permission.CAMERA
    };
    protected String[] needPermissions2 = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 权限申请回调
     *
     * @param requestCode  判断处理
     * @param permissions  申请权限字符串
     * @param grantResults grantResults  返回值，判断是否同意
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera branch also needs grantResults to be non-empty. The album branch relies on
        // verifyPermissions alone, and addPic checks the permission again before opening the
        // picker.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (grantResults.length > 0 && verifyPermissions(grantResults)) {
                addCamera();  //如果是相机 权限
            }
        }
        if (requestCode == PERMISSON_REQUESTCODE_WRITE_EXTERNAL) {
            if (verifyPermissions(grantResults)) {
                addPic();  //如果是读写文件权限
            }
        }
    }

    /**
     * 确认权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first entry that is not PERMISSION_GRANTED; an empty array returns
        // true because the loop never runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
