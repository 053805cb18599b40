package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * FlashShotDetailsActivityV2's "当前价抢走" confirm (own file, as the class is large).
 * Right button of a two-button dialog. When robBuy is 0 it shows a retry toast, and when it is 1
 * it requests the thank price. Any other value does nothing.
 */
class FlashShotDetailsActivityV2GrabConfirm implements DialogInstance.DialogTwoButtonClick {
    final FlashShotDetailsActivityV2 activity;

    FlashShotDetailsActivityV2GrabConfirm(FlashShotDetailsActivityV2 flashShotDetailsActivityV2) {
        this.activity = flashShotDetailsActivityV2;
    }

    @Override
    public void ClickedRight() {
        if (this.activity.robBuy == 0) {
            DialogInstance.showToastDialog(this.activity.mActivity, "请稍后重试或重新进入页面", 2);
        } else if (this.activity.robBuy == 1) {
            this.activity.presenter.getThankPrice(this.activity.productId, this.activity.getRoomId());
        }
    }

    @Override
    public void ClickedLeft() {
    }

    @Override
    public void onShowChange(boolean isShow) {
    }
}
