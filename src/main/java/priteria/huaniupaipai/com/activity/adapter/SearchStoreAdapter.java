/*
 * Shows store search results: each card has the store logo, the name, an address line and, when
 * present, one auction coupon and one group coupon. onBindViewHolder maps one SearchStoreBean.Data
 * per position, hides the count and tag views, and makes the whole card open the store home screen
 * for that store's id. The two constructors differ only in whether showCount is given; the shorter
 * one leaves it at true.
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

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SearchStoreBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

public class SearchStoreAdapter extends RecyclerView.Adapter<SearchStoreAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    /**
     * Defaults to true; only the four-argument constructor changes it.
     */
    private boolean showCount = true;
    private List<SearchStoreBean.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    public SearchStoreAdapter(Context mContext, List<SearchStoreBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public SearchStoreAdapter(Context mContext, List<SearchStoreBean.Data> data, boolean showCount, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.showCount = showCount;
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrentPosition(int position) {
        // Stores the given index and calls notifyDataSetChanged, so every visible row is rebound.
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // An exception in any step, such as a null store record, is printed. The remaining steps,
        // including setting the click handler, are skipped for that row.
        try {
            final SearchStoreBean.Data mBean = data.get(position);
            GlideUtil.loadImage(mContext, mBean.getStoreLogo(), 8.0F, holder.cover);
            holder.merchantName.setText(mBean.getStoreName());

            // merchantCount here, and wrapTag further down, are hidden on each successful bind
            // whatever the data holds.
            holder.merchantCount.setVisibility(View.GONE);
            // The store address is shown after a fixed label prefix.
            holder.distanceShop.setText("距您最近:" + mBean.getStoreAddress());
            // The coupons object and each coupon inside it are checked for null separately, so a
            // store with only one kind of coupon still shows that kind. The views of a missing
            // kind keep the text they already had.
            if (mBean.getCoupons() != null) {
                if (mBean.getCoupons().getAuctionCoupon() != null) {
                    // Concatenating with an empty string turns the numeric price into text, so
                    // setText receives a string rather than an int that it would treat as a
                    // resource id.
                    holder.auctionPrice.setText(mBean.getCoupons().getAuctionCoupon().getStart_price() + "");
                    holder.auctionGoodsTitle.setText(mBean.getCoupons().getAuctionCoupon().getName());
                }
                if (mBean.getCoupons().getCoupon() != null) {
                    holder.groupPrice.setText(mBean.getCoupons().getCoupon().getDirect_price() + "");
                    holder.groupOriginalPrice.setText(mBean.getCoupons().getCoupon().getMarket_price() + "");
                    TextUtils.setTextFlag(holder.groupOriginalPrice);
                    holder.groupGoodsTitle.setText(mBean.getCoupons().getCoupon().getName());
                }
            }

            holder.wrapTag.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // storeId is the only extra passed to the store home screen.
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeId", mBean.getId());
                    NavigationUtils.navigationToStoreHomeActivity(mContext, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        RelativeLayout isOnLine;
        TextView merchantName, merchantCount, distanceShop, distance,auctionPrice,auctionGoodsTitle,groupPrice,groupOriginalPrice,groupGoodsTitle;
        WarpLinearLayout wrapTag;

        public MyViewHolder(View inflate) {
            super(inflate);
            cover = inflate.findViewById(R.id.cover);
            isOnLine = inflate.findViewById(R.id.isOnLine);
            merchantName = inflate.findViewById(R.id.merchantName);
            merchantCount = inflate.findViewById(R.id.merchantCount);
            distanceShop = inflate.findViewById(R.id.distanceShop);
            distance = inflate.findViewById(R.id.distance);
            auctionPrice = inflate.findViewById(R.id.auctionPrice);
            auctionGoodsTitle = inflate.findViewById(R.id.auctionGoodsTitle);
            groupPrice = inflate.findViewById(R.id.groupPrice);
            groupOriginalPrice = inflate.findViewById(R.id.groupOriginalPrice);
            groupGoodsTitle = inflate.findViewById(R.id.groupGoodsTitle);
            wrapTag = inflate.findViewById(R.id.wrapTag);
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
