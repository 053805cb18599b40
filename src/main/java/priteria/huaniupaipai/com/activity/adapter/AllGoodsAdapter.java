/*
 * Binds category products into cards with image, name, capping price and market price, plus an
 * auction strip whose visibility and label depend on the current time compared with each product's
 * auction start and end. The constructor supplies the context, list and item listener, and every
 * bind reads them. setCurrentPosition stores a value and rebinds every row. Tapping the strip
 * opens the flash-shot details screen with the product id, auction id and type in a Bundle.
 * Tapping elsewhere on the card passes the position to the listener. Any exception during a bind
 * is caught and printed, so that row is left partly filled.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.Date;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.ListProjectsByCategoryBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

public class AllGoodsAdapter extends
        RecyclerView.Adapter<AllGoodsAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * Stores the value, then calls notifyDataSetChanged so every visible row is bound again. This
     * also re-reads the clock for the auction strip.
     */
    public void setCurrentPosition(int position){
        currentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Kept as passed to the constructor rather than copied, so changes the caller makes to this
     * list appear after the next notify call.
     */
    private List<ListProjectsByCategoryBean.Data.List> data;

    public AllGoodsAdapter(Context mContext, List<ListProjectsByCategoryBean.Data.List> data,
                                 OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_all_goods, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            ListProjectsByCategoryBean.Data.List mBean = data.get(position);

            GlideUtil.loadImage(mContext, mBean.getPic(), 4.0F, holder.cover);
            holder.goodsName.setText(mBean.getProductName());
            // Appending "" turns the capping price into text whatever numeric type the bean
            // returns.
            holder.directPrice.setText(mBean.getCappingPrice() + "");
            holder.marketPrice.setText("¥" + mBean.getMarketPrice());
            // The text flag from TextUtils is applied after the text is set, on the market-price
            // view only.
            TextUtils.setTextFlag(holder.marketPrice);

            // The clock is read once per bind, so the strip's state changes only when the row is
            // bound again, not while it stays on screen.
            long currentTimeMillis = new Date().getTime();
            Date auctionStartDate = StringUtils.getDate(mBean.getAuctionStartTime());
            Date auctionEndDate = StringUtils.getDate(mBean.getAuctionEndTime());
            long startTime = auctionStartDate.getTime();
            long endTime = auctionEndDate.getTime();
            // The value is 0 before the start, 1 strictly between start and end, and 2 after the
            // end. A time exactly equal to the start or the end matches no branch and keeps 0. For
            // example, with start 1000, end 2000 and now 2000, the row shows the not-started
            // label.
            int auctionType = 0;
            if (currentTimeMillis < startTime) {
                //未开始
                auctionType = 0;
            } else if (currentTimeMillis > startTime && currentTimeMillis < endTime) {
                //正在进行中
                auctionType = 1;
            } else if (currentTimeMillis > endTime) {
                auctionType = 2;
            }
            // Both branches set visibility explicitly, so a holder bound again after the auction
            // ends hides a strip it showed earlier.
            if(auctionType == 0 || auctionType == 1){
                holder.auctionRel.setVisibility(View.VISIBLE);
                holder.auctionStartPrice.setText(mBean.getStartPrice() + "");
                holder.auctionText.setText(auctionType == 0 ? "即将闪拍" : "正在闪拍");
                // The listener captures the bean from this bind, so the Bundle carries the ids of
                // the product shown when the row was last bound.
                holder.auctionRel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", mBean.getProductId());
                        bundle.putInt("auctionId", mBean.getId());
                        bundle.putInt("shopType", mBean.getType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                });
            }else{
                holder.auctionRel.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time; the listener is the one given to
                    // the constructor.
                    onItemClickListener.onItemClick(position);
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
        // Returning the position as the view type gives every row its own type. RecyclerView then
        // reuses a holder only for the same position and inflates a new layout for each new
        // position.
        return position;
    }

    /**
     * Finds each child view once, when the row layout is inflated, so binds don't search the view
     * tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView cover;
        final TextView goodsName;
        final TextView directPrice;
        final TextView marketPrice;
        final TextView buyBtn;
        final RelativeLayout auctionRel;
        final TextView auctionText;
        final TextView auctionStartPrice;
        final TextView goAuction;

        public MyViewHolder(View view) {
            super(view);
            this.cover = view.findViewById(R.id.cover);
            this.goodsName = view.findViewById(R.id.goodsName);
            this.directPrice = view.findViewById(R.id.directPrice);
            this.marketPrice = view.findViewById(R.id.marketPrice);
            this.buyBtn = view.findViewById(R.id.buyBtn);

            this.auctionRel = view.findViewById(R.id.auctionRel);
            this.auctionText = view.findViewById(R.id.auctionText);
            this.auctionStartPrice = view.findViewById(R.id.auctionStartPrice);
            this.goAuction = view.findViewById(R.id.goAuction);
        }
    }

    /**
     * Callback that receives the adapter position of a tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
