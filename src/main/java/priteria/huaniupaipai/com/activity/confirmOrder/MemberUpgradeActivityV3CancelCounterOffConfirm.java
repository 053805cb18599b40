/*
 * On the right button, shows the activity's loading state, then asks its presenter to cancel the
 * room for the activity's product id and room id.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * MemberUpgradeActivityV3: second confirmation before cancelling the room. The left
 * button has no action here.
 */
class MemberUpgradeActivityV3CancelCounterOffConfirm implements DialogInstance.DialogTwoButtonClick {
    /**
     * The activity, its presenter and its ids are all reached through this tips listener.
     */
    final MemberUpgradeActivityV3CancelCounterOffTips tipsListener;

    MemberUpgradeActivityV3CancelCounterOffConfirm(MemberUpgradeActivityV3CancelCounterOffTips listener) {
        this.tipsListener = listener;
    }

    public void ClickedLeft() {
    }

    public void ClickedRight() {
        this.tipsListener.activity.showLoading();
        this.tipsListener.activity.presenter.cancelRoom(this.tipsListener.activity.productId, this.tipsListener.activity.getRoomId());
    }

    public void onShowChange(boolean show) {
    }
}
