package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Second-step confirmation of the cancel. The right button shows loading, then asks to cancel the
 * room for this product. The left button does nothing here.
 */
class FlashShotDetailsCouponActivity$32$1 implements DialogInstance.DialogTwoButtonClick {
    final FlashShotDetailsCouponActivity$32 listener;

    FlashShotDetailsCouponActivity$32$1(FlashShotDetailsCouponActivity$32 flashShotDetailsCouponActivity$32) {
        this.listener = flashShotDetailsCouponActivity$32;
    }

    @Override
    public void ClickedRight() {
        this.listener.activity.showLoading();
        ((FlashShotDetailsPresenter) this.listener.activity.presenter).cancelRoom(this.listener.activity.productId, this.listener.activity.getRoomId());
    }

    @Override
    public void ClickedLeft() {
    }

    @Override
    public void onShowChange(boolean z) {
    }
}
