package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Confirm opened by FlashShotDetailsActivityV2CancelCounterOffTips.
 * Final confirmation of the cancel. The right button shows loading and then asks to cancel the
 * room for the current product. The left button takes no action.
 */
class FlashShotDetailsActivityV2CancelCounterOffConfirm implements DialogInstance.DialogTwoButtonClick {
    final FlashShotDetailsActivityV2CancelCounterOffTips listener;

    FlashShotDetailsActivityV2CancelCounterOffConfirm(FlashShotDetailsActivityV2CancelCounterOffTips tipsClick) {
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
