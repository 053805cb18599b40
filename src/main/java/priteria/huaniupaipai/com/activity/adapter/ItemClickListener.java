/*
 * Forwards a click on a whole address row to the adapter's OnItemClickListener as onItemClick,
 * with the position stored at bind time. The listener field is read on every click, so a null
 * listener makes it a no-op.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.view.View;

import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final AddressManagerListAdapter adapter;

    ItemClickListener(AddressManagerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (adapter.onItemClickListener != null) {
            //点击动作
            adapter.onItemClickListener.onItemClick(position);
        }
    }
}
