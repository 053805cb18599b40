/*
 * Binds subscription entries to RecyclerView rows, and each entry's content type picks one of two
 * row styles. Type 3 uses the store style, which shows name, logo, opening time, distance and
 * address. A tap on it opens the store home, and the location button opens a map with the store's
 * location. Every other type uses the goods style, which shows a cover, the capping price, a
 * discount computed from the capping and market prices, and a flash-sale start price when the
 * entry is flagged. A tap on it opens the flash-shot detail screen. Any exception during a bind is
 * printed and not rethrown.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.SubscribeBeanV2;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;

/**
 * 我的收藏 适配器V2
 */
public class MyCollectionAdapterV2 extends RecyclerView.Adapter<MyCollectionAdapterV2.MyViewHolder> {

    private Context mContext;
    private List<SubscribeBeanV2.Data> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * The list is kept by reference. getItemCount reads its current size, so changes to it need a
     * notify call from the caller.
     */
    public MyCollectionAdapterV2(Context context, List<SubscribeBeanV2.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the value and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setStatus(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_collentionv2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            SubscribeBeanV2.Data mBean = data.get(position);
            // Exactly one of the two style containers is made visible in each bind, so a holder
            // never shows both.
            if (mBean.getContentType() == 3) {//收藏类型为商家时
                //设置栏目
                holder.styleStore.setVisibility(View.VISIBLE);
                holder.styleGood.setVisibility(View.GONE);
                // With no store object, only the name is set in this bind, and the click listeners
                // are cleared. No store fields are written.
                if (mBean.getStore() != null) {
                    // The store is held in a final local so both click listeners below open the
                    // store that was bound, not a later one.
                    final SubscribeBeanV2.Data.Store store = mBean.getStore();
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转店铺
                            Bundle bundle = new Bundle();
                            bundle.putInt("storeId", store.getId());
                            NavigationUtils.navigationToStoreHomeActivity(mContext, bundle);
                        }
                    });
                    //设置商家名称
                    holder.merchantName.setText(store.getStoreName());
                    GlideUtil.loadImage(mContext, store.getStoreLogo(), 4f, holder.cover);
                    holder.openTime.setText("营业时间：" + store.getBusinessTime());
                    // The distance text is the prefix followed by whatever
                    // StringUtils.getDistanceStr returns for the store's distance value.
                    holder.distance.setText("距您" + StringUtils.getDistanceStr(store.getDistance()));
                    holder.addressDetails.setText(store.getStoreAddress());
                    holder.locationBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转地图
                            Bundle bundle = new Bundle();
                            // The map screen receives the raw location string together with the
                            // store name and address, under the keys "location", "storeName" and
                            // "storeAddress".
                            bundle.putString("location", store.getLocation());
                            bundle.putString("storeName", store.getStoreName());
                            bundle.putString("storeAddress", store.getStoreAddress());
                            NavigationUtils.navigationToAMapActivity(mContext, bundle);
                        }
                    });
                } else {
                    //设置商家名称
                    holder.merchantName.setText("");
                    holder.itemView.setOnClickListener(null);
                    holder.locationBtn.setOnClickListener(null);
                }
            } else {//其他类型
                holder.styleStore.setVisibility(View.GONE);
                holder.styleGood.setVisibility(View.VISIBLE);
                //图片icon显示逻辑
                if (mBean.getContentType() == 1) {
                    holder.coverGroup.setVisibility(View.GONE);
                    holder.coverGoods.setVisibility(View.VISIBLE);
                    holder.goodsDiscount.setVisibility(View.GONE);
                    GlideUtil.loadImage(mContext, mBean.getPic(), 4f, holder.coverGoods);
                } else {
                    holder.coverGroup.setVisibility(View.VISIBLE);
                    holder.coverGoods.setVisibility(View.GONE);
                    GlideUtil.loadImage(mContext, mBean.getPic(), 4f, holder.coverGroup);
                    // The label is hidden before the calculation, so it stays hidden whenever the
                    // prices are missing or the rate is not positive.
                    holder.goodsDiscount.setVisibility(View.GONE);
                    // Both prices must be non-empty. Otherwise the discount label stays hidden in
                    // this bind.
                    if (!TextUtils.isEmpty(mBean.getCappingPrice()) && !TextUtils.isEmpty(mBean.getMarketPrice())) {
                        //计算折扣
                        double rate = Double.parseDouble(mBean.getCappingPrice()) / Double.parseDouble(mBean.getMarketPrice()) * 10;
                        // A zero capping price, or 0 over 0 (which gives NaN), fails this test, so the
                        // label stays hidden.
                        if (rate > 0) {
                            // The rate goes through StringUtils.formatDoublePointOneV2, and the
                            // result is followed by "折".
                            String rateStr = StringUtils.formatDoublePointOneV2(rate);
                            holder.goodsDiscount.setText(rateStr + "折");
                            holder.goodsDiscount.setVisibility(View.VISIBLE);
                        }
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转商品详情
                        Bundle bundle = new Bundle();
                        // The detail screen gets the product id and the entry's content type,
                        // under the keys "productId" and "shopType".
                        bundle.putInt("productId", mBean.getProductId());
                        bundle.putInt("shopType", mBean.getContentType());
                        NavigationUtils.navigationToFlashShotDetailsActivity(mContext, bundle);
                    }
                });
                //设置商品标题
                holder.goodsTitle.setText(mBean.getProductName());
                //设置商品价格
                holder.goodsPrice.setText(mBean.getCappingPrice());

                // Only an isFlash value of 1 shows the flash-sale block with the current price.
                // Any other value hides the block.
                if (mBean.getIsFlash() == 1) {
                    //是秒杀，设置显示
                    holder.auctionLL.setVisibility(View.VISIBLE);
                    holder.auctionStartPrice.setText(mBean.getCurrentPrice());
                } else {
                    //非秒杀，设置隐藏
                    holder.auctionLL.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Because the whole bind sits in this try block, a failure part-way through leaves the
            // row only partly updated for this entry.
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
        // Because the view type is the position, every row is its own view type. A recycled holder
        // is therefore reused only at the same position.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int p);
    }

    /**
     * Caches the views of both row styles in one holder, since every row inflates the same layout
     * and the bind chooses which style to show.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout locationBtn;
        private final TextView addressDetails;
        private final TextView distance;
        private final TextView openTime;

        private final AppCompatImageView cover;
        private final AppCompatImageView coverGroup;
        private final AppCompatImageView coverGoods;

        private final LinearLayoutCompat styleGood;//商品栏目
        private final LinearLayoutCompat styleStore;//门店栏目

        private final LinearLayoutCompat merchantLL;
        private final TextView merchantName;

        private final LinearLayoutCompat goodsLL;
        private final TextView goodsTitle;
        private final TextView goodsPrice;
        private final TextView goodsDiscount;

        private final RelativeLayout auctionLL;
        private final TextView auctionStartPrice;

        private final TextView goAuction;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            //门店模块
            locationBtn = itemView.findViewById(R.id.locationBtn);
            addressDetails = itemView.findViewById(R.id.addressDetails);
            distance = itemView.findViewById(R.id.distance);
            openTime = itemView.findViewById(R.id.openTime);

            //图片模块
            cover = itemView.findViewById(R.id.cover);

            //商品模块
            coverGroup = itemView.findViewById(R.id.coverGroup);
            coverGoods = itemView.findViewById(R.id.coverGoods);

            styleGood = itemView.findViewById(R.id.styleGood);
            styleStore = itemView.findViewById(R.id.styleStore);


            merchantLL = itemView.findViewById(R.id.merchantLL);
            merchantName = itemView.findViewById(R.id.merchantName);


            goodsLL = itemView.findViewById(R.id.goodsLL);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            goodsDiscount = itemView.findViewById(R.id.goodsDiscount);

            auctionLL = itemView.findViewById(R.id.auctionLL);
            auctionStartPrice = itemView.findViewById(R.id.auctionStartPrice);

            goAuction = itemView.findViewById(R.id.goAuction);
        }
    }
}
