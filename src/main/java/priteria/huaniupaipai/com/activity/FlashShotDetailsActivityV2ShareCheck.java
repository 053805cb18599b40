/*
 * Checks the member status before a share from the details screen. A success code (10000) with
 * data closes any frozen-account dialog still showing, then either shares to WeChat or shows a new
 * frozen-account dialog. That dialog is stored in the activity's baseFrozenDialog so the next
 * reply can dismiss it. Any other reply shows the server message as a toast, and request failures
 * go to StringUtils.md5PasswordErrorToast.
 */
package priteria.huaniupaipai.com.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * FlashShotDetailsActivityV2's share and collect buttons (own file, as the class is large).
 * Checks the member status before sharing to WeChat. The share goes ahead only when the account is
 * not restricted from sharing.
 */
class FlashShotDetailsActivityV2ShareCheck implements Observer<MemberStatusBean> {
    final FlashShotDetailsActivityV2 activity;

    FlashShotDetailsActivityV2ShareCheck(FlashShotDetailsActivityV2 flashShotDetailsActivityV2) {
        this.activity = flashShotDetailsActivityV2;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(MemberStatusBean memberStatusBean) {
        try {
            LogUtils.e("-------", "---------" + memberStatusBean.getCode());
            if (memberStatusBean.getCode() == 10000 && memberStatusBean.getData() != null) {
                if (this.activity.baseFrozenDialog != null && this.activity.baseFrozenDialog.isShowing()) {
                    this.activity.baseFrozenDialog.dismiss();
                }
                // Example: status 1 shares, status 2 shares unless its function list contains
                // "分享商品", and status 3 opens the frozen dialog. A null function list at status 2
                // throws and lands in the catch below, so nothing is shown.
                if (memberStatusBean.getData().getStatus() <= 2 && (memberStatusBean.getData().getStatus() != 2 || !memberStatusBean.getData().getFunction().contains("分享商品"))) {
                    // MyApplication.isNewVersion105 picks the share path, and only the V2 path
                    // resets count to 0 first.
                    if (MyApplication.isNewVersion105) {
                        this.activity.count = 0;
                        this.activity.shareToWxV2();
                    } else {
                        this.activity.shareToWxV1();
                    }
                } else {
                    this.activity.baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(this.activity.mActivity, memberStatusBean.getData());
                }
            } else {
                DialogInstance.showToastDialog(this.activity.mActivity, memberStatusBean.getMessage(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        StringUtils.md5PasswordErrorToast(e, this.activity.mActivity);
    }

    @Override
    public void onComplete() {
    }
}
