/*
 * Shows product search results with a picture, a name and two prices, and forwards a tap on a row
 * to the OnItemClickListener with that row's position. onBindViewHolder reads one
 * SearchProductBean.Data per position from the caller's list, which is held by reference. Any
 * binding error is printed and swallowed.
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
import priteria.huaniupaipai.com.framework.bean.SearchProductBean;

public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private List<SearchProductBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public SearchGoodsAdapter(Context mContext, List<SearchProductBean.Data> data, OnItemClickListener onItemClickListener) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_goods, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            final SearchProductBean.Data productData = data.get(position);
            GlideUtil.loadImage(mContext, productData.getPic() , 8.0F, holder.cover);
            // A null name is shown as an empty string; the two prices are passed to setText
            // without such a check.
            holder.goodsName.setText(productData.getName() == null ? "" : productData.getName());
            holder.startPrice.setText(productData.getDirectPrice());
            holder.salePrice.setText(productData.getGuaranteedPrice());
            // The index is the one captured at bind time, and the null check below lets the
            // adapter work when it is built with a null listener.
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

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView goodsName, startPrice, salePrice;
        TextView buyBtn;

        public MyViewHolder(View inflate) {
            super(inflate);
            cover = inflate.findViewById(R.id.cover);
            goodsName = inflate.findViewById(R.id.goodsName);
            startPrice = inflate.findViewById(R.id.startPrice);
            salePrice = inflate.findViewById(R.id.salePrice);
            buyBtn = inflate.findViewById(R.id.buyBtn);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position and
        // every new position inflates its own row.
        return position;
    }
}
