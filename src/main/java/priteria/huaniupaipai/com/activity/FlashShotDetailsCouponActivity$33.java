/*
 * Runs the member-status check for a share on the coupon details screen. A success code 10000 with
 * data first dismisses a frozen-account dialog still on screen. It then either calls shareToWx or
 * opens a fresh frozen-account dialog, keeping its reference in baseFrozenDialog so a later reply
 * can close it. Other codes toast the server message, and failures go to
 * StringUtils.md5PasswordErrorToast.
 */
package priteria.huaniupaipai.com.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

class FlashShotDetailsCouponActivity$33 implements Observer<MemberStatusBean> {
    final FlashShotDetailsCouponActivity activity;

    FlashShotDetailsCouponActivity$33(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity) {
        this.activity = flashShotDetailsCouponActivity;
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
                // Shares for status 0 or 1, and for status 2 unless getFunction() contains "分享商品";
                // higher statuses are refused. Any exception here, such as a null function list,
                // is caught and only printed.
                if (memberStatusBean.getData().getStatus() <= 2 && (memberStatusBean.getData().getStatus() != 2 || !memberStatusBean.getData().getFunction().contains("分享商品"))) {
                    this.activity.shareToWx();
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
    public void onError(Throwable th) {
        StringUtils.md5PasswordErrorToast(th, this.activity.mActivity);
    }

    @Override
    public void onComplete() {
    }
}
