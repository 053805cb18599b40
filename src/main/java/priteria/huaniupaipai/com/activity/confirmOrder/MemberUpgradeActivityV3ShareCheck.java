/*
 * Receives the member-status response and decides whether the share may go ahead. A failed call
 * shows an error toast. A bad response shows the server message. A restricted account gets the
 * frozen-account dialog, held in the activity's baseFrozenDialog. Otherwise it shares through
 * shareToWxV2 or shareToWxV1, chosen by MyApplication.isNewVersion105.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.application.MyApplication;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * MemberUpgradeActivityV3's share buttons: checks the member's account status
 * before sharing a product to WeChat.
 */
class MemberUpgradeActivityV3ShareCheck implements Observer<MemberStatusBean> {
    final MemberUpgradeActivityV3 activity;

    MemberUpgradeActivityV3ShareCheck(MemberUpgradeActivityV3 activity) {
        this.activity = activity;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onError(Throwable e) {
        StringUtils.md5PasswordErrorToast(e, this.activity.mActivity);
    }

    public void onNext(MemberStatusBean memberStatusBean) {
        try {
            LogUtils.e("-------", "---------" + memberStatusBean.getCode());
            // Any code other than 10000, or a response without data, shows the server's message in
            // a toast dialog and stops before any share.
            if (memberStatusBean.getCode() != 10000 || memberStatusBean.getData() == null) {
                DialogInstance.showToastDialog(this.activity.mActivity, memberStatusBean.getMessage(), 2);
                return;
            }

            // An open frozen dialog from an earlier check is dismissed first, so a new one never
            // stacks on top of it.
            if (null != this.activity.baseFrozenDialog && this.activity.baseFrozenDialog.isShowing()) {
                this.activity.baseFrozenDialog.dismiss();
            }

            // A status above 2 always blocks sharing. Status 2 blocks only when the function list
            // contains "分享商品". For example, status 2 without that entry, or status 1, falls
            // through to sharing.
            if (memberStatusBean.getData().getStatus() > 2 || memberStatusBean.getData().getStatus() == 2 && memberStatusBean.getData().getFunction().contains("分享商品")) {
                this.activity.baseFrozenDialog = DialogInstance.showAccountFrozenDialogV1(this.activity.mActivity, memberStatusBean.getData());
                return;
            }

            if (MyApplication.isNewVersion105) {
                this.activity.shareToWxV2();
                return;
            }

            this.activity.shareToWxV1();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onComplete() {
    }
}
