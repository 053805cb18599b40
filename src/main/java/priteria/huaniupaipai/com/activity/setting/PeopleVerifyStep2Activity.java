/*
 * Runs the second step of changing the phone number, where three picture slots are each filled by
 * choosing a photo and uploading it. A tap on a slot first checks read-storage permission, then
 * asks the presenter's showPopImg to open a picker with a code. onEvent receives a Message through
 * EventBus and switches on its what field with those same codes to pick the slot, then uploads the
 * first chosen photo. A loading indicator covers each upload, and a successful one stores the
 * returned URL and draws it into that slot's image view. The activity is registered with EventBus
 * in initData and unregistered in onDestroy, so onEvent only runs between those calls.
 */
package priteria.huaniupaipai.com.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.m7.imkfsdk.utils.GlideUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.PeopleVerifyStep1Presenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.netUtil.FileUploadObserver;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.openCamera.bean.PictureBean;
import priteria.huaniupaipai.com.framework.openCamera.videorecord.PhotoCount;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;

public class PeopleVerifyStep2Activity extends BaseActivity<PeopleVerifyStep1Presenter> implements View.OnClickListener, CallBackListener<Object> {


    /**
     * Same object as this, kept so the anonymous upload observers can pass the activity to
     * GlideUtil and ToastUtil.
     */
    private AppCompatActivity mActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_people_verify_step2;
    }

    @Override
    protected PeopleVerifyStep1Presenter createPresenter() {
        // Reuses the step-one presenter type; its showPopImg and uploadFile are what the picture
        // slots call here.
        return new PeopleVerifyStep1Presenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {

    }
    @Override
    protected String setTitle() {
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; EventBus keeps a registered subscriber and
        // keeps delivering events to it until it is unregistered.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initData()
    {
        // Registered before any slot can be tapped, so an event posted after a photo is chosen has
        // a subscriber to reach.
        EventBus.getDefault().register(this);
        mActivity = this;
        initView();
    }

    @Override
    public void onRequestSucess(Object object)
    {
        // Any presenter callback hides the loading indicator, whether the request succeeded,
        // failed or just finished.
        dismiss();
        if(object instanceof BaseStringBean)
        {
            BaseStringBean baseStringBean = (BaseStringBean)object;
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
    private RelativeLayout titleBar;
    private View titleBg;
    private RelativeLayout commonBack;
    private AppCompatImageView imageBack;
    private TextView commonTitle;
    private TextView commonRightTitle;

    private RelativeLayout btnLeft;
    private AppCompatImageView imageLeft;
    private RelativeLayout btnRight;
    private AppCompatImageView imageRight;
    private RelativeLayout btnBottom;
    private AppCompatImageView imageBottom;
    private RelativeLayout submit;

    private void initView()
    {
        titleBar = findViewById(R.id.titleBar);
        titleBg = findViewById(R.id.titleBg);
        commonBack = findViewById(R.id.commonBack);
        imageBack = findViewById(R.id.imageBack);
        commonTitle = findViewById(R.id.commonTitle);
        commonRightTitle = findViewById(R.id.commonRightTitle);
        btnLeft = findViewById(R.id.btnLeft);
        imageLeft = findViewById(R.id.imageLeft);
        btnRight = findViewById(R.id.btnRight);
        imageRight = findViewById(R.id.imageRight);
        btnBottom = findViewById(R.id.btnBottom);
        imageBottom = findViewById(R.id.imageBottom);
        submit = findViewById(R.id.submit);

        commonBack.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnBottom.setOnClickListener(this);
        submit.setOnClickListener(this);

        commonTitle.setText("更换手机号");

    }
    /**
     * Each holds the URL the server returned for its slot, set only by a successful upload with
     * non-empty data; a later upload to the same slot replaces it.
     */
    private String imageLeftUrl;
    private String imageRightUrl;
    private String imageBottomUrl;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBack:
                finishActivity();
                break;
            case R.id.btnLeft:
                // Without read-storage permission the tap only requests it under code 101 and
                // returns, so the picker opens only on a tap made while the check passes.
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                    return;
                }
                // The last argument is the code onEvent switches on to decide which slot the
                // chosen photo fills.
                presenter.showPopImg(mActivity,getSupportFragmentManager(),1,1018);
                break;
            case R.id.btnRight:
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                    return;
                }
                presenter.showPopImg(mActivity,getSupportFragmentManager(),1,1017);
                break;
            case R.id.btnBottom:
                if (!CheckComappPermission.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(mActivity, needPermissions2, PERMISSON_REQUESTCODE_WRITE_EXTERNAL);
                    return;
                }
                presenter.showPopImg(mActivity,getSupportFragmentManager(),1,1019);
                break;
        }
    }


    /**
     * Request code sent with needPermissions2 from any of the three slot taps that find the
     * permission missing.
     */
    private static final int PERMISSON_REQUESTCODE_WRITE_EXTERNAL = 101;

    protected String[] needPermissions2 = { Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // The message code tells which picture slot the chosen photo is for: 1018 left, 1017 right, 1019 bottom.
    @Subscribe
    public void onEvent(Message mag) {
        switch (mag.what) {
            case 1018: {
                // Works on a clone of the shared static PhotoCount.photoPaths and uploads only its
                // first entry, so choosing three photos still uploads one; an empty list ends the
                // case with no loading indicator and no upload.
                List<PictureBean> uploadPaths2 = (List<PictureBean>) PhotoCount.photoPaths.clone();
                if (uploadPaths2.size() > 0) {
                    String path = uploadPaths2.get(0).getPath();

                    File file = new File(path);
                    // Shown before the upload starts; both the success and the failure callback
                    // dismiss it, so it never outlives the upload's reply.
                    showLoading();
                    presenter.uploadFile(file, new FileUploadObserver<BaseStringBean>() {
                        @Override
                        public void onUpLoadSuccess(BaseStringBean responseBody) {
                            dismiss();
                            // TextUtils.isEmpty is true for null or "", so a reply with no data
                            // leaves the URL field and the image unchanged while still dismissing
                            // the loading indicator.
                            if (!TextUtils.isEmpty(responseBody.getData())) {
                                imageLeftUrl = responseBody.getData();
                                GlideUtil.loadImage(mActivity, responseBody.getData(),2.0f,imageLeft);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onUpLoadFail(Throwable e) {
                            dismiss();
                            // A failed upload only shows a toast, so a URL from an earlier
                            // successful upload to this slot stays in imageLeftUrl.
                            ToastUtil.showToast(mActivity, "上传失败");
                        }
                    });
                }
                break;
            }
            case 1017: {
                // Same flow as the left slot, but a successful reply fills imageRightUrl and
                // imageRight instead.
                List<PictureBean> uploadPaths1= (List<PictureBean>) PhotoCount.photoPaths.clone();
                if (uploadPaths1.size() > 0) {
                    String path = uploadPaths1.get(0).getPath();

                    File file = new File(path);
                    showLoading();
                    presenter.uploadFile(file, new FileUploadObserver<BaseStringBean>() {
                        @Override
                        public void onUpLoadSuccess(BaseStringBean responseBody) {
                            dismiss();
                            if (!TextUtils.isEmpty(responseBody.getData())) {
                                imageRightUrl = responseBody.getData();
                                GlideUtil.loadImage(mActivity, responseBody.getData(),2.0f,imageRight);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onUpLoadFail(Throwable e) {
                            dismiss();
                            ToastUtil.showToast(mActivity, "上传失败");
                        }
                    });
                }
                break;
            }
            case 1019: {
                // Same flow for the bottom slot; here the image is loaded from imageBottomUrl,
                // which has just been set to the same string as getData().
                List<PictureBean> uploadPaths= (List<PictureBean>) PhotoCount.photoPaths.clone();
                if (uploadPaths.size() > 0) {
                    String path = uploadPaths.get(0).getPath();

                    File file = new File(path);
                    showLoading();
                    presenter.uploadFile(file, new FileUploadObserver<BaseStringBean>() {
                        @Override
                        public void onUpLoadSuccess(BaseStringBean responseBody) {
                            dismiss();
                            if (!TextUtils.isEmpty(responseBody.getData())) {
                                imageBottomUrl = responseBody.getData();
                                GlideUtil.loadImage(mActivity, imageBottomUrl,2.0f,imageBottom);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onUpLoadFail(Throwable e) {
                            dismiss();
                            ToastUtil.showToast(mActivity, "上传失败");
                        }
                    });
                }
                break;
            }
        }
    }
}
