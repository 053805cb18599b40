/*
 * Backs step 1 of a person verification page by offering a bottom dialog to take a photo or pick
 * from the album, and by uploading a chosen file as multipart form data. showPopImg creates one
 * CameraUtil on first use and keeps it in a field, so later dialogs reuse it. Its album branch
 * starts PictureListActivity and passes along the caller's selection limit and eventCode.
 * uploadFile hands a single FileUploadObserver both to the request body and to the subscription.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import okhttp3.MultipartBody;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.netUtil.FileUploadObserver;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.netUtil.UploadFileRequestBody;
import priteria.huaniupaipai.com.framework.openCamera.CameraUtil;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.openCamera.activity.PictureListActivity;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

//人物注册/备案   认证  步骤1
public class PeopleVerifyStep1Presenter extends BasePresenter<CallBackListener<Object>>  {
    /**
     * Stored by initData; the shown methods use the AppCompatActivity they are given instead.
     */
    Activity activity;
    public PeopleVerifyStep1Presenter(CallBackListener<Object> view) {
        super(view);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }
    //-------------------------------------
//    选择图片：拍照或从相册选择
    public void showPopImg(AppCompatActivity appCompatActivity,
                           FragmentManager fragmentManager,
                           final int selectCound, final int eventCode){
        String[] names = {"拍照","相册","取消"};
        // Created once from the first caller's activity and reused afterwards, even if a later
        // call passes a different activity.
        if(cameraUtil==null){
            cameraUtil =new CameraUtil(appCompatActivity);
        }
        DialogInstance.showBottomCheckPicDialog_oneBtn2(fragmentManager,
                appCompatActivity,
                "取消", "拍照", "从手机相册选择", new DialogInstance.DialogThreeButtonClick() {
                    @Override
                    public void ClickedOne() {
                        // Photograph is gated on READ_EXTERNAL_STORAGE; without it the user gets a
                        // short toast and the camera is not opened.
                        if(!CheckComappPermission.checkPermission(appCompatActivity, Manifest.permission.READ_EXTERNAL_STORAGE)){
                            ToastUtil.toastShort("缺少sd卡读取权限，请到设置中打开");
                            return;
                        }
                        if(cameraUtil !=null)
                        cameraUtil.Photograph();
                    }

                    @Override
                    public void ClickedTwo() {
                        // Without READ_EXTERNAL_STORAGE this branch does nothing and shows no
                        // toast. With it, the picker gets the limit selectCound, the caller's
                        // eventCode and the scale pair 4 and 3.
                        if(CheckComappPermission.checkPermission(appCompatActivity, Manifest.permission.READ_EXTERNAL_STORAGE)){
                            Intent intent = new Intent(appCompatActivity, PictureListActivity.class);
                            intent.putExtra("count",selectCound);//上限值
                            intent.putExtra("activityId",0);
                            intent.putExtra("eventCode", eventCode);
                            intent.putExtra("type", 1);
                            intent.putExtra("scaleX",4);
                            intent.putExtra("scaleY",3);
                            intent.putExtra("tag", 2);
                            appCompatActivity.startActivity(intent);
                        }
                    }

                    @Override
                    public void ClickedThree() {

                    }
                }
        );
    }

    private CameraUtil cameraUtil;
    //-------------------------------------
//    文件上传
    public void uploadFile(final File file, FileUploadObserver<BaseStringBean> fileUploadObserver) {
        String url = RequestUrlMap.BaseUrlGoods+"api/shop/upload/img";
        // The same fileUploadObserver is given to the request body here and to addSubscription
        // below.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file,fileUploadObserver);
        // The form field is named file, and the part keeps the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                file.getName(), fileRequestBody);
        addSubscription(mApiService.uploadFile(url,part),fileUploadObserver);
    }
}
