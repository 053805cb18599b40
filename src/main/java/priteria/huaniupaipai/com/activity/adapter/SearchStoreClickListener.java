/*
 * Handles taps on type 2 rows of LocalLifeListAdapter. It holds the adapter and the row's
 * SearchStoreBean item. On a tap, it puts the item id under "storeId" in a Bundle and opens the
 * store home screen with the adapter's context. A new instance is set on each bind, so it refers
 * to the item last bound to that row.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.os.Bundle;
import android.view.View;

import priteria.huaniupaipai.com.framework.bean.SearchStoreBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

final class SearchStoreClickListener implements View.OnClickListener {
    final LocalLifeListAdapter adapter;
    final SearchStoreBean.Data bean;
    SearchStoreClickListener(LocalLifeListAdapter adapter, SearchStoreBean.Data bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    // Fast repeated taps are filtered out by the SingleClick aspect
    @SingleClick
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("storeId",this.bean.getId());
        // The context is read from the adapter at tap time rather than stored here.
        NavigationUtils.navigationToStoreHomeActivity(this.adapter.mContext,bundle);
    }
}
