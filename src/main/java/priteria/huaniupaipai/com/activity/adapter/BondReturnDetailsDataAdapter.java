/*
 * Binds each deposit record to a row whose check box starts from the record's checked flag. A row
 * tap flips the box and passes the position and the new state to the listener. Binding the last
 * row also calls getMoreData, which serves as the load-more trigger. The listener may be null, in
 * which case taps only flip the box and no page is requested.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.BondDetailsListBean;

/**
 * Deposit records that can be chosen for refund: a check box, the deposit number and the amount.
 * Binding the last row asks the listener for the next page.
 */
public class BondReturnDetailsDataAdapter extends RecyclerView.Adapter<BondReturnDetailsDataAdapter.MyViewHolder> {

    private Context mContext;
    private List<BondDetailsListBean.Data.Records> data;
    private OnItemClickListener onItemClickListener = null;

    public BondReturnDetailsDataAdapter(Context mContext, List<BondDetailsListBean.Data.Records> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bond_return_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            BondDetailsListBean.Data.Records bean = data.get(position);
            holder.orderNo.setText(bean.getRelationno());
            holder.money.setText("¥" + bean.getIncomeamount());
            // The box is reset from the bean on every bind, so a recycled view never keeps another
            // row's tick. A tap changes only the view, not the bean.
            holder.checkBox.setChecked(bean.isChecked());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipped before the callback so the listener receives the state now on
                    // screen.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, holder.checkBox.isChecked());
                    }
                }
            });
            // Runs on each bind of the last row, so scrolling it out and back in calls getMoreData
            // again. With a single record, binding it requests more at once.
            if (position == getItemCount() - 1 && onItemClickListener != null) {
                onItemClickListener.getMoreData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;
        TextView orderNo, money;

        public MyViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkBox);
            orderNo = view.findViewById(R.id.orderNo);
            money = view.findViewById(R.id.money);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isChecked);

        void getMoreData();
    }
}
