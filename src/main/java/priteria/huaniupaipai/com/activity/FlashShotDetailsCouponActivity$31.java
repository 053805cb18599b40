/*
 * Right-button handler of a two-button dialog on the coupon details screen; ClickedLeft and
 * onShowChange do nothing.
 */
package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

class FlashShotDetailsCouponActivity$31 implements DialogInstance.DialogTwoButtonClick {
    final FlashShotDetailsCouponActivity activity;

    FlashShotDetailsCouponActivity$31(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity) {
        this.activity = flashShotDetailsCouponActivity;
    }

    @Override
    public void ClickedRight() {
        // robBuy 0 shows a retry toast, and 1 asks the presenter for the thank price of this
        // product's room. Any other value leaves the click without effect.
        if (this.activity.robBuy == 0) {
            DialogInstance.showToastDialog(this.activity.mActivity, "请稍后重试或重新进入页面", 2);
        } else if (this.activity.robBuy == 1) {
            ((FlashShotDetailsPresenter) this.activity.presenter).getThankPrice(this.activity.productId, this.activity.getRoomId());
        }
    }

    @Override
    public void ClickedLeft() {
    }

    @Override
    public void onShowChange(boolean z) {
    }
}
