package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The button index is ignored. Every click opens the service screen from this activity.
 */
class FlashShotDetailsCouponActivity$29 implements DialogInstance.DialogOneBtnOnclickListerner {
    final FlashShotDetailsCouponActivity activity;

    FlashShotDetailsCouponActivity$29(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity) {
        this.activity = flashShotDetailsCouponActivity;
    }

    @Override
    public void Click(int i) {
        NavigationUtils.navigationToService(this.activity.mActivity);
    }
}
