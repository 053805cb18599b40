/*
 * Handles the member-status reply behind the invite button. On a success code with data it closes
 * any frozen-account dialog still showing. It then either resets the activity's count and shares
 * via shareToWxV2, or shows a new frozen-account dialog whose reference replaces baseFrozenDialog.
 * Any other reply shows the server message as a toast, and request failures go to
 * StringUtils.md5PasswordErrorToast.
 */
package priteria.huaniupaipai.com.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * FlashShotDetailsActivityV2's "请朋友还价" button (own file, as the class is large).
 * Same member-status check as FlashShotDetailsActivityV2ShareCheck, except that an allowed share
 * always takes the V2 path.
 */
class FlashShotDetailsActivityV2InviteShareCheck implements Observer<MemberStatusBean> {
    final FlashShotDetailsActivityV2 activity;

    FlashShotDetailsActivityV2InviteShareCheck(FlashShotDetailsActivityV2 flashShotDetailsActivityV2) {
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
                // Sharing is allowed for status 0 or 1, and for status 2 when the function list
                // lacks "分享商品". Status 2 with that entry, or any status above 2, gets the frozen
                // dialog. getFunction() is only read when the status is exactly 2.
                if (memberStatusBean.getData().getStatus() <= 2 && (memberStatusBean.getData().getStatus() != 2 || !memberStatusBean.getData().getFunction().contains("分享商品"))) {
                    this.activity.count = 0;
                    this.activity.shareToWxV2();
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
