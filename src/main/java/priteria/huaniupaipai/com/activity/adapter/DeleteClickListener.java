/*
 * Forwards a click on an address row's delete control to the adapter's OnItemClickListener,
 * passing the row position fixed at bind time. The listener is read at click time; if it is null,
 * nothing happens.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.view.View;

import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

class DeleteClickListener implements View.OnClickListener {
    /**
     * This is the index into the adapter's list as of the last bind.
     */
    final int position;
    final AddressManagerListAdapter adapter;

    DeleteClickListener(AddressManagerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemDeleteClick(position);
        }
    }
}
