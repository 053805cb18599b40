package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Confirm opened by FlashShotDetailsCouponActivityCancelCounterOffTips.
 * Second-step confirmation of the cancel. The right button shows loading, then asks to cancel the
 * room for this product. The left button does nothing here.
 */
class FlashShotDetailsCouponActivityCancelCounterOffConfirm implements DialogInstance.DialogTwoButtonClick {
    final FlashShotDetailsCouponActivityCancelCounterOffTips listener;

    FlashShotDetailsCouponActivityCancelCounterOffConfirm(FlashShotDetailsCouponActivityCancelCounterOffTips tipsClick) {
        this.listener = tipsClick;
    }

    @Override
    public void ClickedRight() {
        this.listener.activity.showLoading();
        this.listener.activity.presenter.cancelRoom(this.listener.activity.productId, this.listener.activity.getRoomId());
    }

    @Override
    public void ClickedLeft() {
    }

    @Override
    public void onShowChange(boolean isShow) {
    }
}
