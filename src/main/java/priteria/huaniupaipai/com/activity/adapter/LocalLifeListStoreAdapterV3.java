/*
 * Turns StoreHomeListBean.Data rows into adapter_flash_shot_list_v2 cards. Each card shows the
 * name, guaranteed price, direct price, struck-through market price and image, plus a button whose
 * label and background depend on the stock. A tap passes the bound position to the
 * OnItemClickListener from the constructor, if one was given. Any exception while binding is
 * printed, and the rest of that row keeps its earlier content.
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
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

public class LocalLifeListStoreAdapterV3 extends RecyclerView.Adapter<LocalLifeListStoreAdapterV3.MyViewHolder> {

    private Context mContext;
    private List<StoreHomeListBean.Data> data;
    private OnItemClickListener onItemClickListener = null;

    private int currentPosition = 0;

    /**
     * Stores the index, then calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public LocalLifeListStoreAdapterV3(Context context, List<StoreHomeListBean.Data> data, OnItemClickListener onItemClickListeners) {
        this.mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListeners;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_list_v2, viewGroup, false);
        return new MyViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            StoreHomeListBean.Data mBean = data.get(position);
            holder.goodsName.setText(mBean.getName());
            holder.startPrice.setText(StringUtils.formatDoublePointTwoV2(mBean.getGuaranteedPrice()));
            holder.salePrice.setText("¥" + StringUtils.formatDoublePointTwoV2(mBean.getDirectPrice()));
            holder.marketPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(mBean.getMarketPrice()));
            TextUtils.setTextFlag(holder.marketPrice);
            GlideUtil.loadImage(mContext, mBean.getPic(), 8.0F, holder.cover);
            // Positive stock shows the counter-offer label on the gradient background. Zero or
            // negative stock shows the sold-out label on the plain background. Both branches set
            // the text and the background, so a recycled holder never shows the other state.
            if (mBean.getStock() > 0) {
                holder.submit.setText("发起还价");
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            } else {
                holder.submit.setText("已抢光  ");
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps do nothing. The position is the one captured when
                    // the row was bound.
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;//多条目的ItemView
    }

    /**
     * 自定义viewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView startPrice;
        TextView salePrice;
        TextView auctionEarnings;
        TextView goodsName;
        TextView marketPrice;
        TextView submit;

        /**
         * The cover view must be an AppCompatImageView in the layout, or this cast throws while
         * the holder is being built.
         */
        public MyViewHolder(View view) {
            super(view);
            cover = (AppCompatImageView) view.findViewById(R.id.cover);
            startPrice = (TextView) view.findViewById(R.id.startPrice);
            salePrice = (TextView) view.findViewById(R.id.salePrice);
            auctionEarnings = (TextView) view.findViewById(R.id.auctionEarnings);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            marketPrice = (TextView) view.findViewById(R.id.marketPrice);
            submit = (TextView) view.findViewById(R.id.submit);
        }
    }

    // 如果需要自定义点击事件,那么一个自定义的接口
    public interface OnItemClickListener {
        void onItemClick(int vp);
    }
}
