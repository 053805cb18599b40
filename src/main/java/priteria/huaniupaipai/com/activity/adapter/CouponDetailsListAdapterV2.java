/*
 * Binds store product records into rows that show a cover image, a name, a store line, prices, a
 * discount and a sales count, and opens a product page when a row is tapped. Each bind reads one
 * record from the list given to the constructor. The store line falls back to the shop name and
 * becomes the first store's address and name when stores are present. A tap sends the record's id
 * and a type in a Bundle through NavigationUtils.
 */
package priteria.huaniupaipai.com.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.m7.imkfsdk.utils.GlideUtil;

import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.bean.StoreHomeListBean;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.utils.TextUtils;
import priteria.huaniupaipai.com.framework.view.SelectableRoundedImageView;

public class CouponDetailsListAdapterV2 extends RecyclerView.Adapter<CouponDetailsListAdapterV2.MyViewHolder> {

    private Context mContext;
    private List<StoreHomeListBean.Data> data;
    private OnItemClickListener onItemClickListener = null;// 商品点击监听
    private int currentPosition = 0;

    public CouponDetailsListAdapterV2(Context mContext, List<StoreHomeListBean.Data> data, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index, then calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setCurrentPosition(int currentPosition){
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_local_life1_v2, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView cover;
        TextView noAppointment;
        TextView goodsName;
        TextView goodsTitle;
        TextView distance;
        TextView goodsPrice;
        TextView goodsOriginalPrice;
        TextView goodsDiscount;
        TextView saleAmount;
        TextView submit;

        public MyViewHolder(View view) {
            super(view);
            cover = (SelectableRoundedImageView) view.findViewById(R.id.cover);
            noAppointment = (TextView) view.findViewById(R.id.noAppointment);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            goodsTitle = (TextView) view.findViewById(R.id.goodsTitle);
            distance = (TextView) view.findViewById(R.id.distance);
            goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
            goodsOriginalPrice = (TextView) view.findViewById(R.id.goodsOriginalPrice);
            goodsDiscount = (TextView) view.findViewById(R.id.goodsDiscount);
            saleAmount = (TextView) view.findViewById(R.id.saleAmount);
            submit = (TextView) view.findViewById(R.id.submit);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // An exception anywhere below is caught and printed, and the row is left with whatever
            // its views already held.
            StoreHomeListBean.Data mBean = data.get(position);
            GlideUtil.loadImage(mContext, mBean.getPic(), 8.0F, holder.cover);
            // A book status of exactly 1 shows the no-appointment label; any other value makes it
            // GONE, freeing its space.
            if (mBean.getBookStatus() == 1){
                holder.noAppointment.setVisibility(View.VISIBLE);
            }else {
                holder.noAppointment.setVisibility(View.GONE);
            }
            holder.goodsName.setText(mBean.getName());
            // This shop name remains only if the record has no stores; the branch below overwrites
            // it.
            holder.goodsTitle.setText(mBean.getShopName());
            if (mBean.getStores() != null && mBean.getStores().size() > 0){
                holder.goodsTitle.setText(mBean.getStores().get(0).getStoreAddress() + "." + mBean.getStores().get(0).getStoreName());
                // Only records with at least one store reach this call, so for the others the
                // distance view is not touched.
                StringUtils.setLocationLatLng(mContext, mBean.getStores().get(0).getLocation(), holder.distance);
            }
            // Prefixing an empty string builds a String, so setText takes the CharSequence
            // overload.
            holder.goodsPrice.setText(""+mBean.getDirectPrice());
            holder.goodsOriginalPrice.setText("￥"+mBean.getMarketPrice());

            // The direct price over the market price, times ten, gives the 折 figure; for example,
            // 7折 means 70 percent of the market price.
            String disCount = StringUtils.formatDoublePointOneV2(mBean.getDirectPrice() / mBean.getMarketPrice() * 10);
            TextUtils.setTextFlag(holder.goodsOriginalPrice);
            holder.goodsDiscount.setText(disCount+"折");
            holder.saleAmount.setText("已抢"+mBean.getSale()+"份");

            // The anonymous listener holds this bind's record, so the tap opens the product of
            // that row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", mBean.getId());
                    bundle.putInt("type", 1);
                    NavigationUtils.navigationToGroupCouponActivity(mContext, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Each record in the list is shown; the count is never capped.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow a row's place rather than its record.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are not recycled from one position to
        // another.
        return position;
    }

    //item点击监听接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
