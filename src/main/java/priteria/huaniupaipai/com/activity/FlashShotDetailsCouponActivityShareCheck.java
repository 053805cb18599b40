/*
 * Gates the coupon screen's share button on the member-status reply. On code 10000 with non-null
 * data it closes a showing frozen-account dialog. It then shares through shareToWx, or shows a new
 * frozen-account dialog and stores it in baseFrozenDialog. Null data or another code shows
 * getMessage() in a toast, and a request error is passed to StringUtils.md5PasswordErrorToast.
 */
package priteria.huaniupaipai.com.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * FlashShotDetailsCouponActivity's share button (own file, as the class is large).
 * Member-status check run before sharing. It shares only when the account is not blocked from
 * sharing products.
 */
class FlashShotDetailsCouponActivityShareCheck implements Observer<MemberStatusBean> {
    final FlashShotDetailsCouponActivity activity;

    FlashShotDetailsCouponActivityShareCheck(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity) {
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
                // Status 0 shares, status 2 with "分享商品" among its functions gets the frozen
                // dialog, status 2 without it shares, and status 4 gets the frozen dialog. Because
                // of short-circuiting, the function list is only read at status 2.
                if (memberStatusBean.getData().getStatus() <= 2 && (memberStatusBean.getData().getStatus() != 2 || !memberStatusBean.getData().getFunction().contains("分享商品"))) {
                    this.activity.shareToWx();
                } else {
                    this.activity.baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(this.activity.mActivity, memberStatusBean.getData());
                }
            } else {
                DialogInstance.showToastDialog(this.activity.mActivity, memberStatusBean.getMessage(), 2);
            }
        } catch (Exception e) {
            // Errors while reading the bean, for example a null function list, end here with only
            // a stack trace and no dialog.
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
