/*
 * Binds each meal of a group-buy coupon to a row of name, count and price, and forwards row taps
 * by position to an optional listener. The list is stored as passed, so it must be non-null for
 * getItemCount, and any change to it shows only after the caller notifies the adapter.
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
import priteria.huaniupaipai.com.framework.bean.GroupCouponBean;

/**
 * Contents of a group-buy coupon's set meal: one row per dish with its count and price.
 */
public class CouponDetailsAdapter extends RecyclerView.Adapter<CouponDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private List<GroupCouponBean.Data.CouponMeals> data;
    private OnItemClickListener onItemClickListener = null;

    public CouponDetailsAdapter(Context mContext, List<GroupCouponBean.Data.CouponMeals> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_coupon_meal, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while binding is printed and skipped, leaving the row with what it held
        // from its last bind.
        try {
            GroupCouponBean.Data.CouponMeals meal = data.get(position);
            holder.name.setText(meal.getName());
            // The count and price become text through string concatenation, so a count of 2 shows
            // as "2份" and a price of 38 as "¥38". This also keeps a numeric value out of the
            // setText overload that takes a resource id.
            holder.num.setText(meal.getNum() + "份");
            holder.price.setText("¥" + meal.getPrice());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, num, price;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            num = view.findViewById(R.id.num);
            price = view.findViewById(R.id.price);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
