/*
 * Shows a list of raffle-limit records. Each row has a name, a time and a button whose look and
 * click behaviour depend on the record's status. The caller passes in the record list and a click
 * listener. onBindViewHolder reads one record per position and forwards button taps to the
 * listener with that row's index, but only for records that can still be drawn. The list is held
 * by reference, so the caller must call a notify method after changing it.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.RaffleLimitRecordBean;

public class RaffleLimitRecordAdapter extends RecyclerView.Adapter<RaffleLimitRecordAdapter.MyViewHolder> {

    /**
     * Callback for the action button; it receives the adapter position the row had when it was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    /**
     * The caller's list, held by reference rather than copied; getItemCount and onBindViewHolder
     * read it directly.
     */
    private List<RaffleLimitRecordBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public RaffleLimitRecordAdapter(Context mContext, List<RaffleLimitRecordBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given index and calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_raffle_limit_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding, such as an index past the end of the list or a null record,
        // is printed and swallowed, leaving the row with whatever was set before the failure.
        try {
            final RaffleLimitRecordBean.Data raffleLimitRecordBean = data.get(position);
            holder.content.setText(raffleLimitRecordBean.getName());
            holder.date.setText(raffleLimitRecordBean.getTime());
            // Status 1 means the raffle can still be drawn. Every other value gets the expired
            // style and its click listener is cleared.
            if(raffleLimitRecordBean.getStatus() == 1){
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);
                holder.submit.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.submit.setText("去抽奖");
                // The position captured here is the one at bind time; if items are inserted or
                // removed without a rebind, the callback still gets the old index.
                holder.submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
            }else {
                holder.submit.setText("已失效");
                // Clearing the listener stops a holder that was earlier bound with status 1 from
                // still forwarding taps after its record changes.
                holder.submit.setOnClickListener(null);
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
                holder.submit.setTextColor(mContext.getResources().getColor(R.color.color_B5BBC6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView date;
        TextView submit;

        public MyViewHolder(View inflate) {
            super(inflate);
            content = inflate.findViewById(R.id.content);
            date = inflate.findViewById(R.id.date);
            submit = inflate.findViewById(R.id.submit);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The position doubles as the item id, so an item's id changes when items before it are added
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a recycled holder is only handed back to the same
     * position, and onCreateViewHolder inflates a new row for every position the first time it is
     * shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
