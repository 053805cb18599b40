package priteria.huaniupaipai.com.activity.confirmOrder;

import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Second confirmation before cancelling the room. The left button has no action here.
 */
class MemberUpgradeActivityV3$29$1 implements DialogInstance.DialogTwoButtonClick {
    final /* synthetic */ MemberUpgradeActivityV3$29 this$1;

    MemberUpgradeActivityV3$29$1(MemberUpgradeActivityV3$29 listener) {
        this.this$1 = listener;
    }

    public void ClickedLeft() {
    }

    public void ClickedRight() {
        // Loading is shown before cancelRoom, and the room is identified by productId plus
        // getRoomId().
        this.this$1.this$0.showLoading();
        ((FlashShotDetailsPresenter) this.this$1.this$0.presenter).cancelRoom(this.this$1.this$0.productId, this.this$1.this$0.getRoomId());
    }

    public void onShowChange(boolean show) {
    }
}
