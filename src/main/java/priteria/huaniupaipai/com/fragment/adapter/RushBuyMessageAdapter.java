/*
 * Reuses LogisticsMessageAdapter whole, so rush-buy rows get the same layout, read-state
 * colouring, time formatting and index-based tap callback.
 */
package priteria.huaniupaipai.com.fragment.adapter;

import android.content.Context;

import java.util.List;

import priteria.huaniupaipai.com.framework.bean.MessageByTypeIdBean;

/**
 * Rush-buy and coupon messages, shown like the delivery messages.
 */
public class RushBuyMessageAdapter extends LogisticsMessageAdapter {

    public RushBuyMessageAdapter(Context mContext, List<MessageByTypeIdBean.Data> data, OnItemClickListener onItemClickListener) {
        super(mContext, data, onItemClickListener);
    }
}
