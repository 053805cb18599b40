/*
 * Pages the evaluation list on the coupon details screen. Each time the RecyclerView turns idle
 * (state 0) with the last adapter item visible, it raises evaluatePage by one and requests that
 * page with the activity's productId, evaluateListType and evaluateId.
 */
package priteria.huaniupaipai.com.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.utils.Utils;

class FlashShotDetailsCouponActivity$28 extends RecyclerView.OnScrollListener {
    final FlashShotDetailsCouponActivity activity;

    FlashShotDetailsCouponActivity$28(FlashShotDetailsCouponActivity flashShotDetailsCouponActivity) {
        this.activity = flashShotDetailsCouponActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This is the last valid index, so 20 items give 19, and findLastVisibleItemPosition must
        // equal it for a load to start.
        int itemCount = recyclerView.getAdapter().getItemCount() - 1;
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Guards the empty case, where both the last visible position and itemCount are -1 and
        // would otherwise match.
        int childCount = recyclerView.getChildCount();
        // load the next evaluation page once the list is idle at its last item
        if (i == 0 && findLastVisibleItemPosition == itemCount && childCount > 0 && !Utils.isFastDoubleClick(200L)) {
            this.activity.evaluatePage = this.activity.evaluatePage + 1;
            ((FlashShotDetailsPresenter) this.activity.presenter).getEvaluateProductListV2(this.activity.productId, this.activity.evaluatePage, this.activity.evaluateListType, this.activity.evaluateId);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
