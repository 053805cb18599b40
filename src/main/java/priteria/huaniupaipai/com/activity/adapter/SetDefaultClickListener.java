/*
 * Forwards a click on an address row's default toggle to the adapter's OnItemClickListener as
 * onItemSetDefault. The owner performs the change and must refresh the adapter for the labels to
 * update.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.view.View;

import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

class SetDefaultClickListener implements View.OnClickListener {
    final int position;
    final AddressManagerListAdapter adapter;

    SetDefaultClickListener(AddressManagerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (adapter.onItemClickListener != null) {
            //点击动作
            adapter.onItemClickListener.onItemSetDefault(position);
        }
    }
}
