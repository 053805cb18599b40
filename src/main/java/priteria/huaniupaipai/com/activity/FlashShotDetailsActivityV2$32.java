/*
 * Pages the product's evaluation list as the user scrolls: when the RecyclerView comes to rest
 * with its last adapter item visible, the listener raises the activity's evaluatePage and asks the
 * presenter for that page, reusing the activity's productId, evaluateListType and evaluateId.
 */
package priteria.huaniupaipai.com.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.utils.Utils;

class FlashShotDetailsActivityV2$32 extends RecyclerView.OnScrollListener {
    final FlashShotDetailsActivityV2 activity;

    FlashShotDetailsActivityV2$32(FlashShotDetailsActivityV2 flashShotDetailsActivityV2) {
        this.activity = flashShotDetailsActivityV2;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Index of the last adapter item; with 10 items this is 9, and an empty adapter gives -1.
        int itemCount = recyclerView.getAdapter().getItemCount() - 1;
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // An empty list reports no visible position (-1), which would match an itemCount of -1, so
        // the childCount > 0 test keeps it from paging.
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
