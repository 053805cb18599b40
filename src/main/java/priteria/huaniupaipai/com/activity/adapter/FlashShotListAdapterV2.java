/*
 * Binds flash-auction category entries to cards that show the name, start price, gain, direct
 * price, market price and cover image, plus one action label chosen by stock. Each bind fills
 * every text from the bean and loads the cover through GlideUtil. A tap anywhere on the card
 * reports its position to the optional listener, and the list is only read here, never changed.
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
import priteria.huaniupaipai.com.framework.bean.FlashShotCategoryListBean;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

public class FlashShotListAdapterV2 extends RecyclerView.Adapter<FlashShotListAdapterV2.MyViewHolder> {

    private OnItemClickListener onItemClickListener = null;
    private Context mContext;
    private List<FlashShotCategoryListBean.Data> data;
    private int currentPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(int childPosition);
    }

    public FlashShotListAdapterV2(Context mContext, List<FlashShotCategoryListBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_list_v2, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception thrown while binding is printed and swallowed, so the card can be left
        // partly filled.
        try {
            final FlashShotCategoryListBean.Data mBean = data.get(position);

            holder.goodsName.setText(mBean.getName());
            holder.startPrice.setText(mBean.getStartPrice());
            holder.auctionEarnings.setText("¥" + mBean.getGain());
            holder.salePrice.setText("¥" + mBean.getDirectPrice());
            holder.marketPrice.setText("¥" + mBean.getMarketPrice());
            TextUtils.setTextFlag(holder.marketPrice);
            GlideUtil.loadImage(mContext, mBean.getPic(), 8, holder.cover);

            // Stock above zero gets the gradient action label, and zero or negative stock gets the
            // grey one. Both the text and the background are set on every bind, so a card never
            // keeps the other state's look.
            if (mBean.getStock()>0){
                holder.submit.setText("超值闪拍");
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            }else {
                holder.submit.setText("已抢光  ");
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
            }
            // Reports the position from bind time, and ignores the tap when the listener is null.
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
        // There are no extra rows here: the count equals the list size.
        return data.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are not shared across positions.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView cover;

        TextView submit;
        TextView startPrice;
        TextView salePrice;
        TextView auctionEarnings;
        TextView marketPrice;
        TextView goodsName;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            startPrice = itemView.findViewById(R.id.startPrice);
            salePrice = itemView.findViewById(R.id.salePrice);
            auctionEarnings = itemView.findViewById(R.id.auctionEarnings);
            goodsName = itemView.findViewById(R.id.goodsName);
            marketPrice = itemView.findViewById(R.id.marketPrice);
            submit = itemView.findViewById(R.id.submit);
        }
    }
}
