/*
 * Binds one card per list entry showing where a bond return was sent, and picks one of two payment
 * logos and labels by whether the position is even or odd. Row taps are reported to the listener
 * given at construction as the tapped position.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import priteria.huaniupaipai.com.R;

public class BondReturnSuccessAdapter extends RecyclerView.Adapter<BondReturnSuccessAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    public BondReturnSuccessAdapter(Context context, List<String> list, OnItemClickListener listener) {
        mContext = context;
        data = list;
        onItemClickListener = listener;
    }

    /**
     * Stores the value and calls notifyDataSetChanged, so all visible rows bind again.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_bond_return_success, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 在onBindViewHolder中 将我们的数据绑定到view上
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            String item = data.get(position);
            // Row 0 gets the first logo and label, row 1 the second, and row 2 the first again;
            // the account line is the same text in both branches.
            if (position % 2 == 0) {
                holder.bindAccountLogo.setBackgroundResource(R.drawable.icon_ali_pay_logo);
                holder.bindAccountLogoText.setText("支付宝");
                holder.bindAccountText.setText("退还至 demo****@mail.example (王*明）");
            } else {
                holder.bindAccountLogo.setBackgroundResource(R.drawable.icon_wx_pay_logo);
                holder.bindAccountLogoText.setText("微信");
                holder.bindAccountText.setText("退还至 demo****@mail.example (王*明）");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position passed is the one captured when this row was last bound.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while binding, such as the list being shorter than the reported count, is
            // printed and leaves the row as it was.
            e.printStackTrace();
        }

    }

    /**
     * getItemCount是返回 数据的size
     */
    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so holders are never shared between positions and
        // one layout is inflated per distinct position.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //我们自己的ViewHolder
    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three views are looked up once here and reused on each bind.
         */
        AppCompatImageView bindAccountLogo;
        TextView bindAccountLogoText;
        TextView bindAccountText;

        public MyViewHolder(View view) {
            super(view);
            bindAccountLogo = view.findViewById(R.id.bindAccountLogo);
            bindAccountLogoText = view.findViewById(R.id.bindAccountLogoText);
            bindAccountText = view.findViewById(R.id.bindAccountText);

        }
    }


}
