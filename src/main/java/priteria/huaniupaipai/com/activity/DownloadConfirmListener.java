/*
 * Handles the confirm button of MainActivity's update dialog. Once storage permission is held, it
 * starts UpdataServiceV2 with the download link and version name. It reads and sets the activity's
 * isDownLoading flag so that a click starts the service only once.
 */
package priteria.huaniupaipai.com.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import priteria.huaniupaipai.com.framework.openCamera.CheckComappPermission;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;
import priteria.huaniupaipai.com.service.UpdataServiceV2;

class DownloadConfirmListener implements DialogInstance.DialogTwoButtonClick {
    final MainActivity activity;
    final String updateLink;
    final String versionName;

    DownloadConfirmListener(MainActivity mainActivity, String link, String vName) {
        activity = mainActivity;
        updateLink = link;
        versionName = vName;
    }

    @Override
    public void ClickedRight() {
        // Without read permission it asks again with request code 101. MainActivity's result
        // handler for that code calls its own clickUpdate, not this listener.
        if (!CheckComappPermission.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity.mActivity, activity.needPermissions2, 101);
            return;
        }
        if (!activity.isDownLoading) {
            if (!TextUtils.isEmpty(updateLink)) {
                // 开启服务更新APK
                Intent updateIntent = new Intent(activity, UpdataServiceV2.class);
                // 传递参数给Service
                Bundle bundle = new Bundle();
                bundle.putString("param", "UPATE");
                bundle.putString("url", updateLink);
                bundle.putString("versionName", versionName);
                updateIntent.putExtras(bundle);
                activity.startService(updateIntent);
                // Set only after startService, so later clicks while it is true do nothing. An
                // empty link leaves it false and shows a toast instead.
                activity.isDownLoading = true;
            } else {
                DialogInstance.showToastDialog(activity.mActivity, "下载地址为空", 2);
            }
        }
    }

    @Override
    public void ClickedLeft() {

    }

    @Override
    public void onShowChange(boolean isShow) {

    }

}
