package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * FlashShotDetailsCouponActivity's call dialog button (own file, as the class is large).
 * The button index is ignored. Every click opens the service screen from this activity.
 */
class FlashShotDetailsCouponActivityServiceClick implements DialogInstance.DialogOneBtnOnclickListerner {
    final FlashShotDetailsCouponActivity activity;

    FlashShotDetailsCouponActivityServiceClick(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity) {
        this.activity = flashShotDetailsCouponActivity;
    }

    @Override
    public void Click(int i) {
        NavigationUtils.navigationToService(this.activity.mActivity);
    }
}
