/*
 * Binds one row per entry of a string list into the bond-return account layout, where each row's
 * account and amount texts are built from its position. The host supplies the list and a click
 * listener at construction. RecyclerView then calls getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder, and a row tap is passed back to the host as its
 * position.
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

public class BondReturnDetailsAccountAdapter extends RecyclerView.Adapter<BondReturnDetailsAccountAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public BondReturnDetailsAccountAdapter(Context context, List<String> list, OnItemClickListener listener) {
        mContext = context;
        data = list;
        onItemClickListener = listener;
    }

    /**
     * Stores the position and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }


    /**
     * 在onCreateViewHolder中 将我们写好的recycler_item 并且返回一个viewholder
     *
     **/
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bond_return_details_account, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 在onBindViewHolder中 将我们的数据绑定到view上
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            String item = data.get(position);
            // Both texts append the position, so row 2 shows the amount 128.02 and row 12 shows
            // 128.012.
            holder.account.setText("退还支付宝 ***明" + position);
            holder.money.setText("128.0" + position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while binding is printed, and the row keeps whatever text it held
            // before.
            e.printStackTrace();
        }

    }

    /**
     * getItemCount是返回 数据的size
     */
    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused at the position it was
        // made for and onCreateViewHolder inflates once per distinct position.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //我们自己的ViewHolder
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView account;
        TextView money;

        public MyViewHolder(View view) {
            super(view);
            account = view.findViewById(R.id.account);
            money = view.findViewById(R.id.money);

        }
    }


}
