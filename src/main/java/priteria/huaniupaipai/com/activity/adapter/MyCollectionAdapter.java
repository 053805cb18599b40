/*
 * Binds the user's collection entries to RecyclerView rows, and each entry's numeric type decides
 * both the section shown and where a tap leads. Each bind hides every section first. Then type 1
 * or 2 shows the goods section, type 3 shows the merchant section with its coupon details, and
 * type 0 shows no section. A tap on type 1 or 3 opens an H5 page whose URL carries the entry id
 * and the saved login token. A tap on type 2 opens the native goods detail screen. Any exception
 * during a bind is printed and not rethrown.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import priteria.huaniupaipai.com.framework.bean.MyCollectionBeanV2;
import priteria.huaniupaipai.com.framework.netUtil.RequestUrlMap;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;

/**
 * 我的收藏 适配器
 */
public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MyViewHolder> {

    private Context mContext;
    private List<MyCollectionBeanV2.Data.ListBean> data;
    private OnItemClickListener onItemClickListener = null;
    private int currentPosition = 0;

    /**
     * The list is kept by reference. getItemCount reads its current size, so the caller must
     * notify the adapter after changing it.
     */
    public MyCollectionAdapter(Context context, List<MyCollectionBeanV2.Data.ListBean> data, OnItemClickListener onItemClickListener) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_collention, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            MyCollectionBeanV2.Data.ListBean mBean = data.get(position);

            // Every optional section is hidden at the start of each bind, and the type branch
            // below makes only its own section visible. Without this reset, a holder could keep
            // sections shown for an earlier entry.
            holder.isOnLine.setVisibility(View.GONE);
            holder.auctionLL.setVisibility(View.GONE);
            holder.noAppointment.setVisibility(View.GONE);

            holder.merchantLL.setVisibility(View.GONE);
            holder.goodsLL.setVisibility(View.GONE);
            holder.goodsDiscount.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.d("test", "mBean.getType()=" + mBean.getType());
                    // The token is read at tap time, not at bind time, so a token saved after the
                    // list was drawn is still used. When no token is stored it is "", and the URL
                    // ends in "&token=".
                    String token = SPUtils.getInstance(mContext).getString("token", "");
                    // Example: a type 1 entry with id 15 opens BaseH5Url +
                    // "localLife/business.html?id=15&token=" + token. Type 3 uses the same pattern
                    // with the "shopDetail" page.
                    if (mBean.getType() == 1) {
                        //跳转H5 business页面
                        String url = RequestUrlMap.BaseH5Url + "localLife/business" +
                                ".html?" +
                                "id=" + mBean.getId() + "&token=" + token;
                        NavigationUtils.navigationToMallWebDetailActivity(mContext, url, "", false);

                    } else if (mBean.getType() == 2) {
                        //跳转进入商品详情
                        Bundle bundle = new Bundle();
                        // The goods detail screen receives the entry id under "productId", and the
                        // type (always 2 on this path) under "shopType".
                        bundle.putInt("productId", mBean.getId());
                        bundle.putInt("shopType", mBean.getType());
                        NavigationUtils.navigationToGoodsDetailsActivity(mContext, bundle);
                    } else if (mBean.getType() == 3) {
                        //跳转进入店铺详情
                        String url = RequestUrlMap.BaseH5Url + "localLife/shopDetail" +
                                ".html?" +
                                "id=" + mBean.getId() + "&token=" + token;
                        NavigationUtils.navigationToMallWebDetailActivity(mContext, url, "", false);
                    }
                }
            });

            float radius = 4;
            // The cover is loaded with a corner radius of 4 for every type, including type 0.
            GlideUtil.loadImage(mContext, mBean.getPic(), radius, holder.cover);


            // The type decides the section shown. Types 0 and unknown values leave all sections
            // hidden. Type 1 uses the goods section even though its tap opens the business H5
            // page.
            if (mBean.getType() == 0) {
                //类型0不显示任何栏目
            } else if (mBean.getType() == 1) {
                holder.goodsLL.setVisibility(View.VISIBLE);
                //设置商品
                holder.goodsTitle.setText(mBean.getName());
                holder.goodsPrice.setText(mBean.getCouponPrice() + "");
                TextUtils.setTextFlag(holder.goodsOriginalPrice);
                holder.goodsOriginalPrice.setText("￥" + mBean.getPrice());
                // The discount label appears only for a non-empty discount. For example, "8.5"
                // becomes "8.5折". Otherwise the label stays hidden from the reset above.
                if (!android.text.TextUtils.isEmpty(mBean.getDiscount())) {
                    holder.goodsDiscount.setText(mBean.getDiscount() + "折");
                    holder.goodsDiscount.setVisibility(View.VISIBLE);
                }
                holder.goAuction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (mBean.getType() == 2) {
                holder.goodsLL.setVisibility(View.VISIBLE);
                //设置商品
                holder.goodsTitle.setText(mBean.getName());
                // Type 2 shows both prices only when a discount exists. For example, discount "9"
                // shows "9折", the coupon price, and the original price prefixed with "￥". Without
                // a discount, the main price is the regular price and the original-price text is
                // cleared.
                if (!android.text.TextUtils.isEmpty(mBean.getDiscount())) {
                    holder.goodsDiscount.setText(mBean.getDiscount() + "折");
                    holder.goodsDiscount.setVisibility(View.VISIBLE);
                    holder.goodsPrice.setText(mBean.getCouponPrice() + "");
                    TextUtils.setTextFlag(holder.goodsOriginalPrice);
                    holder.goodsOriginalPrice.setText("￥" + mBean.getPrice());
                } else {
                    holder.goodsPrice.setText(mBean.getPrice() + "");
                    holder.goodsOriginalPrice.setText("");
                }
                holder.goAuction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (mBean.getType() == 3) {
                holder.merchantLL.setVisibility(View.VISIBLE);

                //设置商家
                holder.merchantName.setText(mBean.getName());

                // Each coupon price field that is null is shown as "0.00" instead of the text
                // "null".
                if (mBean.getCouponDetail().getStartPrice() == null) {
                    holder.auctionPrice.setText("0.00");
                } else {
                    holder.auctionPrice.setText(mBean.getCouponDetail().getStartPrice() + "");
                }
                // Appending "" turns a null coupon or auction name into the text "null", not an
                // empty label.
                holder.auctionGoodsTitle.setText(mBean.getCouponDetail().getCouponName() + "");
                if (mBean.getCouponDetail().getCouponPrice() != null) {
                    holder.groupPrice.setText(mBean.getCouponDetail().getCouponPrice() + "");
                } else {
                    holder.groupPrice.setText("0.00");
                }
                if (mBean.getCouponDetail().getPrice() != null) {
                    holder.groupOriginalPrice.setText(mBean.getCouponDetail().getPrice() + "");
                } else {
                    holder.groupOriginalPrice.setText("0.00");
                }
                // TextUtils.setTextFlag is applied to the group original price, just as it is to
                // the goods original price in the other branches.
                TextUtils.setTextFlag(holder.groupOriginalPrice);
                holder.groupGoodsTitle.setText(mBean.getCouponDetail().getAuctionName() + "");
            }
        } catch (Exception e) {
            // Because the whole bind sits in this try block, an exception part-way through leaves
            // the row only partly filled.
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
     * Looks up every section and field once per holder, so binds only set visibility, text and
     * listeners on these cached views.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView cover;
        private final RelativeLayout isOnLine;
        private final TextView noAppointment;

        private final LinearLayoutCompat merchantLL;
        private final TextView merchantName;
        private final TextView merchantCount;
        //couponDetail
        private final TextView auctionPrice;
        private final TextView auctionGoodsTitle;
        private final TextView groupPrice;
        private final TextView groupOriginalPrice;
        private final TextView groupGoodsTitle;

        private final LinearLayoutCompat goodsLL;
        private final TextView goodsTitle;
        private final TextView goodsPrice;
        private final TextView goodsOriginalPrice;
        private final TextView goodsDiscount;

        private final RelativeLayout auctionLL;
        private final TextView auctionStartPrice;

        private final TextView goAuction;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            isOnLine = itemView.findViewById(R.id.isOnLine);
            noAppointment = itemView.findViewById(R.id.noAppointment);
            
            merchantLL = itemView.findViewById(R.id.merchantLL);
            merchantName = itemView.findViewById(R.id.merchantName);
            merchantCount = itemView.findViewById(R.id.merchantCount);

            auctionPrice = itemView.findViewById(R.id.auctionPrice);
            auctionGoodsTitle = itemView.findViewById(R.id.auctionGoodsTitle);
            groupPrice = itemView.findViewById(R.id.groupPrice);
            groupOriginalPrice = itemView.findViewById(R.id.groupOriginalPrice);
            groupGoodsTitle = itemView.findViewById(R.id.groupGoodsTitle);

            goodsLL = itemView.findViewById(R.id.goodsLL);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            goodsOriginalPrice = itemView.findViewById(R.id.goodsOriginalPrice);
            goodsDiscount = itemView.findViewById(R.id.goodsDiscount);

            auctionLL = itemView.findViewById(R.id.auctionLL);
            auctionStartPrice = itemView.findViewById(R.id.auctionStartPrice);

            goAuction = itemView.findViewById(R.id.goAuction);
        }
    }

}
