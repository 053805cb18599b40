/*
 * Shows product cards with a picture, a name and a price, all in one layout. A tap passes the
 * row's position to the callback given at construction and passes no product data. The adapter
 * keeps the caller's list by reference and reads it on every bind and count.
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
import priteria.huaniupaipai.com.framework.bean.HomeProductBean;

public class HomePageOneYuanAdapter extends RecyclerView.Adapter<HomePageOneYuanAdapter.MyViewHolder> {

    private Context mContext;
    private List<HomeProductBean.Data> data;

    private int currentPosition = 0;
    /**
     * This callback may be null; taps then do nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    public HomePageOneYuanAdapter(Context mContext, List<HomeProductBean.Data> homeProductBean, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = homeProductBean;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index and calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_one_yuan, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // The entry is looked up by position, and an out-of-range index is caught and printed
            // below.
            final HomeProductBean.Data data = this.data.get(position);
            GlideUtil.loadImage(mContext, data.getPic(), 4.0F, holder.cover);
            holder.goodsName.setText(data.getName());
            // The price text is set as returned, with no currency prefix added.
            holder.price.setText(data.getCappingPrice());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position captured at bind time is sent, so the caller must index the
                        // same list to find the product.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows nothing.
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Position doubles as view type, so each row has its own recycling pool.
        return i;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView goodsName;
        TextView price;

        public MyViewHolder(@NonNull View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            price = (TextView) view.findViewById(R.id.price);
        }
    }

    public interface OnItemClickListener {
        //点击事件
        void onItemClick(int position);
    }
}
