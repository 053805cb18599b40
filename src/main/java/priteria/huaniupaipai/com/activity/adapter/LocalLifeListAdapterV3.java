/*
 * Renders LocalLifeCouponBean.Data entries into adapter_flash_shot_list_v2 cards, one per entry.
 * onBindViewHolder writes the name, the cover and four amounts formatted by
 * StringUtils.formatDoublePointTwoV2. It then picks the button text and background from
 * getStock(). A tap reports the bound index to the listener passed to the constructor, if there is
 * one. getItemViewType returns the position, so each index keeps holders of its own type.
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
import priteria.huaniupaipai.com.framework.bean.LocalLifeCouponBean;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

public class LocalLifeListAdapterV3 extends RecyclerView.Adapter<LocalLifeListAdapterV3.MyViewHolder> {
    private Context mContext;
    private List<LocalLifeCouponBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public LocalLifeListAdapterV3(Context mContext, List<LocalLifeCouponBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Saves the value, then notifyDataSetChanged rebinds all visible cards.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types share this one layout, since viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_flash_shot_list_v2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Exceptions in binding, such as an out-of-range position, are printed, and the card keeps
        // its previous contents.
        try {
            LocalLifeCouponBean.Data tempData = data.get(position);
            holder.goodsName.setText(tempData.getName());
            // Only the guaranteed price lacks the "¥" prefix. The gain is written into
            // auctionEarnings.
            holder.startPrice.setText(StringUtils.formatDoublePointTwoV2(tempData.getGuaranteedPrice()));
            holder.auctionEarnings.setText("¥" + StringUtils.formatDoublePointTwoV2(tempData.getGain()));
            holder.salePrice.setText("¥" + StringUtils.formatDoublePointTwoV2(tempData.getDirectPrice()));
            holder.marketPrice.setText("¥" + StringUtils.formatDoublePointTwoV2(tempData.getMarketPrice()));
            TextUtils.setTextFlag(holder.marketPrice);
            GlideUtil.loadImage(mContext, tempData.getPic(), 8, holder.cover);
            //有库存可发起还价，否则显示已抢光
            if(tempData.getStock() > 0){
                holder.submit.setText("发起还价");
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_ff61a3_to_9648f2_to_5a52f2);
            }else{
                holder.submit.setText("已抢光  ");
                holder.submit.setBackgroundResource(R.drawable.shape_corner4_edf1f7);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the tap a no-op. A non-null listener gets the position
                    // as it was when this card was bound.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps references to the card's child views, resolved once when the holder is built.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        TextView startPrice;
        TextView salePrice;
        TextView auctionEarnings;
        TextView goodsName;
        TextView marketPrice;
        TextView submit;

        public MyViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            startPrice = view.findViewById(R.id.startPrice);
            salePrice = view.findViewById(R.id.salePrice);
            auctionEarnings = view.findViewById(R.id.auctionEarnings);
            goodsName = view.findViewById(R.id.goodsName);
            marketPrice = view.findViewById(R.id.marketPrice);
            submit = view.findViewById(R.id.submit);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the index itself as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never hands a holder from one index
        // to another.
        return position;
    }

    /**
     * Receives the index of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
