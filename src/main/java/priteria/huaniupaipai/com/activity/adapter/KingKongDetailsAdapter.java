/*
 * Binds product entries into RecyclerView tiles, each with a picture, a name and a start price.
 * The whole list is shown. A tap on a tile passes its position to the optional listener, and the
 * caller looks the product up itself. The list is kept by reference, so changes need a notify
 * call, for example through setCurrentPosition, before they appear.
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

public class KingKongDetailsAdapter extends RecyclerView.Adapter<KingKongDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private List<HomeProductBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * The listener may be null; taps then do nothing.
     */
    public KingKongDetailsAdapter(Context mContext, List<HomeProductBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Saves the index and redraws every tile.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_one_yuan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // This local variable hides the field, so the list itself is reached as this.data.
            HomeProductBean.Data data = this.data.get(position);
            GlideUtil.loadImage(mContext, data.getPic(),4f ,holder.cover);
            holder.goodsName.setText(data.getName());
            // Appending "" turns the price into text, since setText with an int argument would be
            // looked up as a string resource id.
            holder.price.setText(data.getStartPrice()+"");

            // Replaced on every bind, so a reused tile reports the position it was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is the one captured at bind time, not read again when the
                        // tap happens.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // Binding errors, such as an index past the list's end, are printed only.
            e.printStackTrace();
        }
    }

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
        // Every position has its own view type, so tiles are never reused across positions; the
        // same layout is inflated for each.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick( int position);
    }

    /**
     * Finds cover, goodsName and price once per inflated tile.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView cover;
        private TextView goodsName;
        private TextView price;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = (AppCompatImageView) itemView.findViewById(R.id.cover);
            goodsName = (TextView) itemView.findViewById(R.id.goodsName);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
