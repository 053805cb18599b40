package priteria.huaniupaipai.com.framework.view;

import androidx.fragment.app.Fragment;

import priteria.huaniupaipai.com.activity.FlashShotDetailsCouponActivity_Base;
import priteria.huaniupaipai.com.fragment.MoreRoomInfoFragment;

/** The coupon page's room list: product and shop type come from the hosting activity. */
public class DialogCouponFragmentWindowMoreRoom extends DialogFragmentWindow {

    @Override
    protected Fragment content() {
        FlashShotDetailsCouponActivity_Base activity = (FlashShotDetailsCouponActivity_Base) getActivity();
        return MoreRoomInfoFragment.newInstance(activity.getProductId(), activity.getShopType());
    }
}
