/*
 * Loads the next page of product evaluations once the list stops scrolling at its last item. It
 * keeps no state of its own: it raises evaluatePage on the enclosing MemberUpgradeActivityV3 and
 * passes that page, with the activity's productId, evaluateListType and evaluateId, to the
 * activity's presenter.
 */
package priteria.huaniupaipai.com.activity.confirmOrder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.utils.Utils;

class MemberUpgradeActivityV3$27 extends RecyclerView.OnScrollListener {
    final /* synthetic */ MemberUpgradeActivityV3 this$0;

    MemberUpgradeActivityV3$27(MemberUpgradeActivityV3 activity) {
        this.this$0 = activity;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int childCount = recyclerView.getChildCount();
        // newState 0 is RecyclerView.SCROLL_STATE_IDLE, so a load starts only after scrolling
        // settles, with the final adapter item visible and at least one child laid out. For
        // example, with 20 items and last visible position 19, a request fires.
        if (newState == 0 && lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
            // Returns early when Utils.isFastDoubleClick(200L) reports a repeat, so two idle
            // events close together do not raise the page counter twice.
            if (Utils.isFastDoubleClick(200L)) {
                return;
            }
            // The counter is raised before the request so that the call asks for the following
            // page.
            ++this.this$0.evaluatePage;
            ((FlashShotDetailsPresenter)this.this$0.presenter).getEvaluateProductListV2(this.this$0.productId, this.this$0.evaluatePage, this.this$0.evaluateListType, this.this$0.evaluateId);
        }

    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
