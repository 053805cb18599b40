/*
 * Chains the activity's tips dialog to a second dialog. Click builds the two-button confirmation
 * on the activity's mActivity and hands it this object, through which the confirmation reaches the
 * activity.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * MemberUpgradeActivityV3's cancel-counter-offer tips: any button index opens the
 * two-button confirmation instead of cancelling right away.
 */
class MemberUpgradeActivityV3CancelCounterOffTips implements DialogInstance.DialogOneBtnOnclickListerner {
    /**
     * Read by the confirmation to show loading and to call the presenter with the product and room
     * ids.
     */
    final MemberUpgradeActivityV3 activity;

    MemberUpgradeActivityV3CancelCounterOffTips(MemberUpgradeActivityV3 activity) {
        this.activity = activity;
    }

    public void Click(int whichButton) {
        DialogInstance.showCommonTwoBtnCustomDialogV2(this.activity.mActivity, "确认要取消当前还价？", "就差一点点就可以抄底了，确定要取消吗？取消后帮你还价的朋友将无法获得收益！", "接着还价", "忍痛取消", true, new MemberUpgradeActivityV3CancelCounterOffConfirm(this));
    }
}
