/*
 * Binds shop entries into rows of the same adapter_my_team_merchant layout that the first merchant
 * adapter uses, filling only the cover from the logo, the name and the detail address. The
 * distance, date and amount views are never set here, so they show whatever the layout gives them.
 * Tapping a row passes its position to onItemClick. This adapter never calls the listener's
 * onLoadMore.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.MyShopListBean;
import priteria.huaniupaipai.com.framework.utils.aop.SingleClick;

public class MyTeamMerchantAdapterV2 extends RecyclerView.Adapter<MyTeamMerchantAdapterV2.MyViewHolder> {
    private Context mContext;
    private List<MyShopListBean.Data> data;
    /**
     * onItemClick is only called after a null check on this field.
     */
    OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;
        TextView merchantName;
        TextView merchantShopAmount;
        TextView merchantAddress;
        TextView merchantAddressKm;
        TextView date;
        TextView totalAmount;

        public MyViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            merchantName = itemView.findViewById(R.id.merchantName);
            merchantShopAmount = itemView.findViewById(R.id.merchantShopAmount);
            merchantAddress = itemView.findViewById(R.id.merchantAddress);
            merchantAddressKm = itemView.findViewById(R.id.merchantAddressKm);
            date = itemView.findViewById(R.id.date);
            totalAmount = itemView.findViewById(R.id.totalAmount);
        }
    }

    public MyTeamMerchantAdapterV2(Context mContext, List<MyShopListBean.Data> dataList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = dataList;
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onLoadMore();
    }

    /**
     * Stores the position and redraws all rows.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_team_merchant, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        try {
            // Any exception while reading the item or setting views is caught at the end of the
            // method, leaving the rest of the row as it was.
            final MyShopListBean.Data item = data.get(i);

            GlideUtil.loadImage(mContext, item.getLogo(), 4, holder.cover);
            holder.merchantName.setText(item.getName());

            holder.merchantAddress.setText(item.getDetailAddress());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Passes the position captured when this row was bound.
                        onItemClickListener.onItemClick(i);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the size of the list given to the constructor, so changes to that
        // list show only after a notify call.
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position gives every row its own view type, so holders are not shared
        // between positions.
        return i;
    }
}
