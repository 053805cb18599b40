/*
 * Shows panel entries, each with a picture and a name, in a single layout. Taps are reported by
 * adapter position to a callback supplied at construction, and the caller maps that position back
 * to its own list. The list is held by reference, so later changes to it appear only after a
 * notify call such as the one in setCurrentPosition.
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
import priteria.huaniupaipai.com.framework.bean.ColumnShowBean;

public class HomePageKingKongAdapterV2 extends RecyclerView.Adapter<HomePageKingKongAdapterV2.MyViewHolder> {

    private Context mContext;
    private List<ColumnShowBean.Data.PanelOne> data;

    private int currentPosition = 0;
    /**
     * This callback may be null, and clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener = null;

    public HomePageKingKongAdapterV2(Context mContext, List<ColumnShowBean.Data.PanelOne> homeProductBean, OnItemClickListener onItemClickListener) {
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
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_page_king_kongv2, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // The entry is read by position; an index past the list end throws, and the catch
            // below only prints it.
            ColumnShowBean.Data.PanelOne data = this.data.get(position);
            // The 4.0F value is passed to GlideUtil together with the target view.
            GlideUtil.loadImage(mContext, data.getPic(), 4.0F, holder.cover);
            holder.goodsName.setText(data.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is captured at bind time, so it stays fixed if the list
                        // changes without a rebind.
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
        // Row count equals the list size; a null list would throw here.
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position gets its own view type, so holders are reused only for that same position.
        return i;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView goodsName;

        public MyViewHolder(@NonNull View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
        }
    }

    /**
     * The caller implements this to receive the tapped row's position.
     */
    public interface OnItemClickListener {
        //点击事件
        void onItemClick(int position);
    }
}
