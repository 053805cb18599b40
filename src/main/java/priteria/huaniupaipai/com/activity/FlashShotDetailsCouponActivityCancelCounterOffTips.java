package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * FlashShotDetailsCouponActivity's cancel-counter-off tips (own file, as the class is large).
 * The click ignores its index and opens one more confirmation dialog before any cancel request is
 * made.
 */
class FlashShotDetailsCouponActivityCancelCounterOffTips implements DialogInstance.DialogOneBtnOnclickListerner {
    final FlashShotDetailsCouponActivity activity;

    FlashShotDetailsCouponActivityCancelCounterOffTips(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity) {
        this.activity = flashShotDetailsCouponActivity;
    }

    @Override
    public void Click(int i) {
        DialogInstance.showCommonTwoBtnCustomDialogV2(this.activity.mActivity, "确认要取消当前还价？", "就差一点点就可以抄底了，确定要取消吗？取消后帮你还价的朋友将无法获得收益！", "接着还价", "忍痛取消", true, new FlashShotDetailsCouponActivityCancelCounterOffConfirm(this));
    }
}
