package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * FlashShotDetailsActivityV2's cancel-counter-off tips (own file, as the class is large).
 * The click ignores the button index and opens a second confirmation, so cancelling takes two
 * taps.
 */
class FlashShotDetailsActivityV2CancelCounterOffTips implements DialogInstance.DialogOneBtnOnclickListerner {
    final FlashShotDetailsActivityV2 activity;

    FlashShotDetailsActivityV2CancelCounterOffTips(FlashShotDetailsActivityV2 flashShotDetailsActivityV2) {
        this.activity = flashShotDetailsActivityV2;
    }

    @Override
    public void Click(int i) {
        DialogInstance.showCommonTwoBtnCustomDialogV2(this.activity.mActivity, "确认要取消当前还价？", "就差一点点就可以抄底了，确定要取消吗？取消后帮你还价的朋友将无法获得收益！", "接着还价", "忍痛取消", true, new FlashShotDetailsActivityV2CancelCounterOffConfirm(this));
    }
}
