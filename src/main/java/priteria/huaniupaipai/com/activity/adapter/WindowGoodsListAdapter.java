/*
 * Shows MerchantWindowListBean.Data plans in RecyclerView rows of name and ¥-prefixed amount. The
 * row at currentPosition gets the outlined drawable and the rest get the plain one. A tap reports
 * the row index to OnItemClickListener; the outline moves only when the owner calls
 * setCurrentPosition, which rebinds all rows.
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
import priteria.huaniupaipai.com.framework.bean.MerchantWindowListBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

/**
 * Window plans with their price; the first plan starts chosen and the chosen one is outlined.
 */
public class WindowGoodsListAdapter extends RecyclerView.Adapter<WindowGoodsListAdapter.MyViewHolder> {

    private Context mContext;
    private List<MerchantWindowListBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Index of the outlined row; an index outside the list, such as -1, outlines none.
     */
    private int currentPosition = 0;

    public WindowGoodsListAdapter(Context mContext, List<MerchantWindowListBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_window_plan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            MerchantWindowListBean.Data bean = data.get(position);
            holder.name.setText(bean.getName());
            // The amount is joined to ¥ by string concatenation, so it appears as the bean's value
            // prints, with no extra formatting.
            holder.amount.setText("¥" + bean.getAmount());
            // Both drawables are set on each bind, so a recycled holder does not keep another
            // plan's outline.
            holder.itemView.setBackgroundResource(position == currentPosition
                    ? R.drawable.shape_corner4_00000000_line_ff3058 : R.drawable.shape_corner4_edf1f7);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Unlike the gift list, a tap on the chosen plan reports its index again,
                        // so a choice cannot be cleared from here.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // Binding errors are printed, and the row keeps what was already set.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, amount;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            amount = view.findViewById(R.id.amount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
