/*
 * Lists stores along with their featured auction and group-buy coupons, filling one inflated row
 * from each LocalLifeStoreBean item. showCount is fixed at construction: when true, the store name
 * is shortened and a branch count is shown; when false, the full name is shown and the count is
 * hidden. The coupon blocks are filled only for the parts the item has, and the tag area is hidden
 * on every row. A tap opens the store home screen with the store id.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import priteria.huaniupaipai.com.framework.bean.LocalLifeStoreBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.WarpLinearLayout;

public class LocalLifeListAdapter2 extends RecyclerView.Adapter<LocalLifeListAdapter2.MyViewHolder> {
    /**
     * Starts as true, so the three-argument constructor shows the branch count.
     */
    private boolean showCount = true;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;
    private Context mContext;
    private List<LocalLifeStoreBean.Data> data;

    public LocalLifeListAdapter2(Context mContext, List<LocalLifeStoreBean.Data> data, OnItemClickListener onitemClick) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onitemClick;
    }

    public LocalLifeListAdapter2(Context mContext, List<LocalLifeStoreBean.Data> data,boolean showCount, OnItemClickListener onitemClick) {
        this.mContext = mContext;
        this.data = data;
        this.showCount = showCount;
        this.onItemClickListener = onitemClick;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public LocalLifeListAdapter2.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life2, viewGroup, false);
        return new LocalLifeListAdapter2.MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final LocalLifeListAdapter2.MyViewHolder holder, final int position) {
        try {
            final LocalLifeStoreBean.Data mBean = data.get(position);

            GlideUtil.loadImage(mContext,mBean.getStoreLogo(),8f,holder.cover);

            if(showCount){
                // An empty or null name leaves the view as it was. A name of 8 or more characters
                // is cut to its first 8 characters plus "...": a 10-character name keeps 8, and a
                // name of exactly 8 characters also gets the dots.
                if(!TextUtils.isEmpty(mBean.getStoreName())){
                    if(mBean.getStoreName().length() >= 8){
                        holder.merchantName.setText(mBean.getStoreName().substring(0,8)+"...");
                    } else {
                        holder.merchantName.setText(mBean.getStoreName());
                    }
                }
                // Three leading spaces set the count apart from the name; for example, 3 branches
                // gives "   3家门店".
                holder.merchantCount.setText("   "+mBean.getBranchStore() + "家门店");
                holder.merchantCount.setVisibility(View.VISIBLE);
            } else {
                // Without the count, the name is shown in full with no length cut.
                holder.merchantName.setText(mBean.getStoreName());
                holder.merchantCount.setVisibility(View.GONE);
            }

            // The store address is shown after a fixed label.
            holder.distanceShop.setText("距您最近:"+mBean.getStoreAddress());

            // The distance view is touched only when a location string is present; otherwise it
            // keeps its current text.
            if(!TextUtils.isEmpty(mBean.getLocation())){
                StringUtils.setLocationLatLng(mContext,mBean.getLocation(),holder.distance);
            }

            // Coupons are nested, and each block is written only when its own coupon object is
            // non-null, so a store with only a group-buy coupon leaves the auction views
            // unchanged.
            if(mBean.getCoupons() !=null){
                if(mBean.getCoupons().getAuctionCoupon() !=null){
                    holder.auctionPrice.setText(StringUtils.formatDoublePointTwoV2(mBean.getCoupons().getAuctionCoupon().getStart_price()));
                    holder.auctionGoodsTitle.setText(mBean.getCoupons().getAuctionCoupon().getName());
                }
                if(mBean.getCoupons().getCoupon() !=null){
                    holder.groupPrice.setText(StringUtils.formatDoublePointTwoV2(mBean.getCoupons().getCoupon().getDirect_price()));
                    holder.groupOriginalPrice.setText(StringUtils.formatDoublePointTwoV2(mBean.getCoupons().getCoupon().getMarket_price()));
                    // Applies the project helper's text flag, written fully qualified because
                    // android.text.TextUtils is imported under the same simple name.
                    priteria.huaniupaipai.com.framework.utils.TextUtils.setTextFlag(holder.groupOriginalPrice);
                    holder.groupGoodsTitle.setText(mBean.getCoupons().getCoupon().getName());
                }
            }

            // The tag area is hidden on every row, whatever the data.
            holder.wrapTag.setVisibility(View.GONE);

            // The tap passes the store id as storeId to the store home screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeId",mBean.getId());
                    NavigationUtils.navigationToStoreHomeActivity(mContext,bundle);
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
        // Each row gets its own view type, so holders are reused only at one position.
        return position;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView cover;
        RelativeLayout isOnLine;
        TextView merchantName;
        TextView merchantCount;
        TextView distanceShop;
        TextView distance;
        TextView auctionPrice;
        TextView auctionGoodsTitle;
        TextView groupPrice;
        TextView groupOriginalPrice;
        TextView groupGoodsTitle;
        WarpLinearLayout wrapTag;

        public MyViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            isOnLine = itemView.findViewById(R.id.isOnLine);
            merchantName = itemView.findViewById(R.id.merchantName);
            merchantCount = itemView.findViewById(R.id.merchantCount);

            distanceShop = itemView.findViewById(R.id.distanceShop);
            distance = itemView.findViewById(R.id.distance);

            auctionPrice = itemView.findViewById(R.id.auctionPrice);
            auctionGoodsTitle = itemView.findViewById(R.id.auctionGoodsTitle);

            groupPrice = itemView.findViewById(R.id.groupPrice);
            groupOriginalPrice = itemView.findViewById(R.id.groupOriginalPrice);
            groupGoodsTitle = itemView.findViewById(R.id.groupGoodsTitle);

            wrapTag = itemView.findViewById(R.id.wrapTag);


        }
    }
}
