/*
 * Shows store cards from one of two lists, chosen by type: type 1 reads LocalLifeStoreBean items
 * and type 2 reads SearchStoreBean items. Each constructor fills only its own list, so the type
 * and the list it sets belong together. onCreateViewHolder inflates the row layout and
 * MyViewHolder caches its views. onBindViewHolder then fills the logo, name, address, distance and
 * coupon for the item at each position. Taps go to LocalLifeStoreClickListener or
 * SearchStoreClickListener, which use this adapter's mContext to open the store home screen.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.LocalLifeStoreBean;
import priteria.huaniupaipai.com.framework.bean.SearchStoreBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

public class LocalLifeListAdapter extends RecyclerView.Adapter<LocalLifeListAdapter.MyViewHolder> {
    /**
     * Package-private so the two click listener classes can reach it through their adapter
     * reference when they navigate.
     */
    Context mContext;
    private List<LocalLifeStoreBean.Data> data;
    private List<SearchStoreBean.Data> data2;
    private LocalLifeListAdapter.OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    /**
     * Decides which list every method reads; the two-argument constructor leaves it at 1, and a
     * value other than 1 or 2 gives a count of 0 and binds nothing.
     */
    int type = 1;

    public LocalLifeListAdapter(Context mContext, List<LocalLifeStoreBean.Data> data) {
        this.mContext = mContext;
        this.data = data;
    }
    public LocalLifeListAdapter(Context mContext, List<SearchStoreBean.Data> data,int type) {
        this.mContext = mContext;
        this.data2 = data;
        this.type = type;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public LocalLifeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life_list, viewGroup, false);
        return new LocalLifeListAdapter.MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final LocalLifeListAdapter.MyViewHolder holder, final int position) {
        // An exception while binding one row, such as a null entry, is printed, and the row keeps
        // whatever it had set so far instead of crashing the list.
        try {
            if (type == 1){
                final LocalLifeStoreBean.Data mBean = data.get(position);
                GlideUtil.loadImage(mContext, mBean.getStoreLogo(), 10f, holder.cover);

                holder.goodsName1.setText(mBean.getStoreName());
                holder.address.setText(mBean.getStoreAddress());

                // Distances under 1000 get "m" appended as they are. From 1000 up, the value is
                // divided by 1000f, so 2500 becomes 2.5, which goes to formatDoublePointTwo and
                // gets "Km" appended.
                if (mBean.getDistance() < 1000){
                    holder.distance.setText(mBean.getDistance() + "m");
                }else {
                    holder.distance.setText(StringUtils.formatDoublePointTwo(mBean.getDistance() / 1000f)+"Km");
                }
                // The price and second name are written only when a coupon exists; otherwise those
                // views keep the text they already had.
                if (mBean.getCoupon() != null){
                    holder.price.setText(StringUtils.formatDoublePointTwoV2(mBean.getCoupon().getGuaranteedPrice()));
                    holder.goodsName2.setText(mBean.getCoupon().getName());
                }


                // A new listener is made on each bind and captures this row's bean, so a tap opens
                // the store shown now.
                holder.itemView.setOnClickListener(new LocalLifeStoreClickListener(this, mBean));
            }else if (type == 2){
                final SearchStoreBean.Data mBean = data2.get(position);
                GlideUtil.loadImage(mContext, mBean.getStoreLogo(), 10f, holder.cover);

                holder.goodsName1.setText(mBean.getStoreName());
                holder.address.setText(mBean.getStoreAddress());

                if (mBean.getDistance() < 1000){
                    holder.distance.setText(mBean.getDistance() + "m");
                }else {
                    holder.distance.setText(StringUtils.formatDoublePointTwo(mBean.getDistance() / 1000f)+"Km");
                }
                if (mBean.getCoupon() != null){
                    holder.price.setText(StringUtils.formatDoublePointTwoV2(mBean.getCoupon().getGuaranteedPrice()));
                    holder.goodsName2.setText(mBean.getCoupon().getName());
                }


                holder.itemView.setOnClickListener(new SearchStoreClickListener(this, mBean));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads for the current type.
        if (type == 1){
            return data.size();
        }else if (type == 2){
            return data2.size();
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a pooled holder is reused
        // only at the same position.
        return position;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView goodsName1;
        WarpLinearLayout wrap;
        TextView address;
        TextView distance;
        TextView price;
        TextView goodsName2;

        public MyViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            goodsName1 = itemView.findViewById(R.id.goodsName1);
            wrap = itemView.findViewById(R.id.wrap);
            address = itemView.findViewById(R.id.address);
            distance = itemView.findViewById(R.id.distance);
            price = itemView.findViewById(R.id.price);
            goodsName2 = itemView.findViewById(R.id.goodsName2);

        }
    }
}
