/*
 * Offers a bottom dialog for choosing an image, either by taking a photo or by picking from the
 * phone's album. showPopImg works with the AppCompatActivity passed to it, not with the activity
 * field set by initData. The camera branch goes through a CameraUtil kept by the presenter, and
 * the album branch starts PictureListActivity with the selection settings as extras; both branches
 * first check READ_EXTERNAL_STORAGE.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.openCamera.CameraUtil;
import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.openCamera.activity.PictureListActivity;
import priteria.huaniupaipai.com.framework.utils.ToastUtil;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class MerchantEntryPresenter extends BasePresenter<CallBackListener<Object>>{
    Activity activity;

    public MerchantEntryPresenter(CallBackListener<Object> mView) {
        super(mView);
    }

    public void initData(Activity activity) {
        this.activity = activity;
    }
    /**
     * Created on the first showPopImg call and reused afterwards, so it stays bound to the
     * activity given on that first call.
     */
    private CameraUtil cameraUtil;
    public void showPopImg(final AppCompatActivity activity, FragmentManager mFManager, int mMaxCount, int eventcode){
        String [] listStr={"拍照","相册","取消"};
        if (cameraUtil == null) {
            cameraUtil = new CameraUtil(activity);
        }
        DialogInstance.showBottomCheckPicDialog_oneBtn2(mFManager, activity, "取消", "拍照", "从手机相册选择", new DialogInstance.DialogThreeButtonClick() {

            @Override
            public void ClickedOne() {
                //如果没有sd卡读取权限
                if (!CheckComappPermission.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Without the permission only this toast appears and the camera is not opened.
                    ToastUtil.toastShort("缺少sd卡读取权限，请到设置中打开");
                }else {
                    if (cameraUtil != null) {
                        cameraUtil.Photograph();
                    }
                }
            }

            @Override
            public void ClickedTwo() {
                // Without the permission this branch does nothing at all, not even a toast.
                if (CheckComappPermission.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(activity, PictureListActivity.class);
                    // count and eventCode pass the caller's mMaxCount and eventcode through;
                    // scaleX 4 and scaleY 3 are sent as a 4:3 pair, and the remaining extras are
                    // fixed values.
                    intent.putExtra("count", mMaxCount);
                    intent.putExtra("activityId", 0);
                    intent.putExtra("eventCode", eventcode);
                    intent.putExtra("type", 1);
                    intent.putExtra("scaleX", 4);
                    intent.putExtra("scaleY", 3);
                    intent.putExtra("tag", 2);
                    activity.startActivity(intent);
                }
            }

            // Left empty, so this choice starts no picture flow.
            @Override
            public void ClickedThree() {

            }
        });
    }

}
